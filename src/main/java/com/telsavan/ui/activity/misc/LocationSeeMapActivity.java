/*
 * Opens a map on the coordinates passed in the "fPosX" and "fPosY" extras, using the setup and
 * search helpers of BaseMapActivity. It then runs locationSearch on the parsed coordinates and
 * calls showResult.
 */
package com.telsavan.ui.activity.misc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;

import com.kakao.vectormap.MapView;
import com.telsavan.R;
import com.telsavan.ui.activity.BaseMapActivity;

@SuppressLint("UseSparseArrays")
public class LocationSeeMapActivity extends BaseMapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_see_map);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Coordinates arrive as strings and must be numeric, since they are parsed with
        // Double.parseDouble below.
        String fPosX = extras.getString("fPosX");
        String fPosY = extras.getString("fPosY");

        // mapView is assigned before setupMapView, and the three control buttons before
        // setupMapControlModule, so each setup call finds its views already set.
        mapView = findViewById(R.id.mapView);
        setupMapView();
        myLocaleButton = findViewById(R.id.myLocaleButton);
        zoomInButton = findViewById(R.id.zoomInButton);
        zoomOutButton = findViewById(R.id.zoomOutButton);
        setupMapControlModule(true);
        AppCompatButton backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(backButtonTappedListener);

        locationSearch(Double.parseDouble(fPosX), Double.parseDouble(fPosY));
        showResult();
    }
}
