/*
 * Lets the user file a road-damage report: it opens a map screen at start to pick a location,
 * collects up to three photos from the gallery or camera and a text description, then asks for
 * confirmation and hands everything to a FileUploadTask. Location and photo choices come back
 * through onActivityResult, which fills the address, coordinate and photo path fields that onClick
 * checks and reportUpload sends. A photo button stores its request codes in imageSj and cameraSj
 * when tapped, so a result is recognised only for the slot tapped last. Photos must be added in
 * order: slot 2 needs slot 1, and slot 3 needs slot 2.
 */
package com.telsavan.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageButton;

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
import com.telsavan.ui.dialog.ImageChoosePopupDialog;

import java.io.File;

public class ReportActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatButton insertButton;
    private ImageButton singoSJ01Button;
    private ImageButton singoSJ02Button;
    private ImageButton singoSJ03Button;
    private AppCompatTextView outputAddress;
    private AppCompatEditText inputContents;
    private AppCompatButton registerLocationButton;

    private ImageChoosePopupDialog imageChoosePopupDialog;
    /**
     * Request code the gallery picker is launched with; set to IMAGE1, IMAGE2 or IMAGE3 by the
     * last tapped photo button and matched in onActivityResult.
     */
    public int imageSj;
    /**
     * Request code the camera is launched with; set to CAMERA1, CAMERA2 or CAMERA3 alongside
     * imageSj.
     */
    public int cameraSj;

    /**
     * FileProvider content URI for cameraFilePath; given to the camera intent and reused to show
     * the taken photo on the slot's button.
     */
    public Uri cameraFileUri;
    private String cameraFilePath;  // 촬영 중인 사진 경로 (찍고 돌아와야 사진 경로가 된다)

    /**
     * Local file paths of the three photo slots; null means the slot is empty, and reportUpload
     * sends all three, nulls included.
     */
    public String mFilePath1;
    public String mFilePath2;
    public String mFilePath3;

    /**
     * These four location fields are filled only from the map screen's result extras, and the
     * insert button requires all four to be non-null.
     */
    public String newAddress;
    public String address;
    public String latitude;
    public String longitude;

    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the map picker at once so the report starts with a location; its result arrives in
        // onActivityResult under MAP_LONG_LAT.
        startActivityForResult(new Intent(this, LocationReportMapActivity.class), AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode());
        setContentView(R.layout.activity_report);

        myInfo = AppSettings.getInstance().getMyInfo();

        insertButton = findViewById(R.id.insertButton);
        backButton = findViewById(R.id.backButton);

        singoSJ01Button = findViewById(R.id.singoSJ01Button);
        singoSJ02Button = findViewById(R.id.singoSJ02Button);
        singoSJ03Button = findViewById(R.id.singoSJ03Button);

        outputAddress = findViewById(R.id.outputAddress);
        inputContents = findViewById(R.id.inputContents);
        registerLocationButton = findViewById(R.id.registerLocationButton);
        // Stays hidden until onActivityResult sees the first MAP_LONG_LAT result, whatever its
        // result code.
        registerLocationButton.setVisibility(View.INVISIBLE);
        registerLocationButton.setOnClickListener(this);

        insertButton.setOnClickListener(this);
        backButton.setOnClickListener(backButtonTappedListener);
        singoSJ01Button.setOnClickListener(this);
        singoSJ02Button.setOnClickListener(this);
        singoSJ03Button.setOnClickListener(this);

        imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onGalleryButtonTapped() {
                // imageSj is read at tap time, after onClick has set it for the chosen slot.
                ReportActivity.this.startActivityForResult(IntentHelper.getInstance().getGalleryIntent(), imageSj);
            }

            @Override
            public void onCameraButtonTapped() {
                // The path is kept now because only the URI goes to the camera; onActivityResult
                // copies this path into the slot once the camera returns OK.
                File cameraFile = FileHelper.getInstance().getFileUri();
                cameraFilePath = cameraFile.getAbsolutePath();

                // The authority is the package name plus ".provider", which has to match a
                // FileProvider declared for the app.
                cameraFileUri = FileProvider.getUriForFile(ReportActivity.this,
                        getApplicationContext().getPackageName() + ".provider", cameraFile);

                ReportActivity.this.startActivityForResult(IntentHelper.getInstance().getCameraIntent(cameraFileUri), cameraSj);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.insertButton:
                // All four location values must have come back from the map screen; any one
                // missing blocks submission.
                if (newAddress == null || address == null || latitude == null || longitude == null) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_location_info));
                    return;
                } else if (mFilePath1 == null && "".equals(inputContents.getText().toString())) {
                    ToastService.getInstance().show(this, "신고내용이나 신고사진 한가지를 입력하셔야 신고가 가능합니다.");
                    return;
                }
                reportUpload();
                break;
            case R.id.singoSJ01Button:
                // Showing the dialog before setting the codes works because its handlers read
                // imageSj and cameraSj only when a dialog button is tapped.
                imageChoosePopupDialog.show();
                imageSj = AppSettings.ActivityResultCode.IMAGE1.getCode();
                cameraSj = AppSettings.ActivityResultCode.CAMERA1.getCode();
                break;
            case R.id.singoSJ02Button:
                // Slot 2 opens only once slot 1 has a path.
                if (mFilePath1 == null) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_upload_image_in_order));
                    return;
                }
                imageChoosePopupDialog.show();
                imageSj = AppSettings.ActivityResultCode.IMAGE2.getCode();
                cameraSj = AppSettings.ActivityResultCode.CAMERA2.getCode();
                break;
            case R.id.singoSJ03Button:
                if (mFilePath2 == null) {
                    ToastService.getInstance().show(this, getResources().getString(R.string.error_upload_image_in_order));
                    return;
                }
                imageChoosePopupDialog.show();
                imageSj = AppSettings.ActivityResultCode.IMAGE3.getCode();
                cameraSj = AppSettings.ActivityResultCode.CAMERA3.getCode();
                break;
            case R.id.registerLocationButton:
                Intent mapIntent = new Intent(this, LocationReportMapActivity.class);
                startActivityForResult(mapIntent, AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode());
        }
    }

    /**
     * Confirms with the user before uploading; cancelling does nothing and keeps all input.
     */
    public void reportUpload() {
        AlertService.getInstance().prompt(this, "도로파손 신고", "도로파손을 신고하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {
                // The photo paths go in slot order with empty slots as null; the callback passes
                // the task's result code to AlertService.handling along with the completion title
                // and message.
                FileUploadTask uploadTask = new FileUploadTask(ReportActivity.this, FileUploadTaskType.REPORT_UPLOAD,
                        new String[]{mFilePath1, mFilePath2, mFilePath3},
                        new FileUploadTask.FetchAsyncTaskCallback() {
                            @Override
                            public void onCallback(String resultCode) {
                                AlertService.getInstance().handling(ReportActivity.this, "도로파손 신고 완료", "도로파손이 신고되었습니다.", resultCode);
                            }
                        });
                // The task gets its string arguments in this fixed order: new address, address,
                // latitude, longitude, charger name and mobile number from myInfo, then the typed
                // contents.
                uploadTask.execute(new String[]{newAddress, address, latitude, longitude, myInfo.getChargerNm(), myInfo.getMobileNumber(), inputContents.getText().toString()});
            }

            @Override
            public void onCancelButtonTapped() {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode()) {
            registerLocationButton.setVisibility(View.VISIBLE); // 위치를 정하지 않고 돌아와도 다시 정할 수 있게
        }
        // A cancelled picker leaves earlier photos and location untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Gallery results match only the last tapped slot's code; the inner checks pick the slot,
        // read the real file path from the returned URI and show the image on that slot's button.
        if (requestCode == imageSj) {
            if (AppSettings.ActivityResultCode.IMAGE1.getCode() == requestCode) {
                mFilePath1 = ImageHelper.getInstance().getRealPathFromURI(this, data.getData());
                ImageHelper.getInstance().loadLocalImage(this, singoSJ01Button, data.getData());

            } else if (AppSettings.ActivityResultCode.IMAGE2.getCode() == requestCode) {
                mFilePath2 = ImageHelper.getInstance().getRealPathFromURI(this, data.getData());
                ImageHelper.getInstance().loadLocalImage(this, singoSJ02Button, data.getData());

            } else if (AppSettings.ActivityResultCode.IMAGE3.getCode() == requestCode) {
                mFilePath3 = ImageHelper.getInstance().getRealPathFromURI(this, data.getData());
                ImageHelper.getInstance().loadLocalImage(this, singoSJ03Button, data.getData());
            }

        } else if (requestCode == cameraSj) {
            // Camera results use the path and URI saved in onCameraButtonTapped rather than
            // anything in the returned intent.
            if (AppSettings.ActivityResultCode.CAMERA1.getCode() == requestCode) {
                mFilePath1 = cameraFilePath;
                ImageHelper.getInstance().loadLocalImage(this, singoSJ01Button, cameraFileUri);

            } else if (AppSettings.ActivityResultCode.CAMERA2.getCode() == requestCode) {
                mFilePath2 = cameraFilePath;
                ImageHelper.getInstance().loadLocalImage(this, singoSJ02Button, cameraFileUri);

            } else if (AppSettings.ActivityResultCode.CAMERA3.getCode() == requestCode) {
                mFilePath3 = cameraFilePath;
                ImageHelper.getInstance().loadLocalImage(this, singoSJ03Button, cameraFileUri);
            }

        } else if (requestCode == AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode()) {
            // Reads the four extras set by the map screen; a missing extra yields null, which
            // keeps the insert button blocked.
            newAddress = data.getStringExtra("newAddress");
            address = data.getStringExtra("address");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");

            outputAddress.setText(address);
            // Relabels the button once a location is set, since from now on it changes the
            // location.
            registerLocationButton.setText("위치변경");
        }
    }
}
