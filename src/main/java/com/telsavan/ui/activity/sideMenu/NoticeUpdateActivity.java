/*
 * Edits an existing notice passed in through the "noticeDetail" intent extra. onCreate fills the
 * form from that object before attaching the switch listener. The update button applies the same
 * empty-field checks as the insert screen. It then runs a NoticeHandleTask in UPDATE mode, keyed
 * by the notice's seq, and shows a success alert whose OK closes the screen. Turning the switch on
 * asks for confirmation, and cancelling turns it back off.
 */
package com.telsavan.ui.activity.sideMenu;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ToastService;
import com.telsavan.task.NoticeHandleTask;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 공지사항 수정 Activity
 */
public class NoticeUpdateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private AppCompatEditText inputNoticeTitle;
    private AppCompatEditText inputNoticeContents;
    private AppCompatEditText inputRegNumExpDay;
    private SwitchCompat inputDenyAcc;
    private AppCompatButton updateButton;

    /**
     * Required input: onCreate reads it from the intent extras. Its seq selects which notice the
     * update changes.
     */
    private SPMSApi.NoticeDetail noticeDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_update);

        noticeDetail = (SPMSApi.NoticeDetail) getIntent().getExtras().getSerializable("noticeDetail");

        inputNoticeTitle = findViewById(R.id.inputNoticeTitle);
        inputNoticeContents = findViewById(R.id.inputNoticeContents);
        inputRegNumExpDay = findViewById(R.id.inputRegNumExpDay);
        inputDenyAcc = findViewById(R.id.inputDenyAcc);
        updateButton = findViewById(R.id.updateButton);
        backButton = findViewById(R.id.backButton);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check accepts whitespace-only text, shows a toast on an empty field, and
                // returns without sending anything.
                if ("".equals(inputNoticeTitle.getText().toString())) {
                    ToastService.getInstance().show(NoticeUpdateActivity.this, "제목을 입력하여 주십시오.");
                    return;
                }

                if ("".equals(inputNoticeContents.getText().toString())) {
                    ToastService.getInstance().show(NoticeUpdateActivity.this, "내용을 입력하여 주십시오.");
                    return;
                }

                if ("".equals(inputRegNumExpDay.getText().toString())) {
                    ToastService.getInstance().show(NoticeUpdateActivity.this,
                            getResources().getString(R.string.error_input_missing_reg_num_exp_day));
                    return;
                }

                // Runs after the task completes; finish() waits for the user to tap OK on the
                // success alert.
                NoticeHandleTask.FetchAsyncTaskCallback callback = new NoticeHandleTask.FetchAsyncTaskCallback() {
                    @Override
                    public void onCallback() {
                        AlertService.getInstance().show(NoticeUpdateActivity.this,
                                "공지사항 수정 완료", "공지사항이 수정되었습니다.",
                                new AlertService.OkayButtonTappedListener() {
                                    @Override
                                    public void onOkayButtonTapped() {
                                        finish();
                                    }
                                });
                    }
                };
                // Five positional strings, beginning with the seq instead of the user details that
                // INSERT sends; their order must match what NoticeHandleTask reads for UPDATE.
                new NoticeHandleTask(NoticeUpdateActivity.this, NoticeHandleTask.UPDATE, callback).execute(
                        noticeDetail.getSeq(),
                        inputNoticeTitle.getText().toString(),
                        inputNoticeContents.getText().toString(),
                        inputDenyAcc.isChecked() ? "Y" : "N",
                        inputRegNumExpDay.getText().toString()
                );
            }
        });

        backButton.setOnClickListener(backButtonTappedListener);

        inputNoticeTitle.setText(noticeDetail.getTitle());
        inputNoticeContents.setText(noticeDetail.getContents());
        // The stored value is an int and is turned into text for the field; for example, 30
        // becomes "30".
        inputRegNumExpDay.setText(Integer.toString(noticeDetail.getRegNumExpDay()));
        // Only "Y" turns the switch on; any other value, including null, leaves it off.
        inputDenyAcc.setChecked("Y".equals(noticeDetail.getDenyAcc()));
        // The listener is attached after the pre-fill, so opening a notice already marked "Y" does
        // not show the warning prompt.
        inputDenyAcc.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only a change to on prompts. Cancel sets the switch back to false, and that second call
        // skips the prompt because isChecked is false.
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
    }
}
