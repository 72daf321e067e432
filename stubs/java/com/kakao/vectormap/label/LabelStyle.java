/*
 * 스탠드인: Kakao Maps SDK의 LabelStyle (라벨 아이콘 리소스와 기준점).
 * 앱이 쓰는 것만: LabelStyle.from(drawable 리소스 id).setAnchorPoint(x, y).
 */
package com.kakao.vectormap.label;

public class LabelStyle {

    private final int iconResId;
    private float anchorX = 0.5f;
    private float anchorY = 0.5f;

    private LabelStyle(int iconResId) {
        this.iconResId = iconResId;
    }

    public static LabelStyle from(int iconResId) {
        return new LabelStyle(iconResId);
    }

    public LabelStyle setAnchorPoint(float x, float y) {
        anchorX = x;
        anchorY = y;
        return this;
    }

    public int getIconResId() {
        return iconResId;
    }
}
