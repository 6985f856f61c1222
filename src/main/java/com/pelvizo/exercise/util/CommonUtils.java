/*
 * Checks user input against fixed regular expressions and derives a device identifier through a
 * fallback chain. Each check tests for emptiness first, so null or empty input gives false without
 * reaching the matcher.
 */
package com.pelvizo.exercise.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 通用工具类：输入校验（手机号、密码、验证码、邮箱）和设备号。
 */
public class CommonUtils {

    //大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    //密码须为6-16位字母或数字
    private static final Pattern PASSWORD_PATTERN = Pattern.compile("^[A-Za-z0-9]{6,16}$");
    //短信验证码：4-6 位数字
    private static final Pattern VERIFY_CODE_PATTERN = Pattern.compile("^\\d{4,6}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    /**
     * For example, 13812345678 matches, 12812345678 fails on the second digit, and any 12-digit
     * string fails on length.
     */
    public static boolean isValidPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * Symbols and spaces are rejected, so abc123 passes and abc12! does not; nothing requires both
     * letters and digits to be present.
     */
    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD_PATTERN.matcher(password).matches();
    }

    public static boolean isValidVerifyCode(String verifyCode) {
        return !TextUtils.isEmpty(verifyCode) && VERIFY_CODE_PATTERN.matcher(verifyCode).matches();
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL_PATTERN.matcher(email).matches();
    }

    /**
     * 设备号：有 READ_PHONE_STATE 权限且系统允许时取 IMEI，否则取 ANDROID_ID。不会返回 null。
     */
    public static String getDeviceID(Context context) {
        // Without the phone-state permission, or when the telephony service is absent or returns
        // no id, the code falls through to ANDROID_ID.
        String deviceId = null;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (tm != null) {
                    deviceId = tm.getDeviceId();
                }
            } catch (SecurityException e) {
                //Android 10 起普通应用不能再读取 IMEI
                deviceId = null;
            }
        }
        // TextUtils.isEmpty treats both a null IMEI and an empty one as missing.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceId == null ? "" : deviceId;
    }
}
