/*
 * Host stand-in's launcher: starts the app as the phone's launcher would, under Robolectric,
 * with the SPMS and geocoding stand-ins running, and prints the screen it reaches.
 * Run: mvn -B -q test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false   (see README)
 */
package com.telsavan.stubs;

import android.app.Activity;
import android.content.Intent;

import com.telsavan.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() {
        RobolectricHost.startServers();
        System.out.println("SPMS server stand-in: " + System.getProperty("spms.url"));
        System.out.println("geocoding stand-in: " + System.getProperty("spms.seoulapi.url"));
        RobolectricHost.grantAllPermissions();

        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        RobolectricHost.settle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            try {
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            RobolectricHost.settle();
        }
        System.out.println("=== screen ===\n" + RobolectricHost.describe(activity));
    }
}
