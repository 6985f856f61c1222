/*
 * Stand-in for the Baidu location SDK (not served by the registry): the project's own
 * replacement, written from the app's calls.
 */
package com.baidu.location;

/**
 * Receives the fixes a LocationClient reports.
 */
public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
