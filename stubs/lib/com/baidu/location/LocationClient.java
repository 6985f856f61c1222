/*
 * Stand-in for the Baidu location SDK (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * start() reports, once and on the main looper, the platform LocationManager's last known
 * location (the GPS provider's, else the network provider's) to the registered listeners. When
 * there is none, or the location permission is missing, nothing is reported. stop() drops a
 * report that hasn't run yet.
 */
public class LocationClient {

    /** The result codes BDLocation.getLocType() gives for a GPS fix and a network fix. */
    static final int TYPE_GPS = 61;
    static final int TYPE_NETWORK = 161;

    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            BDLocation location = lastKnownLocation();
            if (location != null) {
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stop() {
        handler.removeCallbacks(report);
    }

    private BDLocation lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gps != null) {
                return new BDLocation(gps, TYPE_GPS);
            }
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null) {
                return new BDLocation(network, TYPE_NETWORK);
            }
        } catch (SecurityException e) {
            // No location permission: there is nothing to report.
        }
        return null;
    }
}
