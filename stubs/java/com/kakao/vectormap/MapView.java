/*
 * 스탠드인: Kakao Maps SDK의 MapView.
 * 레이아웃에서 쓸 수 있는 보통 android.view.View 이며 그리지 않는다.
 * - start(lifeCycleCallback, readyCallback): KakaoMap 을 만들고, 실제 SDK 가 비동기로 하듯
 *   메인 루퍼에 게시하여(onCreate 가 끝난 뒤) readyCallback.onMapReady(kakaoMap) 를 부른다.
 * - pause()/resume(): 상태만 기억한다(렌더링 없음).
 * - 터치: 누른 곳에서 거의 움직이지 않고 뗀 터치를 지도 탭으로 보고, 카메라 위치/줌으로
 *   화면 좌표를 위경도로 바꾸어 KakaoMap 의 클릭 리스너들을 부른다(KakaoMap.dispatchClick 참고).
 * - 창에서 떨어질 때(액티비티 종료) lifeCycleCallback.onMapDestroy() 를 부른다.
 */
package com.kakao.vectormap;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class MapView extends View {

    private final int touchSlop;
    private KakaoMap kakaoMap;
    private MapLifeCycleCallback lifeCycleCallback;
    private boolean paused;
    private boolean destroyed;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClickable(true);
    }

    public void start(MapLifeCycleCallback lifeCycleCallback, final KakaoMapReadyCallback readyCallback) {
        if (kakaoMap != null) {
            return; // 이미 시작됨
        }
        this.lifeCycleCallback = lifeCycleCallback;
        kakaoMap = new KakaoMap(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && readyCallback != null) {
                    readyCallback.onMapReady(kakaoMap);
                }
            }
        });
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (kakaoMap == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) <= touchSlop && Math.abs(event.getY() - downY) <= touchSlop) {
                    performClick();
                    if (!paused) {
                        kakaoMap.dispatchClick(new PointF(event.getX(), event.getY()));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!destroyed) {
            destroyed = true;
            if (lifeCycleCallback != null) {
                lifeCycleCallback.onMapDestroy();
            }
        }
    }
}
