/*
 * Shows a fixed operation-guide layout; its only behavior is wiring the inherited back button to
 * BaseActivity's shared back listener.
 */
package com.telsavan.ui.activity.sideMenu;

import android.os.Bundle;

import com.telsavan.R;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 운영가이드 Activity
 */
public class OperationGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_guide);

        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(backButtonTappedListener);
    }
}
