/*
 * Stores login state, an interest flag and the user profile as typed values in one private
 * SharedPreferences file, opened through the application Context on each call. Writes use apply(),
 * so the in-memory values change at once and reach disk asynchronously. saveUser and clearUser
 * write or remove the profile keys as one batch, while the single-field setters update one key
 * each. Readers fall back to fixed defaults, such as false for login and 2 for gender.
 */
package com.pelvizo.exercise.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvizo.exercise.data.model.UserModel;

/**
 * 本地存储：登录状态和用户信息都保存在同一个SharedPreferences文件里。
 * Every String getter returns "" rather than null when nothing is stored.
 */
public final class SP {

    private static final String FILE_NAME = "exercise_sp";

    private static final String KEY_LOGIN = "isLogin";
    private static final String KEY_INTEREST_CHOOSED = "isInterestChoosed";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_NAME = "userName";
    private static final String KEY_TELEPHONE = "telephone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_WORK_PLACE = "workPlace";
    private static final String KEY_POSTAL_CODE = "postalCode";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_PORTRAIT_URL = "portraitUrl";
    private static final String KEY_IDENTIFY = "userIdentify";
    private static final String KEY_IDENTITY_CODE = "identityCode";

    private SP() {
    }

    /**
     * The application Context keeps the preferences from holding on to an Activity; Android caches
     * the instance per file name, so reopening it on every call does not reload the file.
     */
    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，value可以是String、Integer、Boolean、Float、Long
     */
    public static void put(Context context, String key, Object value) {
        // Dispatches on the runtime type; any other object, including null, is stored as its
        // String.valueOf text, e.g. a Double 1.5 becomes "1.5" and null becomes "null".
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    private static String getString(Context context, String key) {
        return sp(context).getString(key, "");
    }

    /*****************************************************登录状态*****************************************************/

    public static void saveLogin(Context context) {
        // Only true is ever written; logging out removes the key, so getLogin falls back to false.
        sp(context).edit().putBoolean(KEY_LOGIN, true).apply();
    }

    public static void removeLogin(Context context) {
        sp(context).edit().remove(KEY_LOGIN).apply();
    }

    public static boolean getLogin(Context context) {
        return sp(context).getBoolean(KEY_LOGIN, false);
    }

    /**
     * 是否已选择兴趣
     */
    public static void setInterestChoosed(Context context, boolean choosed) {
        // Shares the file with the user keys, but clearUser does not remove it.
        sp(context).edit().putBoolean(KEY_INTEREST_CHOOSED, choosed).apply();
    }

    /*****************************************************用户信息*****************************************************/

    /**
     * 保存用户信息。A model without a token (e.g. an edited profile) keeps the token already stored.
     */
    public static void saveUser(Context context, UserModel userModel) {
        SharedPreferences.Editor editor = sp(context).edit();
        // A null or empty token skips the write, so the old value survives; e.g. saving a profile
        // whose token is "" keeps the token stored at login.
        if (userModel.getToken() != null && !userModel.getToken().equals("")) {
            editor.putString(KEY_TOKEN, userModel.getToken());
        }
        // The other fields are written even when null; on Android, putString with null removes the
        // key, so that getter then returns the empty default.
        editor.putString(KEY_USER_NAME, userModel.getUserName());
        editor.putString(KEY_TELEPHONE, userModel.getTelephone());
        editor.putString(KEY_EMAIL, userModel.getEmail());
        editor.putString(KEY_WORK_PLACE, userModel.getWorkPlace());
        editor.putString(KEY_POSTAL_CODE, userModel.getPostalCode());
        editor.putInt(KEY_GENDER, userModel.getGender());
        editor.putString(KEY_PORTRAIT_URL, userModel.getPortraitUrl());
        editor.apply();
    }

    /**
     * 清除用户信息（登录状态和兴趣标记由调用者另行清除）
     */
    public static void clearUser(Context context) {
        // Removes every key saveUser writes plus the identity keys set separately, all in one
        // apply.
        sp(context).edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER_NAME)
                .remove(KEY_TELEPHONE)
                .remove(KEY_EMAIL)
                .remove(KEY_WORK_PLACE)
                .remove(KEY_POSTAL_CODE)
                .remove(KEY_GENDER)
                .remove(KEY_PORTRAIT_URL)
                .remove(KEY_IDENTIFY)
                .remove(KEY_IDENTITY_CODE)
                .apply();
    }

    public static String getToken(Context context) {
        return getString(context, KEY_TOKEN);
    }

    public static String getUserName(Context context) {
        return getString(context, KEY_USER_NAME);
    }

    public static String getUserTelephone(Context context) {
        return getString(context, KEY_TELEPHONE);
    }

    public static void saveUserTelephone(Context context, String telephone) {
        sp(context).edit().putString(KEY_TELEPHONE, telephone).apply();
    }

    public static String getUserEmail(Context context) {
        return getString(context, KEY_EMAIL);
    }

    public static String getUserWorkPlace(Context context) {
        return getString(context, KEY_WORK_PLACE);
    }

    /**
     * 性别：0男，1女，2未知
     */
    public static int getUserGender(Context context) {
        // 2 is returned when no profile was saved or after clearUser.
        return sp(context).getInt(KEY_GENDER, 2);
    }

    public static String getUserPortraiturl(Context context) {
        return getString(context, KEY_PORTRAIT_URL);
    }

    public static void saveUserPortraiturl(Context context, String portraitUrl) {
        sp(context).edit().putString(KEY_PORTRAIT_URL, portraitUrl).apply();
    }

    /**
     * 用户已在网页中选择身份
     */
    public static void saveUserIdentify(Context context, int identify) {
        // Stored as an int and removed again by clearUser.
        sp(context).edit().putInt(KEY_IDENTIFY, identify).apply();
    }

    /**
     * 身份证号
     */
    public static String getIdentityCode(Context context) {
        return getString(context, KEY_IDENTITY_CODE);
    }

    public static void setIdentityCode(Context context, String identityCode) {
        // The ID number is kept only under this key and is removed by clearUser.
        sp(context).edit().putString(KEY_IDENTITY_CODE, identityCode).apply();
    }
}
