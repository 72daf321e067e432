/*
 * 스탠드인: Firebase Cloud Messaging 의 FirebaseMessagingService (android Service).
 * 푸시가 오면 시스템이 서비스를 시작하듯, 이 서비스를 Intent(extras = RemoteMessage.toBundle() 형식)로
 * 시작하면 onStartCommand 가 RemoteMessage 를 만들어 onMessageReceived 를 부르고 서비스를 멈춘다.
 * 테스트는 서비스 객체에 onMessageReceived(new RemoteMessage.Builder(...).build()) 를 바로 불러도 된다.
 * 앱은 onMessageReceived(RemoteMessage) 만 재정의한다.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
