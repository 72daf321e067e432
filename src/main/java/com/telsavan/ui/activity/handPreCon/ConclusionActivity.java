/*
 * Collects a conclusion reason, an opinion text and one photo for the report identified by the
 * singoid extra, then uploads them as a CONCLUSION FileUploadTask. The photo comes from the
 * gallery (IMAGE1) or the camera (CAMERA1) through the popup dialog, and onActivityResult turns
 * either result into mFilePath. The request button requires a non-empty opinion and a chosen photo
 * before a confirmation prompt starts the upload with the user's info from AppSettings.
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

/**
 * 종결처리 Activity
 */
public class ConclusionActivity extends BaseActivity implements View.OnClickListener {

    private SPMSApi.MyInfo myInfo;
    private String singoid, complaOfficer, usrDecodeCd;
    private AppCompatButton requestButton;
    private AppCompatImageButton conclusionPhotoButton;
    /**
     * mFilePath is the photo sent with the upload and stays null until a photo result arrives.
     * cameraFilePath holds the camera's target path from launch until the result comes back.
     */
    private String mFilePath, cameraFilePath;
    private AppCompatEditText inputOpinion;
    private AppCompatSpinner inputConclusionResnSpinner;



    /**
     * Spinner value last reported by the listener; null until the first report.
     */
    private String conclusionResnSelected;

    private ImageChoosePopupDialog imageChoosePopupDialog;
    private Uri cameraFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_conclusion);

        myInfo = AppSettings.getInstance().getMyInfo();

        Bundle extras = getIntent().getExtras();
        // Requires the launching intent to carry extras; getExtras returns null otherwise and
        // these reads would throw.
        singoid = extras.getString("singoid");
        complaOfficer = extras.getString("complaOfficer");
        usrDecodeCd = extras.getString("usrDecodeCd");

        inputConclusionResnSpinner = findViewById(R.id.inputConclusionResnSpinner);
        requestButton = findViewById(R.id.requestButton);
        // backButton is inherited and here acts as a cancel button.
        backButton = findViewById(R.id.backButton);
        conclusionPhotoButton = findViewById(R.id.conclusionPhotoButton);
        inputOpinion = findViewById(R.id.inputOpinion);


        requestButton.setOnClickListener(this);
        backButton.setOnClickListener(cancelButtonTappedListener);


        imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onGalleryButtonTapped() {
                startActivityForResult(IntentHelper.getInstance().getGalleryIntent(), AppSettings.ActivityResultCode.IMAGE1.getCode());
            }

            @Override
            public void onCameraButtonTapped() {
                // The path and URI are saved before launching because the result handler uses them
                // instead of the returned intent.
                File file = FileHelper.getInstance().getFileUri();

                cameraFilePath = file.getAbsolutePath();
                // The FileProvider authority is the package name plus ".provider" and must match
                // the provider declared for the app.
                cameraFileUri = FileProvider.getUriForFile(ConclusionActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                startActivityForResult(IntentHelper.getInstance().getCameraIntent(cameraFileUri), AppSettings.ActivityResultCode.CAMERA1.getCode());
            }
        });
        conclusionPhotoButton.setOnClickListener(showPopupDialogListener(imageChoosePopupDialog));

        // 종결사유 스피너 설정
        setupConclusionResnSpinner(inputConclusionResnSpinner, new DirectSpinnerItemSelectedListener(){

            @Override
            public void onItemSelected(String selectedValue) {

                conclusionResnSelected = selectedValue;

                // Values "3" and "4" get the et cetera hint; "1", "2" and any other value get the
                // no-damage hint.
                switch (selectedValue) {
                    case "3":
                    case "4":
                        inputOpinion.setHint(getResources().getString(R.string.conclusion_opinion_hint_et_cetera));
                        break;
                    case "1":
                    case "2":
                    default:
                        inputOpinion.setHint(getResources().getString(R.string.conclusion_opinion_hint_no_damage_found));
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed picks return early, so a previously chosen photo and preview stay in
        // place.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }

        if (AppSettings.ActivityResultCode.IMAGE1.getCode() == requestCode) {
            // Process GALLERY RESULT
            Uri uri = data.getData();
            // The gallery result is a content URI, so it is resolved to a file path for the
            // upload, and the preview loads from the URI.
            mFilePath = ImageHelper.getInstance().getRealPathFromURI(this, uri);

            ImageHelper.getInstance().loadLocalImage(this, conclusionPhotoButton, uri);
        } else if (AppSettings.ActivityResultCode.CAMERA1.getCode() == requestCode) {
            mFilePath = cameraFilePath;
            ImageHelper.getInstance().loadLocalImage(this, conclusionPhotoButton, cameraFileUri);

            // The camera's file becomes the photo only now, once a photo was taken
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.requestButton:
                // Validation before confirmation popup
                if ("".equals(inputOpinion.getText().toString())) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_opinion));
                } else if (mFilePath == null) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_image));
                } else {
                    request();
                }
                break;
        }
    }

    /**
     * 종결처리 요청
     */
    public void request() {
        AlertService.getInstance().prompt(this, "종결처리 확인", "종결처리 하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {

                // String opinion, String id, String name, String orgCode, String deptCode, String singoId, String imagePath, String conclusionResn, String complaOfficer, String usrDecodeCd
                new FileUploadTask(ConclusionActivity.this, FileUploadTaskType.CONCLUSION, new String[]{mFilePath}).execute(
                            inputOpinion.getText().toString(),
                            myInfo.getMobileUserId(), myInfo.getChargerNm(), myInfo.getManageOrgCode(), myInfo.getManageDeptCode(),
                            singoid, mFilePath, conclusionResnSelected, complaOfficer, usrDecodeCd);
            }

            @Override
            public void onCancelButtonTapped() {
                // Do nothing
            }
        });
    }

}
