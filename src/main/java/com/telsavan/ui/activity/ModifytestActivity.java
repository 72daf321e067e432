/*
 * Shows the signed-in user's stored profile and lets them type a new mobile number and a new
 * company phone number. Tapping modify copies both fields, rejects an empty one with a toast, then
 * asks for confirmation. On OK it starts an update task with the user id and both numbers. It also
 * starts a login task with the new mobile number and the stored "pw" preference, whose result
 * replaces the saved profile and phone number.
 */
package com.telsavan.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.PreferenceManager;
import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.helper.ToastService;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.task.SPMSLoginTaskWithResponse;
import com.telsavan.task.UpdateHandleTask;

import java.util.ArrayList;

public class ModifytestActivity extends BaseActivity
        implements View.OnClickListener{
    private EditText outputMobileNumber;
    private EditText outputcompanyTelNumber;
    private AppCompatButton modifyButton;

    /**
     * Profile loaded from AppSettings once in onCreate; its mobile user id keys the update.
     */
    private SPMSApi.MyInfo myInfo;

    /**
     * Filled from the edit fields on each modify tap and read later by the confirmation callback.
     */
    private String mobileNum;
    private String companyTelnum;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modifybuttontest);

        myInfo = AppSettings.getInstance().getMyInfo();

        AppCompatTextView outputChargerName = findViewById(R.id.outputChargerName);
        outputMobileNumber = findViewById(R.id.outputMobileNumber);
        outputcompanyTelNumber = findViewById(R.id.outputCompanyTelNumber);
        AppCompatTextView outputManageDeptName = findViewById(R.id.outputManageDeptName);
        AppCompatTextView outputCompanyAddress = findViewById(R.id.outputCompanyAddress);
        AppCompatTextView outputChargerZone = findViewById(R.id.outputChargerZone);

        modifyButton = findViewById(R.id.modifyButton);
        modifyButton.setOnClickListener(this);

        // Only the four read-only labels are filled from the profile here.
        outputChargerName.setText(myInfo.getChargerNm());
        outputManageDeptName.setText(myInfo.getManageDeptName());
        outputCompanyAddress.setText(myInfo.getCompanyAddress());
        outputChargerZone.setText(myInfo.getChargerZone());
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.modifyButton:
            {

                mobileNum = outputMobileNumber.getText().toString();
                companyTelnum = outputcompanyTelNumber.getText().toString();

                modifyCheck();
                break;
            }
        }
    }

    public void modifyCheck(){
        // Exact empty-string check: input made only of spaces passes on to the prompt.
        if("".equals(mobileNum) || "".equals(companyTelnum))
        {
            ToastService.getInstance().show(this, "번호를 입력하세요");
        }
        else
        {
            modify();
        }
    }

    public void modify(){
        AlertService.getInstance().prompt(this, "내정보 수정 확인", "수정하시겠습니까?", new AlertService
                .PromptButtonsTappedListener()
        {
            @Override
            public void onOkayButtonTapped()
            {
                // Passes the user id, then the two new numbers, in that order.
                new UpdateHandleTask(ModifytestActivity.this, UpdateHandleTaskType.TEST).execute(myInfo.getMobileUserId(), mobileNum, companyTelnum);

                // 수정 뒤 서버의 내정보를 로그인 때처럼 다시 받아 저장 (수정 작업 다음에 차례로 실행됨)
                String encryptedPW = PreferenceManager.getString(ModifytestActivity.this, "pw"); // 로그인 때 저장한 SHA-1 값
                // Signs in again with the new mobile number as the first argument, so the saved
                // profile is the server's answer for that number.
                new SPMSLoginTaskWithResponse(ModifytestActivity.this, SPMSLoginTaskWithResponse.LOGIN_ATTEMPT) {
                    @Override
                    protected void onPostExecute(ArrayList<String> result) {
                        super.onPostExecute(result);
                        try {
                            // The first result string is saved as the profile and the new number
                            // is stored; any exception here, such as an empty result list, is
                            // caught and ignored.
                            SPMSSharedPreference.getInstance().updateMyInfo(result.get(0));
                            AppSettings.getInstance().updatePhoneNum(mobileNum);
                        } catch (Exception e) {

                        }
                    }
                }.execute(mobileNum, encryptedPW);
            }

            @Override
            public void onCancelButtonTapped()
            {

            }
        });
    }
}
