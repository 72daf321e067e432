/*
 * Map screen where the user confirms a report location and hands it back to the calling activity
 * as a result. onCreate binds the map, control and search views into base-class fields before each
 * matching setup call, then shows an informational alert. Confirming reads the address,
 * newAddress, lat and lon fields from the base class and asks in a prompt. On OK it returns them
 * with RESULT_OK and closes.
 */
package com.telsavan.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.telsavan.R;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ToastService;

public class LocationReportMapActivity extends BaseMapActivity {

    private final static String LOG_TAG = "LocationAdjustMap";
    private AppCompatButton decideButton,backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_map);
        mapView = findViewById(R.id.mapView);
        setupMapView();
        zoomInButton = findViewById(R.id.zoomInButton);
        zoomOutButton = findViewById(R.id.zoomOutButton);
        myLocaleButton = findViewById(R.id.myLocaleButton);
        setupMapControlModule(false);
        inputMapQuery = findViewById(R.id.inputMapQuery);
        searchButton = findViewById(R.id.searchButton);
        setupSearchModule();
        decideButton = findViewById(R.id.decideButton);
        backButton = findViewById(R.id.backButton);
        decideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                decide();
            }
        });
        backButton.setOnClickListener(backButtonTappedListener);
        locationOkAlert();

    }

    public void locationOkAlert() {
        AlertService.getInstance().simple(this, "신고 위치 확인", "위치를 확인하여 주시기 바랍니다.");
    }

    public void decide() {
        String fullAddress;
        // An empty address blocks confirmation with a toast. Nothing is returned and the screen
        // stays open.
        if ("".equals(address)) {
            ToastService.getInstance().show(LocationReportMapActivity.this, getResources().getString(R.string.error_input_missing_address));
        } else {
            fullAddress = "";
            // The prompt names newAddress when it is non-empty and falls back to address
            // otherwise, but both values are returned either way.
            if (!"".equals(newAddress)) {
                fullAddress += newAddress;
            } else {
                fullAddress += address;
            }
            fullAddress += "로 확정하시겠습니까?";
            AlertService.getInstance().prompt(this, "신고 위치 확정", fullAddress, new AlertService.PromptButtonsTappedListener() {
                @Override
                public void onOkayButtonTapped() {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("newAddress", newAddress);
                    returnIntent.putExtra("address", address);
                    // Coordinates travel as strings, so a lat of 37.5 is sent as "37.5" and the
                    // caller must parse it back.
                    returnIntent.putExtra("latitude", Double.toString(lat));
                    returnIntent.putExtra("longitude", Double.toString(lon));
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }

                @Override
                public void onCancelButtonTapped() {
                }
            });
        }
    }
}
