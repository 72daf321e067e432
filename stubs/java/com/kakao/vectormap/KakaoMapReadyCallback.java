/*
 * 스탠드인: Kakao Maps SDK의 KakaoMapReadyCallback.
 * 앱은 익명 하위 클래스에서 onMapReady(KakaoMap) 만 구현한다.
 * MapView.start(...) 뒤 메인 루퍼에 게시되어(onCreate 가 끝난 뒤) 한 번 불린다.
 */
package com.kakao.vectormap;

public abstract class KakaoMapReadyCallback {

    public abstract void onMapReady(KakaoMap kakaoMap);
}
