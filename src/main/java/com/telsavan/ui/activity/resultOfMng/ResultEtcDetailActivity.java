/*
 * Shows one reassignment record, looked up by sn, as read-only detail with no approve or
 * supplement actions. It fills the same fields and wiring as ReAssignApproveActivity: the
 * report-info button is set up at once from the singoid, while the location button and photo tap
 * are attached only when the fetch callback delivers the record.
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
 * 관리결과 - 기타(재배정 등) 상세 (조회 전용)
 */
public class ResultEtcDetailActivity extends BaseActivity {

    private AppCompatTextView outputReaDate;
    private AppCompatTextView outputEtcType;
    private AppCompatTextView outputResn;
    private AppCompatTextView outputReaChargerName;
    private AppCompatTextView outputReaMobileNumber;
    private AppCompatTextView outputReaManageDeptName;
    private AppCompatTextView outputReqChargerName;
    private AppCompatTextView outputReqMobileNumber;
    private AppCompatTextView outputReqManageDeptName;
    private AppCompatImageButton outputReaPhoto;

    private AppCompatButton seeReportInfoButton;
    private AppCompatButton seeLocationButton;

    private String singoid;
    /**
     * Record key passed to fetchReAssignInfo; singoid is used only for the report-info button.
     */
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_etc_detail);

        // Assumes the intent carries extras; a null bundle throws on the next line.
        Bundle extras = getIntent().getExtras();
        singoid = extras.getString("singoid");
        sn = extras.getString("sn");

        outputReaDate = findViewById(R.id.outputReaDate);
        outputEtcType = findViewById(R.id.outputEtcType);
        outputResn = findViewById(R.id.outputResn);
        outputReaChargerName = findViewById(R.id.outputReaChargerName);
        outputReaMobileNumber = findViewById(R.id.outputReaMobileNumber);
        outputReaManageDeptName = findViewById(R.id.outputReaManageDeptName);
        outputReqChargerName = findViewById(R.id.outputReqChargerName);
        outputReqMobileNumber = findViewById(R.id.outputReqMobileNumber);
        outputReqManageDeptName = findViewById(R.id.outputReqManageDeptName);
        outputReaPhoto = findViewById(R.id.outputReaPhoto);

        seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        seeLocationButton = findViewById(R.id.seeLocationButton);
        backButton = findViewById(R.id.backButton);

        // Same arguments as the approve screen, so report info opens the same way from both.
        seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(singoid, "1", "0", "1"));
        backButton.setOnClickListener(backButtonTappedListener);

        // Asynchronous; until the callback fires the fields stay as laid out and the location
        // button has no listener.
        fetchReAssignInfo(sn, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReAssignInfo>() {
            @Override
            public void onCallback(SPMSApi.ReAssignInfo result) {
                outputReaDate.setText(result.getReaDe());
                outputEtcType.setText(result.getEtcTypeNm());
                outputResn.setText(result.getResn());
                outputReaChargerName.setText(result.getReaChargerNm());
                outputReaMobileNumber.setText(result.getReaMbtlnum());
                outputReaManageDeptName.setText(result.getReaManageDeptName());
                outputReqChargerName.setText(result.getReqChargerNm());
                outputReqMobileNumber.setText(result.getReqMbtlnum());
                outputReqManageDeptName.setText(result.getReqManageDeptName());

                // Coordinates come only from the fetched record, so the listener cannot be set
                // earlier.
                seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(result.getFPosX(), result.getFPosY()));

                // A null or empty photo name skips both the image load and the tap listener.
                if (result.getPhotoFileNm() != null && !"".equals(result.getPhotoFileNm())) {
                    // guide_result serves as both fallback drawables.
                    ImageHelper.getInstance().fetchImageFromSPMS(ResultEtcDetailActivity.this, outputReaPhoto, result.getPhotoFileNm(), R.drawable.guide_result, R.drawable.guide_result);
                    outputReaPhoto.setOnClickListener(seePhotoButtonTappedListener(result.getPhotoFileNm(), "3"));
                }
            }
        });
    }
}
