/*
 * 스탠드인: Firebase Cloud Messaging 의 RemoteMessage (받은 푸시 한 건).
 * 앱(SPMSMessagingService)이 쓰는 것: getFrom(), getData(), getNotification() -> getTitle(), getBody().
 * 푸시 서비스 대신 테스트가 만들어 넘길 수 있게 Builder 와 Bundle 생성자가 있다.
 * Bundle 형식(FirebaseMessagingService 를 Intent 로 시작할 때의 extras):
 *   "from" -> 보낸 쪽, "notification.title" / "notification.body" -> 알림(둘 다 없으면 알림 없음),
 *   그 밖의 문자열 값 키 -> data.
 */
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    static final String KEY_FROM = "from";
    static final String KEY_TITLE = "notification.title";
    static final String KEY_BODY = "notification.body";

    private final String from;
    private final Map<String, String> data = new LinkedHashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        from = bundle.getString(KEY_FROM);
        String title = bundle.getString(KEY_TITLE);
        String body = bundle.getString(KEY_BODY);
        notification = (title != null || body != null) ? new Notification(title, body) : null;
        for (String key : bundle.keySet()) {
            if (!KEY_FROM.equals(key) && !KEY_TITLE.equals(key) && !KEY_BODY.equals(key)) {
                String value = bundle.getString(key);
                if (value != null) {
                    data.put(key, value);
                }
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        return notification;
    }

    /** 이 메시지를 담은 Bundle (Intent extras 로 서비스에 넘길 때). */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        bundle.putString(KEY_FROM, from);
        if (notification != null) {
            bundle.putString(KEY_TITLE, notification.getTitle());
            bundle.putString(KEY_BODY, notification.getBody());
        }
        return bundle;
    }

    public static class Notification {

        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }

    public static class Builder {

        private final Bundle bundle = new Bundle();

        public Builder(String from) {
            bundle.putString(KEY_FROM, from);
        }

        public Builder addData(String key, String value) {
            bundle.putString(key, value);
            return this;
        }

        public Builder setNotification(String title, String body) {
            bundle.putString(KEY_TITLE, title);
            bundle.putString(KEY_BODY, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(bundle);
        }
    }
}
