/*
 * Shows one report's details, fetched by the id passed in the Intent, and lets the user phone the
 * people named in it. onCreate reads the extras, binds every text view, row group and divider,
 * wires the buttons, then asks fetchReportInfo for the record; the callback stores it in
 * reportInfo and fills the screen. The sttus extra decides how many of the three people sections
 * (charger, rcv, cfm) stay visible and which getters feed them. onClick reads the same sttus and
 * the stored reportInfo to pick whom to call, so a tap before the callback has run does nothing.
 */
package com.telsavan.ui.activity.misc;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.View;
import android.widget.ImageButton;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

/**
 * Serves as the shared click listener for the four call buttons only; the history, photos and back
 * buttons get their own listeners in onCreate.
 */
public class ReportInfoActivity extends BaseActivity implements View.OnClickListener{

    private AppCompatTextView outputSingoId, outputRceptNo, outputBsCode, outputSingoName, outputSingoCar;
    private AppCompatTextView outputRoadAddress, outputJibunAddress, outputSingoDate, outputSingoMobileNumber;
    private AppCompatTextView outputSingoCode, outputSingoContents, outputChargerName, outputManageDeptName, outputChargerMobileNumber;
    private AppCompatTextView outputAcceptedDate, outputRcvName, outputRcvManageDeptName, outputRcvDate, outputRcvMobileNumber;
    private AppCompatTextView outputCfmName, outputCfmManageDeptName, outputCfmDate, outputCfmMobileNumber;
    /**
     * Row containers, set to View.GONE when their value is empty or their section does not apply,
     * so hidden rows take no space in the layout.
     */
    private LinearLayoutCompat groupRceptNo, groupRoadAddress, groupSingoCar, groupChargerName, groupAcceptDate;
    private LinearLayoutCompat groupSingoContents, groupChargerMobileNumber, groupManageDeptName, groupRcvName;
    private LinearLayoutCompat groupRcvManageDeptName, groupRcvDate, groupRcvMobileNumber, groupCfmName;
    private LinearLayoutCompat groupCfmManageDeptName, groupCfmDate, groupCfmMobileNumber;
    /**
     * Dividers between sections: 01 is hidden with the charger rows when sttus is "0", 02 by
     * rcvViewGone and 03 by cfmViewGone.
     */
    private AppCompatImageView endOfGroupLine01, endOfGroupLine02, endOfGroupLine03;
    private AppCompatButton seeReAssignHistoryButton, seeReportPhotosButton;
    private ImageButton singoCallButton, chargerCallButton, rcvCallButton, cfmCallButton;
    /**
     * Kept as a field because both the fetch callback and onClick branch on it after onCreate
     * returns.
     */
    String sttus;

    /**
     * Null until the fetch callback runs; onClick relies on that null to ignore early taps.
     */
    private SPMSApi.ReportInfo reportInfo;

