/*
 * Loads one reassignment request by its sn and shows the reassigning and requesting officers, the
 * type, the reason and an optional photo. The approver can approve it or send it back for
 * supplement with a typed reason, and both actions run UpdateHandleTask with the logged-in user's
 * mobile id from AppSettings. The singoid drives the report-info button right away, while the
 * location button and photo tap are wired only inside the fetch callback, so they have no listener
 * until the data arrives.
 */
package com.telsavan.ui.activity.handPreCon;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ImageHelper;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.task.UpdateHandleTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 재배정 승인 Activity : 재배정 내용을 보여주고 승인 또는 보완요청을 한다.
 */
public class ReAssignApproveActivity extends BaseActivity implements View.OnClickListener {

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
    private AppCompatButton approveButton;
    private AppCompatButton supReqButton;

    /**
     * Read once in onCreate; only its mobile user id is used, as the actor in both update
     * requests.
     */
    private SPMSApi.MyInfo myInfo;

    private String singoid;
    /**
     * Key of the reassignment record: used to fetch it and sent again with approve and supplement.
     */
    private String sn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_assign_approve);

        this.myInfo = AppSettings.getInstance().getMyInfo();
        // Assumes the intent carries extras; a null bundle throws here.
        this.singoid = getIntent().getExtras().getString("singoid");
        this.sn = getIntent().getExtras().getString("sn");

        this.outputReaDate = findViewById(R.id.outputReaDate);
        this.outputEtcType = findViewById(R.id.outputEtcType);
        this.outputResn = findViewById(R.id.outputResn);
        this.outputReaChargerName = findViewById(R.id.outputReaChargerName);
        this.outputReaMobileNumber = findViewById(R.id.outputReaMobileNumber);
        this.outputReaManageDeptName = findViewById(R.id.outputReaManageDeptName);
        this.outputReqChargerName = findViewById(R.id.outputReqChargerName);
        this.outputReqMobileNumber = findViewById(R.id.outputReqMobileNumber);
        this.outputReqManageDeptName = findViewById(R.id.outputReqManageDeptName);
        this.outputReaPhoto = findViewById(R.id.outputReaPhoto);

        this.seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        this.seeLocationButton = findViewById(R.id.seeLocationButton);
        this.approveButton = findViewById(R.id.approveButton);
        this.supReqButton = findViewById(R.id.supReqButton);
        this.backButton = findViewById(R.id.backButton);

        // Same argument set as the read-only ResultEtcDetailActivity, so both screens open the
        // report info the same way.
        this.seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(this.singoid, "1", "0", "1"));
        this.backButton.setOnClickListener(backButtonTappedListener);
        this.approveButton.setOnClickListener(this);
        this.supReqButton.setOnClickListener(this);

        // Runs asynchronously; the views below are filled only when the callback fires with a
        // result.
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

                // Bound here because the coordinates exist only in the fetched result.
                seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(result.getFPosX(), result.getFPosY()));

                // A null or empty photo name skips both the image load and the tap listener,
                // leaving the layout's own image.
                if (result.getPhotoFileNm() != null && !"".equals(result.getPhotoFileNm())) {
                    // guide_result is passed as both fallback drawables.
                    ImageHelper.getInstance().fetchImageFromSPMS(ReAssignApproveActivity.this, outputReaPhoto, result.getPhotoFileNm(), R.drawable.guide_result, R.drawable.guide_result);
                    outputReaPhoto.setOnClickListener(seePhotoButtonTappedListener(result.getPhotoFileNm(), "3"));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the approve and supplement buttons are routed here; other buttons have their own
        // listeners.
        switch (view.getId()) {
            case R.id.approveButton:
                approve();
                break;
            case R.id.supReqButton:
                supReq();
                break;
        }
    }

    /**
     * 재배정 승인 (singoId, 승인자 아이디, sn)
     */
    public void approve() {
        // Nothing is sent unless the user confirms; the cancel handler is empty.
        AlertService.getInstance().prompt(this, "재배정 승인", "재배정 요청에 대해 승인하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {
                // Arguments go as singoid, approver id, sn, in the order the method comment lists.
                new UpdateHandleTask(ReAssignApproveActivity.this, UpdateHandleTaskType.RE_ASSIGN_SAVE)
                        .execute(singoid, myInfo.getMobileUserId(), sn);
            }

            @Override
            public void onCancelButtonTapped() {

            }
        });
    }

    /**
     * 재배정 보완요청 (sn, 사유, singoId, 요청자 아이디)
     */
    public void supReq() {
        // The input dialog's handler receives the typed reason; no request is made unless it
        // fires.
        AlertService.getInstance().input(this, "보완요청 확인", "보완요청을 하시겠습니까?", "보완요청 사유 입력", new AlertService.AlertInputHandler() {
            @Override
            public void onInputIsPut(String input) {
                // Argument order differs from approve (sn first, then reason, singoid, requester
                // id), so the two calls cannot share one parameter list.
                new UpdateHandleTask(ReAssignApproveActivity.this, UpdateHandleTaskType.RE_ASSIGN_SUP_REQ)
                        .execute(sn, input, singoid, myInfo.getMobileUserId());
            }
        });
    }
}
