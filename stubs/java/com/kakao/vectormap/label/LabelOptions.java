/*
 * 스탠드인: Kakao Maps SDK의 LabelOptions (라벨 id, 위치, 스타일, 순위).
 * 앱이 쓰는 것만: LabelOptions.from(id, LatLng).setStyles(LabelStyle...).setRank(rank).
 */
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;

public class LabelOptions {

    final String labelId;
    final LatLng position;
    LabelStyle[] styles = new LabelStyle[0];
    long rank;

    private LabelOptions(String labelId, LatLng position) {
        this.labelId = labelId;
        this.position = position;
    }

    public static LabelOptions from(String labelId, LatLng position) {
        return new LabelOptions(labelId, position);
    }

    public LabelOptions setStyles(LabelStyle... styles) {
        this.styles = styles;
        return this;
    }

    public LabelOptions setRank(long rank) {
        this.rank = rank;
        return this;
    }
}
