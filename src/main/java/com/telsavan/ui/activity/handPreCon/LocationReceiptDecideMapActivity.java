/*
 * Shows a reported location on a map and lets the handler confirm the receipt, request
 * reassignment or close the case. Intent extras carry the report info, the report coordinates as
 * strings and the ids; the map, control and search modules come from BaseMapActivity and are each
 * set up only after their views are assigned. Confirming runs UpdateHandleTask after a prompt,
 * while reassignment and conclusion open child screens for a result. When either child returns
 * RESULT_OK, this screen also returns RESULT_OK and finishes.
 */
package com.telsavan.ui.activity.handPreCon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.task.UpdateHandleTask;
import com.telsavan.ui.activity.BaseMapActivity;

@SuppressLint("UseSparseArrays")
/**
 * 접수결정 지도 Activity : 신고 위치를 보여주고 접수확정 / 재배정 / 종결처리 중 하나를 고른다.
 */
public class LocationReceiptDecideMapActivity extends BaseMapActivity implements View.OnClickListener {

    private AppCompatButton decideButton;
    private AppCompatButton reAssignButton;
    private AppCompatButton conclusionButton;

    /**
     * Used for the bscode and complaOfficer sent to child screens and the update task; a missing
     * extra makes those clicks throw.
     */
    private SPMSApi.ReportInfo reportInfo;
    private String singoid;
    private String usrDecodeCd;
    /**
     * Report coordinates as strings: fPosX goes first into locationSearch and is the longitude
     * fallback, fPosY the latitude fallback.
     */
    private String fPosX;
    private String fPosY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_receipt_decide_map);

        // Intent 변수 담기
        Bundle extras = getIntent().getExtras();
        // Assumes the intent carries extras; without them getExtras returns null and this line
        // throws.
        reportInfo = (SPMSApi.ReportInfo) extras.getSerializable("reportInfo");
        fPosX = extras.getString("fPosX");
        fPosY = extras.getString("fPosY");
        singoid = extras.getString("singoid");
        usrDecodeCd = extras.getString("usrDecodeCd");

        mapView = findViewById(R.id.mapView);
        // Map setup comes before the control and search modules, which are wired against the map
        // view.
        setupMapView();

        // 지도 컨트롤 모듈
        myLocaleButton = findViewById(R.id.myLocaleButton);
        zoomInButton = findViewById(R.id.zoomInButton);
        zoomOutButton = findViewById(R.id.zoomOutButton);
        setupMapControlModule(false);

        // 검색 모듈
        inputMapQuery = findViewById(R.id.inputMapQuery);
        searchButton = findViewById(R.id.searchButton);
        setupSearchModule();

        decideButton = findViewById(R.id.decideButton);
        reAssignButton = findViewById(R.id.reAssignButton);
        conclusionButton = findViewById(R.id.conclusionButton);
        backButton = findViewById(R.id.backButton);

        decideButton.setOnClickListener(this);
        reAssignButton.setOnClickListener(this);
        conclusionButton.setOnClickListener(this);
        backButton.setOnClickListener(backButtonTappedListener);

        // 신고 위치로 지도 이동
        locationSearch(Double.parseDouble(fPosX), Double.parseDouble(fPosY));
        // Called right after the map is moved to the report location.
        showResult();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed child results are ignored and this screen stays open.
        if (RESULT_OK != resultCode) { return; }

        // 재배정 또는 종결처리 성공 시 결과를 돌려주고 화면 종료 (접수결정 화면도 닫힌다)
        if (requestCode == AppSettings.ActivityResultCode.RE_ASSIGN_BACK_AT.getCode()
                || requestCode == AppSettings.ActivityResultCode.RECEIPT_DECIDE_SUCCESS_AT.getCode()) {
            // Both request codes lead to the same outcome, so the caller sees RESULT_OK whether
            // the case was reassigned or concluded.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the three action buttons are routed here; the back button has its own listener.
        switch (view.getId()) {
            // 접수확정 버튼
            case R.id.decideButton:
                promptReceiptDecide();
                break;

            // 재배정 버튼 - 지도에서 정한 위치로 재배정 요청
            case R.id.reAssignButton:
                Intent reAssignIntent = new Intent(this, ReAssignMoveAfterActivity.class);
                reAssignIntent.putExtra("singoid", singoid);
                reAssignIntent.putExtra("newAddress", newAddress);
                reAssignIntent.putExtra("address", address);
                // 지도 준비 전이면 신고 위치를 그대로 넘긴다
                reAssignIntent.putExtra("latitude", lat != null ? Double.toString(lat) : fPosY);
                // The fallbacks show that fPosY is treated as latitude and fPosX as longitude;
                // either way the value travels as a string.
                reAssignIntent.putExtra("longitude", lon != null ? Double.toString(lon) : fPosX);
                reAssignIntent.putExtra("bscode", reportInfo.getBscodeNum());
                reAssignIntent.putExtra("complaOfficer", reportInfo.getComplaOfficer());
                reAssignIntent.putExtra("usrDecodeCd", usrDecodeCd);
                // This request code is one of the two that onActivityResult turns into RESULT_OK
                // and finish.
                startActivityForResult(reAssignIntent, AppSettings.ActivityResultCode.RE_ASSIGN_BACK_AT.getCode());
                break;

            // 종결처리 버튼
            case R.id.conclusionButton:
                Intent conclusionIntent = new Intent(this, ConclusionActivity.class);
                conclusionIntent.putExtra("singoid", singoid);
                conclusionIntent.putExtra("complaOfficer", reportInfo.getComplaOfficer());
                conclusionIntent.putExtra("usrDecodeCd", usrDecodeCd);
                // Uses RECEIPT_DECIDE_SUCCESS_AT, the other code that onActivityResult accepts.
                startActivityForResult(conclusionIntent, AppSettings.ActivityResultCode.RECEIPT_DECIDE_SUCCESS_AT.getCode());
                break;
        }
    }

    /**
     * 접수확정 확인 Alert 메세지 부분
     */
    private void promptReceiptDecide() {
        // Nothing is sent until the user taps OK in the prompt.
        AlertService.getInstance().prompt(this, "접수 확정", "접수를 확정하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {
                // singoId, usrDecodeCd, complaOfficer (성공 시 RESULT_OK 를 돌려주고 닫힘)
                new UpdateHandleTask(LocationReceiptDecideMapActivity.this, UpdateHandleTaskType.REPORT_DECIDE)
                        .execute(singoid, usrDecodeCd, reportInfo.getComplaOfficer());
            }

            // Cancel sends no request and leaves the screen as it is.
            @Override
            public void onCancelButtonTapped() {

            }
        });
    }
}
