/*
 * 스탠드인: Kakao Maps SDK의 CameraUpdate (카메라를 어떻게 바꿀지).
 * CameraUpdateFactory 가 만들고 KakaoMap.moveCamera(...) 가 applyTo 로 적용한다.
 */
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public class CameraUpdate {

    static final int MIN_ZOOM_LEVEL = 1;
    static final int MAX_ZOOM_LEVEL = 21;

    private final LatLng position;  // null 이면 위치는 그대로
    private final int zoomDelta;

    CameraUpdate(LatLng position, int zoomDelta) {
        this.position = position;
        this.zoomDelta = zoomDelta;
    }

    /** 스탠드인 내부용: 현재 카메라 위치에 이 변경을 적용한 새 위치. */
    public CameraPosition applyTo(CameraPosition current) {
        LatLng newPosition = position != null ? position : current.getPosition();
        int zoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, current.getZoomLevel() + zoomDelta));
        return CameraPosition.from(newPosition, zoomLevel);
    }
}
