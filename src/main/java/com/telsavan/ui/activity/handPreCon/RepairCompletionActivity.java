/*
 * Shows a repair-completion record for one report and lets an authorised user approve it or send
 * it back with a reason. onCreate reads the report id and related extras from the Intent, wires
 * the views and the approve and supplement-request buttons, then fetches the record
 * asynchronously. The callback fills the labels, loads two photos, attaches the location and photo
 * listeners, and removes the action buttons unless the current user is the complaint officer or
 * has auth code 1 or 2. Both actions hand singoid and the current user's id and department code to
 * UpdateHandleTask.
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

public class RepairCompletionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in the fetch callback. The photo listeners read their image references from it after it
     * is assigned.
     */
    private SPMSApi.RepairCompletion repairCompletion;
    private SPMSApi.SingoInfo singoInfo;
    /**
     * Current user, cached at creation. It supplies the id and department code sent with both
     * update tasks and drives the button authorisation check.
     */
    private SPMSApi.MyInfo myInfo;

    public String myUntreatedComplaint;
    public String userID;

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

    private AppCompatImageButton singoSJ01Button;
    private AppCompatImageButton singoSJ02Button;

    private AppCompatButton seeReportInfoButton;
    private AppCompatButton seeLocationButton;
    private AppCompatButton approveButton;
    private AppCompatButton supReqButton;

    private String manageDeptCd;
    private String singoid;
    private String mobileUsrId;
    private String usrAthrCd;
    private String chargerNm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repair_completion);

        this.myInfo = AppSettings.getInstance().getMyInfo();
        // Report id. It drives the fetch, the report-info listener and both update tasks.
        this.singoid = getIntent().getExtras().getString("singoid");
        this.mobileUsrId = getIntent().getExtras().getString("mobileUsrId");
        this.usrAthrCd = getIntent().getExtras().getString("usrAthrCd");
        this.manageDeptCd = getIntent().getExtras().getString("manageDeptCd");
        this.chargerNm = getIntent().getExtras().getString("chargerNm");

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
        this.approveButton = findViewById(R.id.approveButton);
        this.supReqButton = findViewById(R.id.supReqButton);
        this.backButton = findViewById(R.id.backButton);

        // Wired before the fetch with the id from the Intent and fixed arguments passed through to
        // the BaseActivity listener factory.
        this.seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(this.singoid, "1", "2", "0"));
        this.backButton.setOnClickListener(backButtonTappedListener);
        this.approveButton.setOnClickListener(this);
        this.supReqButton.setOnClickListener(this);

        // The location listener, photos and authorisation check all wait for this response,
        // because each needs fields from the record.
        fetchRepairCompletion(singoid, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.RepairCompletion>() {
            @Override
            public void onCallback(SPMSApi.RepairCompletion response) {
                repairCompletion = response;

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

                // This class does not override the factory, so the BaseActivity location behaviour
                // applies.
                seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(response.getFPosX(), response.getFPosY()));

                // Buttons stay only if the record's complaint officer equals the current user's
                // id, or the auth code is "1" or "2". getComplaOfficer() must be non-null, since
                // equals is called on it.
                if(!response.getComplaOfficer().equals(myInfo.getMobileUserId()) && !"1".equals(myInfo.getUserAuthCode()) && !"2".equals(myInfo.getUserAuthCode())) {
                    removeBottomButtonsWhenNotAuthorized(approveButton, supReqButton);
                }

                // Photos are loaded into the two image buttons, in the same slot order as the tap
                // listeners below.
                ImageHelper.getInstance().fetchImageFromSPMS(RepairCompletionActivity.this, singoSJ01Button, response.getSingosj1());
                ImageHelper.getInstance().fetchImageFromSPMS(RepairCompletionActivity.this, singoSJ02Button, response.getSingosj2());

                // The second argument identifies the slot ("1" or "2") for the same photo
                // reference that was loaded into that button.
                singoSJ01Button.setOnClickListener(seePhotoButtonTappedListener(repairCompletion.getSingosj1(), "1"));
                singoSJ02Button.setOnClickListener(seePhotoButtonTappedListener(repairCompletion.getSingosj2(), "2"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatch uses view ids, so the same listener object serves both buttons.
        switch (view.getId()) {
            case R.id.approveButton:
                identify();
                break;
            case R.id.supReqButton:
                supReq();
                break;
        }
    }

    /**
     * Approves at once, with no confirmation. The arguments are singoid, the user id and the
     * department code, in that order.
     */
    public void identify() {
        new UpdateHandleTask(this, UpdateHandleTaskType.REPAIR_COMPLETION_IDENTIFY)
                .execute(this.singoid,this.myInfo.getMobileUserId(), this.myInfo.getManageDeptCode());
    }
    public void supReq() {
        // The task starts only when the input dialog calls onInputIsPut. The entered reason goes
        // in as the second argument, between singoid and the user id, so its order differs from
        // identify's.
        AlertService.getInstance().input(this, "보완요청 확인", "보완요청을 하시겠습니까?", "보안요청 사유 입력", new AlertService.AlertInputHandler() {
            @Override
            public void onInputIsPut(String input) {
                new UpdateHandleTask(RepairCompletionActivity.this, UpdateHandleTaskType.REPAIR_SUP_REQ)
                        .execute(singoid,input, myInfo.getMobileUserId(), myInfo.getManageDeptCode());
            }
        });
    }
}
