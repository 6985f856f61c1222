/*
 * Builds a small JSON object holding the device id from CommonUtils.getDeviceID and the Wi-Fi MAC
 * address, and returns its text form. Each value falls back to an empty string, so both keys are
 * normally present. If a put fails, the object built so far is still returned.
 */
package com.pelvizo.exercise.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v4.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取测试设备信息（设备号和 MAC 地址），用于统计后台添加测试设备，只打印到日志。
 */
public class GetDeviceInfo {

    public static String getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("device_id", CommonUtils.getDeviceID(context));
            json.put("mac", getMac(context));
        } catch (JSONException e) {
            ShowLog.e("GetDeviceInfo", "getDeviceInfo error: " + e.getMessage());
        }
        return json.toString();
    }

    //需要 ACCESS_WIFI_STATE 权限，没有时为空串
    private static String getMac(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return "";
        }
        WifiInfo info = wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // A missing Wi-Fi service, missing connection info or a null address each yields an empty
        // string rather than null.
        return mac == null ? "" : mac;
    }
}
