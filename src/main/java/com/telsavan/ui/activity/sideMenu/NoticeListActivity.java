/*
 * Shows the notice list in a RecyclerView built on BaseListActivity. onCreate binds the list and
 * buttons, hides the insert button unless the user's auth code is "1", and loads the list.
 * onRestart loads it again, so changes made on the insert or detail screens appear on return.
 * Tapping a row opens NoticeDetailActivity with that row's rownum and seq. fetchList replaces the
 * shared items list with the server response and restores the saved list position when one exists.
 */
package com.telsavan.ui.activity.sideMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.NoticeListRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.NoticeListFetchTask;
import com.telsavan.ui.activity.BaseListActivity;

/**
 * 공지사항 목록 Activity
 */
public class NoticeListActivity extends BaseListActivity<SPMSApi.NoticeIte> {

    private AppCompatButton insertButton;

    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);

        myInfo = AppSettings.getInstance().getMyInfo();

        setupRecyclerView(R.id.noticeListRCV);

        insertButton = findViewById(R.id.insertButton);
        backButton = findViewById(R.id.backButton);

        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeInsertActivity.class);
                startActivity(intent);
            }
        });

        backButton.setOnClickListener(backButtonTappedListener);

        // Only auth code "1" keeps the insert button; any other code, such as "2", removes it from
        // the bottom bar.
        if (!"1".equals(myInfo.getUserAuthCode())) {
            removeBottomButtonsWhenNotAuthorized(insertButton);
        }

        fetchList();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 등록, 상세(수정, 삭제) 화면에서 돌아왔을 때 목록을 다시 가져온다
        fetchList();
    }

    @Override
    public void setupRCVAdapter() {
        // The adapter wraps the inherited items list itself, so the in-place updates in fetchList
        // reach it without building a new adapter.
        adapter = new NoticeListRCVAdapter(items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.NoticeIte>() {
            @Override
            public void onItemClick(SPMSApi.NoticeIte item) {
                Intent intent = new Intent(NoticeListActivity.this, NoticeDetailActivity.class);
                // The detail screen receives both the display row number and the seq key of the
                // tapped notice.
                intent.putExtra("rownum", item.getRownum());
                intent.putExtra("seq", item.getSeq());
                startActivity(intent);
            }
        });
    }

    @Override
    public void fetchList() {
        FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NoticeItemJSONResponse> callback = new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NoticeItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.NoticeItemJSONResponse response) {
                // Clearing before adding keeps rows from doubling, since this runs on create and
                // again on every restart.
                items.clear();
                items.addAll(response.getNoticeItems());
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // Restoring only after the new rows are set lets the layout manager scroll back to
                // a position that exists in the list.
                if (listState != null) {
                    layoutManager.onRestoreInstanceState(listState);
                }
            }
        };
        new NoticeListFetchTask(this, callback).execute();
    }
}
