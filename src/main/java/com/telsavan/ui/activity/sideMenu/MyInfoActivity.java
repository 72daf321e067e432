/*
 * Shows the logged-in user's profile as held in AppSettings and opens ModifytestActivity for
 * editing. Views and listeners are bound once in onCreate, but the values are filled in onResume,
 * so coming back from the edit screen shows whatever AppSettings holds at that moment.
 */
package com.telsavan.ui.activity.sideMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.ui.activity.BaseActivity;
import com.telsavan.ui.activity.ModifytestActivity;

/**
 * 내정보 Activity
 */
public class MyInfoActivity extends BaseActivity {

    private AppCompatTextView outputChargerName;
    private AppCompatTextView outputMobileNumber;
    private AppCompatTextView outputCompanyTelNumber;
    private AppCompatTextView outputManageOrgName;
    private AppCompatTextView outputManageDeptName;
    private AppCompatTextView outputEnterpriseName;
    private AppCompatTextView outputCompanyAddress;
    private AppCompatTextView outputChargerZone;
    private AppCompatButton modifyButton;

    /**
     * Re-read on every resume; this screen only displays it and never writes it back.
     */
    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_info);

        outputChargerName = findViewById(R.id.outputChargerName);
        outputMobileNumber = findViewById(R.id.outputMobileNumber);
        outputCompanyTelNumber = findViewById(R.id.outputCompanyTelNumber);
        outputManageOrgName = findViewById(R.id.outputManageOrgName);
        outputManageDeptName = findViewById(R.id.outputManageDeptName);
        outputEnterpriseName = findViewById(R.id.outputEnterpriseName);
        outputCompanyAddress = findViewById(R.id.outputCompanyAddress);
        outputChargerZone = findViewById(R.id.outputChargerZone);
        modifyButton = findViewById(R.id.modifyButton);
        backButton = findViewById(R.id.backButton);

        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started without a result request; the refresh after editing comes from onResume
                // instead.
                startActivity(new Intent(MyInfoActivity.this, ModifytestActivity.class));
            }
        });

        backButton.setOnClickListener(backButtonTappedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 내정보 수정 화면에서 돌아왔을 때 다시 표시
        myInfo = AppSettings.getInstance().getMyInfo();

        outputChargerName.setText(myInfo.getChargerNm());
        outputMobileNumber.setText(myInfo.getMobileNumber());
        outputCompanyTelNumber.setText(myInfo.getCompanyTelNumber());
        outputManageOrgName.setText(myInfo.getManageOrgName());
        outputManageDeptName.setText(myInfo.getManageDeptName());
        outputEnterpriseName.setText(myInfo.getEnterpriseName());
        outputCompanyAddress.setText(myInfo.getCompanyAddress());
        outputChargerZone.setText(myInfo.getChargerZone());
    }
}
