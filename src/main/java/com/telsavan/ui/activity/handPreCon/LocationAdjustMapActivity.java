/*
 * Lets the user confirm a reported location on a map or move it to a clicked point, then returns
 * the chosen address and coordinates to the caller with RESULT_OK. The map opens at the fPosX and
 * fPosY extras. updateAt arms the map: only after the "change" prompt is accepted does the next
 * viewport click relocate. Confirming in the decide prompt puts newAddress, address, lat and lon
 * into the result intent and finishes.
 */
package com.telsavan.ui.activity.handPreCon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;

import com.kakao.vectormap.KakaoMap;
import com.kakao.vectormap.LatLng;
import com.telsavan.R;
import com.telsavan.helper.AlertService;
import com.telsavan.ui.activity.BaseMapActivity;

@SuppressLint("UseSparseArrays")
/**
 * 위치 보정 Activity
 */
public class LocationAdjustMapActivity extends BaseMapActivity implements View.OnClickListener {

    private AppCompatButton decideButton;
    private AppCompatButton updateButton;
    /**
     * 0 means map clicks are ignored; 1 means the next click relocates. It is set by the change
     * prompt, or by cancelling a prompt that followed a click.
     */
    private int updateAt = 0;
    private AppCompatButton backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Intent 변수 담기
        Bundle extras = getIntent().getExtras();
        String fPosX = extras.getString("fPosX");
        String fPosY = extras.getString("fPosY");

        setContentView(R.layout.activity_location_adjust_map);

        mapView = findViewById(R.id.mapView);
        setupMapView();

        // 신고 위치로 지도 이동
        locationSearch(Double.parseDouble(fPosX), Double.parseDouble(fPosY));
        showResult();
        // 지도 컨트롤 모듈
        zoomInButton = findViewById(R.id.zoomInButton);
        zoomOutButton = findViewById(R.id.zoomOutButton);
        myLocaleButton = findViewById(R.id.myLocaleButton);
        setupMapControlModule(false);

        // 검색 모듈
        inputMapQuery = findViewById(R.id.inputMapQuery);
        searchButton = findViewById(R.id.searchButton);
        setupSearchModule();

        decideButton = findViewById(R.id.decideButton);
        updateButton = findViewById(R.id.updateButton);
        backButton = findViewById(R.id.backButton);

        decideButton.setOnClickListener(this);
        updateButton.setOnClickListener(this);
        backButton.setOnClickListener(backButtonTappedListener);

        alertLocationCheck();


    }

    /**
     * 위치 변경, 위치 결정 Button 클릭.
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.decideButton:
                // "0" marks a decision from the button itself, so cancelling that prompt changes
                // nothing.
                promptLocationDecide("0");
                break;
            case R.id.updateButton:
                promptLocationUpdate();
                break;
        }
    }

    /**
     * 현재위치 클릭 후 상태 변경 Alert 메세지부분
     */
    private void promptLocationUpdate() {

        AlertService.getInstance().show(this, "파손 위치 변경", "실제 파손위치를 클릭하세요.", new AlertService.OkayButtonTappedListener() {
            @Override
            public void onOkayButtonTapped() {

                // Deciding is blocked while a new point is awaited; this listener never re-enables
                // the decide button.
                decideButton.setEnabled(false);
                updateAt = 1;
            }
        });
    }

    /**
     * 신고 위치 확인 안내 Alert 메세지 부분
     */
    private void alertLocationCheck() {
        AlertService.getInstance().show(this, "신고 위치 조회", "위치 확인 후 변경 필요 시 '위치변경'을 눌러 주십시오.", null);
    }

    /**
     * 위치 확정 확인 Alert 메세지 부분
     */
    private void promptLocationDecide(String check) {
        // Shows newAddress once a point has been picked, otherwise the original address.
        AlertService.getInstance().prompt(this, "위치 변경 확인", (!"".equals(newAddress) ? newAddress : address) + "로 확정하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {

                Intent intent = new Intent();
                intent.putExtra("newAddress", newAddress);
                intent.putExtra("address", address);
                // Coordinates travel as strings, so the caller must parse them back.
                intent.putExtra("latitude", Double.toString(lat));
                intent.putExtra("longitude", Double.toString(lon));

                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onCancelButtonTapped() {
                // After cancelling a click-triggered prompt, the map is re-armed and back
                // re-enabled so another point can be picked. Decide and update stay disabled, so
                // only a new click leads to a decision.
                if (!"0".equals(check)) {
                    updateAt = 1;
                    backButton.setEnabled(true);
                }
            }
        });

    }

    @Override
    public void onViewportClicked(KakaoMap map, LatLng latLng, PointF pointF) {
        Log.e("asd2", latLng.toString());
        // '위치변경' 후에만 클릭한 지점으로 위치를 옮김
        if (updateAt != 0) {
            updateAt = 0;
            locationSearch(latLng.longitude, latLng.latitude);
            showResult();
            decideButton.setEnabled(false);
            updateButton.setEnabled(false);
            backButton.setEnabled(false);
            promptLocationDecide("1");
        }
    }

}
