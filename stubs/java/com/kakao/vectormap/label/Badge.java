/*
 * 스탠드인: Kakao Maps SDK의 Badge (라벨에 붙은 비트맵). Label.addBadge 가 만들며 처음엔 숨김.
 * 앱은 show() 를 부른다. isShow() 는 상태 확인용.
 */
package com.kakao.vectormap.label;

import android.graphics.Bitmap;

public class Badge {

    private final BadgeOptions options;
    private boolean show;

    Badge(BadgeOptions options) {
        this.options = options;
    }

    public void show() {
        show = true;
    }

    public boolean isShow() {
        return show;
    }

    public Bitmap getBitmap() {
        return options.bitmap;
    }
}
