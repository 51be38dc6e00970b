/*
 * Keeps one process-wide default SharedPreferences handle, created by init, through which static
 * helpers store and read string values by key. Call init before any getter or setter, because they
 * all use the handle directly.
 */
package com.free.fast.secure.nova.vpn.sqlite;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {
    private static SharedPreferences mSharedPref;

    /**
     * Synchronized, so concurrent first calls create only one handle; later calls keep the
     * preferences taken from the first context.
     */
    public static synchronized void init(Context context) {
        if (mSharedPref == null)
            mSharedPref = PreferenceManager.getDefaultSharedPreferences(context);
    }
    public static void setAdmobJson(String key, String value) {
        mSharedPref.edit().putString(key, value).apply();
    }
    public static void setString(String key, String value) {
        mSharedPref.edit().putString(key, value).apply();
    }

    public static String getAdmobJson(String key) {
        return mSharedPref.getString(key, "");
    }
    public static String getString(String key, String defValue) {
        return mSharedPref.getString(key, defValue);
    }
}
