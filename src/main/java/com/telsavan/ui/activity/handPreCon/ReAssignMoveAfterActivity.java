/*
 * Collects a request to reassign the report identified by the "singoid" extra to another
 * department, then uploads it with a photo. onCreate reads the location and report values from the
 * Intent extras and starts an NsChecker lookup. It also wires two chained spinners: picking a bs
 * code rebuilds the dept spinner, and picking a dept fetches that department's charger. Gallery or
 * camera results set mFilePath. The reassign button validates the form, then reAssign checks that
 * both asynchronous results have arrived, asks for confirmation and hands every value to a
 * FileUploadTask.
 */
package com.telsavan.ui.activity.handPreCon;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.FileHelper;
import com.telsavan.helper.ImageHelper;
import com.telsavan.helper.IntentHelper;
import com.telsavan.helper.ToastService;
import com.telsavan.model.FileUploadTaskType;
import com.telsavan.task.FileUploadTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;
import com.telsavan.ui.dialog.ImageChoosePopupDialog;

import java.io.File;

public class ReAssignMoveAfterActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatSpinner inputBsCodeSpinner, inputDeptCodeSpinner;
    private AppCompatTextView outputReaChargerName, outputReaMobileNumber, outputReaManageDeptName;
    private AppCompatEditText inputResn;
    private AppCompatButton reAssignButton;
    private AppCompatImageButton reaPhotoButton, callButton;
    /**
     * Set together with cameraFilePath just before the camera is launched, and read back in
     * onActivityResult to preview the photo it wrote.
     */
    private Uri cameraFileUri;
    private ImageChoosePopupDialog imageChoosePopupDialog;
    private SPMSApi.MyInfo myInfo;
    /**
     * bsCodeSelected and deptCodeSelected are written only by the spinner listeners and stay null
     * until a spinner reports a selection; onClick validates them and reAssign uploads them.
     */
    private String singoid, newAddress, address, latitude, longitude, usrDecodeCd, complaOfficer, bsCodeSelected, deptCodeSelected;
    /**
     * Filled asynchronously by the fetchNsChecker callback; reAssign refuses to submit while it is
     * still null.
     */
    private SPMSApi.SpinnerNsCheck nsCheckItem;
    /**
     * Cleared on every dept selection and set again only when the charger fetch returns, so it
     * never describes a department other than the current one.
     */
    private SPMSApi.ReaChargerNm reaChargerInfo;
    /**
     * Null until a gallery or camera result succeeds; onClick uses this null to detect a missing
     * image.
     */
    private String mFilePath, cameraFilePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_assign_move_after);
        myInfo = AppSettings.getInstance().getMyInfo();
        // getExtras() must be non-null here. A key missing from the extras yields a null String,
        // which is stored and later sent as is.
        singoid = getIntent().getExtras().getString("singoid");
        newAddress = getIntent().getExtras().getString("newAddress");
        address = getIntent().getExtras().getString("address");
        latitude = getIntent().getExtras().getString("latitude");
        longitude = getIntent().getExtras().getString("longitude");
        // Used only for the NsChecker lookup below, not to preselect the bs spinner.
        String bsCode = getIntent().getExtras().getString("bscode");
        complaOfficer = getIntent().getExtras().getString("complaOfficer");
        usrDecodeCd = getIntent().getExtras().getString("usrDecodeCd");

        inputBsCodeSpinner = findViewById(R.id.inputBsCodeSpinner);
        inputDeptCodeSpinner = findViewById(R.id.inputDeptCodeSpinner);
        outputReaChargerName = findViewById(R.id.outputReaChargerName);
        outputReaMobileNumber = findViewById(R.id.outputReaMobileNumber);
        outputReaManageDeptName = findViewById(R.id.outputReaManageDeptName);
        inputResn = findViewById(R.id.inputResn);
        reAssignButton = findViewById(R.id.reAssignButton);
        // backButton and cancelButtonTappedListener belong to BaseActivity, not to this class.
        backButton = findViewById(R.id.backButton);
        callButton = findViewById(R.id.callButton);
        reaPhotoButton = findViewById(R.id.reaPhotoButton);
        imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onGalleryButtonTapped() {
                startActivityForResult(IntentHelper.getInstance().getGalleryIntent(), AppSettings.ActivityResultCode.IMAGE1.getCode());
            }

            @Override
            public void onCameraButtonTapped() {
                // The target file and its path are kept before launching so the result handler
                // knows where the camera wrote. The FileProvider authority is the package name
                // plus ".provider", which must match the provider the app declares.
                File file = FileHelper.getInstance().getFileUri();
                cameraFilePath = file.getAbsolutePath();
                cameraFileUri = FileProvider.getUriForFile(ReAssignMoveAfterActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                startActivityForResult(IntentHelper.getInstance().getCameraIntent(cameraFileUri), AppSettings.ActivityResultCode.CAMERA1.getCode());
            }
        });

        reaPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageChoosePopupDialog.show();
            }
        });
        callButton.setOnClickListener(this);
        reAssignButton.setOnClickListener(this);
        backButton.setOnClickListener(cancelButtonTappedListener);


        // NsChecker 데이터 조회
        fetchNsChecker(bsCode, longitude, latitude, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck>() {
            @Override
            public void onCallback(SPMSApi.SpinnerNsCheck genericData) {
                nsCheckItem = genericData;
            }
        });

        // Each bs selection installs a new dept spinner and a new listener, discarding the
        // previous dept choice's listener.
        setupBsCodeSpinner(inputBsCodeSpinner, true, new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String bsCode) {
                setupDeptCodeSpinner(bsCode, inputDeptCodeSpinner, true, new DirectSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(String code) {
                        // Reset before any new fetch so the call button and submit path cannot use
                        // the previous department's charger while the next one loads.
                        reaChargerInfo = null;
                        callButton.setVisibility(View.GONE);
                        // For the value "9999999" no charger is fetched, so reaChargerInfo stays
                        // null and the call button stays hidden.
                        if(!"9999999".equals(code)) {
                            fetchReaChargerInfo(code, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReaChargerNm>() {
                                @Override
                                public void onCallback(SPMSApi.ReaChargerNm genericData) {
                                    reaChargerInfo = genericData;
                                    outputReaChargerName.setText("총괄자 : " + genericData.getChargerNm());
                                    outputReaMobileNumber.setText(genericData.getMbtlnum());
                                    outputReaManageDeptName.setText(genericData.getManageDeptName());
                                    callButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        // Recorded whether or not a fetch was started; onClick rejects "9999999"
                        // separately.
                        deptCodeSelected = code;
                    }
                });
                bsCodeSelected = bsCode;
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns early, so any earlier image path and preview are kept.
        if (resultCode != RESULT_OK) return;

        if (AppSettings.ActivityResultCode.IMAGE1.getCode() == requestCode) {
            // A gallery pick gives a content URI, which is converted to a file path for upload.
            // For the camera the path is already known from onCameraButtonTapped.
            mFilePath = ImageHelper.getInstance().getRealPathFromURI(this, data.getData());
            ImageHelper.getInstance().loadLocalImage(this, reaPhotoButton, data.getData());
        } else if (AppSettings.ActivityResultCode.CAMERA1.getCode() == requestCode) {
            mFilePath = cameraFilePath;
            ImageHelper.getInstance().loadLocalImage(this, reaPhotoButton, cameraFileUri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callButton:
                // reaChargerInfo is non-null here only because callButton becomes visible just
                // after the charger callback sets it, and is hidden whenever it is cleared.
                AlertService.getInstance().callAlert(this, reaChargerInfo.getChargerNm(), reaChargerInfo.getMbtlnum());
                break;
            case R.id.reAssignButton:
                // Checks run in the order bs code, dept code, reason, image, and the first failure
                // shows its toast and stops. For example, a selected dept with an empty reason
                // shows only the missing-reason message.
                if("9999999".equals(bsCodeSelected)){
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_bs_code));
                    return;
                }
                if("9999999".equals(deptCodeSelected)){
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_dept_code));
                    return;
                }
                // Compares to the exact empty string, so a reason made only of spaces passes.
                if("".equals(inputResn.getText().toString())){
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_resn));
                    return;
                }
                if(mFilePath == null){
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_image));
                    return;
                }
                reAssign();
                break;
        }
    }

    public void reAssign() {
        // These guards cover the asynchronous data that onClick does not check: the NsChecker
        // result and the charger lookup.
        if(nsCheckItem == null) {
            ToastService.getInstance().show(this, "오류 : NsChecker 불량");
            return;
        }
        if(reaChargerInfo == null) {
            ToastService.getInstance().show(this, "오류 : 재배정 총괄 담당자 정보 불량");
            return;
        }
        // Nothing is uploaded unless the user confirms the prompt.
        AlertService.getInstance().prompt(this, "재배정 요청", "재배정 요청하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {
                // The upload parameters are positional, so their order must match what
                // FileUploadTask reads for REASSIGN_AFTER. mFilePath is passed both as the file to
                // upload and as a parameter value.
                new FileUploadTask(ReAssignMoveAfterActivity.this, FileUploadTaskType.REASSIGN_AFTER, new String[]{mFilePath}).execute(
                    inputResn.getText().toString(),                                 // 사유
                    myInfo.getMobileUserId(),                                       // 검사자신청아이디
                    myInfo.getChargerNm(),                                          // 검사자신청성명
                    myInfo.getManageOrgCode(),                                          // 신청기관코드
                    myInfo.getManageDeptCode(),                                         // 신청부서코드
                    singoid,                                                        // SINGOID
                    mFilePath,                                   // 이미지경로
                    reaChargerInfo.getMobileUserId(),                               // 검사자아이디
                    reaChargerInfo.getChargerNm(),                                  // 검사자성명
                    bsCodeSelected,                                                                  // 소분류 코드
                    deptCodeSelected,                                                               // 부서코드
                    "1",
                    newAddress,                                                     // 새주소
                    address,                                                        // 옛주소
                    latitude,                                                       // 위도
                    longitude,                                                      // 경도
                    nsCheckItem.getNsCode(),
                    nsCheckItem.getCsCode(),
                    nsCheckItem.getBangHyang(),                                     // 방향
                    complaOfficer,                                                  // COMPLAINT_OFFICER
                    usrDecodeCd
                );
            }

            // Cancelling only closes the prompt; the form keeps its values for another attempt.
            @Override
            public void onCancelButtonTapped() {

            }
        });
    }

}
