/*
 * Collects a repair-completion record for one report (singo) and uploads it with up to two photos.
 * onCreate reads the logged-in user and the report from the launching intent, and takes the
 * report's coordinates as the starting location. The user has to confirm a location on the map
 * screen; its result fills the address fields and fetches the nsCheckItem that insert requires.
 * The receipt-type radio group switches the form between dimension entry with before and after
 * photos, and a note with one photo. insertCheck validates the fields in a fixed order, then
 * insert asks for confirmation and starts a FileUploadTask with every field.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telsavan.AppSettings;
import com.telsavan.CommonUtils;
import com.telsavan.DamageAreaCheckable;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.FileHelper;
import com.telsavan.helper.ImageHelper;
import com.telsavan.helper.InputMethodHelper;
import com.telsavan.helper.IntentHelper;
import com.telsavan.helper.ToastService;
import com.telsavan.model.FileUploadTaskType;
import com.telsavan.task.FileUploadTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;
import com.telsavan.ui.dialog.ImageChoosePopupDialog;

import java.io.File;

/**
 * Screen that edits and submits the completion form for one report, listening to its own buttons,
 * radio groups and damage-size fields.
 */
public class ReceiptCompletionInsertActivity extends BaseActivity implements DamageAreaCheckable, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Logged-in user. The user type decides the construction type, and the user's enterprise and
     * contact fill the contractor fields.
     */
    private SPMSApi.MyInfo myInfo;
    private SPMSApi.SingoInfo singoInfo;
    /**
     * Result of the most recent location check. It stays null until a map result's fetch calls
     * back, and insert refuses to run while it is null.
     */
    private SPMSApi.SpinnerNsCheck nsCheckItem;

    private AppCompatButton seeReportInfoButton;
    private AppCompatSpinner inputCharoSpinner, inputDamageTypeSpinner;
    private AppCompatButton registerLocationButton, insertButton;
    private AppCompatImageButton singoSJ01Button, singoSJ02Button;

    private RadioGroup groupRcvType, groupConstType;
    private RadioButton inputRcv100, inputRcv101, inputRcv102;
    private RadioButton outputConst1, outputConst2;

    private AppCompatTextView outputDamageArea;
    private AppCompatEditText inputDamageM, inputDamageH, inputDamageD;
    private AppCompatTextView outputConstCeo, outputConstName, outputConstMobileNumber;
    private AppCompatEditText inputDetailLocation, inputDamageTypeEtc;
    private AppCompatEditText inputNote;

    private String singoid;
    private String longitude, latitude;
    /**
     * Both address fields start empty, so insertCheck rejects the form until the map screen has
     * returned a location.
     */
    private String address = "";
    private String newAddress = "";
    /**
     * cameraFilePath is set before the camera starts, so the result handler can copy it into
     * mFilePath1 or mFilePath2.
     */
    private String mFilePath1, mFilePath2, cameraFilePath;

    private String rcvTypeSelected, charoSelected;
    private String damageTypeSelected, constTypeSelected;

    private ImageChoosePopupDialog imageChoosePopupDialog;
    /**
     * Request codes for the pending gallery or camera pick. onClick sets them for whichever photo
     * button was tapped, so the dialog callbacks and onActivityResult know which slot to fill.
     */
    private int imageSj, cameraSj;
    private Uri cameraFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        myInfo = AppSettings.getInstance().getMyInfo();
        // Assumes the launching intent carries extras holding "singoid" and a serializable
        // "singoInfo".
        singoid = getIntent().getExtras().getString("singoid");
        singoInfo = (SPMSApi.SingoInfo) getIntent().getExtras().getSerializable("singoInfo");

        // FPosX is used as longitude and FPosY as latitude here and when launching the map screen.
        longitude = singoInfo.getFPosX();
        latitude = singoInfo.getFPosY();

        setContentView(R.layout.activity_receipt_completion_insert);

        seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        registerLocationButton = findViewById(R.id.registerLocationButton);
        insertButton = findViewById(R.id.insertButton);
        backButton = findViewById(R.id.backButton);

        inputCharoSpinner = findViewById(R.id.inputCharoSpinner);
        inputDamageTypeSpinner = findViewById(R.id.inputDamageTypeSpinner);

        groupRcvType = findViewById(R.id.groupRcvType);
        groupConstType = findViewById(R.id.groupConstType);

        inputRcv100 = findViewById(R.id.inputRcv100);
        inputRcv101 = findViewById(R.id.inputRcv101);
        inputRcv102 = findViewById(R.id.inputRcv102);

        outputConst1 = findViewById(R.id.outputConst1);
        outputConst2 = findViewById(R.id.outputConst2);

        inputDamageM = findViewById(R.id.inputDamageM);
        inputDamageH = findViewById(R.id.inputDamageH);
        inputDamageD = findViewById(R.id.inputDamageD);

        inputDetailLocation = findViewById(R.id.inputDetailLocation);
        inputDamageTypeEtc = findViewById(R.id.inputDamageTypeEtc);
        inputNote = findViewById(R.id.inputNote);

        outputDamageArea = findViewById(R.id.outputDamageArea);
        outputConstCeo = findViewById(R.id.outputConstCeo);
        outputConstName = findViewById(R.id.outputConstName);
        outputConstMobileNumber = findViewById(R.id.outputConstMobileNumber);

        singoSJ01Button = findViewById(R.id.singoSJ01Button);
        singoSJ02Button = findViewById(R.id.singoSJ02Button);

        registerLocationButton.setOnClickListener(this);
        insertButton.setOnClickListener(this);
        backButton.setOnClickListener(backButtonTappedListener);
        seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(
                singoid, "1", "1", "0"));

        singoSJ01Button.setOnClickListener(this);
        singoSJ02Button.setOnClickListener(this);

        // The radio listeners are registered before the initial setChecked calls below, so those
        // calls already run onCheckedChanged and set rcvTypeSelected and constTypeSelected.
        groupRcvType.setOnCheckedChangeListener(this);
        groupConstType.setOnCheckedChangeListener(this);

        inputRcv100.setOnClickListener(this);
        inputRcv101.setOnClickListener(this);
        inputRcv102.setOnClickListener(this);

        outputConst1.setOnClickListener(this);
        outputConst2.setOnClickListener(this);

        imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
            @Override
            public void onGalleryButtonTapped() {
                startActivityForResult(
                        IntentHelper.getInstance().getGalleryIntent(), imageSj);
            }

            @Override
            public void onCameraButtonTapped() {
                // Creates the target file first, and shares it with the camera app through a
                // FileProvider URI under the "<package>.provider" authority.
                File photoFile = FileHelper.getInstance().getFileUri();

                cameraFilePath = photoFile.getAbsolutePath();

                cameraFileUri = FileProvider.getUriForFile(
                        ReceiptCompletionInsertActivity.this,
                        getApplicationContext().getPackageName() + ".provider",
                        photoFile);
                startActivityForResult(IntentHelper.getInstance().getCameraIntent(cameraFileUri), cameraSj);
            }
        });

        // Selecting 101 runs rcvCon through the listener, which starts the form in dimension-entry
        // mode. The construction-type buttons are disabled, so only the code below chooses between
        // them.
        inputRcv101.setChecked(true);
        outputConst1.setEnabled(false);
        outputConst2.setEnabled(false);

        setupCharoSpinner(inputCharoSpinner, new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedItemCode) {
                charoSelected = selectedItemCode;
            }
        });

        setupDamageTypeSpinner(inputDamageTypeSpinner, true, new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedItemCode) {
                damageTypeSelected = selectedItemCode;
                // Code "99" is the only damage type that enables the free-text field. Any other
                // choice disables it and clears it, so stale text is not uploaded.
                inputDamageTypeEtc.setEnabled("99".equals(damageTypeSelected));
                if (!"99".equals(damageTypeSelected)) {
                    inputDamageTypeEtc.setText("");
                }
            }
        });

        // User types "0" and "1" get construction type 2 with empty contractor fields. Every other
        // type gets type 1, with the contractor name, CEO and mobile number taken from the user's
        // own info.
        if ("0".equals(myInfo.getUsrType()) || "1".equals(myInfo.getUsrType())) {
            outputConst2.setChecked(true);
        } else {
            outputConst1.setChecked(true);
            outputConstName.setText(myInfo.getEnterpriseName());
            outputConstCeo.setText(myInfo.getChargerNm());
            outputConstMobileNumber.setText(myInfo.getMobileNumber());
        }

        // M and H use the shared checker, which also recomputes the area. D only trims its
        // decimals, because the area is M times H.
        inputDamageM.addTextChangedListener(damageAreaValueChecker(inputDamageM));
        inputDamageH.addTextChangedListener(damageAreaValueChecker(inputDamageH));
        inputDamageD.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                damageCheck(inputDamageD);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, so a photo slot or a location keeps its earlier
        // value.
        if (resultCode != RESULT_OK) return;

        // imageSj and cameraSj hold the codes from the last photo-button tap. Comparing with the
        // SINGOSJ constants then picks the before slot (1) or the after slot (2).
        if (requestCode == imageSj) {
            if (AppSettings.ActivityResultCode.SINGOSJ1.getCode() == requestCode) {
                mFilePath1 = ImageHelper.getInstance().getRealPathFromURI(this, data.getData());
                ImageHelper.getInstance().loadLocalImage(this, singoSJ01Button, data.getData());
            } else if (AppSettings.ActivityResultCode.SINGOSJ2.getCode() == requestCode) {
                mFilePath2 = ImageHelper.getInstance().getRealPathFromURI(this, data.getData());
                ImageHelper.getInstance().loadLocalImage(this, singoSJ02Button, data.getData());
            }
        } else if (requestCode == cameraSj) {
            if (AppSettings.ActivityResultCode.SINGOSJ1_CAMERA.getCode() == requestCode) {
                // The camera returns no data URI for the photo, so the path and URI saved in
                // onCameraButtonTapped are used.
                mFilePath1 = cameraFilePath;
                ImageHelper.getInstance().loadLocalImage(this, singoSJ01Button, cameraFileUri);
            } else if (AppSettings.ActivityResultCode.SINGOSJ2_CAMERA.getCode() == requestCode) {
                mFilePath2 = cameraFilePath;
                ImageHelper.getInstance().loadLocalImage(this, singoSJ02Button, cameraFileUri);
            }
        } else if (requestCode == AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode()) {
            newAddress = data.getStringExtra("newAddress");
            address = data.getStringExtra("address");
            latitude = data.getStringExtra("latitude");
            longitude = data.getStringExtra("longitude");

            // Each confirmed location starts a new check for the report's bscode at the new
            // coordinates. nsCheckItem is replaced only when the callback arrives, so an insert
            // made before then uses the previous result or fails the null check.
            fetchNsChecker(singoInfo.getBscode(), longitude, latitude, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck>() {
                @Override
                public void onCallback(SPMSApi.SpinnerNsCheck result) {
                    nsCheckItem = result;
                }
            });

            // The toast shows newAddress, or address when newAddress is empty.
            ToastService.getInstance().show(this, "위치확정 : 성공\n" + ("".equals(newAddress) ? address : newAddress));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.registerLocationButton :
                Intent it = new Intent(this, LocationAdjustMapActivity.class);
                it.putExtra("fPosX", longitude);
                it.putExtra("fPosY", latitude);
                startActivityForResult(it, AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode());
                break;

            case R.id.singoSJ01Button :
                imageChoosePopupDialog.show();
                // The dialog only appears here, and the user has to tap inside it before its
                // callbacks read these codes, so setting them after show() still takes effect in
                // time.
                cameraSj = AppSettings.ActivityResultCode.SINGOSJ1_CAMERA.getCode();
                imageSj = AppSettings.ActivityResultCode.SINGOSJ1.getCode();
                break;

            case R.id.singoSJ02Button :
                imageChoosePopupDialog.show();
                cameraSj = AppSettings.ActivityResultCode.SINGOSJ2_CAMERA.getCode();
                imageSj = AppSettings.ActivityResultCode.SINGOSJ2.getCode();
                break;

            case R.id.insertButton :
                insertCheck();
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a specific toast. The
     * address, the spinner choices and the detail location come first, then the checks for the
     * current receipt type.
     */
    public void insertCheck() {
        if ("".equals(newAddress) && "".equals(address)) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_address));
            return;
        }

        // "0" is the code for "nothing selected" in both spinners. Only that code is rejected
        // here.
        String noSelectedItemCode = "0";

        if (noSelectedItemCode.equals(charoSelected)) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_charo));
            return;
        }

        if (noSelectedItemCode.equals(damageTypeSelected)) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_damage_type));
            return;
        }

        if ("".equals(inputDetailLocation.getText().toString())) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_detail_location));
            return;
        }

        // Every receipt type except 102 needs M, H and D, each non-empty and passing isMinDouble
        // and isStringDouble, plus both photos.
        if (R.id.inputRcv102 != groupRcvType.getCheckedRadioButtonId()) {
            if ("".equals(inputDamageM.getText().toString()) || !CommonUtils.isMinDouble(inputDamageM.getText().toString()) || !CommonUtils.isStringDouble(inputDamageM.getText().toString())) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_m));
                return;
            }

            if ("".equals(inputDamageH.getText().toString()) || !CommonUtils.isMinDouble(inputDamageH.getText().toString()) || !CommonUtils.isStringDouble(inputDamageH.getText().toString())) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_h));
                return;
            }

            if ("".equals(inputDamageD.getText().toString()) || !CommonUtils.isMinDouble(inputDamageD.getText().toString()) || !CommonUtils.isStringDouble(inputDamageD.getText().toString())) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_d));
                return;
            }

            if (mFilePath1 == null) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_before_photo));
                return;
            }

            // The after-photo path is also rejected when empty, because the 102 branch below may
            // have left it as "".
            if (mFilePath2 == null || "".equals(mFilePath2)) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_after_photo));
                return;
            }

            insert();
        } else {
            if ("".equals(inputNote.getText().toString())) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_note));
                return;
            }

            if (mFilePath1 == null) {
                ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_before_photo));
                return;
            }

            // Type 102 has no after photo. The empty string sends an empty slot to the upload
            // instead of null, and it is overwritten the next time an after photo is picked.
            mFilePath2 = "";

            insert();
        }
    }

    /**
     * Runs only after insertCheck passes. It requires a location check result, and nothing is
     * uploaded unless the user confirms the prompt.
     */
    public void insert() {
        if (nsCheckItem == null) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_corrupted_ns_check));
            return;
        }

        AlertService.getInstance().prompt(this, "보수정보 등록", "등록하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
            @Override
            public void onOkayButtonTapped() {
                // The file array names the photos to upload. The varargs list after it sends 26
                // strings in a fixed order: the two paths, the report and location fields, the
                // check codes and receipt type, the charo and the four size values, the
                // construction fields, the damage fields, the department code, the note and the
                // complaint officer.
                new FileUploadTask(
                        ReceiptCompletionInsertActivity.this,
                        FileUploadTaskType.RECEIPT_COMPLETION_INSERT,
                        new String[] { mFilePath1, mFilePath2 }).execute(
                        mFilePath1, mFilePath2,
                        singoid, newAddress, address, longitude, latitude,
                        nsCheckItem.getCsCode(), rcvTypeSelected, nsCheckItem.getNsCode(), nsCheckItem.getBangHyang(),
                        charoSelected, outputDamageArea.getText().toString(), inputDamageM.getText().toString(), inputDamageH.getText().toString(), inputDamageD.getText().toString(),
                        constTypeSelected, outputConstName.getText().toString(), outputConstCeo.getText().toString(), outputConstMobileNumber.getText().toString(),
                        damageTypeSelected, inputDetailLocation.getText().toString(), inputDamageTypeEtc.getText().toString(),
                        myInfo.getManageDeptCode(), inputNote.getText().toString(), singoInfo.getComplaOfficer()
                );
            }

            @Override
            public void onCancelButtonTapped() {}
        });
    }

    @Override
    public TextWatcher damageAreaValueChecker(final AppCompatEditText inputDamage) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                damageCheck(inputDamage);
                damageAreaSum(inputDamageM, inputDamageH, outputDamageArea);
            }
        };
    }

    @Override
    public void damageAreaSum(AppCompatEditText scaleM, AppCompatEditText scaleH, AppCompatTextView outputDamageArea) {
        // Shows M×H to two decimals, for example "2.5" and "4" give "10.00". When either value
        // does not parse as a double, including an empty field, the area is blanked.
        if (CommonUtils.isStringDouble(scaleM.getText().toString()) && CommonUtils.isStringDouble(scaleH.getText().toString())) {
            outputDamageArea.setText(String.format(
                    "%.2f",Double.parseDouble(scaleM.getText().toString()) * Double.parseDouble(scaleH.getText().toString())));
        } else {
            outputDamageArea.setText("");
        }
    }

    @Override
    public void damageCheck(AppCompatEditText inputDamage) {
        // Keeps at most two digits after the decimal point by dropping the last character. Typing
        // "1.234" becomes "1.23", and the cursor moves to the end.
        if(inputDamage.getText().toString().contains(".")) {
            String[] underPointAfterString = inputDamage.getText().toString().split("\\.");
            int length = 0;

            // For input such as "3." the split yields only "3", so index 1 throws and length stays
            // 0, which leaves the text as it is.
            try {
                length = underPointAfterString[1].length();
            } catch (Exception e) {}

            if(length > 2) {
                // setText fires this field's watcher again, so pasted text such as "1.23456" is
                // trimmed one character per call until two decimals remain.
                inputDamage.setText(inputDamage.getText().toString().subSequence(0, inputDamage.getText().length()-1));
                inputDamage.setSelection(inputDamage.length());
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Both groups share this listener, so the group id tells which one changed. Each group
        // stores its selection as a string code for the upload.
        if (radioGroup.getId() == R.id.groupRcvType) {
            switch (checkId) {
                case R.id.inputRcv100 :
                    rcvTypeSelected = "100"; // 100 : 여보
                    rcvCon();
                    break;

                case R.id.inputRcv101 :
                    rcvTypeSelected = "101"; // 101 : 콘사
                    rcvCon();
                    break;

                case R.id.inputRcv102 :
                    rcvTypeSelected = "102"; // 102 : 순찰
                    rcvSch();
                    break;

                default: break;
            }
        } else if (radioGroup.getId() == R.id.groupConstType) {
            switch (checkId) {
                case R.id.outputConst1 :
                    constTypeSelected = "1";
                    break;

                case R.id.outputConst2 :
                    constTypeSelected = "2";
                    break;

                default: break;
            }
        }
    }

    /**
     * Switching to dimension entry disables and clears the note, and clears any size values so
     * each type starts empty. A text is cleared only when it is not empty, which avoids extra
     * watcher callbacks. The after-photo button is enabled again.
     */
    public void rcvCon() { // 일반적인 보수일때
        inputNote.setEnabled(false);
        inputNote.setText(null);
        inputDamageM.setEnabled(true);
        if (!"".equals(inputDamageM.getText().toString())) inputDamageM.setText("");
        inputDamageH.setEnabled(true);
        if (!"".equals(inputDamageH.getText().toString())) inputDamageH.setText("");
        inputDamageD.setEnabled(true);
        if (!"".equals(inputDamageD.getText().toString())) inputDamageD.setText("");
        singoSJ02Button.setEnabled(true);
    }

    public void rcvSch() { // 순찰일때
        inputNote.setEnabled(true);
        inputNote.requestFocus();
        // Setting "0" in M and H goes through their watchers, so the area shows "0.00". These
        // zeros are what the upload sends for type 102.
        inputDamageM.setText("0");
        inputDamageM.setEnabled(false);
        inputDamageH.setText("0");
        inputDamageH.setEnabled(false);
        inputDamageD.setText("0");
        inputDamageD.setEnabled(false);
        singoSJ02Button.setEnabled(false);
        // Clears the after-photo button's image. mFilePath2 stays as it was until insertCheck sets
        // it to "" for this type.
        singoSJ02Button.setImageBitmap(null);

        InputMethodHelper.getInstance().showSoftKeyboard(this);
    }
}
