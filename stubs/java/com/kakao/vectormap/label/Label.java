/*
 * 스탠드인: Kakao Maps SDK의 Label (레이어 위의 표식). LabelLayer.addLabel 이 만든다.
 * 앱이 쓰는 것: addBadge(BadgeOptions...) -> Badge[] (넘긴 순서대로), moveTo(LatLng).
 * moveTo 는 위치를 바꾸고, 이 라벨을 추적 중이면(TrackingManager) 카메라가 따라 움직인다.
 * getLabelId/getPosition/getBadges 는 상태 확인용.
 */
package com.kakao.vectormap.label;

import com.kakao.vectormap.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Label {

    private final LabelLayer layer;
    private final String labelId;
    private final LabelStyle[] styles;
    private final long rank;
    private final List<Badge> badges = new ArrayList<>();
    private LatLng position;

    Label(LabelLayer layer, LabelOptions options) {
        this.layer = layer;
        this.labelId = options.labelId;
        this.position = options.position;
        this.styles = options.styles;
        this.rank = options.rank;
    }

    public Badge[] addBadge(BadgeOptions... options) {
        Badge[] added = new Badge[options.length];
        for (int i = 0; i < options.length; i++) {
            added[i] = new Badge(options[i]);
            badges.add(added[i]);
        }
        return added;
    }

    public void moveTo(LatLng position) {
        this.position = position;
        layer.manager.kakaoMap.getTrackingManager().onLabelMoved(this);
    }

    public String getLabelId() {
        return labelId;
    }

    public LatLng getPosition() {
        return position;
    }

    public List<Badge> getBadges() {
        return Collections.unmodifiableList(badges);
    }
}
