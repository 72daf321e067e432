/*
 * Shows a list of people who can handle a civil complaint, fetched for the usrDecodeCd passed in,
 * and lets the user send a request to one of them. onCreate reads the intent extras, binds the
 * buttons, starts the list fetch and shows an alert asking for a selection. The fetch runs in the
 * background, so the alert usually appears before the list fills. Tapping a row opens a
 * confirmation prompt. Only its OK button starts UpdateHandleTask of type RER_IN_CHA_REQUEST,
 * carrying singoid, the current user's id and department, and the chosen row's user id.
 */
package com.telsavan.ui.activity.supReqNum;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.CivilComPerInChaReqRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.task.UpdateHandleTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.CivilComPerInChaReqListFetchTask;
import com.telsavan.ui.activity.BaseListActivity;

public class ReCivilComPerInChaReqActivity extends BaseListActivity<SPMSApi.CivilComPerInChaReqIte> {
    private AppCompatButton seeLocationButton, seeReportInfoButton;

    private String usrDecodeCd;

    private SPMSApi.SingoInfo singoInfo;
    private SPMSApi.MyInfo myInfo;

    private String singoid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // my info initialize
        myInfo = AppSettings.getInstance().getMyInfo();

        // get the singo info from the intent
        singoInfo = (SPMSApi.SingoInfo) getIntent().getExtras().getSerializable("singoInfo");
        // Like singoInfo above, these extras must be present in the launching intent: getExtras()
        // is dereferenced directly, and singoInfo's coordinates are read when the listeners are
        // set.
        singoid = getIntent().getExtras().getString("singoid");
        usrDecodeCd = getIntent().getExtras().getString("usrDecodeCd");



        setContentView(R.layout.activity_re_civil_com_per_in_cha_req);

        setupRecyclerView(R.id.reCivilComPerInChaReqRCV);

        // initialize the views
        seeLocationButton = findViewById(R.id.seeLocationButton);
        seeReportInfoButton = findViewById(R.id.seeReportInfoButton);
        backButton = findViewById(R.id.backButton);

        // set the listeners
        seeLocationButton.setOnClickListener(seeLocationButtonTappedListener(singoInfo.getFPosX(), singoInfo.getFPosY()));
        seeReportInfoButton.setOnClickListener(seeReportInfoButtonTappedListener(singoid, "1", "3", "0"));
        backButton.setOnClickListener(backButtonTappedListener);

        // fetchList only starts the background task, so the alert below shows at once while the
        // list is filled later by the task's callback.
        fetchList();
        civilComPerInChaReqAlert();


    }

    @Override
    public void setupRCVAdapter() {
        // The adapter wraps the shared items list, so fetchList can refill items and notify
        // without building a new adapter. A row tap passes that row's user id, name and authority
        // name to request.
        adapter = new CivilComPerInChaReqRCVAdapter(items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.CivilComPerInChaReqIte>() {

            @Override
            public void onItemClick(SPMSApi.CivilComPerInChaReqIte item) {
                request(item.getMobileUserId(), item.getChargerNm(),item.getUsrAthrNm());
            }
        });
    }

    @Override
    public void fetchList() {
        // Clearing first keeps a repeated fetch from appending a second copy of rows already
        // shown.
        items.clear();

        new CivilComPerInChaReqListFetchTask(this, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.CivilComPerInChaReqJSONResponse>() {

            @Override
            public void onCallback(SPMSApi.CivilComPerInChaReqJSONResponse response) {
                items.addAll(response.getCivilComPerInChaReqItems());
                // The adapter is attached inside the callback, once data has arrived;
                // notifyDataSetChanged then redraws with the rows just added.
                rcView.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }).execute(usrDecodeCd);
    }

    public void civilComPerInChaReqAlert() {
        final String title = "민원담당자 배정요청";
        final String message = "민원담당자를 선택하여 주십시오.";

        AlertService.getInstance().simple(this, title, message);
    }

    public void request(final String civilMobileUsrId, String chargerNm, String usrAthrNm) {
        final String title = "민원 처리자 요청";
        // The authority name follows the name in parentheses; for example, chargerNm "A" and
        // usrAthrNm "B" give "A(B)" followed by the question.
        final String message = chargerNm + "("+ usrAthrNm + ")" + "님께 요청 하시겠습니까?";
        AlertService.getInstance().prompt(this, title, message,
                new AlertService.PromptButtonsTappedListener() {
                    @Override
                    public void onOkayButtonTapped() {
                        // singoid and myInfo are read when OK is tapped, not when the prompt
                        // opens. civilMobileUsrId is final so the anonymous listener can capture
                        // it.
                        new UpdateHandleTask(ReCivilComPerInChaReqActivity.this,
                                UpdateHandleTaskType.RER_IN_CHA_REQUEST)
                                .execute(singoid, myInfo.getMobileUserId(),myInfo.getManageDeptCode(), civilMobileUsrId);
                    }

                    @Override
                    public void onCancelButtonTapped() {}
                });
    }

}
