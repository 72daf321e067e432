/*
 * Shows one report's details and lets the user call the reporter or the handler, or open a map to
 * decide on the receipt. onCreate reads the report id from the Intent, wires the views, and
 * fetches the report in the background. The fetch callback stores the result in reportInfo, fills
 * the labels, and only then attaches the location listener, whose choice of screen depends on
 * reportInfo and the cached myInfo. When the map screen returns RESULT_OK for the decide request
 * code, this screen closes.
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
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

public class ReceiptDecideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Null until the fetch callback runs. onClick and the overridden location listener factory
     * both read it, so neither may act before the response arrives.
     */
    private SPMSApi.ReportInfo reportInfo;
    private AppCompatTextView outputSingoId;
    private AppCompatTextView outputRoadAddress;
    private AppCompatTextView outputJibunAddress;
    private AppCompatTextView outputSingoMobileNumber;
    private AppCompatTextView outputAcceptedDate;

    private AppCompatTextView outputManageDeptName;
    private AppCompatTextView outputSingoCode;
    private AppCompatTextView outputSingoContents;
    private AppCompatTextView outputSingoDate;
    private AppCompatTextView outputBsCode;
    private AppCompatTextView outputSingoName;
    private AppCompatTextView outputChargerName;
    private AppCompatTextView outputSingoCar;
    private AppCompatTextView outputRceptNo;
    private AppCompatTextView outputChargerMobileNumber;

    private AppCompatButton seeLocationButton;
    private ImageButton singoCallButton;
    private ImageButton chargerCallButton;

    private AppCompatButton seeReAssignHistoryButton;
    private AppCompatButton seeReportPhotosButton;

    /**
     * Report id from the "singoid" extra. It is used for the fetch and for the history and photo
     * listeners.
     */
    private String oldSingoid;
    /**
     * Not used on this screen; it is only forwarded to the decide map screen.
     */
    private String usrDecodeCd;

    private LinearLayoutCompat groupRoadAddress;
    private LinearLayoutCompat groupSingoCar;
    private LinearLayoutCompat groupSingoContents;

    /**
     * Current user's info, read once at creation. It is compared with the report's owner to pick
     * which location screen opens.
     */
    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_decide);

        this.myInfo = AppSettings.getInstance().getMyInfo();
        // Precondition: the launching Intent must carry extras, because getExtras() returns null
        // when there are none and this line would then throw.
        this.oldSingoid = getIntent().getExtras().getString("singoid");
        this.usrDecodeCd = getIntent().getExtras().getString("usrDecodeCd");
        this.groupRoadAddress = findViewById(R.id.groupRoadAddress);
        this.groupSingoCar = findViewById(R.id.groupSingoCar);
        this.groupSingoContents = findViewById(R.id.groupSingoContents);

        this.outputSingoId = findViewById(R.id.outputSingoId);
        this.outputRceptNo = findViewById(R.id.outputRceptNo);
        this.outputBsCode = findViewById(R.id.outputBsCode);
        this.outputRoadAddress = findViewById(R.id.outputRoadAddress);
        this.outputJibunAddress = findViewById(R.id.outputJibunAddress);
        this.outputSingoName = findViewById(R.id.outputSingoName);
        this.outputSingoCar = findViewById(R.id.outputSingoCar);
        this.outputSingoDate = findViewById(R.id.outputSingoDate);
        this.outputSingoMobileNumber = findViewById(R.id.outputSingoMobileNumber);
        this.outputSingoCode = findViewById(R.id.outputSingoCode);
        this.outputSingoContents = findViewById(R.id.outputSingoContents);
        this.outputChargerName = findViewById(R.id.outputChargerName);
        this.outputChargerMobileNumber = findViewById(R.id.outputChargerMobileNumber);
        this.outputAcceptedDate = findViewById(R.id.outputAcceptedDate);
        this.outputManageDeptName = findViewById(R.id.outputManageDeptName);

        this.seeReAssignHistoryButton = findViewById(R.id.seeReAssignHistoryButton);
        this.seeReportPhotosButton = findViewById(R.id.seeReportPhotosButton);
        this.seeLocationButton = findViewById(R.id.seeLocationButton);
        // backButton is not declared in this class, so it comes from BaseActivity, which also
        // supplies backButtonTappedListener.
        this.backButton = findViewById(R.id.backButton);

        this.singoCallButton = findViewById(R.id.singoCallButton);
        this.chargerCallButton = findViewById(R.id.chargerCallButton);

        // These two listeners use the id from the Intent, so they work before the report has been
        // fetched.
        this.seeReAssignHistoryButton.setOnClickListener(seeReAssignHistoryButtonTappedListener(this.oldSingoid));
        this.seeReportPhotosButton.setOnClickListener(seeReportPhotosButtonTappedListener(this.oldSingoid));
        this.backButton.setOnClickListener(backButtonTappedListener);
        this.singoCallButton.setOnClickListener(this);
        this.chargerCallButton.setOnClickListener(this);

        // The fetch runs asynchronously. Everything that depends on the report's content is set
        // inside the callback.
        fetchReportInfo(this.oldSingoid, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReportInfo>() {
            @Override
            public void onCallback(SPMSApi.ReportInfo response) {
                // Stored first so that the call buttons and the location listener built at the end
                // of this callback see the fetched report.
                reportInfo = response;

                outputSingoId.setText("등록번호 : " + response.getSingoid());
                outputBsCode.setText("관할기관 : " + response.getBscode());

                // A null or empty road address hides its whole row rather than showing a bare
                // label. The car number and contents rows below follow the same rule.
                if(response.getRoadAddr() == null || "".equals(response.getRoadAddr())) {
                    groupRoadAddress.setVisibility(View.GONE);
                } else {
                    outputRoadAddress.setText("도로명주소 : " + response.getRoadAddr());
                }

                // The lot-number address has no empty check and is always shown, even when its
                // value is null or empty.
                outputJibunAddress.setText("지번주소 : " + response.getRoadAddr2());

                String singoName = response.getSingoname();
                // The leading and trailing .* make each regex a substring test. For example, a
                // name containing "버스모니터링" becomes "...버스모니터요원". replace changes every occurrence
                // of "모니터링".
                if(singoName.matches(".*버스모니터링.*") || singoName.matches(".*택시모니터링.*")) {
                    singoName = singoName.replace("모니터링", "모니터요원");
                }
                outputSingoName.setText("신고자 : " + singoName);

                if(response.getSingocar() == null || "".equals(response.getSingocar())) {
                    groupSingoCar.setVisibility(View.GONE);
                } else {
                    outputSingoCar.setText("차량번호 : " + response.getSingocar());
                }

                if(response.getSingoCont() == null || "".equals(response.getSingoCont())) {
                    groupSingoContents.setVisibility(View.GONE);
                } else {
                    outputSingoContents.setText("신고내용 : " + response.getSingoCont());
                }

                outputSingoDate.setText("신고일자 : " + response.getSingodate());
                // The phone numbers are shown without a label prefix. onClick passes the same
                // getters to the call dialog.
                outputSingoMobileNumber.setText(response.getSingotel());
                outputSingoCode.setText("신고형태 : " + response.getSingocode());
                outputRceptNo.setText("민원번호 : " + response.getRceptNo());
                // Shows the handler name followed by the user type in parentheses, e.g. "접수자 :
                // A(B)".
                outputChargerName.setText("접수자 : " + response.getChargerNm() + "(" + response.getUsrType() + ")");
                outputManageDeptName.setText("기관 : " + response.getManageDeptName());
                outputChargerMobileNumber.setText(response.getMbtlnum());
                outputAcceptedDate.setText("접수일자 : " + response.getAcceptDt());

                seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(response.getFPosX(), response.getFPosY()));
            }
        });
    }

    // The report's owner and users with auth code 1 or 2 get the decide map; everyone else the plain location view
    @Override
    public View.OnClickListener seeLocationButtonTappedListener(final String fPosX, final String fPosY) {
        // The check runs once, when the listener is built inside the fetch callback, not at tap
        // time. A later change to myInfo does not switch the target screen. The report's mobile
        // user id must be non-null, because equals is called on it.
        if(reportInfo.getMobileUserId().equals(myInfo.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode()) || "2".equals(myInfo.getUserAuthCode())) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole report goes in as an extra, which requires SPMSApi.ReportInfo to
                    // be Parcelable or Serializable, as Intent.putExtra demands.
                    Intent intent = new Intent(ReceiptDecideActivity.this, LocationReceiptDecideMapActivity.class);
                    intent.putExtra("reportInfo", reportInfo);
                    intent.putExtra("fPosX", fPosX);
                    intent.putExtra("fPosY", fPosY);
                    intent.putExtra("singoid", reportInfo.getSingoid());
                    intent.putExtra("usrDecodeCd", usrDecodeCd);

                    // This request code is the one onActivityResult tests before it closes this
                    // screen.
                    startActivityForResult(intent, AppSettings.ActivityResultCode.RECEIPT_DECIDE_SUCCESS_AT.getCode());
                }
            };
        } else {
            // Users who are not the owner and not auth 1 or 2 get the base class's location
            // behaviour.
            return super.seeLocationButtonTappedListener(fPosX, fPosY);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the decide request finishes this screen. A cancel, or any other
        // request code, leaves it open.
        if(resultCode == RESULT_OK) {
            if(requestCode == AppSettings.ActivityResultCode.RECEIPT_DECIDE_SUCCESS_AT.getCode()) {
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Taps on either call button before the fetch completes are ignored.
        if (reportInfo == null) return;
        switch(view.getId()) {
            case R.id.singoCallButton:
                AlertService.getInstance().callAlert(this, reportInfo.getSingoname(), reportInfo.getSingotel());
                break;
            case R.id.chargerCallButton:
                AlertService.getInstance().callAlert(this, reportInfo.getChargerNm(), reportInfo.getMbtlnum());
                break;
        }
    }
}
