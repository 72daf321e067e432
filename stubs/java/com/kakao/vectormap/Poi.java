/*
 * 스탠드인: Kakao Maps SDK의 Poi(지도 위 관심 지점) 자리표시 타입.
 * 앱은 KakaoMap.OnMapClickListener.onMapClicked(..., Poi) 의 매개변수 타입으로만 쓴다.
 * 스탠드인 지도에는 POI 가 없으므로 클릭 콜백에는 항상 null 이 넘어간다.
 */
package com.kakao.vectormap;

public class Poi {

    private Poi() {
    }
}
