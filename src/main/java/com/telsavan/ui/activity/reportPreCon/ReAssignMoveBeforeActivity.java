/*
 * Asks the overall charger of a chosen district and department to take over the current report.
 * The district spinner rebuilds the department spinner on every pick. Each department pick clears
 * the stored charger and, unless the value is 9999999, fetches that department's charger and shows
 * the name, phone number, department and a call button. The reassign button checks the district,
 * the department and the reason in that order. reAssign then requires charger info, prompts the
 * user, and on confirmation sends eleven values through UpdateHandleTask.
 */
package com.telsavan.ui.activity.reportPreCon;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.ToastService;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.task.UpdateHandleTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.ui.activity.BaseActivity;

/**
 * 선택한 구/부서의 총괄담당자에게 재배정요청하는 액티비티
 */
public class ReAssignMoveBeforeActivity extends BaseActivity implements View.OnClickListener {

    private SPMSApi.MyInfo myInfo;
    /**
     * Null until the fetch callback fills it, and reset on every department pick; reAssign refuses
     * to continue while it is null.
     */
    private SPMSApi.ReaChargerNm reaChargerInfo;
    int spinnerNum;
    private String singoid;
    private String usrDecodeCd;
    /**
     * Department code last picked, kept even when it is 9999999 so that onClick can reject it with
     * the missing-department message.
     */
    private String deptCodeSelected;
    /**
     * District code last picked; onClick rejects 9999999 with the missing-district message.
     */
    private String bsCodeSelected;
    private AppCompatSpinner inputBsCodeSpinner;
    private AppCompatSpinner inputDeptCodeSpinner;
    private AppCompatTextView outputReaChargerName;
    private AppCompatTextView outputReaMobileNumber;
    private AppCompatTextView outputReaManageDeptName;
    private AppCompatEditText inputResn;
    private AppCompatButton reAssignButton;
    private AppCompatImageButton callButton;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_re_assign_move_before );

        myInfo = AppSettings.getInstance().getMyInfo();
        singoid = getIntent().getExtras().getString( "singoid" );
        usrDecodeCd = getIntent().getExtras().getString( "usrDecodeCd" );

        inputBsCodeSpinner = findViewById( R.id.inputBsCodeSpinner );
        inputDeptCodeSpinner = findViewById( R.id.inputDeptCodeSpinner );
        outputReaChargerName = findViewById( R.id.outputReaChargerName );
        outputReaMobileNumber = findViewById( R.id.outputReaMobileNumber );
        outputReaManageDeptName = findViewById( R.id.outputReaManageDeptName );
        inputResn = findViewById( R.id.inputResn);

        reAssignButton = findViewById( R.id.reAssignButton );
        backButton = findViewById( R.id.backButton );
        callButton = findViewById( R.id.callButton);

        reAssignButton.setOnClickListener( this );
        callButton.setOnClickListener(this);
        // The back button uses cancelButtonTappedListener, not backButtonTappedListener.
        backButton.setOnClickListener( cancelButtonTappedListener );

        // The department spinner is set up inside the district callback, so changing the district
        // gives a new department list built for that code.
        setupBsCodeSpinner( inputBsCodeSpinner, true, new DirectSpinnerItemSelectedListener() {

            @Override
            public void onItemSelected( final String selected ) {

                setupDeptCodeSpinner( selected, inputDeptCodeSpinner, true, new DirectSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected( String selected ) {

                        // Clears the previous department's charger right away, so a reassign sent
                        // before the new fetch returns cannot use the old charger.
                        reaChargerInfo = null;
                        callButton.setVisibility(View.GONE);
                        // No fetch is made for 9999999, so the charger stays null and the call
                        // button stays hidden.
                        if( !"9999999".equals( selected ) ) {

                            fetchReaChargerInfo( selected, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReaChargerNm>() {

                                @Override
                                public void onCallback( SPMSApi.ReaChargerNm response ) {

                                    reaChargerInfo = response;
                                    outputReaChargerName.setText( "총괄담당자 : " + response.getChargerNm() );
                                    outputReaMobileNumber.setText( response.getMbtlnum() );
                                    outputReaManageDeptName.setText( response.getManageDeptName() );
                                    callButton.setVisibility(View.VISIBLE);
                                }
                            });
                        }

                        deptCodeSelected = selected;
                    }
                } );

                bsCodeSelected = selected;
            }
        } );


    }

    @Override
    public void onClick( View v ) {

        switch( v.getId() ) {

            case R.id.reAssignButton:

                // Each failed check shows its own toast and returns, so only the first missing
                // input is reported.
                if (bsCodeSelected.equals("9999999")) {

                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_bs_code));
                    return;
                }

                if (deptCodeSelected.equals("9999999")) {

                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_dept_code));
                    return;
                }

                // Only an exactly empty reason is rejected; a reason made of spaces passes.
                if ("".equals(inputResn.getText().toString())) {

                    ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_resn));
                    return;
                }

                reAssign();

                break;

            case R.id.callButton:

                // The call button is only visible after a fetch callback has set reaChargerInfo,
                // and it is hidden again whenever a new department is picked.
                AlertService.getInstance().callAlert( this, reaChargerInfo.getChargerNm(), reaChargerInfo.getMbtlnum() );
                break;

            default:
                break;
        }
    }

    public void reAssign() {

        // Covers the case where a valid department was picked but its charger fetch has not
        // returned yet.
        if( reaChargerInfo == null ) {
            ToastService.getInstance().show(this, "오류 : 재배정 총괄 담당자 정보 불량");
            return;
        }
        AlertService.getInstance().prompt( this, "재배정 요청", "재배정 요청하시겠습니까?", new AlertService.PromptButtonsTappedListener() {

            @Override
            public void onOkayButtonTapped() {

                // Order: target charger id and name, reason, district, department, own user id,
                // name, organisation and department codes, report id, user code.
                new UpdateHandleTask( ReAssignMoveBeforeActivity.this, UpdateHandleTaskType.RE_ASSIGN_MOVE_BEFORE )
                        .execute(
                                reaChargerInfo.getMobileUserId(),
                                reaChargerInfo.getChargerNm(),
                                inputResn.getText().toString(),
                                bsCodeSelected,
                                deptCodeSelected,
                                myInfo.getMobileUserId(),
                                myInfo.getChargerNm(),
                                myInfo.getManageOrgCode(),
                                myInfo.getManageDeptCode(),
                                singoid,
                                usrDecodeCd );
            }

            @Override
            public void onCancelButtonTapped() { }
        } );
    }

}
