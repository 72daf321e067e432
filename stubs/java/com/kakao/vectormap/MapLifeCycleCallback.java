/*
 * 스탠드인: Kakao Maps SDK의 MapLifeCycleCallback.
 * 앱은 익명 하위 클래스에서 onMapDestroy(), onMapError(Exception) 두 메서드를 구현한다.
 * 스탠드인 MapView 는 뷰가 창에서 떨어질 때(액티비티 종료) onMapDestroy() 를 부른다.
 * 렌더링이 없으므로 onMapError 는 부르지 않는다.
 */
package com.kakao.vectormap;

public abstract class MapLifeCycleCallback {

    public abstract void onMapDestroy();

    public abstract void onMapError(Exception error);
}
