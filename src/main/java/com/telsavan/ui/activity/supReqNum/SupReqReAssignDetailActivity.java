/*
 * Shows an existing reassignment record with the office and department it names, looks up that
 * department's charger, and lets the user submit a reassignment request with a reason and a photo.
 * The two spinners form a cascade. Selecting a bs code rebuilds the dept code spinner for that
 * code, and each dept code other than "9999999" starts a background lookup. That lookup's result
 * fills the charger texts, shows the call button and sets reaChargerInfo. Both spinners are preset
 * from reAssignInfo and then disabled. Gallery or camera results set mFilePath in
 * onActivityResult. update needs a fetched charger, and after a confirmation prompt it starts
 * FileUploadTask of type SUP_REQ_REASSIGN.
 */
package com.telsavan.ui.activity.supReqNum;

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

public class SupReqReAssignDetailActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatButton updateButton;
    private AppCompatButton seeReportInfoButton, seeSupReqResnButton;
    private AppCompatTextView outputReaChargerName, outputReaMobileNumber, outputReaManageDeptName;
    private AppCompatImageButton reaPhotoButton, callButton;

    private SPMSApi.ReAssignInfo reAssignInfo;
    private SPMSApi.MyInfo myInfo;
    /**
     * Set only by the charger lookup callback, so it stays null until a lookup completes. update
     * checks it, and the call button reads it.
     */
    private SPMSApi.ReaChargerNm reaChargerInfo;

    private AppCompatSpinner inputBsCodeSpinner, inputDeptCodeSpinner;
    private AppCompatEditText inputResn;

    private String sn;
    private String singoid;
    /**
     * bsCodeSelected and deptCodeSelected hold the codes most recently reported by the spinners.
     * onClick checks them and update sends them.
     */
    private String bsCodeSelected;
    private String deptCodeSelected;

    private ImageChoosePopupDialog imageChoosePopupDialog;

    private String mFilePath, cameraFilePath;
    private Uri cameraFileUri;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // my info initialize
        myInfo = AppSettings.getInstance().getMyInfo();

        // re assign info initialize
        reAssignInfo = (SPMSApi.ReAssignInfo) getIntent().getExtras().getSerializable("reAssignInfo");
        // These extras and reAssignInfo must be present in the launching intent. getExtras() is
        // dereferenced directly, and reAssignInfo supplies the spinner presets below.
        singoid = getIntent().getExtras().getString("singoid");
        sn = getIntent().getExtras().getString("sn");

        setContentView(R.layout.activity_sup_req_re_assign_detail);

        // initialize the views
        inputBsCodeSpinner = findViewById(R.id.inputBsCodeSpinner);
        inputDeptCodeSpinner = findViewById(R.id.inputDeptCodeSpinner);
        outputReaChargerName = findViewById(R.id.outputReaChargerName);
        outputReaMobileNumber = findViewById(R.id.outputReaMobileNumber);
        outputReaManageDeptName = findViewById(R.id.outputReaManageDeptName);
        inputResn = findViewById(R.id.inputResn);
        updateButton = findViewById(R.id.updateButton);
        backButton = findViewById(R.id.backButton);
        seeSupReqResnButton = findViewById(R.id.seeSupReqResnButton);
        seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        reaPhotoButton = findViewById(R.id.reaPhotoButton);
        callButton = findViewById(R.id.callButton);

        // set the listeners
        seeSupReqResnButton.setOnClickListener(seeSupReqResnButtonTappedListener(singoid, sn, "1"));
        seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(singoid, "1", "0", "1"));
        // The listener reads imageChoosePopupDialog only when tapped, so assigning the dialog a
        // few lines later still works.
        reaPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageChoosePopupDialog.show();
            }
        });
        updateButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        backButton.setOnClickListener(backButtonTappedListener);


        // initialize and set the image choose popup dialog
        imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onGalleryButtonTapped() {
                SupReqReAssignDetailActivity.this.startActivityForResult(
                        IntentHelper.getInstance().getGalleryIntent(),
                        AppSettings.ActivityResultCode.IMAGE1.getCode());
            }

            @Override
            public void onCameraButtonTapped() {
                // The path and URI are kept in fields because onActivityResult reuses them to find
                // the photo. The FileProvider authority is the package name with ".provider"
                // appended.
                File file = FileHelper.getInstance().getFileUri();
                cameraFilePath = file.getAbsolutePath();
                cameraFileUri = FileProvider.getUriForFile(SupReqReAssignDetailActivity.this,
                        SupReqReAssignDetailActivity.this.getApplicationContext().getPackageName() + ".provider",
                        file);
                SupReqReAssignDetailActivity.this.startActivityForResult(
                        IntentHelper.getInstance().getCameraIntent(cameraFileUri),
                        AppSettings.ActivityResultCode.CAMERA1.getCode());
            }
        });

        // bs code spinner setup
        setupBsCodeSpinner(inputBsCodeSpinner, true, reAssignInfo.getReaManageOrgCode(), new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(final String bsCodeItemSelected) {
                // Each bs code selection rebuilds the dept spinner for that code, preset to the
                // record's reaManageDeptCode. The nested listener then reacts to each dept choice.
                setupDeptCodeSpinner(bsCodeItemSelected, inputDeptCodeSpinner, true, reAssignInfo.getReaManageDeptCode(), new DirectSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(String deptCodeItemSelected) {
                        // A dept code of "9999999" skips the lookup, so choosing it leaves the
                        // previous charger texts, button and reaChargerInfo as they were.
                        if (!"9999999".equals(deptCodeItemSelected)) {
                            fetchReaChargerInfo(deptCodeItemSelected, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReaChargerNm>() {
                                @Override
                                public void onCallback(SPMSApi.ReaChargerNm chargerInfo) {
                                    // Each callback overwrites the last one, so if two lookups
                                    // overlap, whichever finishes last decides the shown charger
                                    // and the one sent by update.
                                    reaChargerInfo = chargerInfo;
                                    outputReaChargerName.setText("총괄자 : " + chargerInfo.getChargerNm());
                                    outputReaMobileNumber.setText(chargerInfo.getMbtlnum());
                                    outputReaManageDeptName.setText(chargerInfo.getManageDeptName());

                                    callButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }
                        // Stored even when it is "9999999", so that onClick can report the missing
                        // department.
                        deptCodeSelected = deptCodeItemSelected;
                    }
                });
                // Assigned after the dept spinner is set up. The dept listener never reads
                // bsCodeSelected, so this order does not affect it.
                bsCodeSelected = bsCodeItemSelected;
            }
        });
        // Both spinners are locked, so the office and department preset from the record cannot be
        // changed by the user.
        inputBsCodeSpinner.setEnabled(false);
        inputDeptCodeSpinner.setEnabled(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any non-OK result, the earlier mFilePath and preview stay as they were.
        if (resultCode != RESULT_OK) {
            // e.g. the user has backed out without selecting an image
            return;
        }

        if (AppSettings.ActivityResultCode.IMAGE1.getCode() == requestCode) {
            // A gallery result arrives as a URI. The resolved file path is uploaded, while the URI
            // drives the preview.
            mFilePath = ImageHelper.getInstance().getRealPathFromURI(SupReqReAssignDetailActivity.this, data.getData());
            ImageHelper.getInstance().loadLocalImage(SupReqReAssignDetailActivity.this, reaPhotoButton, data.getData());
        } else if (AppSettings.ActivityResultCode.CAMERA1.getCode() == requestCode) {
            // The camera wrote to the file chosen in onCameraButtonTapped, so its saved path and
            // URI are used here.
            mFilePath = cameraFilePath;
            ImageHelper.getInstance().loadLocalImage(SupReqReAssignDetailActivity.this, reaPhotoButton, cameraFileUri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callButton:
                // Calls the charger from the latest completed lookup. The call button is made
                // visible only in that lookup's callback.
                AlertService.getInstance().callAlert(this, reaChargerInfo.getChargerNm(), reaChargerInfo.getMbtlnum());
                break;
            case R.id.updateButton:
                // Checks run in order (bs code, dept code, reason text, image) and only the first
                // failure is shown. "9999999" is rejected for either code, and only an exactly
                // empty reason is rejected.
                if("9999999".equals(bsCodeSelected)) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_bs_code));
                } else if("9999999".equals(deptCodeSelected)) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_dept_code));
                } else if("".equals(inputResn.getText().toString())) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_resn));
                } else if(mFilePath == null) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_image));
                } else {
                    update();
                }
                break;
        }
    }

    public void update() {
        // Returns silently when no charger lookup has completed. This happens, for example, when
        // every dept choice was "9999999" or the lookup has not answered yet, and no message tells
        // the user.
        if (reaChargerInfo == null) {
            return;
        }

        final String title = "승인 요청";
        final String message = "승인 요청하시겠습니까?";

        AlertService.getInstance().prompt(this, title, message,
                new AlertService.PromptButtonsTappedListener() {

                    @Override
                    public void onOkayButtonTapped() {
                        // Fourteen positional values are read when OK is tapped: reason, record
                        // etcType, user id, the record's getReqChargerNm value, org code, dept
                        // code, singoid, file path, sn, the charger's user id and name, the two
                        // selected codes, and getSingoCompOfficer.
                        new FileUploadTask(SupReqReAssignDetailActivity.this, FileUploadTaskType.SUP_REQ_REASSIGN,
                                new String[]{mFilePath})
                                .execute(inputResn.getText().toString(),
                                        reAssignInfo.getEtcType(), myInfo.getMobileUserId(), reAssignInfo.getReqChargerNm(),
                                        myInfo.getManageOrgCode(), myInfo.getManageDeptCode(), singoid, mFilePath, sn,
                                        reaChargerInfo.getMobileUserId(), reaChargerInfo.getChargerNm(), bsCodeSelected, deptCodeSelected,
                                        reAssignInfo.getSingoCompOfficer()
                                );
                    }

                    @Override
                    public void onCancelButtonTapped() {}
                });
    }
}
