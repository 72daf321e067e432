/*
 * 스탠드인: Kakao Maps SDK의 TrackingManager (라벨을 카메라가 따라가게 함).
 * 앱이 쓰는 것: startTracking(Label) (카메라를 라벨 위치로 옮기고, 이후 Label.moveTo 때마다 따라감),
 * stopTracking(). getTrackingLabel() 은 상태 확인용. KakaoMap 이 만든다.
 */
package com.kakao.vectormap.label;

import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.camera.CameraUpdateFactory;

public class TrackingManager {

    private final KakaoMap kakaoMap;
    private Label trackingLabel;

    /** 스탠드인 내부용: KakaoMap 이 만든다. */
    public TrackingManager(KakaoMap kakaoMap) {
        this.kakaoMap = kakaoMap;
    }

    public void startTracking(Label label) {
        trackingLabel = label;
        if (label != null) {
            kakaoMap.moveCamera(CameraUpdateFactory.newCenterPosition(label.getPosition()));
        }
    }

    public void stopTracking() {
        trackingLabel = null;
    }

    public Label getTrackingLabel() {
        return trackingLabel;
    }

    void onLabelMoved(Label label) {
        if (label == trackingLabel) {
            kakaoMap.moveCamera(CameraUpdateFactory.newCenterPosition(label.getPosition()));
        }
    }
}
