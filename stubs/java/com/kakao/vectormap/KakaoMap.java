/*
 * 스탠드인: Kakao Maps SDK의 KakaoMap. 렌더링 없이 상태만 메모리에 가진다.
 * - 카메라: 위치와 줌 레벨. moveCamera(...) 가 바꾸고 getCameraPosition() 이 돌려준다.
 *   기본 위치는 서울시청, 기본 줌 15 (1~21 사이로 제한).
 * - 라벨: getLabelManager() (기본 레이어 + addLayer 로 만든 레이어들).
 * - 추적: getTrackingManager() (추적 중인 라벨이 움직이면 카메라가 따라감).
 * - 클릭 리스너: setOnViewportClickListener / setOnMapClickListener 로 저장한다.
 *   MapView 가 탭을 받으면 dispatchClick 이 화면 좌표를 위경도로 바꾸어
 *   OnViewportClickListener.onViewportClicked 를 먼저, 그다음 OnMapClickListener.onMapClicked 를 부른다.
 *   스탠드인 지도에는 POI 가 없으므로 onMapClicked 의 poi 는 항상 null.
 *   화면 좌표 변환은 카메라 위치를 뷰 가운데에 두는 웹 메르카토르(줌 z 에서 세계 너비 256*2^z 픽셀).
 */
package com.kakao.vectormap;

import android.graphics.PointF;

import com.kakao.vectormap.camera.CameraPosition;
import com.kakao.vectormap.camera.CameraUpdate;
import com.kakao.vectormap.label.LabelManager;
import com.kakao.vectormap.label.TrackingManager;

public class KakaoMap {

    public interface OnViewportClickListener {
        void onViewportClicked(KakaoMap kakaoMap, LatLng latLng, PointF pointF);
    }

    public interface OnMapClickListener {
        void onMapClicked(KakaoMap kakaoMap, LatLng latLng, PointF pointF, Poi poi);
    }

    static final LatLng DEFAULT_POSITION = LatLng.from(37.5666805, 126.9784147); // 서울시청
    static final int DEFAULT_ZOOM_LEVEL = 15;

    private final MapView mapView;
    private final LabelManager labelManager;
    private final TrackingManager trackingManager;
    private CameraPosition cameraPosition = CameraPosition.from(DEFAULT_POSITION, DEFAULT_ZOOM_LEVEL);
    private OnViewportClickListener onViewportClickListener;
    private OnMapClickListener onMapClickListener;

    KakaoMap(MapView mapView) {
        this.mapView = mapView;
        this.labelManager = new LabelManager(this);
        this.trackingManager = new TrackingManager(this);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate cameraUpdate) {
        cameraPosition = cameraUpdate.applyTo(cameraPosition);
    }

    public LabelManager getLabelManager() {
        return labelManager;
    }

    public TrackingManager getTrackingManager() {
        return trackingManager;
    }

    public void setOnViewportClickListener(OnViewportClickListener listener) {
        onViewportClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    /** MapView 가 탭을 받았을 때 부른다 (위 설명 참고). */
    void dispatchClick(PointF point) {
        LatLng latLng = toLatLng(point);
        if (onViewportClickListener != null) {
            onViewportClickListener.onViewportClicked(this, latLng, point);
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClicked(this, latLng, point, null);
        }
    }

    /** 화면 좌표 -> 위경도 (카메라 위치가 뷰 가운데, 웹 메르카토르). */
    private LatLng toLatLng(PointF point) {
        double worldSize = 256.0 * Math.pow(2, cameraPosition.getZoomLevel());
        LatLng center = cameraPosition.getPosition();
        double dx = point.x - mapView.getWidth() / 2.0;
        double dy = point.y - mapView.getHeight() / 2.0;

        double longitude = center.longitude + dx / worldSize * 360.0;
        double sinLat = Math.sin(Math.toRadians(center.latitude));
        double centerY = (0.5 - Math.log((1 + sinLat) / (1 - sinLat)) / (4 * Math.PI)) * worldSize;
        double n = Math.PI * (1 - 2 * (centerY + dy) / worldSize);
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        return LatLng.from(latitude, longitude);
    }
}
