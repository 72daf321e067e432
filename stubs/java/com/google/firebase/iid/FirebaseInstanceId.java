/*
 * 스탠드인: Firebase Instance ID 의 FirebaseInstanceId.
 * getToken(): 설치마다 한 번 만든 푸시 토큰(무작위 인스턴스 id + ':' + 무작위 문자열)을 돌려준다.
 * 앱의 SharedPreferences("com.google.firebase.iid.stub")에 저장해 두고 다음 실행에도 같은 값을 쓴다.
 * 정적 getInstance() 에는 Context 가 없으므로 현재 Application 을 ActivityThread 에서 얻는다
 * (얻지 못하면 프로세스 안에서만 유지).
 */
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.SecureRandom;

public class FirebaseInstanceId {

    private static final String PREFS_NAME = "com.google.firebase.iid.stub";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private String token;

    private FirebaseInstanceId() {
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String getToken() {
        if (token != null) {
            return token;
        }
        SharedPreferences prefs = preferences();
        if (prefs != null) {
            token = prefs.getString(KEY_TOKEN, null);
        }
        if (token == null) {
            token = randomString(8) + ":" + randomString(105);
            if (prefs != null) {
                prefs.edit().putString(KEY_TOKEN, token).apply();
            }
        }
        return token;
    }

    private static String randomString(int bytes) {
        byte[] buf = new byte[bytes];
        new SecureRandom().nextBytes(buf);
        return Base64.encodeToString(buf, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    private static SharedPreferences preferences() {
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app != null ? app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
