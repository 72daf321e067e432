/*
 * Collects a new notice's title, contents, an inputRegNumExpDay value and an app-stop switch, then
 * submits them. The insert button checks the three text fields first. If all are filled, it runs a
 * NoticeHandleTask in INSERT mode with the signed-in user's name and id from AppSettings, followed
 * by the form values. When the task calls back, an alert confirms the insert and its OK button
 * closes the screen. Turning the switch on asks for confirmation first, and cancelling turns it
 * back off.
 */
package com.telsavan.ui.activity.sideMenu;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ToastService;
import com.telsavan.task.NoticeHandleTask;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 공지사항 등록 Activity
 */
public class NoticeInsertActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private AppCompatEditText inputNoticeTitle;
    private AppCompatEditText inputNoticeContents;
    private AppCompatEditText inputRegNumExpDay;
    private SwitchCompat inputDenyAcc;
    private AppCompatButton insertButton;

    /**
     * Read once in onCreate; only its charger name and mobile user id are used, as the first two
     * values sent with the insert.
     */
    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_insert);

        myInfo = AppSettings.getInstance().getMyInfo();

        inputNoticeTitle = findViewById(R.id.inputNoticeTitle);
        inputNoticeContents = findViewById(R.id.inputNoticeContents);
        inputRegNumExpDay = findViewById(R.id.inputRegNumExpDay);
        inputDenyAcc = findViewById(R.id.inputDenyAcc);
        insertButton = findViewById(R.id.insertButton);
        // backButton and backButtonTappedListener are inherited from BaseActivity.
        backButton = findViewById(R.id.backButton);

        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared against the exact empty string, so a field holding only spaces passes.
                // Each failed check shows a toast and returns before any task is started.
                if ("".equals(inputNoticeTitle.getText().toString())) {
                    ToastService.getInstance().show(NoticeInsertActivity.this, "제목을 입력하여 주십시오.");
                    return;
                }

                if ("".equals(inputNoticeContents.getText().toString())) {
                    ToastService.getInstance().show(NoticeInsertActivity.this, "내용을 입력하여 주십시오.");
                    return;
                }

                if ("".equals(inputRegNumExpDay.getText().toString())) {
                    ToastService.getInstance().show(NoticeInsertActivity.this,
                            getResources().getString(R.string.error_input_missing_reg_num_exp_day));
                    return;
                }

                // Runs once the task finishes; the screen stays open until the user taps OK on the
                // success alert.
                NoticeHandleTask.FetchAsyncTaskCallback callback = new NoticeHandleTask.FetchAsyncTaskCallback() {
                    @Override
                    public void onCallback() {
                        AlertService.getInstance().show(NoticeInsertActivity.this,
                                "공지사항 등록 완료", "공지사항이 등록되었습니다.",
                                new AlertService.OkayButtonTappedListener() {
                                    @Override
                                    public void onOkayButtonTapped() {
                                        finish();
                                    }
                                });
                    }
                };
                // Six strings are passed by position, so the order must match what
                // NoticeHandleTask reads for INSERT. For example, with the switch on and "7" typed
                // into the field, the last two values are "Y" and "7".
                new NoticeHandleTask(NoticeInsertActivity.this, NoticeHandleTask.INSERT, callback).execute(
                        myInfo.getChargerNm(),
                        myInfo.getMobileUserId(),
                        inputNoticeTitle.getText().toString(),
                        inputNoticeContents.getText().toString(),
                        inputDenyAcc.isChecked() ? "Y" : "N",
                        inputRegNumExpDay.getText().toString()
                );
            }
        });

        backButton.setOnClickListener(backButtonTappedListener);

        inputDenyAcc.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only switching on opens the prompt. OK leaves it on. Cancel calls setChecked(false),
        // which fires this method again with isChecked false, so no second prompt appears.
        if (isChecked) {
            AlertService.getInstance().prompt(this, "앱 사용중단 공지 선택",
                    "서울시 담당외에는 모든 사용자의 긴급보수 현장지원앱이 실행되지 않습니다. 계속 진행하시겠습니까?",
                    new AlertService.PromptButtonsTappedListener() {
                        @Override
                        public void onOkayButtonTapped() {
                        }

                        @Override
                        public void onCancelButtonTapped() {
                            inputDenyAcc.setChecked(false);
                        }
                    });
        }
        // Logs right after each change. Because the prompt does not block, turning the switch on
        // logs true even if the user later cancels.
        Log.d("NoticeUpdateActivity", "inputDenyAcc is set " + inputDenyAcc.isChecked());
    }
}
