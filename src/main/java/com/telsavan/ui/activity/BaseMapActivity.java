/*
 * Gives map screens a shared Kakao vector map setup: it forwards lifecycle calls, wires the zoom
 * and my-location buttons and a search box, and draws results as pins with address callouts. A
 * search or a location lookup fills mapItems through GeoInfoFetchTask calls whose results are
 * awaited with get(). showResult then adds one label per item, copies the first item into the
 * public address fields and centers the camera on the last item. The map object arrives
 * asynchronously in onMapReady, so showResult retries every second until it exists. Subclasses
 * must assign mapView and the buttons before calling the setup methods.
 */
package com.telsavan.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.KakaoMapReadyCallback;
import com.kakao.vectormap.LatLng;
import com.kakao.vectormap.MapLifeCycleCallback;
import com.kakao.vectormap.MapView;
import com.kakao.vectormap.Poi;
import com.kakao.vectormap.camera.CameraUpdate;
import com.kakao.vectormap.camera.CameraUpdateFactory;
import com.kakao.vectormap.label.Badge;
import com.kakao.vectormap.label.BadgeOptions;
import com.kakao.vectormap.label.Label;
import com.kakao.vectormap.label.LabelLayer;
import com.kakao.vectormap.label.LabelLayerOptions;
import com.kakao.vectormap.label.LabelOptions;
import com.kakao.vectormap.label.LabelStyle;
import com.kakao.vectormap.label.TrackingManager;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.InputMethodHelper;
import com.telsavan.helper.LocationHelper;
import com.telsavan.helper.ToastService;
import com.telsavan.model.Item;
import com.telsavan.task.GeoInfoFetchTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both map click listeners with empty bodies, so subclasses can override them and
 * receive the clicks registered in onMapReady.
 */
