/*
 * Reads and writes strings in one private preferences file, aryagameshop_pref.
 */
package com.app.aryagameshop.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferenceUtility {

    private final SharedPreferences preferences;

    private SharedpreferenceUtility(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("aryagameshop_pref", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on each call rather than caching one; all wrappers reach the same file
     * through the application context.
     */
    public static SharedpreferenceUtility getInstance(Context context) {
        return new SharedpreferenceUtility(context);
    }

    public String getString(String key) {
        // An absent key yields an empty string instead of null.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() writes to disk in the background, while reads see the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public void DeleteSession(String key) {
        preferences.edit().remove(key).apply();
    }
}
