/*
 * 스탠드인: Kakao Maps SDK의 LabelLayerOptions. 앱은 LabelLayerOptions.from(레이어 id) 만 쓴다.
 */
package com.kakao.vectormap.label;

public class LabelLayerOptions {

    final String layerId;

    private LabelLayerOptions(String layerId) {
        this.layerId = layerId;
    }

    public static LabelLayerOptions from(String layerId) {
        return new LabelLayerOptions(layerId);
    }
}
