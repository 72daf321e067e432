/*
 * 스탠드인: Firebase Instance ID 의 FirebaseInstanceIdService (android Service).
 * 토큰이 새로 발급되면 시스템이 이 서비스를 시작하듯, 서비스를 시작하면 onTokenRefresh() 를 부르고 멈춘다.
 * 앱(SPMSInstanceIDService)은 onTokenRefresh() 를 재정의하고 super.onTokenRefresh() 를 부른다.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
