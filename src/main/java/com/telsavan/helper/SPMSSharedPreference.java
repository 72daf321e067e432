/*
 * Stores a handful of app values in one private SharedPreferences file through a lazily created
 * singleton: an install flag, a phone number, user info as JSON, a daily notification flag and a
 * last-opened time. Each getter falls back to a fixed default when its key is absent. Each setter
 * writes with apply(), which commits asynchronously. Both user-info setters also pass the MyInfo
 * object to AppSettings, so the in-memory copy and the stored JSON change together.
 */
package com.telsavan.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.telsavan.AppSettings;
import com.telsavan.SPMSApplication;
import com.telsavan.data.SPMSApi;

public final class SPMSSharedPreference {
    /**
     * Created on the first getInstance call; the class holds no other state, so every read and
     * write goes straight to SharedPreferences.
     */
    private static SPMSSharedPreference instance;

    private SPMSSharedPreference() {

    }

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two
     * instances; it logs whether it created the instance or reused it.
     */
    public static synchronized SPMSSharedPreference getInstance() {
        if (instance == null) {
            instance = new SPMSSharedPreference();
            Log.d("SPMSSharedPreference", "new SPMSSharedPreference instance created");
        } else {
            Log.d("SPMSSharedPreference", "SPMSSharedPreference alreadsy created");
        }

        return instance;
    }

    /**
     * Looked up again on every call through the application context, so the helper never keeps a
     * Context of its own.
     */
    private SharedPreferences getSharedPreferences() {
        return SPMSApplication.getInstance().
                getApplicationContext().getSharedPreferences(AppSettings.SharedPreferenceKey.SPMS_APP_SHARED.toString(), Context.MODE_PRIVATE);
    }

    public void updateIsAppInstalled(boolean isAppInstalled) {
        getSharedPreferences().edit().putBoolean(AppSettings.SharedPreferenceKey.IS_APP_INSTALLED.toString(), isAppInstalled).apply();
    }

    public boolean getIsAppInstalled() {
        return getSharedPreferences().getBoolean(AppSettings.SharedPreferenceKey.IS_APP_INSTALLED.toString(), false);
    }

    public void updatePhoneNum(String phoneNum) {
        getSharedPreferences().edit().putString(AppSettings.SharedPreferenceKey.PHONE_NUMBER.toString(), phoneNum).apply();
    }

    public String getPhoneNum() {
        // A number that was never written reads as an empty string, not null.
        return getSharedPreferences().getString(AppSettings.SharedPreferenceKey.PHONE_NUMBER.toString(), "");
    }

    /**
     * Parses first so AppSettings receives a MyInfo object, then stores the raw text unchanged;
     * malformed JSON makes Gson throw before anything is saved.
     */
    public void updateMyInfo(String json) {
        Gson gson = new Gson();
        SPMSApi.MyInfo myInfo = gson.fromJson(json, SPMSApi.MyInfo.class);
        AppSettings.getInstance().updateMyInfo(myInfo);
        // The JSON is stored under the key SPMS_APP_SHARED, the same text that names the
        // preferences file.
        getSharedPreferences().edit().putString(AppSettings.SharedPreferenceKey.SPMS_APP_SHARED.toString(), json).apply();
    }
    /**
     * Same effect as the String overload, but the stored text is the JSON that Gson produces from
     * the object.
     */
    public void updateMyInfo(SPMSApi.MyInfo myInfo) {
        Gson gson = new Gson();
        String json = gson.toJson(myInfo);
        AppSettings.getInstance().updateMyInfo(myInfo);
        getSharedPreferences().edit().putString(AppSettings.SharedPreferenceKey.SPMS_APP_SHARED.toString(), json).apply();
    }

    public SPMSApi.MyInfo getMyInfo() {
        String json = getSharedPreferences().getString(AppSettings.SharedPreferenceKey.SPMS_APP_SHARED.toString(), "");
        Gson gson = new Gson();
        // When nothing has been stored, the empty default is parsed and Gson returns null, so
        // callers must handle null.
        SPMSApi.MyInfo myInfo = gson.fromJson(json, SPMSApi.MyInfo.class);
        return myInfo;
    }

    public void updateDoneViewingNotificationToday(boolean doneViewingNotificationToday) {
        getSharedPreferences().edit().putBoolean(AppSettings.SharedPreferenceKey.DONE_VIEWING_NOTIFICATION_TODAY.toString(), doneViewingNotificationToday).apply();
    }

    public boolean getDoneViewingNotificationToday() {
        return getSharedPreferences().getBoolean(AppSettings.SharedPreferenceKey.DONE_VIEWING_NOTIFICATION_TODAY.toString(), false);
    }

    public void updateLastOpenedInDateInMillisec(long dateInMillisec) {
        getSharedPreferences().edit().putLong(AppSettings.SharedPreferenceKey.LAST_OPENED_IN_DATE_IN_MILLISEC.toString(), dateInMillisec).apply();
    }

    public long getLastOpenedInDateInMillisec() {
        // Reads 0L when the value was never set.
        return getSharedPreferences().getLong(AppSettings.SharedPreferenceKey.LAST_OPENED_IN_DATE_IN_MILLISEC.toString(), 0L);
    }
}
