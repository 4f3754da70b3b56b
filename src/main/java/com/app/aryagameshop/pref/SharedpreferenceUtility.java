package com.app.aryagameshop.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedpreferenceUtility {

    private static SharedpreferenceUtility instance;
    private final SharedPreferences preferences;

    private SharedpreferenceUtility(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("aryagameshop_pref", Context.MODE_PRIVATE);
    }

    public static synchronized SharedpreferenceUtility getInstance(Context context) {
        if (instance == null) {
            instance = new SharedpreferenceUtility(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void DeleteSession(String key) {
        preferences.edit().remove(key).apply();
    }
}
