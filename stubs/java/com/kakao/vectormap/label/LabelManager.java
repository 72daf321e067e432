/*
 * 스탠드인: Kakao Maps SDK의 LabelManager (지도 하나의 라벨 레이어들).
 * 앱이 쓰는 것: getLayer() (기본 레이어), addLayer(LabelLayerOptions) (같은 id 가 있으면 그 레이어).
 * getLayer(String) 은 상태 확인용. KakaoMap 이 만든다.
 */
package com.kakao.vectormap.label;

import com.kakao.vectormap.KakaoMap;

import java.util.LinkedHashMap;
import java.util.Map;

public class LabelManager {

    static final String DEFAULT_LAYER_ID = "LabelLayer";

    final KakaoMap kakaoMap;
    private final Map<String, LabelLayer> layers = new LinkedHashMap<>();

    /** 스탠드인 내부용: KakaoMap 이 만든다. */
    public LabelManager(KakaoMap kakaoMap) {
        this.kakaoMap = kakaoMap;
        layers.put(DEFAULT_LAYER_ID, new LabelLayer(this, DEFAULT_LAYER_ID));
    }

    public LabelLayer getLayer() {
        return layers.get(DEFAULT_LAYER_ID);
    }

    public LabelLayer getLayer(String layerId) {
        return layers.get(layerId);
    }

    public LabelLayer addLayer(LabelLayerOptions options) {
        LabelLayer layer = layers.get(options.layerId);
        if (layer == null) {
            layer = new LabelLayer(this, options.layerId);
            layers.put(options.layerId, layer);
        }
        return layer;
    }
}
