package com.telsavan.firebase;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.telsavan.AppSettings;

public class SPMSInstanceIDService extends FirebaseInstanceIdService {

    // 기기의 한기기의 token 발급
    @Override
    public void onTokenRefresh() {
        final String token = FirebaseInstanceId.getInstance().getToken();
        String msg = (token != null) ? token : "";
        Log.d(SPMSInstanceIDService.class.getCanonicalName(), msg);

        // 새 토큰을 전화번호와 함께 서버에 등록 (알림 채널 설정 포함)
        AppSettings.getInstance().onLaunchTask(this);

        super.onTokenRefresh();

    }

}
