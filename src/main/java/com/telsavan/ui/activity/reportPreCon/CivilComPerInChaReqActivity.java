/*
 * Lists the civil-complaint handlers available for the given user code and sends a request to
 * assign the current report to the one the user picks. fetchList clears the shared items list and
 * starts a fetch task, and the task's callback refills the list and attaches the adapter. A tap on
 * a row opens a confirmation prompt. Confirming sets RESULT_OK and starts UpdateHandleTask with
 * the report id, the caller's own id and department, and the chosen handler's id.
 */
package com.telsavan.ui.activity.reportPreCon;

import android.os.Bundle;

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

/**
 * 해당 신고에 대한 민원담당자를 선택하여 배정요청하는 액티비티
 */
public class CivilComPerInChaReqActivity extends BaseListActivity<SPMSApi.CivilComPerInChaReqIte> {

    /**
     * Report id from the intent; passed as the first argument to UpdateHandleTask.
     */
    private String singoid;
    /**
     * Passed as the sole argument to the list fetch task.
     */
    private String usrDecodeCd;
    /**
     * The signed-in user's info; its user id and department code are sent with the request.
     */
    private SPMSApi.MyInfo myInfo;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_civil_com_per_in_cha_req );

        myInfo = AppSettings.getInstance().getMyInfo();
        singoid = getIntent().getExtras().getString( "singoid" );
        usrDecodeCd = getIntent().getExtras().getString( "usrDecodeCd" );

        setupRecyclerView( R.id.civilComPerInChaReqRCV );
        backButton = findViewById( R.id.backButton );
        backButton.setOnClickListener( backButtonTappedListener );

        fetchList();
        civilComPerInChaReqAlert();
    }

    @Override
    public void setupRCVAdapter() {

        // A row tap passes the handler's user id, name and role name to request; the name and role
        // are only used in the prompt text.
        adapter = new CivilComPerInChaReqRCVAdapter( items, new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.CivilComPerInChaReqIte>() {
            @Override
            public void onItemClick( SPMSApi.CivilComPerInChaReqIte item ) {

                request( item.getMobileUserId(), item.getChargerNm(), item.getUsrAthrNm() );
            }
        } );
    }

    @Override
    public void fetchList() {

        // Clearing first keeps repeated fetches from duplicating rows, since the callback appends.
        items.clear();

        new CivilComPerInChaReqListFetchTask( this, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.CivilComPerInChaReqJSONResponse>() {

            @Override
            public void onCallback( SPMSApi.CivilComPerInChaReqJSONResponse response ) {

                items.addAll( response.getCivilComPerInChaReqItems() );
                // The adapter is attached only once data has arrived.
                rcView.setAdapter( adapter );
                adapter.notifyDataSetChanged();

                // Restores a saved scroll position, if there is one, after the new rows are in
                // place.
                if( listState != null ) layoutManager.onRestoreInstanceState( listState );
            }
        }).execute( usrDecodeCd );
    }

    public void civilComPerInChaReqAlert() {

        // Shown right away while the list is still loading.
        AlertService.getInstance().show( this, "민원담당자 배정요청", "민원담당자를 선택하여 주십시오.", null );
    }

    public void request( final String civilMobileUsrId, final String chargerNm, final String usrAthrNm ) {

        AlertService.getInstance().prompt( this, "민원 처리자 요청", chargerNm + "(" + usrAthrNm + ")님께 요청 하시겠습니까?",
                new AlertService.PromptButtonsTappedListener() {

                    @Override
                    public void onOkayButtonTapped() {

                        // RESULT_OK is set as soon as the user confirms, before the task runs.
                        // ReportPreConDetailActivity finishes itself when it receives this result.
                        setResult( RESULT_OK );
                        // Argument order: report id, own mobile user id, own department code,
                        // chosen handler's user id.
                        new UpdateHandleTask( CivilComPerInChaReqActivity.this, UpdateHandleTaskType.RER_IN_CHA_REQUEST ).execute( singoid, myInfo.getMobileUserId(), myInfo.getManageDeptCode(), civilMobileUsrId );
                    }

                    @Override
                    public void onCancelButtonTapped() {
                    }
                } );
    }

}
