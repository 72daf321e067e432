/*
 * Checks DaumMapApi against the servers started for the test: a coordinate search for a road
 * address, a keyword search for a place name, a reverse lookup from a point, and the Seoul
 * geocoding service. Each call runs synchronously with execute() and the first item of the answer
 * is compared with fixed address text and coordinates.
 */
package com.telsavan.data;

import com.telsavan.stubs.RobolectricHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DaumMapApiTest {

    @Before
    public void setUp() {
        RobolectricHost.startServers();
    }

    @Test
    public void addressKeywordAndCoordinateSearchesAnswerFromTheGazetteer() throws Exception {
        DaumMapApi.DaumMapCoordSearchItem address = DaumMapApi.INSTANCE.getService()
                .searchForCoord("세종대로 110").execute().body().getChannel().getItems().get(0);
        assertEquals("서울특별시 중구 태평로1가 31", address.getAddress());
        assertEquals("서울특별시 중구 세종대로 110", address.getNewAddress());
        // Numeric coordinates are compared within 1e-7, the seventh decimal place the expected
        // values carry; the keyword search returns latitude as a string, so that one is compared
        // exactly.
        assertEquals(37.5666805, address.getLatitude(), 1e-7);
        assertEquals(126.9784147, address.getLongitude(), 1e-7);

        DaumMapApi.DaumMapKeywordSearchItem place = DaumMapApi.INSTANCE.getService()
                .searchForKeyword("경복궁").execute().body().getChannel().getItems().get(0);
        assertEquals("서울특별시 종로구 사직로 161", place.getNewAddress());
        assertEquals("37.579617", place.getLatitude());

        DaumMapApi.DaumMapDetailAddr detail = DaumMapApi.INSTANCE.getService()
                .searchForDetailAddr(126.9784147, 37.5666805).execute().body();
        assertEquals("서울특별시 중구 세종대로 110", detail.getNewAddr().getName());
        assertEquals("서울특별시 중구 태평로1가 31", detail.getOldAddr().getName());
        assertEquals(37.5666805, detail.getLat(), 1e-7);
        assertEquals(126.9784147, detail.getLon(), 1e-7);

        DaumMapApi.SeoulMapGeocodingSearchJSONResponse seoul = DaumMapApi.INSTANCE.getSeoulService()
                .searchForGeocoding(126.9770410, 37.5796170).execute().body();
        assertEquals("서울특별시 종로구 사직로 161", seoul.getBody().get(0).getValue());
    }
}
