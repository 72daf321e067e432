/*
 * Logs the device's Firebase instance ID token each time the base service reports a refresh,
 * logging an empty string when no token is available yet, then hands control to the base
 * implementation.
 */
package com.telsavan.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class SPMSInstanceIDService extends FirebaseInstanceIdService {

    // 기기의 한기기의 token 발급
    @Override
    public void onTokenRefresh() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        String msg = (token != null) ? token : "";
        Log.d(SPMSInstanceIDService.class.getCanonicalName(), msg);

        super.onTokenRefresh();

    }

}
