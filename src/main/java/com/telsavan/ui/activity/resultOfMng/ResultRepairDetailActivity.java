/*
 * Shows the repair-completion record for one report as read-only detail. The singoid from the
 * intent drives the report-info button at once and the fetch of the record. When the fetch
 * callback fires, it fills the damage, location, dimension and contractor fields, binds the
 * location button to the record's coordinates and loads two report photos into image buttons.
 * Tapping a photo hands its file name to seePhotoButtonTappedListener with a slot marker, "1" or
 * "2".
 */
package com.telsavan.ui.activity.resultOfMng;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.ImageHelper;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 관리결과 - 보수정보 상세 (조회 전용)
 */
public class ResultRepairDetailActivity extends BaseActivity {

    private AppCompatTextView outputDamageType;
    private AppCompatTextView outputCharo;
    private AppCompatTextView outputRcvType;
    private AppCompatTextView outputDetailLocation;
    private AppCompatTextView outputNote;
    private AppCompatTextView outputDamageD;
    private AppCompatTextView outputDamageH;
    private AppCompatTextView outputDamageArea;
    private AppCompatTextView outputDamageM;
    private AppCompatTextView outputConstType;
    private AppCompatTextView outputConstName;
    private AppCompatTextView outputConstCeo;
    private AppCompatTextView outputConstMobileNumber;

    /**
     * Image buttons for the two report photos; they get their picture and tap listener only in the
     * fetch callback.
     */
    private AppCompatImageButton singoSJ01Button;
    private AppCompatImageButton singoSJ02Button;

    private AppCompatButton seeReportInfoButton;
    private AppCompatButton seeLocationButton;

    /**
     * Used both for the report-info button and as the key of the repair-completion fetch.
     */
    private String singoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_repair_detail);

        // Assumes the intent carries extras; a null bundle throws here.
        this.singoid = getIntent().getExtras().getString("singoid");

        this.outputDamageType = findViewById(R.id.outputDamageType);
        this.outputCharo = findViewById(R.id.outputCharo);
        this.outputRcvType = findViewById(R.id.outputRcvType);
        this.outputDetailLocation = findViewById(R.id.outputDetailLocation);
        this.outputNote = findViewById(R.id.outputNote);
        this.outputDamageD = findViewById(R.id.outputDamageD);
        this.outputDamageH = findViewById(R.id.outputDamageH);
        this.outputDamageArea = findViewById(R.id.outputDamageArea);
        this.outputDamageM = findViewById(R.id.outputDamageM);
        this.outputConstType = findViewById(R.id.outputConstType);
        this.outputConstName = findViewById(R.id.outputConstName);
        this.outputConstCeo = findViewById(R.id.outputConstCeo);
        this.outputConstMobileNumber = findViewById(R.id.outputConstMobileNumber);

        this.singoSJ01Button = findViewById(R.id.singoSJ01Button);
        this.singoSJ02Button = findViewById(R.id.singoSJ02Button);

        this.seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        this.seeLocationButton = findViewById(R.id.seeLocationButton);
        this.backButton = findViewById(R.id.backButton);

        // 관리결과는 승인까지 끝난 건 (sttus 4 : 접수자/보수자/승인자 표시)
        this.seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(this.singoid, "1", "4", "0"));
        this.backButton.setOnClickListener(backButtonTappedListener);

        // Asynchronous; until the callback fires the text fields are empty as laid out and the
        // location and photo buttons have no listeners.
        fetchRepairCompletion(singoid, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.RepairCompletion>() {
            @Override
            public void onCallback(SPMSApi.RepairCompletion response) {
                outputDamageType.setText(response.getItem02Name());
                outputCharo.setText(response.getCharo());
                outputDetailLocation.setText(response.getLocationDet());
                outputNote.setText(response.getNote());
                outputRcvType.setText(response.getRcvTypeName());
                outputDamageArea.setText(response.getDamageArea());
                outputDamageD.setText(response.getDamageD());
                outputDamageH.setText(response.getDamageH());
                outputDamageM.setText(response.getDamageM());
                outputConstType.setText(response.getConstTypeName());
                outputConstName.setText(response.getConstNm());
                outputConstCeo.setText(response.getConstCeo());
                outputConstMobileNumber.setText(response.getConstTel());

                // Coordinates exist only in the fetched record, so the listener is set here rather
                // than in onCreate.
                seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(response.getFPosX(), response.getFPosY()));

                // Uses the overload without fallback drawables, and unlike the reassignment
                // screens there is no null or empty check, so handling of a missing photo name is
                // left to ImageHelper.
                ImageHelper.getInstance().fetchImageFromSPMS(ResultRepairDetailActivity.this, singoSJ01Button, response.getSingosj1());
                ImageHelper.getInstance().fetchImageFromSPMS(ResultRepairDetailActivity.this, singoSJ02Button, response.getSingosj2());

                // Both tap listeners are set whatever the photo names are; the second argument
                // tells the viewer which slot was tapped.
                singoSJ01Button.setOnClickListener(seePhotoButtonTappedListener(response.getSingosj1(), "1"));
                singoSJ02Button.setOnClickListener(seePhotoButtonTappedListener(response.getSingosj2(), "2"));
            }
        });
    }
}
