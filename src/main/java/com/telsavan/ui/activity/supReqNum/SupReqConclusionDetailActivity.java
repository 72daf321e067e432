/*
 * Shows an existing reassignment record so the user can conclude a support request with an opinion
 * and a photo. onCreate reads reAssignInfo, sn and singoid from the intent, fills the opinion
 * field, presets and locks the reason spinner to the record's etcType, and loads the stored photo
 * when the record names one. The photo button opens a chooser. Its gallery and camera paths return
 * through onActivityResult, the only place mFilePath is set. The update button validates the
 * opinion and the chosen photo, then OK in a confirmation prompt starts FileUploadTask of type
 * SUP_REQ_CONCLUSION.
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
import com.telsavan.ui.activity.BaseActivity;
import com.telsavan.ui.dialog.ImageChoosePopupDialog;

import java.io.File;

public class SupReqConclusionDetailActivity extends BaseActivity implements View.OnClickListener {
    private AppCompatButton updateButton;
    private AppCompatButton seeReportInfoButton, seeSupReqResnButton;
    private AppCompatImageButton conclusionPhotoButton;

    private SPMSApi.ReAssignInfo reAssignInfo;
    private SPMSApi.MyInfo myInfo;

    private AppCompatSpinner inputConclusionResnSpinner;
    private AppCompatEditText inputOpinion;

    private String sn;
    private String singoid;
    private String conclusionResnSelected;

    private ImageChoosePopupDialog imageChoosePopupDialog;

    /**
     * mFilePath holds the local path of the image to upload. cameraFilePath and cameraFileUri keep
     * the camera's target file between launching the camera and receiving its result.
     */
    private String mFilePath, cameraFilePath;
    private Uri cameraFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // my info initialize
        myInfo = AppSettings.getInstance().getMyInfo();


        // get the re assign info
        reAssignInfo = (SPMSApi.ReAssignInfo) getIntent().getExtras().getSerializable("reAssignInfo");
        // These extras and reAssignInfo must be present in the launching intent, because
        // getExtras() is dereferenced directly and reAssignInfo is read below to fill the views.
        sn = getIntent().getExtras().getString("sn");
        singoid = getIntent().getExtras().getString("singoid");

        setContentView(R.layout.activity_sup_req_conclusion_detail);

        // initialize the views
        inputConclusionResnSpinner = findViewById(R.id.inputConclusionResnSpinner);
        updateButton = findViewById(R.id.updateButton);
        backButton = findViewById(R.id.backButton);
        seeSupReqResnButton = findViewById(R.id.seeSupReqResnButton);
        seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        conclusionPhotoButton = findViewById(R.id.conclusionPhotoButton);
        inputOpinion = findViewById(R.id.inputOpinion);

        // initialize and set the image choose popup dialog
        imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onGalleryButtonTapped() {
                SupReqConclusionDetailActivity.this.startActivityForResult(
                        IntentHelper.getInstance().getGalleryIntent(),
                        AppSettings.ActivityResultCode.IMAGE1.getCode());
            }

            @Override
            public void onCameraButtonTapped() {
                // The target file is made before the camera starts so its path and URI can be
                // reused in onActivityResult. The FileProvider authority is the package name plus
                // ".provider"; for example, "com.example" becomes "com.example.provider". It has
                // to match a provider registered for the app.
                File file = FileHelper.getInstance().getFileUri();
                cameraFilePath = file.getAbsolutePath();
                cameraFileUri = FileProvider.getUriForFile(SupReqConclusionDetailActivity.this,
                        SupReqConclusionDetailActivity.this.getApplicationContext().getPackageName() + ".provider",
                        file);
                SupReqConclusionDetailActivity.this.startActivityForResult(
                        IntentHelper.getInstance().getCameraIntent(cameraFileUri),
                        AppSettings.ActivityResultCode.CAMERA1.getCode());
            }
        });

        // set the listeners
        seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(singoid,
                "1", "2", "0"));
        seeSupReqResnButton.setOnClickListener(seeSupReqResnButtonTappedListener(singoid, sn, "1"));
        updateButton.setOnClickListener(this);
        backButton.setOnClickListener(backButtonTappedListener);
        conclusionPhotoButton.setOnClickListener(showPopupDialogListener(imageChoosePopupDialog));


        // set the views with info
        inputOpinion.setText(reAssignInfo.getResn());
        // The spinner starts at the record's etcType. Its listener stores each reported code in
        // conclusionResnSelected, the only place that field is set, and it is what update sends.
        // The listener also switches the opinion hint.
        setupConclusionResnSpinner(inputConclusionResnSpinner, reAssignInfo.getEtcType(), new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String conclusionResnItemSelected) {
                conclusionResnSelected = conclusionResnItemSelected;
                switch(conclusionResnItemSelected) {
                    // Codes "3" and "4" share the et-cetera hint. Every other code, including one
                    // not listed here, falls to the default hint.
                    case "3":  // et cetera
                    case "4":  // et cetera
                        inputOpinion.setHint(getResources().getString(R.string.conclusion_opinion_hint_et_cetera));
                        break;
                    default: // no damage found
                        inputOpinion.setHint(getResources().getString(R.string.conclusion_opinion_hint_no_damage_found));
                }
            }
        });
        // Disabled after setup so the preset reason can be seen but not changed by the user.
        inputConclusionResnSpinner.setEnabled(false);

        // A photo loaded from the server only fills the button. mFilePath stays null, so
        // submitting still requires picking a new image.
        if (reAssignInfo.getPhotoFileNm() != null) {
            ImageHelper.getInstance().fetchImageFromSPMS(SupReqConclusionDetailActivity.this,
                    conclusionPhotoButton, reAssignInfo.getPhotoFileNm());
        }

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
            // A gallery result arrives as a URI. The file path resolved from it is what gets
            // uploaded, while the URI itself drives the preview.
            mFilePath = ImageHelper.getInstance().getRealPathFromURI(SupReqConclusionDetailActivity.this, data.getData());
            ImageHelper.getInstance().loadLocalImage(SupReqConclusionDetailActivity.this, conclusionPhotoButton, data.getData());
        } else if (AppSettings.ActivityResultCode.CAMERA1.getCode() == requestCode) {
            // The camera wrote to the file chosen in onCameraButtonTapped, so the saved path and
            // URI are used rather than the returned intent.
            mFilePath = cameraFilePath;
            ImageHelper.getInstance().loadLocalImage(SupReqConclusionDetailActivity.this, conclusionPhotoButton, cameraFileUri);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updateButton:
                // Checks run in order, opinion first and then image, and only the first failure is
                // shown. Only an exactly empty opinion is rejected, so text made only of spaces
                // passes.
                if("".equals(inputOpinion.getText().toString())) {
                    ToastService.getInstance().show(this,
                            getResources().getString(R.string.error_input_missing_opinion));
                } else if(mFilePath == null) {
                    ToastService.getInstance().show(this,
                            getResources().getString(R.string.error_input_missing_image));
                } else {
                    update();
                }
                break;
        }
    }

    public void update() {
        // Without reAssignInfo the method ends here, and no message is shown.
        if (reAssignInfo == null) {
            return;
        }

        final String title = "승인 요청";
        final String message = "승인 요청하시겠습니까?";
        AlertService.getInstance().prompt(this, title, message,
                new AlertService.PromptButtonsTappedListener() {

                    @Override
                    public void onOkayButtonTapped() {
                        // The upload values are positional and are read when OK is tapped:
                        // opinion, reason code, user id, org code, dept code, singoid, file path,
                        // sn and the record's getSingoCompOfficer value. The same path is also
                        // passed as the one-element file list.
                        new FileUploadTask(SupReqConclusionDetailActivity.this, FileUploadTaskType.SUP_REQ_CONCLUSION,
                                new String[]{mFilePath})
                                .execute(inputOpinion.getText().toString(),
                                        conclusionResnSelected, myInfo.getMobileUserId(), myInfo.getManageOrgCode(),
                                        myInfo.getManageDeptCode(), singoid, mFilePath, sn,
                                        reAssignInfo.getSingoCompOfficer()
                                );
                    }

                    @Override
                    public void onCancelButtonTapped() {

                    }
                });
    }
}
