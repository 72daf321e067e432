/*
 * Map screen with only search and map controls: it assigns each module's views before calling that
 * module's setup, wires the back button and returns no result.
 */
package com.telsavan.ui.activity.sideMenu;

import android.os.Bundle;

import com.telsavan.R;
import com.telsavan.ui.activity.BaseMapActivity;

/**
 * 주소검색 지도 Activity (사이드 메뉴)
 * 주소/장소를 검색하여 지도에 위치와 주소를 보여준다. 결과를 돌려주지 않는다.
 */
public class AddressSearchMapActivity extends BaseMapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search_map);

        mapView = findViewById(R.id.mapView);
        // setupMapView runs before the control and search modules, the same order as the
        // receipt-decide map.
        setupMapView();

        // 지도 컨트롤 모듈
        zoomInButton = findViewById(R.id.zoomInButton);
        zoomOutButton = findViewById(R.id.zoomOutButton);
        myLocaleButton = findViewById(R.id.myLocaleButton);
        setupMapControlModule(false);

        // 검색 모듈
        inputMapQuery = findViewById(R.id.inputMapQuery);
        searchButton = findViewById(R.id.searchButton);
        setupSearchModule();

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(backButtonTappedListener);
    }
}
