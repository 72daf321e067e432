/*
 * 스탠드인: Kakao Maps SDK의 CameraUpdateFactory.
 * 앱이 쓰는 것만: zoomIn(), zoomOut() (줌 레벨 +1/-1), newCenterPosition(LatLng) (중심 이동, 줌 유지).
 */
package com.kakao.vectormap.camera;

import com.kakao.vectormap.LatLng;

public class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate(null, 1);
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate(null, -1);
    }

    public static CameraUpdate newCenterPosition(LatLng position) {
        return new CameraUpdate(position, 0);
    }
}
