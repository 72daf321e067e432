/*
 * 스탠드인: Kakao Maps SDK의 CameraPosition (카메라 중심 위치와 줌 레벨).
 * 앱은 KakaoMap.getCameraPosition().getPosition() 을 부른다.
 */
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public class CameraPosition {

    private final LatLng position;
    private final int zoomLevel;

    private CameraPosition(LatLng position, int zoomLevel) {
        this.position = position;
        this.zoomLevel = zoomLevel;
    }

    public static CameraPosition from(LatLng position, int zoomLevel) {
        return new CameraPosition(position, zoomLevel);
    }

    public LatLng getPosition() {
        return position;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public String toString() {
        return "CameraPosition(position:" + position + ", zoomLevel:" + zoomLevel + ")";
    }
}
