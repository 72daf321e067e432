/*
 * 스탠드인: Kakao Maps SDK의 LabelLayer (라벨 묶음).
 * 앱이 쓰는 것: addLabel(LabelOptions) -> Label, remove(Label), removeAll().
 * 라벨 id 가 같아도 따로 추가된다(앱은 모든 라벨에 "dotLabel" 을 쓴다).
 * getLayerId/getAllLabels 는 상태 확인용.
 */
package com.kakao.vectormap.label;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LabelLayer {

    final LabelManager manager;
    private final String layerId;
    private final List<Label> labels = new ArrayList<>();

    LabelLayer(LabelManager manager, String layerId) {
        this.manager = manager;
        this.layerId = layerId;
    }

    public Label addLabel(LabelOptions options) {
        Label label = new Label(this, options);
        labels.add(label);
        return label;
    }

    public void remove(Label label) {
        labels.remove(label);
    }

    public void removeAll() {
        labels.clear();
    }

    public String getLayerId() {
        return layerId;
    }

    public List<Label> getAllLabels() {
        return Collections.unmodifiableList(new ArrayList<>(labels));
    }
}
