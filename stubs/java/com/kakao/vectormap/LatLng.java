/*
 * 스탠드인: Kakao Maps SDK(com.kakao.vectormap)의 LatLng 대신 쓰는 최소 구현.
 * 앱이 쓰는 것만 있음: LatLng.from(위도, 경도), latitude/longitude 필드, toString().
 */
package com.kakao.vectormap;

public class LatLng {

    public final double latitude;
    public final double longitude;

    private LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public static LatLng from(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        return Double.valueOf(latitude).hashCode() * 31 + Double.valueOf(longitude).hashCode();
    }

    @Override
    public String toString() {
        return "LatLng(latitude:" + latitude + ", longitude:" + longitude + ")";
    }
}
