/*
 * Lists the reassignment history of one report and opens a detail screen for a tapped entry. The
 * report id comes from the "singoid" extra. The inherited list fields hold items, adapter and
 * rcView; setupRCVAdapter builds the adapter, and fetchList loads rows with
 * ReAssignHistoryListFetchTask, then refreshes the count and the list.
 */
package com.telsavan.ui.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;

import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.ReAssignHistoryRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.ReAssignHistoryListFetchTask;
import com.telsavan.ui.activity.BaseListActivity;

public class ReAssignHistoryActivity extends BaseListActivity<SPMSApi.ReAssignHistoryIte> {

    private String singoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_re_assign_history);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        singoid = extras.getString("singoid");

        setupRecyclerView(R.id.reAssignHistoryRCV);
        outputCount = findViewById(R.id.outputCount);
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(backButtonTappedListener);

        fetchList();
    }

    /**
     * Tapping a row starts ReAssignHistoryDetailActivity with that row's serial number as the "sn"
     * extra.
     */
    @Override
    public void setupRCVAdapter() {
        adapter = new ReAssignHistoryRCVAdapter(items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.ReAssignHistoryIte>() {
            @Override
            public void onItemClick(SPMSApi.ReAssignHistoryIte data) {
                Intent intent = new Intent(ReAssignHistoryActivity.this, ReAssignHistoryDetailActivity.class);
                intent.putExtra("sn", data.getSn());
                startActivity(intent);
            }
        });
    }

    @Override
    public void fetchList() {
        new ReAssignHistoryListFetchTask(this, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReAssignHistoryItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.ReAssignHistoryItemJSONResponse result) {
                // Clearing first means a repeated fetch replaces the list rather than appending
                // duplicates.
                items.clear();

                items.addAll(result.getReAssignHistoryItems());
                // The count label receives the new size, e.g. three history rows pass 3.
                setCount(outputCount, items.size());
                // The adapter is attached and notified after items change, so the view draws the
                // new rows.
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }).execute(singoid);
    }
}
