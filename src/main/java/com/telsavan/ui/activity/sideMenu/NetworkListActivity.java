/*
 * Lists emergency contacts filtered by jurisdiction and department. Picking a jurisdiction stores
 * its code and rebuilds the department spinner for it, and each department pick stores that code
 * and fetches the list with both. The fetch callback refills the shared items list, attaches the
 * adapter and restores any saved scroll position. Tapping an entry opens a call alert with that
 * person's name and mobile number.
 */
package com.telsavan.ui.activity.sideMenu;

import android.os.Bundle;
import android.support.v7.widget.AppCompatSpinner;

import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.NetworkListRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.NetworkListFetchTask;
import com.telsavan.ui.activity.BaseListActivity;

/**
 * 비상연락망 Activity
 */
public class NetworkListActivity extends BaseListActivity<SPMSApi.NetworkIte> {

    private AppCompatSpinner inputBsCodeSpinner;
    private AppCompatSpinner inputDeptCodeSpinner;

    private String bsCodeSelected;
    private String deptCodeSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_list);

        // Creates the adapter through setupRCVAdapter but does not attach it; fetchList attaches
        // it once data arrives.
        setupRecyclerView(R.id.networkListRCV);

        inputBsCodeSpinner = findViewById(R.id.inputBsCodeSpinner);
        inputDeptCodeSpinner = findViewById(R.id.inputDeptCodeSpinner);
        backButton = findViewById(R.id.backButton);

        backButton.setOnClickListener(backButtonTappedListener);

        // 관할기관 -> 관리부서 선택 시 목록 조회
        setupBsCodeSpinner(inputBsCodeSpinner, false, new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedBsCode) {
                // Kept so fetchList can send both codes; fetchList reads the fields rather than
                // taking parameters.
                bsCodeSelected = selectedBsCode;

                // The department spinner is rebuilt for each jurisdiction, and the list is fetched
                // only from the department listener, never directly from a jurisdiction change.
                setupDeptCodeSpinner(selectedBsCode, inputDeptCodeSpinner, false, new DirectSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(String selectedDeptCode) {
                        deptCodeSelected = selectedDeptCode;
                        fetchList();
                    }
                });
            }
        });
    }

    @Override
    public void setupRCVAdapter() {
        // The adapter wraps the inherited items list, so fetchList updates it by mutating that
        // list in place.
        adapter = new NetworkListRCVAdapter(items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.NetworkIte>() {
            @Override
            public void onItemClick(SPMSApi.NetworkIte item) {
                AlertService.getInstance().callAlert(NetworkListActivity.this, item.getChargerNm(), item.getMbtlnum());
            }
        });
    }

    @Override
    public void fetchList() {
        FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NetworkItemJSONResponse> callback = new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NetworkItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.NetworkItemJSONResponse response) {
                // Clear then addAll replaces the whole contents, so repeated fetches never
                // accumulate duplicates.
                items.clear();
                items.addAll(response.getNetworkItems());
                // The adapter is attached on every successful fetch, since setupRecyclerView only
                // created it.
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                // The saved scroll position is reapplied after the rows exist, in addition to the
                // earlier attempt in onResume.
                if (listState != null) {
                    layoutManager.onRestoreInstanceState(listState);
                }
            }
        };
        // Codes are passed jurisdiction first, then department, taken from the last spinner
        // selections.
        new NetworkListFetchTask(this, callback).execute(bsCodeSelected, deptCodeSelected);
    }
}
