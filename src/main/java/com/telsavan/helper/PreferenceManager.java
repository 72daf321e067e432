/*
 * Static helpers that store and read string values in one private SharedPreferences file.
 */
package com.telsavan.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 키/값 문자열을 앱 설정에 저장하고 읽는 클래스
 */
public class PreferenceManager {

    private static final String PREFERENCES_NAME = "spms_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        // apply writes to disk asynchronously, but getString sees the new value at once.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return getPreferences(context).getString(key, "");
    }
}
