/*
 * 스탠드인: Kakao Maps SDK의 BadgeOptions (라벨에 붙이는 비트맵과 위치 오프셋).
 * 앱이 쓰는 것만: BadgeOptions.from(Bitmap).setOffset(x, y).
 */
package com.kakao.vectormap.label;

import android.graphics.Bitmap;

public class BadgeOptions {

    final Bitmap bitmap;
    float offsetX;
    float offsetY;

    private BadgeOptions(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static BadgeOptions from(Bitmap bitmap) {
        return new BadgeOptions(bitmap);
    }

    public BadgeOptions setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
        return this;
    }
}
