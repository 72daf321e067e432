/*
 * Shows a report's location on a map, with buttons to view its details and photos, and opens one
 * of two follow-up screens: the handler request or the reassignment request. Both are started for
 * a result with their own request code. When either returns RESULT_OK, onActivityResult finishes
 * this screen too. The report id and user code from the intent are passed on to whichever screen
 * opens.
 */
package com.telsavan.ui.activity.reportPreCon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.helper.AlertService;
import com.telsavan.ui.activity.BaseMapActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *  신고 위치 지도와 민원요청/재배정요청 버튼을 표출하는 신고 상세 화면
 */
public class ReportPreConDetailActivity extends BaseMapActivity implements View.OnClickListener{

    private AppCompatButton receiptButton;
    private AppCompatButton reAssignButton;
    private AppCompatButton seeReportPhotosButton;
    private AppCompatButton seeReportInfoButton;
    private String singoid;
    private String usrDecodeCd;

    /**
     * Formats the current date as yyyyMMdd and parses it back, so today holds midnight of the
     * current day in the device's default time zone; it stays null if parsing fails.
     */
    SimpleDateFormat d = new SimpleDateFormat("yyyyMMdd");
    String date = d.format(new Date());
    Date today=null;
    {
        try {
            today = d.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_report_pre_con_detail );

        // Extras are assumed present; the coordinates arrive as strings and are parsed later.
        singoid = getIntent().getExtras().getString("singoid");
        String fPosX = getIntent().getExtras().getString("fPosX");
        String fPosY = getIntent().getExtras().getString("fPosY");
        usrDecodeCd = getIntent().getExtras().getString("usrDecodeCd");

        mapView = findViewById(R.id.mapView);
        setupMapView();

        myLocaleButton = findViewById(R.id.myLocaleButton);
        zoomInButton = findViewById(R.id.zoomInButton);
        zoomOutButton = findViewById(R.id.zoomOutButton);
        setupMapControlModule(true);

        seeReportPhotosButton = findViewById(R.id.seeReportPhotosButton);
        seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        receiptButton = findViewById(R.id.receiptButton);
        reAssignButton = findViewById(R.id.reAssignButton);
        backButton = findViewById(R.id.backButton);

        receiptButton.setOnClickListener(this);
        reAssignButton.setOnClickListener(this);
        // The report id is passed with three "0" strings to the shared info listener.
        seeReportInfoButton.setOnClickListener( seeReportInfoButtonTappedListener(singoid,"0","0","0") );
        seeReportPhotosButton.setOnClickListener( seeReportPhotosButtonTappedListener(singoid) );
        backButton.setOnClickListener(backButtonTappedListener);

        // parseDouble throws if either coordinate extra is missing or not numeric.
        locationSearch(Double.parseDouble(fPosX), Double.parseDouble(fPosY));
        showResult();
        reportPreConAlert();
    }

    @Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );

        // A cancelled or failed result from either screen leaves this screen open.
        if( RESULT_OK != resultCode ) { return; }

        // 민원요청 또는 재배정요청 성공 시 화면 종료
        if(requestCode == AppSettings.ActivityResultCode.REPORT_PRE_CON_SUCCESS_AT.getCode() || requestCode == AppSettings.ActivityResultCode.RE_ASSIGN_BACK_AT.getCode()) {
            finish();
        }
    }

    /**
     * Shown on entry to tell the user which of the two buttons to press.
     */
    public void reportPreConAlert() { AlertService.getInstance().show( this, "신고현황 조회", "관할구역이면 '민원요청' 아니면 '재배정요청'을 눌러 주십시오.", null ); }

    @Override
    public void onClick(View v) {

        // Any exception while starting the next screen is printed and otherwise ignored.
        try {
            switch (v.getId()) {

                // 재배정요청 버튼 - 총괄담당자에게 재배정 요청
                case R.id.reAssignButton:

                    Intent reAssignIntent = new Intent(ReportPreConDetailActivity.this, ReAssignMoveBeforeActivity.class);
                    reAssignIntent.putExtra("singoid", singoid);
                    reAssignIntent.putExtra("usrDecodeCd", usrDecodeCd);
                    // This request code is matched in onActivityResult to finish after a
                    // successful reassignment request.
                    startActivityForResult(reAssignIntent, AppSettings.ActivityResultCode.RE_ASSIGN_BACK_AT.getCode());

                    break;

                // 민원요청 버튼 - 민원담당자에게 배정 요청
                case R.id.receiptButton:

                    Intent receiptIntent = new Intent( ReportPreConDetailActivity.this, CivilComPerInChaReqActivity.class);
                    receiptIntent.putExtra("singoid", singoid);
                    receiptIntent.putExtra("usrDecodeCd", usrDecodeCd);
                    // This request code is matched in onActivityResult;
                    // CivilComPerInChaReqActivity sets RESULT_OK as soon as a handler is
                    // confirmed.
                    startActivityForResult(receiptIntent, AppSettings.ActivityResultCode.REPORT_PRE_CON_SUCCESS_AT.getCode());

                    break;

                default:
                    break;
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


}
