/*
 * Robolectric tests of the address search map and the location-following map. Before each case the
 * servers start, permissions are granted, a manager logs in and the search map opens, and its
 * private kakaoMap field is then read by reflection. Results are checked through the number of
 * labels and their badges, the activity's address fields and the camera position. Device location
 * is supplied through the shadow LocationManager.
 */
package com.telsavan.ui.activity.sideMenu;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.AppCompatEditText;

import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.label.Label;
import com.telsavan.R;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.misc.LocationSeeMapActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressSearchMapActivityTest {

    private AddressSearchMapActivity map;
    private KakaoMap kakaoMap;

    @Before
    public void setUp() throws Exception {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
        RobolectricHost.loginAs("01023456789", "manager1234");
        map = Robolectric.buildActivity(AddressSearchMapActivity.class).setup().get();
        RobolectricHost.settle();
        kakaoMap = ReflectionHelpers.getField(map, "kakaoMap");
    }

    private List<Label> labels() {
        // Labels live on the label manager's layer, and each search replaces them, so a search
        // with no results leaves none.
        return kakaoMap.getLabelManager().getLayer().getAllLabels();
    }

    private void search(String query) {
        ((AppCompatEditText) map.findViewById(R.id.inputMapQuery)).setText(query);
        map.findViewById(R.id.searchButton).performClick();
        // The search and the camera move finish in later main-looper tasks, so two seconds of
        // looper time run before any check.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** 결과마다 주소 풍선(뱃지)이 달린 표식이 있고, 첫 결과가 잡힌다 */
    private void assertShown(int count, String newAddress, String address) {
        // Every label's first badge must be showing, and newAddress and address must hold the road
        // and lot addresses of the first result.
        assertEquals(count, labels().size());
        for (Label label : labels()) assertTrue(label.getBadges().get(0).isShow());
        assertEquals(newAddress, map.newAddress);
        assertEquals(address, map.address);
    }

    @Test
    public void searchesByAddressOrKeywordAndSaysWhenNothingIsFound() {
        search("세종대로 175");
        assertShown(1, "서울특별시 종로구 세종대로 175", "서울특별시 종로구 세종로 81-3");
        // Positions are compared through LatLng.toString, so expected and actual print in the same
        // form.
        assertEquals(LatLng.from(37.572618, 126.9759).toString(), kakaoMap.getCameraPosition().getPosition().toString());

        // 주소에 없으면 장소명으로 찾는다
        search("구청");
        // A query with no address match falls back to a place search, here four results, and the
        // first one fills the address fields.
        assertShown(4, "서울특별시 노원구 노해로 437", "서울특별시 노원구 상계동 701-1");
        assertEquals("노원구청", map.mapItems.get(0).title);

        search("없는곳");
        assertEquals(map.getString(R.string.error_no_query_results_found), ShadowToast.getTextOfLatestToast());
        assertEquals(0, labels().size());

        // 검색어는 # 뒤까지 통째로 찾는다
        search("세종대로 175 #1");
        assertEquals(0, labels().size());

        // An empty query is refused with the missing-query toast.
        search("");
        assertEquals(map.getString(R.string.error_input_missing_query), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLocationAndZoomButtonsMoveTheMap() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.5546480);
        here.setLongitude(126.9725590);
        here.setTime(System.currentTimeMillis());
        // A simulated GPS fix gives the my-location button a position, which the map turns into
        // one label with that point's addresses.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        map.findViewById(R.id.myLocaleButton).performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertShown(1, "서울특별시 용산구 한강대로 405", "서울특별시 용산구 동자동 43-205");
        assertEquals(LatLng.from(37.554648, 126.972559).toString(), kakaoMap.getCameraPosition().getPosition().toString());

        // Each zoom button changes the level by one, so one step in and two steps out end one
        // below the start.
        int zoom = kakaoMap.getCameraPosition().getZoomLevel();
        map.findViewById(R.id.zoomInButton).performClick();
        assertEquals(zoom + 1, kakaoMap.getCameraPosition().getZoomLevel());
        map.findViewById(R.id.zoomOutButton).performClick();
        map.findViewById(R.id.zoomOutButton).performClick();
        assertEquals(zoom - 1, kakaoMap.getCameraPosition().getZoomLevel());
    }

    @Test
    public void trackingMyLocationOffStopsItsUpdates() {
        // 내 위치를 따라가는 지도 (신고 위치 보기): 켰다가 끄면 위치 수신도 멈춘다
        Intent intent = new Intent(map, LocationSeeMapActivity.class).putExtra("fPosX", "126.9759").putExtra("fPosY", "37.572618");
        LocationSeeMapActivity seeMap = Robolectric.buildActivity(LocationSeeMapActivity.class, intent).setup().get();
        RobolectricHost.settle();
        // Two clicks turn tracking on and then off, after which the activity's listener must no
        // longer be registered with the location manager.
        seeMap.findViewById(R.id.myLocaleButton).performClick();
        seeMap.findViewById(R.id.myLocaleButton).performClick();
        assertFalse(shadowOf((LocationManager) seeMap.getSystemService(Context.LOCATION_SERVICE)).getLocationUpdateListeners().contains(seeMap.locationListener));
    }
}
