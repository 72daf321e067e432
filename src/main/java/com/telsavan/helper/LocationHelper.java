/*
 * Lazily created singleton that tracks the device position. startGPS registers one shared listener
 * with both the GPS and network providers, the listener stores each fix in lastLocation, and
 * stopGPS unregisters it. getMyLocation returns the newest of that stored fix and each provider's
 * last known location. Permission and provider errors are logged per provider, so a failure in one
 * provider does not stop the other.
 */
package com.telsavan.helper;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.telsavan.AppSettings;

/**
 * GPS 수신 및 내 위치 조회 클래스
 */
public final class LocationHelper {

    // 위치 수신 간격 (밀리초), 최소 이동 거리 (미터)
    private static final long MIN_TIME = 1000;
    /**
     * A distance of zero means updates are not filtered by movement, only by the one-second
     * interval.
     */
    private static final float MIN_DISTANCE = 0;

    private static LocationHelper instance = null;

    /**
     * Last fix delivered to gpsListener; it is kept after stopGPS and read by getMyLocation.
     */
    private Location lastLocation;

    private final LocationListener gpsListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * This is a private constructor
     */
    private LocationHelper() {

    }

    /**
     * This method is singleton method.
     *
     * @return
     */
    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
            Log.d(LocationHelper.class.getSimpleName(), "new LocationHelper instance created");

        }
        else {
            Log.d(LocationHelper.class.getSimpleName(), "LocationHelper alreadsy created");
        }

        return instance;
    }

    /**
     * GPS / 네트워크 위치 수신을 시작한다.
     *
     * @param context
     */
    public void startGPS(final Context context) {
        LocationManager locationManager = AppSettings.getInstance().getLocationManager(context);

        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                // This overload delivers updates on the calling thread's Looper, so call startGPS
                // from a thread that has one, such as the main thread.
                locationManager.requestLocationUpdates(provider, MIN_TIME, MIN_DISTANCE, gpsListener);
            }
            catch (SecurityException | IllegalArgumentException e) {
                Log.e(LocationHelper.class.getSimpleName(), "startGPS failed: " + provider, e);
            }
        }
    }

    /**
     * 위치 수신을 종료한다.
     *
     * @param context
     */
    public void stopGPS(final Context context) {
        // One call removes the listener from both providers.
        AppSettings.getInstance().getLocationManager(context).removeUpdates(gpsListener);
    }

    /**
     * 내 위치를 반환한다. (수신한 위치가 없으면 마지막으로 알려진 위치, 그것도 없으면 null)
     *
     * @param context
     * @return
     */
    public Location getMyLocation(final Context context) {
        LocationManager locationManager = AppSettings.getInstance().getLocationManager(context);
        Location myLocation = lastLocation;

        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest by fix time, e.g. a stored fix at 1000 ms, a GPS fix at 900 ms
                // and a network fix at 1500 ms give the network fix.
                if (location != null && (myLocation == null || location.getTime() > myLocation.getTime())) {
                    myLocation = location;
                }
            }
            catch (SecurityException | IllegalArgumentException e) {
                Log.e(LocationHelper.class.getSimpleName(), "getMyLocation failed: " + provider, e);
            }
        }

        return myLocation;
    }
}
