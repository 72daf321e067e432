/*
 * Shows one reassignment record, looked up by the "sn" extra, and lets the user open its photo.
 * onCreate binds nine text views and the photo button; the fetchReAssignInfo callback then stores
 * the record in reAssignInfo, fills each view with a raw value and loads the photo thumbnail when
 * a file name is present. onClick reads reAssignInfo, so tapping the photo before the callback has
 * run does nothing. After that, the tap opens BeforeAfterPhotoActivity with the record's file.
 */
package com.telsavan.ui.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.ImageHelper;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

public class ReAssignHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatTextView outputReaDate;
    private AppCompatTextView outputEtcType;
    private AppCompatTextView outputResn;
    private AppCompatTextView outputReaChargerName;
    private AppCompatTextView outputReaMobileNumber;
    private AppCompatTextView outputReaManageDeptName;
    private AppCompatTextView outputReqChargerName;
    private AppCompatTextView outputReqMobileNumber;
    private AppCompatTextView outputReqManageDeptName;
    /**
     * An image button, so the thumbnail is also the tap target for the full photo.
     */
    private AppCompatImageButton outputReaPhoto;

    /**
     * Null until the fetch callback runs; onClick checks it first.
     */
    private SPMSApi.ReAssignInfo reAssignInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_assign_history_detail);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String sn = extras.getString("sn");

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
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(backButtonTappedListener);
        // The photo button's tap is handled by this class's onClick.
        outputReaPhoto.setOnClickListener(this);

        fetchReAssignInfo(sn, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReAssignInfo>() {
            @Override
            public void onCallback(SPMSApi.ReAssignInfo result) {
                reAssignInfo = result;

                // Values are shown without labels, unlike the report screen.
                outputReaDate.setText(result.getReaDe());
                outputEtcType.setText(result.getEtcTypeNm());
                outputResn.setText(result.getResn());
                outputReaChargerName.setText(result.getReaChargerNm());
                outputReaMobileNumber.setText(result.getReaMbtlnum());
                outputReaManageDeptName.setText(result.getReaManageDeptName());
                outputReqChargerName.setText(result.getReqChargerNm());
                outputReqMobileNumber.setText(result.getReqMbtlnum());
                outputReqManageDeptName.setText(result.getReqManageDeptName());

                // A null file name leaves the button's layout image unchanged; guide_result is
                // passed for both of ImageHelper's extra drawable arguments.
                if (result.getPhotoFileNm() != null) {
                    ImageHelper.getInstance().fetchImageFromSPMS(ReAssignHistoryDetailActivity.this, outputReaPhoto, result.getPhotoFileNm(), R.drawable.guide_result, R.drawable.guide_result);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (reAssignInfo == null) return;
        switch (view.getId()) {
            case R.id.outputReaPhoto :
                // Opening needs a non-null, non-empty file name, so a record with an empty name
                // opens nothing.
                if (reAssignInfo.getPhotoFileNm() != null && !"".equals(reAssignInfo.getPhotoFileNm())) {
                    Intent intent = new Intent(this, BeforeAfterPhotoActivity.class);
                    intent.putExtra("photo", reAssignInfo.getPhotoFileNm());
                    // "3" makes BeforeAfterPhotoActivity show the t_txt30 subheader.
                    intent.putExtra("check", "3");
                    startActivity(intent);
                }
                break;
        }
    }
}