    /**
     * Report id from the previous screen, used for the fetch and captured by the history and
     * photos button listeners.
     */
    private String oldSingoid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_info);

        // From previous Activity
        oldSingoid = getIntent().getExtras().getString("singoid");
        // getExtras() must be non-null or onCreate fails here; a missing key yields null, which
        // the literal-first equals checks below treat as "no match".
        String progrsSttus = getIntent().getExtras().getString("progrsSttus");
        sttus = getIntent().getExtras().getString("sttus");
        String reAssign = getIntent().getExtras().getString("reAssign");

        // ID related

        outputSingoId = findViewById(R.id.outputSingoId);
        outputRceptNo = findViewById(R.id.outputRceptNo);
        outputBsCode = findViewById(R.id.outputBsCode);
        outputRoadAddress = findViewById(R.id.outputRoadAddress);
        outputJibunAddress = findViewById(R.id.outputJibunAddress);
        outputSingoName = findViewById(R.id.outputSingoName);
        outputSingoCar = findViewById(R.id.outputSingoCar);
        outputSingoDate = findViewById(R.id.outputSingoDate);
        outputSingoMobileNumber = findViewById(R.id.outputSingoMobileNumber);
        outputSingoCode = findViewById(R.id.outputSingoCode);
        outputSingoContents = findViewById(R.id.outputSingoContents);
        outputChargerName = findViewById(R.id.outputChargerName);
        outputChargerMobileNumber = findViewById(R.id.outputChargerMobileNumber);
        outputAcceptedDate = findViewById(R.id.outputAcceptedDate);
        outputManageDeptName = findViewById(R.id.outputManageDeptName);

        outputRcvName = findViewById(R.id.outputRcvName);
        outputRcvManageDeptName = findViewById(R.id.outputRcvManageDeptName);
        outputRcvDate = findViewById(R.id.outputRcvDate);
        outputRcvMobileNumber = findViewById(R.id.outputRcvMobileNumber);

        outputCfmName = findViewById(R.id.outputCfmName);
        outputCfmManageDeptName = findViewById(R.id.outputCfmManageDeptName);
        outputCfmDate = findViewById(R.id.outputCfmDate);
        outputCfmMobileNumber = findViewById(R.id.outputCfmMobileNumber);


        // 도로명주소, 차량번호 등 그룹 단위 > View.GONE 처리를 위한 설정
        groupRceptNo = findViewById(R.id.groupRceptNo);
        groupRoadAddress = findViewById(R.id.groupRoadAddress);
        groupSingoCar = findViewById(R.id.groupSingoCar);
        groupChargerName = findViewById(R.id.groupChargerName);
        groupAcceptDate = findViewById(R.id.groupAcceptedDate);
        groupSingoContents = findViewById(R.id.groupSingoContents);
        groupChargerMobileNumber = findViewById(R.id.groupChargerMobileNumber);
        groupManageDeptName = findViewById(R.id.groupManageDeptName);

        groupRcvName = findViewById(R.id.groupRcvName);
        groupRcvManageDeptName = findViewById(R.id.groupRcvManageDeptName);
        groupRcvDate = findViewById(R.id.groupRcvDate);
        groupRcvMobileNumber = findViewById(R.id.groupRcvMobileNumber);

        groupCfmName = findViewById(R.id.groupCfmName);
        groupCfmManageDeptName = findViewById(R.id.groupCfmManageDeptName);
        groupCfmDate = findViewById(R.id.groupCfmDate);
        groupCfmMobileNumber = findViewById(R.id.groupCfmMobileNumber);



        // Button related
        seeReAssignHistoryButton = findViewById(R.id.seeReAssignHistoryButton);
        seeReportPhotosButton = findViewById(R.id.seeReportPhotosButton);
        // backButton is not declared in this class, so it is the inherited field from BaseActivity
        // that backButtonTappedListener is paired with.
        backButton = findViewById(R.id.backButton);

        singoCallButton = findViewById(R.id.singoCallButton);
        chargerCallButton = findViewById(R.id.chargerCallButton);
        rcvCallButton = findViewById(R.id.rcvCallButton);
        cfmCallButton = findViewById(R.id.cfmCallButton);

        // 정보 그룹 사이사이에 있는 선 (GONE 처리를 위한 컴포넌트 설정)
        endOfGroupLine01 = findViewById(R.id.endOfGroupLine01);
        endOfGroupLine02 = findViewById(R.id.endOfGroupLine02);
        endOfGroupLine03 = findViewById(R.id.endOfGroupLine03);



        // The id is passed in now, so each listener is built around the value read from the Intent
        // at creation time.
        seeReAssignHistoryButton.setOnClickListener(seeReAssignHistoryButtonTappedListener(oldSingoid));
        seeReportPhotosButton.setOnClickListener(seeReportPhotosButtonTappedListener(oldSingoid));
        backButton.setOnClickListener(backButtonTappedListener);

        singoCallButton.setOnClickListener(this);
        chargerCallButton.setOnClickListener(this);
        rcvCallButton.setOnClickListener(this);
        cfmCallButton.setOnClickListener(this);


        // 넘어온 reAssign 값에 따라 재배정조회 버튼의 Visibility를 조정
        if("1".equals(reAssign)) {
            // Only the exact value "1" hides the history button; null or any other value leaves it
            // visible.
            seeReAssignHistoryButton.setVisibility(View.GONE);
        }


        // progrsSttus가 0이면 사진 보기 버튼을 제거 (권한 없음)
        if("0".equals(progrsSttus)) {
            // Only progrsSttus "0" removes the photos button; other values, including null, keep
            // it.
            removeBottomButtonsWhenNotAuthorized(seeReportPhotosButton);
        }

        // The view fields above must all be bound before this call, since the callback writes to
        // them without null checks.
        fetchReportInfo(oldSingoid, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReportInfo>() {
            @Override
            public void onCallback(SPMSApi.ReportInfo reportInfo)
            {
                // Stored first so that the call buttons work as soon as the screen is filled.
                ReportInfoActivity.this.reportInfo = reportInfo;
                outputSingoId.setText("등록번호 : " + reportInfo.getSingoid());
                outputBsCode.setText("관할기관 : " + reportInfo.getBscode());

                // 도로명주소 필터링
                if(reportInfo.getRoadAddr() == null || "".equals(reportInfo.getRoadAddr())) {
                    // A null or empty road address hides the whole row instead of showing a bare
                    // label.
                    groupRoadAddress.setVisibility(View.GONE);
                } else {
                    outputRoadAddress.setText("도로명주소 : " + reportInfo.getRoadAddr());
                }

                // The lot-number address is shown unconditionally, with no emptiness check like
                // the road address has.
                outputJibunAddress.setText("지번주소 : " + reportInfo.getRoadAddr2());




                // 신고자 타이틀 항목에 들어가는 값 필터링 >
                String strSingoName = reportInfo.getSingoname();
                // matches with leading and trailing .* acts as a contains test; for a name
                // containing 버스모니터링, replace turns it into 버스모니터요원, and every occurrence of 모니터링
                // is rewritten, not just the first.
                if((strSingoName.matches(".*버스모니터링.*")) || (strSingoName.matches(".*택시모니터링.*")))  {
                    //  * 버스모니터링 ==> 버스모니터요원
                    //  * 택시모니터링 ==> 택시모니터요원
                    strSingoName = strSingoName.replace("모니터링", "모니터요원");
                }  // if 끝
                outputSingoName.setText("신고자 : " + strSingoName);
                // 필터링 끝








                outputSingoDate.setText("신고일자 : " + reportInfo.getSingodate());

                // 차량번호 필터링
                if(reportInfo.getSingocar() == null || "".equals(reportInfo.getSingocar())) {
                    groupSingoCar.setVisibility(View.GONE);
                } else {
                    outputSingoCar.setText("차량번호 : " + reportInfo.getSingocar());
                }

                // The reporter's number is set without a label prefix, unlike the neighbouring
                // rows.
                outputSingoMobileNumber.setText(reportInfo.getSingotel());
                outputSingoCode.setText("신고형태 : " + reportInfo.getSingocode());

                // 민원번호 필터링
                if(reportInfo.getRceptNo() == null || "".equals(reportInfo.getRceptNo())) {
                    groupRceptNo.setVisibility(View.GONE);
                } else {
                    outputRceptNo.setText("민원번호 : " + reportInfo.getRceptNo());
                }


                // 신고내용 필터링
                if(reportInfo.getSingoCont() == null || "".equals(reportInfo.getSingoCont())) {
                    groupSingoContents.setVisibility(View.GONE);
                } else {
                    outputSingoContents.setText("신고내용 : " + reportInfo.getSingoCont());
                }




                /******** sttus가 0인 경우 ********/
                if("0".equals(sttus)) {
                    // Status "0" leaves only the report rows: the charger rows, their divider and
                    // both later sections are all hidden.
                    endOfGroupLine01.setVisibility(View.GONE);
                    groupChargerName.setVisibility(View.GONE);
                    groupAcceptDate.setVisibility(View.GONE);
                    groupChargerMobileNumber.setVisibility(View.GONE);
                    groupManageDeptName.setVisibility(View.GONE);

                    rcvViewGone();
                    cfmViewGone();
                }

                /******** sttus가 1이나 3인 경우 ********/
                else if("1".equals(sttus) || "3".equals(sttus)) {
                    // The name and user type are joined as name(type), so a charger X of type Y
                    // shows as 접수자 : X(Y).
                    outputChargerName.setText("접수자 : " + reportInfo.getChargerNm() + "(" + reportInfo.getUsrType() + ")");
                    outputManageDeptName.setText("기관 : " + reportInfo.getManageDeptName());
                    outputChargerMobileNumber.setText(reportInfo.getMbtlnum());


                    // sttus가 3인 경우 AcceptDate(접수일자)를 보이지 않게 설정
                    if(sttus.equals("1")) {
                        outputAcceptedDate.setText("접수일자 : " + reportInfo.getAcceptDt());
                    } else {
                        groupAcceptDate.setVisibility(View.GONE);
                    }
                    rcvViewGone();
                    cfmViewGone();
                }


                /******** sttus가 2인 경우 ********/
                else if("2".equals(sttus)) {
                    // For "2" and "4" the charger row shows the complaint officer, while
                    // getChargerNm and getMbtlnum move down to the rcv row.
                    outputChargerName.setText("접수자 : " + reportInfo.getComplaOfficerNm() + "(" + reportInfo.getComplaOfficerUt() + ")");
                    outputManageDeptName.setText("기관 : " + reportInfo.getManageDeptName());
                    outputChargerMobileNumber.setText(reportInfo.getComplaOfficerTl());
                    outputAcceptedDate.setText("접수일자 : " + reportInfo.getAcceptDt());

                    outputRcvName.setText("보수자 : " + reportInfo.getChargerNm() + "(" + reportInfo.getUsrType() + ")");
                    // The rcv department reuses getManageDeptName, the same value shown in the
                    // charger section.
                    outputRcvManageDeptName.setText("기관 : " + reportInfo.getManageDeptName());
                    outputRcvMobileNumber.setText(reportInfo.getMbtlnum());
                    outputRcvDate.setText("보수일자 : " + reportInfo.getRcvDt());

                    // Status "2" shows charger and rcv sections and hides only the cfm section.
                    cfmViewGone();

                }

                /******** sttus가 4인 경우 ********/
                else if("4".equals(sttus)) {
                    outputChargerName.setText("접수자 : " + reportInfo.getComplaOfficerNm() + "(" + reportInfo.getComplaOfficerUt() + ")");
                    outputManageDeptName.setText("기관 : " + reportInfo.getManageDeptName());
                    outputChargerMobileNumber.setText(reportInfo.getComplaOfficerTl());
                    outputAcceptedDate.setText("접수일자 : " + reportInfo.getAcceptDt());

                    outputRcvName.setText("보수자 : " + reportInfo.getChargerNm() + "(" + reportInfo.getUsrType() + ")");
                    outputRcvManageDeptName.setText("기관 : " + reportInfo.getManageDeptName());
                    outputRcvMobileNumber.setText(reportInfo.getMbtlnum());
                    outputRcvDate.setText("보수일자 : " + reportInfo.getRcvDt());

                    // Status "4" is the only branch that fills the cfm rows, and it hides nothing;
                    // any sttus outside "0" to "4" also hides nothing but leaves the people rows
                    // unfilled.
                    outputCfmName.setText("승인자 : " + reportInfo.getCfmChpsnNm() + "(" + reportInfo.getCfmChpsnUt() + ")");
                    outputCfmManageDeptName.setText("기관 : " + reportInfo.getCfmChpsnManageDeptName());
                    outputCfmMobileNumber.setText(reportInfo.getCfmChpsnTl());
                    outputCfmDate.setText("승인일자 : " + reportInfo.getCfmChpsnDt());

                } // else if ("4".equals(sttus)) END

            } // callback END
        });


    }

    /**
     * Hides the rcv section and its divider; called for sttus "0", "1" and "3".
     */
    private void rcvViewGone() {
        endOfGroupLine02.setVisibility(View.GONE);
        groupRcvName.setVisibility(View.GONE);
        groupRcvManageDeptName.setVisibility(View.GONE);
        groupRcvDate.setVisibility(View.GONE);
        groupRcvMobileNumber.setVisibility(View.GONE);
    }

    /**
     * Hides the cfm section and its divider; called for every handled sttus except "4".
     */
    private void cfmViewGone() {
        endOfGroupLine03.setVisibility(View.GONE);
        groupCfmName.setVisibility(View.GONE);
        groupCfmManageDeptName.setVisibility(View.GONE);
        groupCfmDate.setVisibility(View.GONE);
        groupCfmMobileNumber.setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Ignores taps until the fetch callback has stored the report.
        if (reportInfo == null) return;
        switch(v.getId()) {
            case R.id.singoCallButton:
                // callAlert receives this activity, the name to show and the number to dial.
                AlertService.getInstance().callAlert(this, reportInfo.getSingoname(), reportInfo.getSingotel());
                break;

            //  1. 접수자/보수자용 confirm Alert + Call Dialogue
            case R.id.chargerCallButton:
                // sttus 2, 4: 접수자 줄은 민원담당자
                if ("2".equals(sttus) || "4".equals(sttus)) {
                    // Matches the charger row filled for "2" and "4", which shows the complaint
                    // officer rather than the charger.
                    AlertService.getInstance().callAlert(this, reportInfo.getComplaOfficerNm(), reportInfo.getComplaOfficerTl());
                    break;
                }
            // chargerCallButton falls through to here when sttus is not "2" or "4", because the
            // break sits inside the if; for "0", "1" and "3" it then calls getChargerNm and
            // getMbtlnum, the same person its row displays.
            case R.id.rcvCallButton:
                AlertService.getInstance().callAlert(this, reportInfo.getChargerNm(), reportInfo.getMbtlnum());
                break;

            //  2. 승인자용 confirm Alert + Call Dialogue
            case R.id.cfmCallButton:
                // Uses the cfm getters, which are only displayed on screen when sttus is "4".
                AlertService.getInstance().callAlert(this, reportInfo.getCfmChpsnNm(), reportInfo.getCfmChpsnTl());
                break;

            default:
                break;
        }
    }




} // class END
