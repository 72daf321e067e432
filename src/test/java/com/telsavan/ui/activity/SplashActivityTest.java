/*
 * Checks that the splash screen, with all permissions granted, moves on to the login screen after
 * its delay, finishes itself and leaves the installed flag set in SPMSSharedPreference.
 */
package com.telsavan.ui.activity;

import android.content.Intent;

import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.stubs.RobolectricHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() {
        RobolectricHost.startServers();
    }

    @Test
    public void startsLoginWhenPermissionsAreGranted() {
        // Permissions are granted before the splash is built, so it does not stop to ask for them.
        RobolectricHost.grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The splash waits before moving on, so the main looper is advanced three seconds and then
        // settled.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RobolectricHost.settle();

        // Only the next started activity is checked, and it must be the login screen.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertTrue(SPMSSharedPreference.getInstance().getIsAppInstalled());
    }
}