public abstract class BaseMapActivity
        extends BaseActivity implements KakaoMap.OnViewportClickListener, KakaoMap.OnMapClickListener {

    /**
     * Results of the latest search or location lookup. mapSearch and locationSearch clear it
     * first, and showResult reads it.
     */
    public ArrayList<Item> mapItems = new ArrayList<>();
    public ArrayList<Label> mapLabels = new ArrayList<>();

    protected KakaoMap kakaoMap;
    protected MapView mapView;
    protected AppCompatImageButton zoomInButton;
    protected AppCompatImageButton zoomOutButton;
    protected AppCompatImageButton myLocaleButton;
    protected AppCompatButton searchButton;
    protected AppCompatEditText inputMapQuery;
    /**
     * Default layer from the label manager that holds result pins. It stays null until onMapReady
     * runs, which is why the search methods check it before removeAll.
     */
    private LabelLayer labelLayer;
    /**
     * Blue dot shown while live tracking is on. It is null whenever tracking is off, and
     * locationListener relies on that check.
     */
    private Label centerLabel;
    /**
     * Separate layer for the tracking dot, so removeAll on the result layer never removes the dot.
     */
    private LabelLayer labelLayerC;



    /**
     * Set by showResult from the first item of each result list.
     */
    public String newAddress = "";
    public String address = "";
    public Double lat;
    public Double lon;


    protected HashMap<Integer, Item> mTagItemMap = new HashMap<>();
    /**
     * Flipped on every press of the my-location button; true means the last press turned tracking
     * on.
     */
    protected Boolean isTrackingModeOn = false;
    /**
     * Last known position. It starts at these fixed coordinates and is replaced by a fix from the
     * tracking button or by locationListener; the tracking dot is placed here.
     */
    private LatLng pos = LatLng.from(37.394660, 127.111182); // 기본 위치


    @Override
    protected void onDestroy() {

        // 위치정보 업데이트 종료
        super.onDestroy();
        // Unregisters locationListener so fixes stop arriving once the activity is gone, then
        // stops the helper's GPS.
        AppSettings.getInstance().getLocationManager(this).removeUpdates(locationListener);
        LocationHelper.getInstance().stopGPS(this); // GPS를 종료한다.

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Forwards the pause to the map view; mapView must already be assigned when the activity
        // pauses or resumes.
        mapView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.resume();
    }

    /* Common Module - Initialize MapView */
    protected void setupMapView() {
        // The ready callback is the only place that sets kakaoMap and both label layers, so code
        // that touches them must run after it.
        mapView.start(new MapLifeCycleCallback() {
            @Override
            public void onMapDestroy() {
            }

            @Override
            public void onMapError(Exception error) {
            }
        }, new KakaoMapReadyCallback() {
            @Override
            public void onMapReady(KakaoMap kakaoMap) {
                BaseMapActivity.this.kakaoMap = kakaoMap;
                BaseMapActivity.this.kakaoMap.getCameraPosition().getPosition();
                labelLayer = BaseMapActivity.this.kakaoMap.getLabelManager().getLayer();
                // Adds a second layer named "c" for the tracking dot, kept apart from the result
                // pins.
                labelLayerC = BaseMapActivity.this.kakaoMap.getLabelManager()
                        .addLayer(LabelLayerOptions.from("c"));

                // Routes map and viewport clicks to this activity's listener methods.
                BaseMapActivity.this.kakaoMap.setOnViewportClickListener(BaseMapActivity.this);
                BaseMapActivity.this.kakaoMap.setOnMapClickListener(BaseMapActivity.this);
            }
        });

    }

    /**
     * The flag selects live tracking (a moving dot plus location updates) or a one-shot lookup
     * that shows the current address as a result. The click handlers use kakaoMap, so they depend
     * on onMapReady having run.
     */
    protected void setupMapControlModule(boolean isTrackingLocationEnabled) {
        zoomInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kakaoMap.moveCamera(CameraUpdateFactory.zoomIn());
            }
        });

        zoomOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kakaoMap.moveCamera(CameraUpdateFactory.zoomOut());
            }
        });

        myLocaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press alternates between starting and stopping location use.
                isTrackingModeOn = !isTrackingModeOn;

                if (isTrackingModeOn) {
                    LocationHelper.getInstance().startGPS(BaseMapActivity.this);
                    if (isTrackingLocationEnabled) {
                        TrackingManager trackingManager = kakaoMap.getTrackingManager();
                        if (trackingManager != null) {
                            try {
                                Location mylocation
                                        = LocationHelper.getInstance().getMyLocation(BaseMapActivity.this);
                                // Without a fix, pos keeps its previous value, which is the
                                // default coordinates the first time.
                                if (mylocation != null) {
                                    pos = LatLng.from(mylocation.getLatitude(), mylocation.getLongitude());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Anchor (0.5, 0.5) puts the icon's center on the coordinate.
                            centerLabel = labelLayerC.addLabel(LabelOptions.from("dotLabel", pos)
                                    .setStyles(LabelStyle.from(R.drawable.ic_blue)
                                            .setAnchorPoint(0.5f, 0.5f))
                                    .setRank(1));

                            // Hands the dot to the map's tracking manager; locationListener moves
                            // the dot as each new fix arrives.
                            trackingManager.startTracking(centerLabel);
                            //내 위치 실시간으로 확인하는 함수들
                            Criteria criteria = new Criteria();

                            criteria.setAccuracy(Criteria.ACCURACY_FINE); // 높은 정확도
                            criteria.setPowerRequirement(Criteria.POWER_MEDIUM); // 중간 전력 소모

                            LocationManager locationManager = AppSettings.getInstance()
                                    .getLocationManager(getBaseContext());

                            //minTime초 마다 , minDistance미터 이상 움직였을 때 위치정보를 받을 수 있도록
                            //리스너 설정
                            String provider = Objects.isNull(locationManager.getBestProvider(criteria, true)) ?
                                    LocationManager.GPS_PROVIDER : locationManager.getBestProvider(criteria, true);

                            // 리스너 등록
                            try {
                                // 1000 ms minimum interval and 0 m minimum distance mean updates
                                // arrive about once per second even without movement. A failure
                                // here, for example a missing permission, shows the GPS alert.
                                locationManager.requestLocationUpdates(provider, 1000, 0, locationListener);
                            } catch (Exception e) {
                                AlertService.getInstance()
                                        .parameterCheckAlert(BaseMapActivity.this, "GPS 수신 오류");
                            }
                        }
                    } else {
                        // One-shot mode: look up the address at the current fix and show it. Any
                        // failure in either call, such as having no fix, becomes the GPS alert.
                        try {
                            myLocation();
                            showResult();
                        } catch (Exception e) {
                            AlertService.getInstance()
                                    .parameterCheckAlert(BaseMapActivity.this, "GPS 수신 오류");
                        }
                    }
                } else {
                    // Turning off undoes the tracking setup: remove the dot, null it so the
                    // listener stops moving it, stop tracking, then unregister the listener.
                    if (isTrackingLocationEnabled) {
                        TrackingManager trackingManager = kakaoMap.getTrackingManager();
                        if (trackingManager != null) {
                            labelLayerC.remove(centerLabel);
                            centerLabel = null;
                            trackingManager.stopTracking();
                            AppSettings.getInstance().getLocationManager(getBaseContext()).removeUpdates(locationListener);
                        }
                    }
                    // The helper's GPS is stopped in both modes.
                    LocationHelper.getInstance().stopGPS(BaseMapActivity.this);
                }
            }
        });
    }

    protected void setupSearchModule() {
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String query = inputMapQuery.getText().toString();
                // Only the empty string is rejected here; a query of only spaces still goes to
                // mapSearch.
                if ("".equals(query)) {
                    ToastService.getInstance().show(BaseMapActivity.this,
                            getResources().getString(R.string.error_input_missing_query));
                    return;
                }

                // mapSearch waits for its lookups, so mapItems is already filled when showResult
                // runs.
                mapSearch(query, inputMapQuery);
                showResult();
            }
        });
    }

    /**
     * Empty hook; subclasses override it to react to map clicks.
     */
    @Override
    public void onMapClicked(KakaoMap kakaoMap, LatLng latLng, PointF pointF, Poi poi) {

    }

    @Override
    public void onViewportClicked(KakaoMap kakaoMap, LatLng latLng, PointF pointF) {

    }

    /**
     * Stores each fix in pos and moves the tracking dot only while one exists.
     */
    public LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            pos = LatLng.from(location.getLatitude(), location.getLongitude());
            Log.e("asd2", pos.toString());
            if (centerLabel != null) {
                centerLabel.moveTo(pos);
            }
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Reads the current fix and passes it on longitude first, matching locationSearch's parameter
     * order.
     */
    public void myLocation() { //Location 값 가져오기
        Location location = LocationHelper.getInstance().getMyLocation(this);
        locationSearch(location.getLongitude(), location.getLatitude());
    }


    //Map 검색 함수 input이 0, layernull은 방지
    public void mapSearch(String mapQuery, EditText rtInputMapQuery) {

        //한번 검색이 됐던 정보를 삭제후 다시 검색
        mapItems.clear();
        // Clearing happens before the query check, so even a rejected empty query leaves no old
        // items or pins behind.
        if (labelLayer != null)
            labelLayer.removeAll();
        // A JSON error or a failed task ends the search silently; items added before the failure
        // stay in mapItems.
        try {
            if (mapQuery == null || mapQuery.length() == 0) {
                ToastService.getInstance().show(
                        BaseMapActivity.this, getResources().getString(R.string.error_input_missing_query));
                return;
            }
            InputMethodHelper.getInstance().hideSoftKeyboard(this, rtInputMapQuery);
            // First tries an address-to-coordinate lookup; element 0 of the result list is the raw
            // JSON response, whose "documents" array holds the matches.
            ArrayList<String> result = new GeoInfoFetchTask(this, GeoInfoFetchTask.ADDR_TO_COORD).execute(mapQuery).get();
            String response = result.get(0);

            JSONArray jsonArray = new JSONObject(response)
                    .getJSONArray("documents");
            // With no address match, it falls back to a keyword search. Keyword results carry
            // place_name as a title, while address results get an empty title, which the callout
            // hides.
            if (jsonArray.length() == 0) {
                result = new GeoInfoFetchTask(this, GeoInfoFetchTask.KEYWORD).execute(mapQuery).get();
                response = result.get(0);

                jsonArray = new JSONObject(response)
                        .getJSONArray("documents");
                for (int i = 0; i < jsonArray.length(); i++) { //검색 된 정보들을 Item 배열에 삽입
                    JSONObject tmp = jsonArray.getJSONObject(i);
                    Item item = new Item();
                    item.title = tmp.getString("place_name");

                    // Android's org.json getString turns a JSON null into the text "null", so this
                    // test finds a missing road address. In that case the road address is looked
                    // up from the x/y coordinates instead.
                    if (!"null".equals(tmp.getString("road_address"))) {
                        item.newAddress
                                = tmp.getJSONObject("road_address").getString("address_name");
                    } else {
                        item.newAddress = new GeoInfoFetchTask(this,
                                GeoInfoFetchTask.SEOUL_GEOCODING).execute(
                                GeoInfoFetchTask.SeoulGeocodingSearchType.ROAD.toString(),
                                Double.toString(tmp.getDouble("x")),
                                Double.toString(tmp.getDouble("y"))).get().get(0);
                    }

                    // Same fallback for the lot-style address, using the JIBUN search type.
                    if (!"null".equals(tmp.getString("address"))) {
                        item.address
                                = tmp.getJSONObject("address").getString("address_name");
                    } else { // 좌표로 주소 변환
                        item.address = new GeoInfoFetchTask(this,
                                GeoInfoFetchTask.SEOUL_GEOCODING).execute(
                                GeoInfoFetchTask.SeoulGeocodingSearchType.JIBUN.toString(),
                                Double.toString(tmp.getDouble("x")),
                                Double.toString(tmp.getDouble("y"))).get().get(0);
                    }

                    // In these documents y is the latitude and x is the longitude.
                    item.latitude = tmp.getDouble("y");
                    item.longitude = tmp.getDouble("x");
                    mapItems.add(item);
                }
            } else {
                // Address matches are handled the same way as keyword matches but without a title.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject tmp = jsonArray.getJSONObject(i);
                    Item item = new Item();
                    item.title = "";
                    if (!"null".equals(tmp.getString("road_address"))) {
                        item.newAddress
                                = tmp.getJSONObject("road_address").getString("address_name");

                    } else { // 좌표로 주소 변환
                        item.newAddress = new GeoInfoFetchTask(this,
                                GeoInfoFetchTask.SEOUL_GEOCODING).execute(
                                GeoInfoFetchTask.SeoulGeocodingSearchType.ROAD.toString(),
                                Double.toString(tmp.getDouble("x")),
                                Double.toString(tmp.getDouble("y"))).get().get(0);
                    }

                    if (!"null".equals(tmp.getString("address"))) {
                        item.address
                                = tmp.getJSONObject("address").getString("address_name");
                    } else { // 좌표로 주소 변환
                        item.address = new GeoInfoFetchTask(this,
                                GeoInfoFetchTask.SEOUL_GEOCODING).execute(
                                GeoInfoFetchTask.SeoulGeocodingSearchType.JIBUN.toString(),
                                Double.toString(tmp.getDouble("x")),
                                Double.toString(tmp.getDouble("y"))).get().get(0);
                    }

                    item.latitude = tmp.getDouble("y");
                    item.longitude = tmp.getDouble("x");
                    mapItems.add(item);
                }
            }
        } catch (JSONException | InterruptedException | ExecutionException e) {
        }
    }


    public void locationSearch(double longitude, double latitude) {
        mapItems.clear();
        if (labelLayer != null)
            labelLayer.removeAll();
        // 현재 좌표의 주소 조회
        try {
            // Reverse lookup for one coordinate. Element 0 is used as the road address and element
            // 1 as the lot address, and either can fall back to the coordinate geocoding below.
            ArrayList<String> addressArr = new GeoInfoFetchTask(this, GeoInfoFetchTask.COORD_TO_DETAILADDR)
                    .execute(Double.toString(longitude), Double.toString(latitude)).get();
            Item item = new Item();
            item.title = "";
            if (addressArr.get(0) == null || "".equals(addressArr.get(0)))
                item.newAddress = new GeoInfoFetchTask(this,
                        GeoInfoFetchTask.SEOUL_GEOCODING).execute(
                        GeoInfoFetchTask.SeoulGeocodingSearchType.ROAD.toString(),
                        Double.toString(longitude),
                        Double.toString(latitude)).get().get(0);
            else
                item.newAddress = addressArr.get(0);
            // A null road address becomes "", which showResult hides just as it hides null.
            if (item.newAddress == null)
                item.newAddress = "";
            //address null check
            if (addressArr.get(1) == null || "".equals(addressArr.get(1)))
                item.address = new GeoInfoFetchTask(this,
                        GeoInfoFetchTask.SEOUL_GEOCODING).execute(
                        GeoInfoFetchTask.SeoulGeocodingSearchType.JIBUN.toString(),
                        Double.toString(longitude),
                        Double.toString(latitude)).get().get(0);
            else
                item.address = addressArr.get(1);

            // The lot address becomes "" instead of null, so showResult still shows its row, with
            // an empty value.
            if (item.address == null)
                item.address = "";

            // Always yields exactly one item on success.
            item.latitude = latitude;
            item.longitude = longitude;
            mapItems.add(item);
        } catch (InterruptedException | ExecutionException e) {
            // On failure nothing has been added, so mapItems stays empty and showResult reports no
            // results.
            if (labelLayer != null)
                labelLayer.removeAll();
        }
    }

    /* Common Module - Show Query Result */
    private Bitmap createBitmapFromView(Context context, View view) {
        // An UNSPECIFIED spec with size 0 lets the view take its natural size. Layout must follow
        // measure before draw, or the children have no bounds.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        // A transparent background means only the callout's own drawing shows on the map.
        b.eraseColor(Color.TRANSPARENT);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }


    protected void showResult() {  // 검색 후 지도를 보여준다.
        LatLng latLng;
        BadgeOptions badgeOption;
        Badge[] badges;
        Badge badge;


        // Keeps rescheduling with no retry limit until onMapReady sets kakaoMap. Each retry reads
        // mapItems as it is at that moment.
        if (kakaoMap == null) {      // 지도 로딩 전이면 1초 후 다시 시도
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    showResult();
                }
            }, 1000);
            return;
        }
        if (mapItems.size() == 0) {  // 검색 결과가 없을시
            ToastService.getInstance().show(BaseMapActivity.this,
                    getResources().getString(R.string.error_no_query_results_found));
            return;
        }
        Item item;
        View view;
        TextView textView_title, textView_newAddress, textView_oldAddress, textView_lat, textView_lon;

        latLng = pos;

        for (int i = 0; i < mapItems.size(); i++) {
            item = mapItems.get(i);
            latLng = LatLng.from(item.latitude, item.longitude);
            // labelLayer is set in the same onMapReady call as kakaoMap, so it is non-null here.
            // Anchor (0.5, 1) puts the pin's bottom center on the coordinate.
            Label label = labelLayer.addLabel(
                    LabelOptions.from("dotLabel", LatLng.from(item.latitude, item.longitude))
                            .setStyles(LabelStyle.from(R.drawable.map_pin_blue)
                                    .setAnchorPoint(0.5f, 1))
                            .setRank(1));
            // With three results, the public fields hold the first result, while the camera ends
            // on the third.
            if (i == 0) {
                newAddress = item.newAddress;
                address = item.address;
                lat = item.latitude;
                lon = item.longitude;
            }

            // Each item gets its own callout view, which is only rendered to a bitmap and never
            // added to the screen.
            view = getLayoutInflater().inflate(R.layout.custom_callout_balloon_address, null);
            textView_title = view.findViewById(R.id.title);
            textView_title.setText(item.title);
            // Address and location results have empty titles, so their title row is hidden.
            textView_title.setVisibility("".equals(item.title) ? View.GONE : View.VISIBLE);
            textView_newAddress = view.findViewById(R.id.newAddress);
            textView_oldAddress = view.findViewById(R.id.oldAddress);
            textView_lat = view.findViewById(R.id.lat);
            textView_lon = view.findViewById(R.id.lon);

            // The road address row is hidden when the value is empty or null.
            if ("".equals(item.newAddress) || item.newAddress == null) {
                textView_newAddress.setVisibility(View.GONE);
            } else {
                textView_newAddress.setVisibility(View.VISIBLE);
                textView_newAddress.setText("새주소 : " + item.newAddress);
            }

            // The old address row is hidden only when null; an empty value still shows its label.
            if (item.address == null) {
                textView_oldAddress.setVisibility(View.GONE);
            } else {
                textView_oldAddress.setVisibility(View.VISIBLE);
                textView_oldAddress.setText("구주소 : " + item.address);
            }


            textView_lat.setText("위도 : " + Double.toString(item.latitude));
            textView_lon.setText("경도 : " + Double.toString(item.longitude));
            Bitmap image = createBitmapFromView(BaseMapActivity.this, view);
            // The rendered callout becomes a badge on this label; addBadge returns an array, and
            // the one badge it holds is shown.
            badgeOption = BadgeOptions.from(image)
                    .setOffset(0.5f, -2);
            badges = label.addBadge(badgeOption);
            badge = badges[0];
            badge.show();
        }
        // 마지막 결과물 위치로 카메라가 이동한다.
        {
            // latLng is reassigned on every pass of the loop, so the camera centers on the last
            // result.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCenterPosition(latLng);
            kakaoMap.moveCamera(cameraUpdate);
        }
    }
}
