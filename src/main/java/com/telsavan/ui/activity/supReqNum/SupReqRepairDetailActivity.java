/*
 * Shows an existing repair record passed in the launching intent, lets the user edit its damage
 * details, location and two photos, and submits the changes as an upload task. onCreate fills the
 * views from that record and wires this class as the click, radio-group and text listener. The
 * radio buttons are locked, so receipt and construction type stay as loaded, though the initial
 * check still runs rcvCon or rcvSch. Photo and map results come back through onActivityResult,
 * which compares request codes that onClick stores in imageSj and cameraSj before a source is
 * picked. Submission runs updateCheck, then update, then a confirmation prompt, then
 * FileUploadTask, and it needs nsCheckItem, which is fetched asynchronously for the current
 * coordinates.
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
import com.telsavan.helper.IntentHelper;
import com.telsavan.helper.ToastService;
import com.telsavan.model.FileUploadTaskType;
import com.telsavan.task.FileUploadTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;
import com.telsavan.ui.activity.handPreCon.LocationAdjustMapActivity;
import com.telsavan.ui.dialog.ImageChoosePopupDialog;

import java.io.File;

public class SupReqRepairDetailActivity extends BaseActivity implements DamageAreaCheckable, View.OnClickListener, RadioGroup.OnCheckedChangeListener {

  /**
   * Filled only by the fetchNsChecker callback, once for the starting coordinates and again after
   * each map pick; update() refuses to submit while it is still null.
   */
  private SPMSApi.SpinnerNsCheck nsCheckItem;
  private SPMSApi.MyInfo myInfo;
  private SPMSApi.RepairInfo supReqRepairInfo;
  private String singoid;
  /**
   * Both address strings are replaced by the map result; updateCheck rejects the form only when
   * both are empty strings.
   */
  private String address;
  private String newAddress;
  /**
   * fPosX holds the longitude and fPosY the latitude, matching how the map result is assigned and
   * how they are sent to the map screen.
   */
  private String fPosX;
  private String fPosY;
  /**
   * Codes sent in the upload: rcvTypeSelected is "100", "101" or "102" when set from the radio
   * group, and constTypeSelected is "1" or "2".
   */
  private String rcvTypeSelected;
  private String constTypeSelected;
  /**
   * Spinner codes; updateCheck treats "0" as nothing chosen, and a damage type of "99" enables the
   * free-text field.
   */
  private String charoSelected;
  private String damageTypeSelected;
  /**
   * Request codes for the pending gallery or camera launch. onClick sets them to the SINGOSJ1 or
   * SINGOSJ2 pair for the tapped button, and onActivityResult compares against them; both start at
   * 0.
   */
  int imageSj;
  int cameraSj;

  private AppCompatButton seeSupReqResnButton;
  private AppCompatButton seeReportInfoButton;
  private AppCompatButton registerLocationButton;
  private AppCompatButton updateButton;

  private RadioGroup groupRcvType;
  private RadioGroup groupConstType;
  private RadioButton inputRcv100;
  private RadioButton inputRcv101;
  private RadioButton inputRcv102;
  private RadioButton outputConst1;
  private RadioButton outputConst2;

  private AppCompatImageButton singoSJ01Button;
  private AppCompatImageButton singoSJ02Button;

  private AppCompatSpinner inputCharoSpinner;

  private AppCompatSpinner inputDamageTypeSpinner;
  private AppCompatEditText inputDamageTypeEtc;
  private AppCompatEditText inputDamageM;
  private AppCompatEditText inputDamageH;
  private AppCompatEditText inputDamageD;
  private AppCompatEditText inputDetailLocation;
  private AppCompatEditText inputNote;
  private AppCompatTextView outputDamageArea;
  private AppCompatTextView outputConstName;
  private AppCompatTextView outputConstCeo;
  private AppCompatTextView outputConstMobileNumber;

  private ImageChoosePopupDialog imageChoosePopupDialog;

  /**
   * Target of the last camera launch: the URI is drawn into the button and the absolute path
   * becomes the photo path when the camera returns OK.
   */
  private Uri cameraFileUri;
  /**
   * Start as the record's stored photo paths, so an unchanged record can pass the null checks in
   * updateCheck; a new gallery or camera result replaces them.
   */
  private String mFilePath1;
  private String mFilePath2;
  private String cameraFilePath;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    myInfo = AppSettings.getInstance().getMyInfo();
    // Both extras must be present, and the record is read before setContentView because its values
    // seed the fields and views below.
    supReqRepairInfo = (SPMSApi.RepairInfo) getIntent().getExtras().getSerializable("supReqRepairInfo");
    singoid = getIntent().getExtras().getString("singoid");
    newAddress = supReqRepairInfo.getNewAddress();
    address = supReqRepairInfo.getAddress();
    fPosX = supReqRepairInfo.getFPosX();
    fPosY = supReqRepairInfo.getFPosY();

    setContentView(R.layout.activity_sup_req_repair_detail);
    seeSupReqResnButton = findViewById(R.id.seeSupReqResnButton);
    seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
    registerLocationButton = findViewById(R.id.registerLocationButton);
    updateButton = findViewById(R.id.updateButton);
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
    outputConstName = findViewById(R.id.outputConstName);
    outputConstCeo = findViewById(R.id.outputConstCeo);
    outputConstMobileNumber = findViewById(R.id.outputConstMobileNumber);

    singoSJ01Button = findViewById(R.id.singoSJ01Button);
    singoSJ02Button = findViewById(R.id.singoSJ02Button);

    // The two view buttons get listeners built from the record id and fixed arguments; the
    // location, update and photo buttons route to onClick.
    seeSupReqResnButton.setOnClickListener(seeSupReqResnButtonTappedListener(singoid, "0", ""));
    seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(singoid, "1", "2", "0"));
    registerLocationButton.setOnClickListener(this);
    updateButton.setOnClickListener(this);
    backButton.setOnClickListener(backButtonTappedListener);

    singoSJ01Button.setOnClickListener(this);
    singoSJ02Button.setOnClickListener(this);

    // Group listeners are attached before the initial setChecked calls below, so checking the
    // loaded receipt type already fires onCheckedChanged and applies rcvCon or rcvSch.
    groupRcvType.setOnCheckedChangeListener(this);
    groupConstType.setOnCheckedChangeListener(this);
    // These clicks also reach onClick but match no case there; selection is handled only through
    // onCheckedChanged.
    inputRcv100.setOnClickListener(this);
    inputRcv101.setOnClickListener(this);
    inputRcv102.setOnClickListener(this);
    outputConst1.setOnClickListener(this);
    outputConst2.setOnClickListener(this);

    mFilePath1 = supReqRepairInfo.getMFilePath1();
    mFilePath2 = supReqRepairInfo.getMFilePath2();

    // The dialog's buttons read imageSj and cameraSj when tapped, so they launch with whichever
    // photo slot onClick selected last.
    imageChoosePopupDialog = new ImageChoosePopupDialog(this, new ImageChoosePopupDialog.ImageActionHandler() {
      @Override
      public void onGalleryButtonTapped() {
        startActivityForResult(IntentHelper.getInstance().getGalleryIntent(), imageSj);
      }

      @Override
      public void onCameraButtonTapped() {
        // The absolute path is kept for the upload, and a FileProvider URI under the package name
        // plus ".provider" is handed to the camera, which writes the picture there.
        File newFile = FileHelper.getInstance().getFileUri();

        cameraFilePath = newFile.getAbsolutePath();

        cameraFileUri = FileProvider.getUriForFile(SupReqRepairDetailActivity.this, getApplicationContext().getPackageName() + ".provider", newFile);
        startActivityForResult(IntentHelper.getInstance().getCameraIntent(cameraFileUri), cameraSj);
      }
    });

    outputDamageArea.setText(supReqRepairInfo.getDamageArea());
    inputDamageM.setText(supReqRepairInfo.getDamageM());
    inputDamageH.setText(supReqRepairInfo.getDamageH());
    inputDamageD.setText(supReqRepairInfo.getDamageD());

    outputConstName.setText(supReqRepairInfo.getConstNm());
    outputConstCeo.setText(supReqRepairInfo.getConstCeo());
    outputConstMobileNumber.setText(supReqRepairInfo.getConstTel());

    inputDetailLocation.setText(supReqRepairInfo.getLocationDet());
    inputDamageTypeEtc.setText(supReqRepairInfo.getItem02Etc());
    inputNote.setText(supReqRepairInfo.getNote());
    
    // Only "100", "101" and "102" check a button; any other code leaves the group unchecked, and
    // neither rcvCon nor rcvSch runs.
    rcvTypeSelected = supReqRepairInfo.getRcvType();

    switch (rcvTypeSelected) {
      case "100": {
        inputRcv100.setChecked(true);
        break;
      }
      case "101": {
        inputRcv101.setChecked(true);
        break;
      }
      case "102": {
        inputRcv102.setChecked(true);
        break;
      }
      default:
        break;
    }

    constTypeSelected = supReqRepairInfo.getConstType();
    // Comparing from the literal side means a null construction type simply leaves both buttons
    // unchecked.
    outputConst1.setChecked("1".equals(constTypeSelected));
    outputConst2.setChecked("2".equals(constTypeSelected));

    // Enable = false, 수정불가
    outputConst1.setEnabled(false);
    outputConst2.setEnabled(false);
    inputRcv100.setEnabled(false);
    inputRcv101.setEnabled(false);
    inputRcv102.setEnabled(false);

    // Asynchronous; until the callback runs, nsCheckItem stays null and update() shows an error
    // instead of submitting.
    fetchNsChecker(supReqRepairInfo.getBscode(), fPosX, fPosY, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck>() {
      @Override
      public void onCallback(SPMSApi.SpinnerNsCheck item) {
        nsCheckItem = item;
      }
    });

    setupCharoSpinner(inputCharoSpinner, supReqRepairInfo.getCharo(), new DirectSpinnerItemSelectedListener() {
      @Override
      public void onItemSelected(String charo) {
        charoSelected = charo;
      }
    });

    // Choosing "99" opens the extra damage-type text; any other code disables it and clears its
    // text, so no stale value goes into the upload.
    setupDamageTypeSpinner(inputDamageTypeSpinner, true, supReqRepairInfo.getItem(), new DirectSpinnerItemSelectedListener() {
      @Override
      public void onItemSelected(String item) {
        damageTypeSelected = item;

        if (damageTypeSelected.equals("99")) {
          inputDamageTypeEtc.setEnabled(true);
        } else {
          inputDamageTypeEtc.setEnabled(false);
          inputDamageTypeEtc.setText("");
        }
      }
    });

    ImageHelper.getInstance().fetchImageFromSPMS(this, singoSJ01Button, supReqRepairInfo.getSingosj1());
    ImageHelper.getInstance().fetchImageFromSPMS(this, singoSJ02Button, supReqRepairInfo.getSingosj2());

    // The M and H watchers both validate decimals and recompute the area; D only gets the decimal
    // check because the area uses M × H alone.
    inputDamageM.addTextChangedListener(damageAreaValueChecker(inputDamageM));
    inputDamageH.addTextChangedListener(damageAreaValueChecker(inputDamageH));
    inputDamageD.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        damageCheck(inputDamageD);
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
  }

  /**
   * 이미지 변경시 사진의 파일경로 저장, 이미지 출력
   **/
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
    super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

    // A cancelled picker, camera or map returns here, leaving the existing paths, images and
    // coordinates untouched.
    if (resultCode != RESULT_OK) {
      return;
    }

    // 파일 가져오기
    if (requestCode == imageSj) {
      // The inner checks decide which slot the result fills; for example, after the first photo
      // button is tapped, requestCode equals SINGOSJ1, so mFilePath1 and the first button change.
      if (AppSettings.ActivityResultCode.SINGOSJ1.getCode() == requestCode) {
        mFilePath1 = ImageHelper.getInstance().getRealPathFromURI(this, imageReturnedIntent.getData());
        ImageHelper.getInstance().loadLocalImage(this, singoSJ01Button, imageReturnedIntent.getData());
      } else if (AppSettings.ActivityResultCode.SINGOSJ2.getCode() == requestCode) {
        mFilePath2 = ImageHelper.getInstance().getRealPathFromURI(this, imageReturnedIntent.getData());
        ImageHelper.getInstance().loadLocalImage(this, singoSJ02Button, imageReturnedIntent.getData());
      }
      
    }
    else if (requestCode == cameraSj) {
      // Camera results carry no data, so the file path and URI saved just before the launch are
      // used instead.
      if (AppSettings.ActivityResultCode.SINGOSJ1_CAMERA.getCode() == requestCode) {
        mFilePath1 = cameraFilePath;
        ImageHelper.getInstance().loadLocalImage(this, singoSJ01Button, cameraFileUri);
      } else if (AppSettings.ActivityResultCode.SINGOSJ2_CAMERA.getCode() == requestCode) {
        mFilePath2 = cameraFilePath;
        ImageHelper.getInstance().loadLocalImage(this, singoSJ02Button, cameraFileUri);
      }
    } else if (requestCode == AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode()) {
        //새로운 Intent로 값을 받는다.
        newAddress = imageReturnedIntent.getStringExtra("newAddress");
        // The map screen returns strings; latitude goes to fPosY and longitude to fPosX, the same
        // pairing used for the extras sent in onClick.
        address = imageReturnedIntent.getStringExtra("address");
        fPosY = imageReturnedIntent.getStringExtra("latitude");
        fPosX = imageReturnedIntent.getStringExtra("longitude");
  
        // Refetches for the new coordinates; nsCheckItem keeps the previous result until this
        // callback runs.
        fetchNsChecker(
            supReqRepairInfo.getBscode()
            , fPosX
            , fPosY
            , new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck>() {
          @Override
          public void onCallback(SPMSApi.SpinnerNsCheck item) {
            nsCheckItem = item;
          }
        });
      }


}

  /**
   * Writes M × H with two decimals when both inputs parse as doubles, and clears the result
   * otherwise; for example, "2.5" and "4" give "10.00", while "2.5" and "" give an empty text.
   */
  @Override
  public void damageAreaSum(AppCompatEditText damageM, AppCompatEditText damageH, AppCompatTextView damageAreaResult) {
    if (CommonUtils.isStringDouble(damageM.getText().toString()) && CommonUtils.isStringDouble(damageH.getText().toString())) {
      double damageAreaDouble = Double.parseDouble(damageM.getText().toString()) * Double.parseDouble(damageH.getText().toString());
      String damageArea = String.format("%.2f", damageAreaDouble);

      damageAreaResult.setText(damageArea);
    } else {
      damageAreaResult.setText("");
    }
  }

  @Override
  public TextWatcher damageAreaValueChecker(final AppCompatEditText targetInput) {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //do nothing
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        damageCheck(targetInput);
        damageAreaSum(inputDamageM, inputDamageH, outputDamageArea);
      }

      @Override
      public void afterTextChanged(Editable s) {
        //do nothing
      }
    };
  }

  @Override
  public void damageCheck(AppCompatEditText damageNumber) {
    if (damageNumber.getText().toString().contains(".")) {
      String[] underPointAfterString;
      int length = 0;
      try {
        underPointAfterString = damageNumber.getText().toString().split("\\.");
        length = underPointAfterString[1].length();
      } catch (Exception e) {
        length = 0;
      }
      if (length > 2) {
        // 소수점 뒤 자리가 2자리를 넘으면 마지막 입력을 지운다.
        damageNumber.setText(damageNumber.getText().toString().subSequence(0, damageNumber.getText().length() - 1));
        damageNumber.setSelection(damageNumber.length());
      }
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup radioGroup, int i) {
    switch (radioGroup.getId()) {
      case R.id.groupRcvType:
        switch (i) {
          case R.id.inputRcv100:
            rcvTypeSelected = "100";
            rcvCon();
            break;
          case R.id.inputRcv101:
            rcvTypeSelected = "101";
            rcvCon();
            break;
          case R.id.inputRcv102:
            rcvTypeSelected = "102";
            rcvSch();
            break;
        }
        break;
      case R.id.groupConstType:
        switch (i) {
          case R.id.outputConst1:
            constTypeSelected = "1";
            break;
          case R.id.outputConst2:
            constTypeSelected = "2";
            break;
        }
        break;
    }
  }

  /**
   * Disables only the note field; nothing here re-enables fields that rcvSch turned off.
   */
  public void rcvCon() {
    inputNote.setEnabled(false);
  }

  /**
   * For receipt type 102 the damage sizes and the second photo are not required by updateCheck, so
   * their inputs are disabled and the second image is cleared.
   */
  public void rcvSch() {
    // 손상정보 입력 비활성화
    inputDamageM.setEnabled(false);
    inputDamageH.setEnabled(false);
    inputDamageD.setEnabled(false);
    singoSJ02Button.setEnabled(false);
    singoSJ02Button.setImageBitmap(null);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.singoSJ01Button:
        imageChoosePopupDialog.show();
        cameraSj = AppSettings.ActivityResultCode.SINGOSJ1_CAMERA.getCode();
        imageSj = AppSettings.ActivityResultCode.SINGOSJ1.getCode();
        break;
      case R.id.singoSJ02Button:
        imageChoosePopupDialog.show();
        cameraSj = AppSettings.ActivityResultCode.SINGOSJ2_CAMERA.getCode();
        imageSj = AppSettings.ActivityResultCode.SINGOSJ2.getCode();
        break;
      case R.id.updateButton:
        updateCheck();
        break;
      case R.id.registerLocationButton:
        // Sends the current coordinates; the chosen place comes back in onActivityResult under the
        // MAP_LONG_LAT code.
        Intent locationIntent = new Intent(this, LocationAdjustMapActivity.class);
        locationIntent.putExtra("fPosX", fPosX);
        locationIntent.putExtra("fPosY", fPosY);
        startActivityForResult(locationIntent, AppSettings.ActivityResultCode.MAP_LONG_LAT.getCode());
    }
  }

  /**
   * 저장전 값을 제대로 입력하였는지 확인
   */
  public void updateCheck() {
    if ("".equals(newAddress) && "".equals(address)) {
      ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_address));
      return;
    } else if ("0".equals(charoSelected)) {
      ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_charo));
      return;
    } else if ("0".equals(damageTypeSelected)) {
      ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_damage_type));
      return;
    } else if ("".equals(inputDetailLocation.getText().toString())) {
      ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_detail_location));
      return;
    }

    // Any state other than 102, including no checked button, needs M, H and D to pass the
    // CommonUtils number checks, plus both photo paths.
    if (R.id.inputRcv102 != groupRcvType.getCheckedRadioButtonId()) {

      if ("".equals(inputDamageM.getText().toString()) || !CommonUtils.isMinDouble(inputDamageM.getText().toString()) || !CommonUtils.isStringDouble(inputDamageM.getText().toString())) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_m));
        return;
      } else if ("".equals(inputDamageH.getText().toString()) || !CommonUtils.isMinDouble(inputDamageH.getText().toString()) || !CommonUtils.isStringDouble(inputDamageH.getText().toString())) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_h));
        return;
      } else if ("".equals(inputDamageD.getText().toString()) || !CommonUtils.isMinDouble(inputDamageD.getText().toString()) || !CommonUtils.isStringDouble(inputDamageD.getText().toString())) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_d));
        return;
      } else if (mFilePath1 == null) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_before_photo));
        return;
      } else if (mFilePath2 == null) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_after_photo));
        return;
      } else {
        update();
      }

    } else {

      // Receipt type 102 needs only a note and the first photo path.
      if ("".equals(inputNote.getText().toString())) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_note));
        return;
      } else if (mFilePath1 == null) {
        ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_rcv_before_photo));
        return;
      }
      else {
        update();
        // Clears the second photo path once a type-102 submission has been passed to update(),
        // matching the cleared second image.
        mFilePath2 = "";
      }
    }
  }

  /**
   * Submits only with a fetched nsCheckItem, and only after the user confirms in the prompt;
   * cancelling does nothing.
   */
  public void update() {
    if (nsCheckItem == null) {
      ToastService.getInstance().show(this, getResources().getString(R.string.error_corrupted_ns_check));
      return;
    }

    AlertService.getInstance().prompt(SupReqRepairDetailActivity.this, "보수정보 수정 확인", "수정하시겠습니까?", new AlertService.PromptButtonsTappedListener() {
      @Override
      public void onCancelButtonTapped() {
        //do nothing
      }

      // The execute arguments are positional and are read when OK is tapped. The uncommented ones
      // at indices 7 to 10 are the CS code, receipt type, NS code and BangHyang, in that order, so
      // adding or moving one shifts every later index.
      @Override
      public void onOkayButtonTapped() {
        // AsyncTask 실행
        new FileUploadTask(SupReqRepairDetailActivity.this, FileUploadTaskType.SUP_REQ_REPAIR_COMPLETION, new String[]{mFilePath1, mFilePath2}).
            execute(mFilePath1 // 0. 사진 1 경로
                , mFilePath2 // 1. 사진 2 경로
                , singoid //2. singoid
                , newAddress //3. 신규 주소
                , address //4. 주소
                , fPosX //5. region X
                , fPosY //6. region Y
                , nsCheckItem.getCsCode()
                , rcvTypeSelected
                , nsCheckItem.getNsCode()
                , nsCheckItem.getBangHyang()
                , charoSelected //11. 차로
                , outputDamageArea.getText().toString() //12. 손상 면적
                , inputDamageM.getText().toString() //13. 손상길이 Middle
                , inputDamageH.getText().toString() //14. 손상길이 Height
                , inputDamageD.getText().toString() //15. 손상길이 Depth
                , constTypeSelected //16. 시공주체
                , outputConstName.getText().toString() //17. 시공사 명
                , outputConstCeo.getText().toString() //18. 시공사 CEO
                , outputConstMobileNumber.getText().toString() //19. 시공사 전화번호
                , damageTypeSelected //20. 손상유형 카테고리
                , inputDetailLocation.getText().toString() //21. 상세위치
                , inputDamageTypeEtc.getText().toString() //22. 손상유형 추가
                , myInfo.getManageDeptCode() //23. 관리부서 코드
                , inputNote.getText().toString() //24. 비고
                , supReqRepairInfo.getComplaOfficer() //25. 민원담당자 - 보수정보에서 그대로 유지
            );

      }
    });
  }
}
