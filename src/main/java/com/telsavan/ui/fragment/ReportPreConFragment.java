/*
 * Shows the list of submitted reports and remembers the date of the last one opened, so the list
 * can scroll back near it after a fetch. The layout, recycler view, items, adapter, count view and
 * layoutManager come from BaseListFragment. onActivityCreated captures the host activity and
 * starts the first fetch. The fetch callback refills the items, updates the count and restores the
 * position.
 */
package com.telsavan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.ReportPreConRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.ReportPreConListFetchTask;
import com.telsavan.ui.activity.ReportPreConActivity;
import com.telsavan.ui.activity.reportPreCon.ReportPreConDetailActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReportPreConFragment extends BaseListFragment<SPMSApi.ReportPreConIte> {

    private ReportPreConActivity activity;

    private SPMSApi.MyInfo myInfo;

    /**
     * Null until an item is opened; after that it holds the parsed report date of the item opened
     * most recently.
     */
    Date lastSingoDate = null;
    /**
     * Report dates must match this pattern to be parsed, both when an item is clicked and in
     * setLastViewPosition.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        myInfo = AppSettings.getInstance().getMyInfo();
        setRetView(inflater, container, R.layout.content_report_pre_con);
        setupRecyclerView(R.id.reportPreConRCV);
        outputCount = getRetView().findViewById(R.id.outputCount);
        backButton = getRetView().findViewById(R.id.backButton);
        backButton.setOnClickListener(backButtonTappedListener);
        return retView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ReportPreConActivity) {
            activity = (ReportPreConActivity) getActivity();
        }
        // Fetching here rather than in onCreateView means the activity field has already been set
        // when the task is created.
        fetchList();
    }

    @Override
    public void setupRCVAdapter() {
        adapter = new ReportPreConRCVAdapter(items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.ReportPreConIte>() {
            @Override
            public void onItemClick(SPMSApi.ReportPreConIte item) {
                // A date that fails to parse leaves lastSingoDate at its previous value, and the
                // detail screen still opens.
                try
                { lastSingoDate = dateFormat.parse(item.getSingodate());
                }
                catch (Exception ex)
                {

                }

                // The detail screen gets the report id, both position values and the decode code
                // as extras.
                Intent intent = new Intent(activity, ReportPreConDetailActivity.class);
                intent.putExtra("singoid", item.getSingoid());
                intent.putExtra("fPosX", item.getFPosX());
                intent.putExtra("fPosY", item.getFPosY());
                intent.putExtra("usrDecodeCd", item.getUsrDecodeCd());
                startActivity(intent);
            }
        });
    }

    /**
     * Scrolls to the first item, counting from the top, whose date is at or before lastSingoDate.
     * For example, with item dates T3, T2, T1 (newest first) and lastSingoDate T2, index 0 fails,
     * index 1 matches, and the list scrolls to position 1. Items whose date cannot be parsed are
     * skipped, and nothing happens if no item matches.
     */
    void setLastViewPosition()
    {
        if(lastSingoDate == null)
            return;

        if(items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                try {

                    if (dateFormat.parse(items.get(i).getSingodate()).compareTo(lastSingoDate) <= 0) {
                        Log.d("Last view Date pos", "" + i);

                        layoutManager.scrollToPosition(i);

                        return;
                    }
                }
                catch(Exception ex)
                {

                }
            }
        }
    }

    @Override
    public void fetchList() {
        ReportPreConListFetchTask task = new ReportPreConListFetchTask(activity, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReportPreConItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.ReportPreConItemJSONResponse result) {
                // The list is replaced, not appended to, and the adapter is reattached before the
                // scroll so that the restored position applies to the new data.
                items.clear();
                items.addAll(result.getReportPreConItems());
                ReportPreConFragment.this.setCount(outputCount, result.getReportPreConItems().size());
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                setLastViewPosition();
            }
        });
        task.execute();
    }
}
