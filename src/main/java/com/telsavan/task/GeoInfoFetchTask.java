/*
 * Looks up addresses and coordinates through two external map services on the background thread
 * and returns the results as a list of strings. The task name picks one of four lookups: address
 * to coordinates, keyword search, coordinates to road and jibun addresses, or reverse geocoding by
 * search type. The first two add the raw JSON body as one entry, the coordinate lookup parses its
 * reply into two entries, and reverse geocoding adds one extracted value. Caught network, parse
 * and JSON failures produce null entries in place of results.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.AppSettings;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.ParseException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeoInfoFetchTask extends FetchAsyncTaskWithResponse {

    /**
     * Maps each search type to the one-letter code sent as address_type; toString returns that
     * code, not the constant name.
     */
    public enum SeoulGeocodingSearchType {
        ROAD("S"), JIBUN("L");

        private String code;
        SeoulGeocodingSearchType(String code) {
            this.code = code;
        }

        /**
         * Compares against the code, ignoring case: "s" gives ROAD, while "ROAD" gives null
         * because it is compared with "S".
         */
        public static SeoulGeocodingSearchType fromString(String text) {
            for (SeoulGeocodingSearchType srchType : SeoulGeocodingSearchType.values()) {
                if (srchType.toString().equalsIgnoreCase(text)) {
                    return srchType;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return this.code;
        }
    }

    public static final String ADDR_TO_COORD = "addr2Coord";
    public static final String KEYWORD = "keyword";
    public static final String COORD_TO_DETAILADDR = "coord2DetailAddr";
    public static final String SEOUL_GEOCODING = "seoulGeocoding";

    private String taskName;
    /**
     * Starts empty and is either appended to or replaced, depending on the task.
     */
    private ArrayList<String> response = new ArrayList<>();

    public GeoInfoFetchTask(Context context, String task) {
        super(context);
        taskName = task;
    }

    @Override
    protected ArrayList<String> doInBackground(String... strings) {
        switch (taskName) {
            case COORD_TO_DETAILADDR:
                // strings[0] is the longitude (x) and strings[1] the latitude (y); both must parse
                // as doubles.
                response = daumMapCoord2DetailAddr(Double.parseDouble(strings[0]), Double.parseDouble(strings[1]));
                break;
            case ADDR_TO_COORD:
                response.add(daumMapAddr2coord(strings[0]));
                break;
            case KEYWORD:
                response.add(daumMapKeyword(strings[0]));
                break;
            case SEOUL_GEOCODING:
                // strings[0] is the search type code, and strings[1] and strings[2] are the
                // longitude and latitude.
                response.add(seoulGeocoding(
                        SeoulGeocodingSearchType.fromString(strings[0]),
                        Double.parseDouble(strings[1]),
                        Double.parseDouble(strings[2])));
                break;
        }
        return response;
    }

    /**
     * Appends the encoded value to the base URL and key path, then sends a GET with the REST key
     * in a "KakaoAK" Authorization header; returns the body, or null on a caught failure.
     */
    private String getKakaoMapResponse(String key, String value) {
        String response = null;
        HttpClient client = null;
        try {
            // URLEncoder encodes spaces as '+' (form style); replacing them with %20 gives query
            // percent-encoding, e.g. "a b" becomes "a%20b". A literal '+' in the input is already
            // encoded as %2B, so the replacement does not affect it.
            String kakaoMapUri = (AppSettings.BaseUrl.KAKAO_MAP.toString() + key + URLEncoder.encode(value, "UTF-8")).replaceAll("\\+", "%20");
            // A plain DefaultHttpClient with library defaults, not the client configured in
            // SPMSAPI.
            client = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(kakaoMapUri);
            httpGet.addHeader("Authorization", "KakaoAK " + AppSettings.APIKey.KAKAO_MAP_REST.toString());
            HttpResponse httpResponse = client.execute(httpGet);

            response = EntityUtils.toString(httpResponse.getEntity());
            client.getConnectionManager().shutdown();
        } catch (ParseException | IOException e) {
            client.getConnectionManager().shutdown();
        }
        return response;
    }

    private String daumMapAddr2coord(String address) {
        return getKakaoMapResponse("search/address.json?query=", address);
    }

    private String daumMapKeyword(String keyword) {
        // center carries the y value and an embedded "&x=" with the x value, so concatenation
        // yields y=...&x=...&radius=20000&query=<keyword>.
        String center = "37.5675451&x=126.9773356";
        return getKakaoMapResponse("search/keyword.json?y=" + center + "&radius=20000&query=", keyword);
    }

    /**
     * Returns a two-element list [road, jibun]; either can be null when a failure is caught before
     * it is set.
     */
    private ArrayList<String> daumMapCoord2DetailAddr(double longitude, double latitude) {
        String roadAddr = null;
        String jibunAddr = null;
        HttpClient client = null;
        try {
            client = new DefaultHttpClient();
            // x is the longitude and y the latitude, in WGS84 coordinates as input_coord states.
            String search = "geo/coord2address.json?x=" + longitude + "&y=" + latitude + "&input_coord=WGS84";
            HttpGet httpGet = new HttpGet(AppSettings.BaseUrl.KAKAO_MAP.toString() + search);

            httpGet.addHeader("Authorization", "KakaoAK " + AppSettings.APIKey.KAKAO_MAP_REST.toString());
            HttpResponse httpResponse = client.execute(httpGet);
            String response = EntityUtils.toString(httpResponse.getEntity());
            client.getConnectionManager().shutdown();

            JSONArray jsonArray = (new JSONObject(response)).getJSONArray("documents");
            // Each document overwrites the previous values, so only the last document's addresses
            // are returned.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                // A JSON null road_address becomes the string "null" through toString and maps to
                // an empty road address, whereas a caught failure leaves null.
                String jData = jsonObj.get("road_address").toString();
                roadAddr = !"null".equals(jData) ? (new JSONObject(jData).get("address_name")).toString() : "";

                jData = jsonObj.get("address").toString();
                jibunAddr = (new JSONObject(jData).get("address_name")).toString();
            }
        } catch (JSONException | ParseException | IOException e) {
            client.getConnectionManager().shutdown();
        }
        return new ArrayList<>(Arrays.asList(roadAddr, jibunAddr));
    }

    /**
     * Builds the query from the service key, the coordinates and the type code, and returns the
     * value field of the first body element; an empty body or a caught failure gives null.
     */
    private String seoulGeocoding(SeoulGeocodingSearchType type, double longitude, double latitude) {
        String response = null;
        HttpClient client = null;
        try {
            client = new DefaultHttpClient();
            // Coordinates are appended with Double.toString, e.g. 126.97 becomes "126.97", and no
            // URL encoding is applied to any part.
            String search = "cmd=getReverseGeocoding&key=" + AppSettings.APIKey.SEOUL_GEOCODING.toString() + "&coord_x=" + longitude + "&coord_y=" + latitude + "&address_type=" + type.toString();
            HttpGet httpGet = new HttpGet(AppSettings.BaseUrl.SEOUL_GEOCODING.toString() + search);
            HttpResponse httpResponse = client.execute(httpGet);
            String res = EntityUtils.toString(httpResponse.getEntity());
            client.getConnectionManager().shutdown();

            JSONArray jsonArray = new JSONObject(res).getJSONArray("body");
            // Only the first element is used, even when the body holds several.
            if (jsonArray.length() != 0)
                response = jsonArray.getJSONObject(0).getString("value");
        } catch (JSONException | ParseException | IOException e) {
            client.getConnectionManager().shutdown();
        }
        return response;
    }

}
