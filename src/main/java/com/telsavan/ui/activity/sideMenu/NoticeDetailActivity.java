/*
 * Shows one notice fetched by its sequence number and lets its author or an administrator edit or
 * delete it. onCreate reads the row number and the sequence from the launching intent, binds the
 * views, wires the buttons and hides the edit and delete buttons. onResume then calls
 * fetchNoticeDetail each time the screen comes to the front, so a notice changed in
 * NoticeUpdateActivity is reloaded on return. The fetch callback stores the response in
 * noticeDetail, fills the text views and only then decides whether the two buttons become visible,
 * so both button handlers rely on noticeDetail having been set by an earlier fetch.
 */
package com.telsavan.ui.activity.sideMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.task.NoticeHandleTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.NoticeDetailFetchTask;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 공지사항 상세 Activity
 */
public class NoticeDetailActivity extends BaseActivity {

    /**
     * Text views filled by the fetch callback; the row number view shows the number passed in by
     * the list screen, not a field of the response.
     */
    private AppCompatTextView outputRownum;
    private AppCompatTextView outputTitle;
    private AppCompatTextView outputUsername;
    private AppCompatTextView outputRegDate;
    private AppCompatTextView outputViewCount;
    private AppCompatTextView outputContents;
    /**
     * Hidden in onCreate and made visible by the fetch callback only for the notice's author or a
     * user whose auth code is "1".
     */
    private AppCompatButton updateButton;
    private AppCompatButton deleteButton;

    /**
     * Logged-in user, read once from AppSettings in onCreate; its mobile user id and auth code
     * decide who may edit or delete.
     */
    private SPMSApi.MyInfo myInfo;
    /**
     * Null until the first fetch returns and replaced on every resume; the update button hands the
     * whole object to the next screen and the delete button uses its seq.
     */
    private SPMSApi.NoticeDetail noticeDetail;

    /**
     * rownum is only displayed as "No. n"; seq is the key sent to the fetch task.
     */
    private String rownum;
    private String seq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);

        myInfo = AppSettings.getInstance().getMyInfo();

        // From NoticeListActivity
        rownum = getIntent().getExtras().getString("rownum");
        // The launching intent must carry both extras as strings, otherwise nothing can be
        // fetched.
        seq = getIntent().getExtras().getString("seq");

        outputRownum = findViewById(R.id.outputRownum);
        outputTitle = findViewById(R.id.outputTitle);
        outputUsername = findViewById(R.id.outputUsername);
        outputRegDate = findViewById(R.id.outputRegDate);
        outputViewCount = findViewById(R.id.outputViewCount);
        outputContents = findViewById(R.id.outputContents);
        updateButton = findViewById(R.id.updateButton);
        deleteButton = findViewById(R.id.deleteButton);
        // backButton is not declared in this class, so it comes from BaseActivity, as does the
        // listener it gets below.
        backButton = findViewById(R.id.backButton);

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The update screen receives the last fetched notice; its edits show up here
                // because onResume fetches again on return.
                Intent intent = new Intent(NoticeDetailActivity.this, NoticeUpdateActivity.class);
                intent.putExtra("noticeDetail", noticeDetail);
                startActivity(intent);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted until the user confirms; cancel does nothing and leaves the
                // screen as it is.
                AlertService.getInstance().prompt(NoticeDetailActivity.this, "공지사항 삭제", "삭제하시겠습니까?",
                        new AlertService.PromptButtonsTappedListener() {
                            @Override
                            public void onOkayButtonTapped() {
                                NoticeHandleTask.FetchAsyncTaskCallback callback = new NoticeHandleTask.FetchAsyncTaskCallback() {
                                    @Override
                                    public void onCallback() {
                                        AlertService.getInstance().show(NoticeDetailActivity.this,
                                                "공지사항 삭제 완료", "공지사항이 삭제되었습니다.",
                                                new AlertService.OkayButtonTappedListener() {
                                                    @Override
                                                    public void onOkayButtonTapped() {
                                                        finish();
                                                    }
                                                });
                                    }
                                };
                                // The delete uses the seq of the fetched notice; the done alert
                                // appears only from the task's callback, and its OK closes this
                                // screen.
                                new NoticeHandleTask(NoticeDetailActivity.this, NoticeHandleTask.DELETE, callback)
                                        .execute(noticeDetail.getSeq());
                            }

                            @Override
                            public void onCancelButtonTapped() {
                            }
                        });
            }
        });

        backButton.setOnClickListener(backButtonTappedListener);

        // 수정, 삭제 버튼은 공지사항을 가져온 뒤에 작성자 / 관리자만 표시
        updateButton.setVisibility(View.GONE);
        deleteButton.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate also covers the first display, since onResume
        // always follows onCreate.
        super.onResume();
        // 수정 화면에서 돌아왔을 때 수정된 내용을 다시 가져온다
        fetchNoticeDetail();
    }

    /**
     * All server work happens in NoticeDetailFetchTask; the views are touched only inside the
     * callback once the response arrives.
     */
    private void fetchNoticeDetail() {
        FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NoticeDetail> callback = new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NoticeDetail>() {
            @Override
            public void onCallback(SPMSApi.NoticeDetail response) {
                noticeDetail = response;

                outputRownum.setText("No. " + rownum);
                // A notice whose denyAcc is "Y" gets the [긴급] prefix before its title; any other
                // value, including null, shows the title alone.
                outputTitle.setText("Y".equals(response.getDenyAcc()) ? "[긴급]" + response.getTitle() : response.getTitle());
                outputUsername.setText(response.getUserName());
                outputRegDate.setText(response.getRegDate());
                // The jhsu field is what is shown as the view count.
                outputViewCount.setText("조회수 : " + response.getJhsu());
                outputContents.setText(response.getContents());

                // Example: a user with id SPMS002 and an auth code other than "1" viewing a notice
                // written by SPMS001 falls to the else branch; the same user with auth code "1"
                // sees both buttons.
                if (myInfo.getMobileUserId().equals(response.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode())) {
                    updateButton.setVisibility(View.VISIBLE);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    removeBottomButtonsWhenNotAuthorized(updateButton, deleteButton);
                }
            }
        };
        new NoticeDetailFetchTask(this, callback).execute(seq);
    }
}
