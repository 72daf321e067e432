/*
 * Publishes the running Application in a static field in onCreate; getInstance returns null before
 * that.
 */
package com.telsavan;

import android.app.Application;

public class SPMSApplication extends Application {

    private static SPMSApplication instance;

    public static SPMSApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
