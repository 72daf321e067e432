/*
 * Shows a filtered list of items fetched by HandPreConListFetchTask and sends a tapped item to a
 * follow-up screen chosen by its progress status code. The spinner selection is stored in
 * progressStatusCodeSelected and passed as the task argument. fetchList runs both when the
 * selection changes and on every onResume, so the list refreshes after the user returns from a
 * follow-up screen. Each fetch replaces the contents of the shared items list, reattaches the
 * adapter and restores the saved scroll state if one exists.
 */
package com.telsavan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.HandPreConRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.HandPreConListFetchTask;
import com.telsavan.ui.activity.handPreCon.ReAssignApproveActivity;
import com.telsavan.ui.activity.handPreCon.ReceiptCompletionInsertActivity;
import com.telsavan.ui.activity.handPreCon.ReceiptDecideActivity;
import com.telsavan.ui.activity.handPreCon.RepairCompletionActivity;
import com.telsavan.ui.activity.handPreCon.ReqForComProActivity;
import com.telsavan.ui.activity.misc.ReportInfoActivity;

import java.util.ArrayList;

public class HandPreConActivity extends BaseListActivity<SPMSApi.HandPreConIte> {

    private AppCompatSpinner inputProgressStatusNameSpinner;
    /**
     * Starts as "0", so any fetch made before a spinner selection sends "0" as the status filter.
     */
    private String progressStatusCodeSelected = "0";
    /**
     * The current user's info, read once in onCreate. Its user id and auth code decide where
     * status "2" items lead, and several of its fields are forwarded for status "3".
     */
    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_pre_con);
        myInfo = AppSettings.getInstance().getMyInfo();
        setupRecyclerView(R.id.handPreConRCV);
        outputCount = findViewById(R.id.outputCount);
        inputProgressStatusNameSpinner = findViewById(R.id.inputProgressStatusNameSpinner);
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(backButtonTappedListener);
        // Every selection overwrites the stored status code and refetches at once with the new
        // filter.
        setupProgressStatusCodeSpinner(inputProgressStatusNameSpinner, new BaseActivity.DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedValue) {
                progressStatusCodeSelected = selectedValue;
                fetchList();
            }
        });
    }

    @Override
    public void setupRCVAdapter() {
        adapter = new HandPreConRCVAdapter(items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.HandPreConIte>() {
            @Override
            public void onItemClick(SPMSApi.HandPreConIte handPreConIte) {
                Intent intent;
                // Codes other than "1", "2", "3", "7" and "10" match no case, so tapping such an
                // item does nothing.
                switch (handPreConIte.getProgrsSttusSeCd()) {
                    case "1":
                        intent = new Intent(HandPreConActivity.this, ReceiptDecideActivity.class);
                        intent.putExtra("singoid", handPreConIte.getSingoid());
                        intent.putExtra("usrDecodeCd", handPreConIte.getUsrDecodeCd());
                        startActivity(intent);
                        break;
                    case "2":

                        // Status "2" needs an extra fetch before a screen can be chosen. The
                        // intent is built inside the callback, so navigation waits for that
                        // response.
                        fetchSingoInfo(handPreConIte.getSingoid(), new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SingoInfo>() {
                            @Override
                            public void onCallback(SPMSApi.SingoInfo response) {
                                // The insert screen opens when the fetched mobile user id equals
                                // the current user's, or when the current user's auth code is "1"
                                // or "2". Any other user gets ReportInfoActivity with fixed extras
                                // instead.
                                if (response.getMobileUserId().equals(myInfo.getMobileUserId()) || "1".equals(myInfo.getUserAuthCode()) || "2".equals(myInfo.getUserAuthCode())) {
                                    Intent intent = new Intent(HandPreConActivity.this, ReceiptCompletionInsertActivity.class);
                                    intent.putExtra("singoid", handPreConIte.getSingoid());
                                    intent.putExtra("singoInfo", response);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(HandPreConActivity.this, ReportInfoActivity.class);
                                    intent.putExtra("singoid", handPreConIte.getSingoid());
                                    intent.putExtra("progrsSttus", "0");
                                    intent.putExtra("sttus", "1");
                                    intent.putExtra("reAssign", "0");
                                    startActivity(intent);
                                }
                            }
                        });

                        break;
                    case "3":
                        intent = new Intent(HandPreConActivity.this, RepairCompletionActivity.class);
                        intent.putExtra("singoid", handPreConIte.getSingoid());
                        // Status "3" forwards the current user's id, auth code, department code
                        // and charger name from myInfo rather than from the tapped item.
                        intent.putExtra("mobileUsrId", myInfo.getMobileUserId());
                        intent.putExtra("usrAthrCd", myInfo.getUserAuthCode());
                        intent.putExtra("manageDeptCd", myInfo.getManageDeptCode());
                        intent.putExtra("chargerNm", myInfo.getChargerNm());
                        startActivity(intent);
                        break;
                    case "7":
                        intent = new Intent(HandPreConActivity.this, ReAssignApproveActivity.class);
                        intent.putExtra("singoid", handPreConIte.getSingoid());
                        intent.putExtra("sn", handPreConIte.getSn());
                        startActivity(intent);
                        break;
                    case "10":
                        intent = new Intent(HandPreConActivity.this, ReqForComProActivity.class);
                        intent.putExtra("singoid", handPreConIte.getSingoid());
                        startActivity(intent);
                        break;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here makes the list show changes made on a follow-up screen once the user
        // comes back.
        this.fetchList();
    }

    @Override
    public void fetchList() {
        // The selected status code is the only argument given to execute, so the fetch is filtered
        // by whatever the spinner last set.
        new HandPreConListFetchTask(HandPreConActivity.this, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.HandPreConItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.HandPreConItemJSONResponse response) {
                items.clear();
                ArrayList<SPMSApi.HandPreConIte> temp = response.getHandPreConItems();
                // The first element of the response list is dropped before display, and the count
                // uses the trimmed size. For a response of 5 entries, 4 are added and the count
                // shows 4.
                temp.remove(0);
                items.addAll(temp);
                setCount(outputCount, temp.size());
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // A saved layout state, if one exists, is applied after the data change so the
                // scroll position survives the refresh.
                if (listState != null) {
                    layoutManager.onRestoreInstanceState(listState);
                }
            }
        }).execute(progressStatusCodeSelected);
    }
}
