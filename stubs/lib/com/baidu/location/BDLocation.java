/*
 * Stand-in for the Baidu location SDK (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.baidu.location;

import android.location.Location;

/**
 * One fix, taken from a platform Location as it is (WGS-84 coordinates, no datum shift).
 */
public class BDLocation {

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final int locType;

    BDLocation(Location location, int locType) {
        latitude = location.getLatitude();
        longitude = location.getLongitude();
        radius = location.getAccuracy();
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** The datum of the coordinates: the platform's, unconverted. */
    public String getCoorType() {
        return "wgs84";
    }

    /** How the fix was made: 61 from GPS, 161 from the network. */
    public int getLocType() {
        return locType;
    }
}
