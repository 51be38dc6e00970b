/*
 * Reads and writes ints in a named, app-private SharedPreferences file, and the mode string given
 * at construction decides whether an editor is made.
 */
package com.free.fast.secure.nova.vpn;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Named private preferences, opened for "read" or for "edit". SaveIntData commits at once.
 */
public class PrefManager {
    private final SharedPreferences pref;
    private SharedPreferences.Editor editor;

    public PrefManager(Context context, String name, String mode) {
        pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // Only the exact string "edit" creates the editor, so SaveIntData needs an instance built
        // with that mode.
        if (mode.equals("edit")) {
            editor = pref.edit();
        }
    }

    public int ReadInt(String key) {
        return pref.getInt(key, 0);
    }

    public void SaveIntData(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }
}
