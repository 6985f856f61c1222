/*
 * Stand-in for the Baidu map SDK's CoordinateConverter (not served by the registry): the
 * project's own replacement, written from the app's calls.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts a coordinate given in the Baidu datum (BD09LL) to the GCJ-02 datum other map apps use.
 * The exact offsets of the Baidu datum are not public; this uses the widely published
 * approximation (the BD09 shift of about 0.0065/0.006 degrees plus a small rotation and scaling
 * around the origin), accurate to some metres.
 */
public class CoordinateConverter {

    public enum CoordType {
        BD09LL
    }

    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private LatLng coord;

    /** BD09LL is the only source datum there is, so nothing needs recording. */
    public CoordinateConverter from(CoordType from) {
        return this;
    }

    public CoordinateConverter coord(LatLng coord) {
        this.coord = coord;
        return this;
    }

    /** The given point in GCJ-02. */
    public LatLng convert() {
        double x = coord.longitude - 0.0065;
        double y = coord.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }
}
