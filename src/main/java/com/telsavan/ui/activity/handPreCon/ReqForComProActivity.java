/*
 * Shows one report's details for a request to process a complaint, and lets an authorized user
 * approve or reject that request. onCreate reads the report id from the launching intent, wires
 * the views and buttons, then calls fetchReportInfo. Its callback stores the result in reportInfo,
 * fills the labeled text views, hides empty optional rows, binds the location button and removes
 * the approve and reject buttons for users without permission. onClick reads reportInfo, so the
 * call and approve buttons do nothing until that callback has run. Approve and reject each confirm
 * through an AlertService prompt before running an UpdateHandleTask.
 */
package com.telsavan.ui.activity.handPreCon;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageButton;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.task.UpdateHandleTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

public class ReqForComProActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Signed-in user's info, read once in onCreate; it supplies the user id and auth code for the
     * permission check and the managing department code sent with both updates.
     */
    private SPMSApi.MyInfo myInfo;
    /**
     * Report id from the launching intent's "singoid" extra; it is reused for the fetch, the
     * reassign-history button and both update tasks.
     */
    private String oldSingoid;
    /**
     * Stays null until the fetch callback runs; onClick treats null as not loaded yet.
     */
    private SPMSApi.ReportInfo reportInfo;

    private AppCompatTextView outputSingoId;
    private AppCompatTextView outputBsCode;
    private AppCompatTextView outputRoadAddress;
    private AppCompatTextView outputJibunAddress;
    private AppCompatTextView outputSingoName;
    private AppCompatTextView outputSingoCar;
    private AppCompatTextView outputSingoContents;
    private AppCompatTextView outputSingoDate;
    private AppCompatTextView outputSingoCode;
    private AppCompatTextView outputSingoMobileNumber;
    private AppCompatTextView outputChargerName;
    private AppCompatTextView outputReqMobileNumber;

    private AppCompatButton seeLocationButton;
    private AppCompatButton seeReAssignHistoryButton;
    private AppCompatButton recognizeButton;
    private AppCompatButton giveBackButton;
    private ImageButton singoCallButton;
    private ImageButton reqCallButton;

    /**
     * Row containers that are set to GONE when their optional value is null or empty, so no
     * labeled row with a blank value is shown.
     */
    private LinearLayoutCompat groupRoadAddress;
    private LinearLayoutCompat groupSingoCar;
    private LinearLayoutCompat groupSingoContents;

    private AppCompatTextView outputComplaintOfficerName;
    private AppCompatTextView outputComplaintOfficerMobileNumber;
    private AppCompatTextView outputComplaintConfirmDate;

    private ImageButton comOffCallButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_req_for_com_pro);

        myInfo = AppSettings.getInstance().getMyInfo();

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // The extras must carry "singoid", since every later request is keyed by this id.
        oldSingoid = extras.getString("singoid");

        seeReAssignHistoryButton = findViewById(R.id.seeReAssignHistoryButton);
        seeLocationButton = findViewById(R.id.seeLocationButton);
        recognizeButton = findViewById(R.id.recognizeButton);
        giveBackButton = findViewById(R.id.giveBackButton);
        // backButton is not declared in this class, so it is an inherited field, assigned here
        // from this layout.
        backButton = findViewById(R.id.backButton);
        singoCallButton = findViewById(R.id.singoCallButton);
        reqCallButton = findViewById(R.id.reqCallButton);
        comOffCallButton = findViewById(R.id.complaintOfficerCallbutton);

        groupRoadAddress = findViewById(R.id.groupRoadAddress);
        groupSingoCar = findViewById(R.id.groupSingoCar);
        groupSingoContents = findViewById(R.id.groupSingoContents);

        outputRoadAddress = findViewById(R.id.outputRoadAddress);
        outputJibunAddress = findViewById(R.id.outputJibunAddress);
        outputSingoDate = findViewById(R.id.outputSingoDate);
        outputSingoMobileNumber = findViewById(R.id.outputSingoMobileNumber);
        outputBsCode = findViewById(R.id.outputBsCode);
        outputSingoCode = findViewById(R.id.outputSingoCode);
        outputSingoName = findViewById(R.id.outputSingoName);
        outputSingoId = findViewById(R.id.outputSingoId);
        outputSingoCar = findViewById(R.id.outputSingoCar);
        outputChargerName = findViewById(R.id.outputChargerName);
        outputReqMobileNumber = findViewById(R.id.outputReqMobileNumber);
        outputSingoContents = findViewById(R.id.outputSingoContents);

        outputComplaintOfficerName = findViewById(R.id.outputComplaintOfficerName);
        outputComplaintOfficerMobileNumber = findViewById(R.id.outputComplaintOfficerMobileNumber);
        outputComplaintConfirmDate = findViewById(R.id.outputComplaintConfirmDate);

        // The history listener is built at once because it needs only the id, not the fetched
        // report.
        seeReAssignHistoryButton.setOnClickListener(seeReAssignHistoryButtonTappedListener(oldSingoid));
        backButton.setOnClickListener(backButtonTappedListener);
        // These five buttons share onClick, which tells them apart by view id.
        recognizeButton.setOnClickListener(this);
        giveBackButton.setOnClickListener(this);
        singoCallButton.setOnClickListener(this);
        reqCallButton.setOnClickListener(this);

        comOffCallButton.setOnClickListener(this);

        // Everything that depends on the server record happens inside this callback, including the
        // location listener and the permission check.
        fetchReportInfo(oldSingoid, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReportInfo>() {
            @Override
            public void onCallback(SPMSApi.ReportInfo result) {
                reportInfo = result;

                // The id shown is the one from the intent, not a value read from the result.
                outputSingoId.setText("등록번호 : " + oldSingoid);
                outputBsCode.setText("관할기관 : " + result.getBscode());

                // Null and "" both count as missing and hide the road-address row, while the
                // lot-number address below is set in every case.
                if (result.getRoadAddr() == null || "".equals(result.getRoadAddr())) {
                    groupRoadAddress.setVisibility(View.GONE);
                } else {
                    outputRoadAddress.setText("도로명주소 : " + result.getRoadAddr());
                }

                outputJibunAddress.setText("지번주소 : " + result.getRoadAddr2());

                // String.matches needs a whole-string match, so the leading and trailing .* let
                // either phrase appear anywhere in the name; only that word is then replaced, and
                // the rest of the name is kept.
                String singoname = result.getSingoname();
                if (singoname.matches(".*버스모니터링.*") || singoname.matches(".*택시모니터링.*")) {
                    singoname = singoname.replace("모니터링", "모니터요원");
                }

                outputSingoName.setText("신고자 : " + singoname);

                if (result.getSingocar() == null || "".equals(result.getSingocar())) {
                    groupSingoCar.setVisibility(View.GONE);
                } else {
                    outputSingoCar.setText("차량번호 : " + result.getSingocar());
                }

                if (result.getSingoCont() == null || "".equals(result.getSingoCont())) {
                    groupSingoContents.setVisibility(View.GONE);
                } else {
                    outputSingoContents.setText("신고내용 : " + result.getSingoCont());
                }

                outputSingoDate.setText("신고일자 : " + result.getSingodate());
                // Phone numbers are set without a label, unlike the other fields.
                outputSingoMobileNumber.setText(result.getSingotel());
                outputSingoCode.setText("신고형태 : " + result.getSingocode());
                // The requester shows as name followed by user type in parentheses, e.g. a name
                // with type 2 renders as the label, the name and "(2)".
                outputChargerName.setText("요청자 : " + result.getChargerNm() + "(" + result.getUsrType() + ")");
                outputReqMobileNumber.setText(result.getMbtlnum());

                outputComplaintOfficerName.setText("민원담당자 : " + result.getComplaOfficerNm() + "(" + result.getComplaOfficerUt() + ")");
                outputComplaintOfficerMobileNumber.setText(result.getComplaOfficerTl());
                outputComplaintConfirmDate.setText("요청일자 : " + result.getComplaCfmDt());

                // Bound only once the report arrives, so the location button has no listener
                // before then; the coordinates come from the fetched report.
                seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(result.getFPosX(), result.getFPosY()));

                // Only the assigned complaint officer or users with auth code 1 or 2 may approve or reject
                if (!result.getComplaOfficer().equals(myInfo.getMobileUserId()) && !myInfo.getUserAuthCode().equals("1") && !myInfo.getUserAuthCode().equals("2")) {
                    // Example: a user whose id differs from the complaint officer and whose auth
                    // code is "3" fails all three checks, so both buttons are removed; auth code
                    // "1" or "2", or being the officer, keeps them.
                    removeBottomButtonsWhenNotAuthorized(recognizeButton, giveBackButton);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        // Reject needs only oldSingoid and myInfo, so it may run before the report loads; every
        // other button reads reportInfo and is ignored while it is null.
        if (reportInfo == null && view.getId() != R.id.giveBackButton) return;
        switch (view.getId()) {
            case R.id.recognizeButton :
                recognizeAlert();
                break;

            case R.id.giveBackButton :
                giveBackAlert();
                break;

            case R.id.singoCallButton :
                // Each call button passes the matching name and number from reportInfo to
                // AlertService.callAlert.
                AlertService
                        .getInstance()
                        .callAlert(this, reportInfo.getSingoname(), reportInfo.getSingotel());
                break;

            case R.id.reqCallButton :
                AlertService
                        .getInstance()
                        .callAlert(this, reportInfo.getChargerNm(), reportInfo.getMbtlnum());
                break;

            case R.id.complaintOfficerCallbutton :
                AlertService
                        .getInstance()
                        .callAlert(this, reportInfo.getComplaOfficerNm(), reportInfo.getComplaOfficerTl());
                break;
        }
    }

    /**
     * Asks for confirmation; only the okay button starts the update.
     */
    public void recognizeAlert() {
        AlertService
                .getInstance()
                .prompt(this, "민원처리 요청 승인", "민원처리 요청에 대해 승인하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
                    @Override
                    public void onOkayButtonTapped() {
                        // REPORT_RECEIPT gets four arguments in this order: report id, the
                        // report's mobile user id, this user's managing department code, and the
                        // report's complaint officer id.
                        new UpdateHandleTask(ReqForComProActivity.this, UpdateHandleTaskType.REPORT_RECEIPT)
                                .execute(oldSingoid, reportInfo.getMobileUserId(), myInfo.getManageDeptCode(), reportInfo.getComplaOfficer());
                    }

                    @Override
                    public void onCancelButtonTapped() {

                    }
                });
    }

    /**
     * Same prompt flow as recognizeAlert, but it rejects the request.
     */
    public void giveBackAlert() {
        AlertService
                .getInstance()
                .prompt(this, "민원처리 요청 반려", "민원처리 요청에 대해 반려하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
                    @Override
                    public void onOkayButtonTapped() {
                        // REPORT_GIVE_BACK takes only the report id and this user's managing
                        // department code, which is why onClick lets it run without reportInfo.
                        new UpdateHandleTask(ReqForComProActivity.this, UpdateHandleTaskType.REPORT_GIVE_BACK)
                                .execute(oldSingoid, myInfo.getManageDeptCode());
                    }

                    @Override
                    public void onCancelButtonTapped() {

                    }
                });
    }
}
