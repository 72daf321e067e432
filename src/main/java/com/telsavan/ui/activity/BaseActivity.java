/*
 * Shared behaviour for the app's activities: action bar setup, fragment swapping, and click
 * listeners that open detail screens with their ids as Intent extras. It also fills code spinners
 * through a background fetch and wraps typed fetch tasks that report to a caller's callback.
 * Spinner setup is asynchronous: SpinnerItemsFetchTask fetches parallel code and value arrays,
 * then setupSpinnerAdapter shows the values and reports the code of each selection to the caller's
 * listener. spinnerAdapter holds the adapter of the most recently filled spinner.
 */
package com.telsavan.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;

import com.telsavan.R;
import com.telsavan.adapter.SpinnerAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.data.SPMSRepository;
import com.telsavan.helper.AlertService;
import com.telsavan.task.SpinnerItemsFetchTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.NsCheckFetchTask;
import com.telsavan.task.generic.ReAssignInfoFetchTask;
import com.telsavan.task.generic.ReaChargerInfoFetchTask;
import com.telsavan.task.generic.RepairCompletionFetchTask;
import com.telsavan.task.generic.RepairInfoFetchTask;
import com.telsavan.task.generic.ReportInfoFetchTask;
import com.telsavan.task.generic.SingoInfoFetchTask;
import com.telsavan.ui.activity.misc.BeforeAfterPhotoActivity;
import com.telsavan.ui.activity.misc.LocationSeeMapActivity;
import com.telsavan.ui.activity.misc.ReAssignHistoryActivity;
import com.telsavan.ui.activity.misc.ReportInfoActivity;
import com.telsavan.ui.activity.misc.ReportPhotoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 액티비티 공통 처리 (ui/fragment/BaseFragment 의 액티비티 버전)
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Replaced on every spinner fill, so it refers to the last spinner whose items arrived, not to
     * any particular spinner; it is null until the first fill.
     */
    public SpinnerAdapter spinnerAdapter;

    protected AppCompatButton backButton;

    public ProgressDialog progressDialog;

    /**
     * Read by setupSupportActionBar, so a subclass must set it before calling that method for the
     * up arrow to appear.
     */
    protected boolean isHomeButtonEnabled = false;

    /**
     * Closes the screen without setting a result.
     */
    public View.OnClickListener backButtonTappedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Sets the result to canceled before closing, for screens that were started for a result.
     */
    public View.OnClickListener cancelButtonTappedListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setResult(RESULT_CANCELED);
            finish();
        }
    };

    /**
     * 레이아웃의 툴바(R.id.toolbar)를 액션바로 설정 (isHomeButtonEnabled 이면 홈 버튼 표시)
     */
    public void setupSupportActionBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A layout without a toolbar is left alone instead of failing.
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(isHomeButtonEnabled);
        }
    }

    public void openFragment(int containerId, Fragment fragment) {
        // replace removes any fragment already in the container, and commit applies the change
        // asynchronously, not before this method returns.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Receives the code of the selected item, not its displayed label.
     */
    public interface DirectSpinnerItemSelectedListener {
        void onItemSelected(String s);
    }

    /**
     * The caller builds the dialog and this only shows it, so each tap shows the same instance
     * again.
     */
    public View.OnClickListener showPopupDialogListener(final Dialog dialog) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.show();
            }
        };
    }

    /**
     * Hides every view passed, without checking anything itself; the caller decides when it
     * applies, and GONE also frees the views' layout space.
     */
    public void removeBottomButtonsWhenNotAuthorized(View... buttons) {
        for (View button : buttons) {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener builder captures its arguments when the listener is made, so later changes to
     * the caller's variables do not reach the opened screen.
     */
    public View.OnClickListener seeReportInfoButtonTappedListener(final String singoid, final String progrsSttus,
                                                                  final String sttus, final String reAssign) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These extra keys are what the opened screen receives, so renaming one changes
                // what it gets.
                Intent intent = new Intent(BaseActivity.this, ReportInfoActivity.class);
                intent.putExtra("singoid", singoid);
                intent.putExtra("progrsSttus", progrsSttus);
                intent.putExtra("sttus", sttus);
                intent.putExtra("reAssign", reAssign);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener seeReportPhotosButtonTappedListener(final String singoid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.this, ReportPhotoActivity.class);
                intent.putExtra("singoid", singoid);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener seeReAssignHistoryButtonTappedListener(final String singoid) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.this, ReAssignHistoryActivity.class);
                intent.putExtra("singoid", singoid);
                startActivity(intent);
            }
        };
    }

    /**
     * The coordinates stay strings and are passed on without parsing.
     */
    public View.OnClickListener seeLocationButtonTappedListener(final String fPosX, final String fPosY) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.this, LocationSeeMapActivity.class);
                intent.putExtra("fPosX", fPosX);
                intent.putExtra("fPosY", fPosY);
                startActivity(intent);
            }
        };
    }

    public View.OnClickListener seePhotoButtonTappedListener(final String photo, final String check) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BaseActivity.this, BeforeAfterPhotoActivity.class);
                intent.putExtra("photo", photo);
                intent.putExtra("check", check);
                startActivity(intent);
            }
        };
    }

    /**
     * 보완요청 사유 조회 (report/supReqResn)
     */
    public View.OnClickListener seeSupReqResnButtonTappedListener(final String singoid, final String sn, final String sort) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The repository call takes sort before sn, which is the reverse of this method's
                // parameter order.
                SPMSRepository.INSTANCE.fetchSupReqResn(singoid, sort, sn, new Function1<SPMSApi.SupReqResn, Unit>() {
                    @Override
                    public Unit invoke(final SPMSApi.SupReqResn supReqResn) {
                        // runOnUiThread shows the dialog on the main thread, whichever thread
                        // delivers the result.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message puts the reason first, then after a blank line the
                                // requester with department, the phone number and the request
                                // date, each on its own line.
                                AlertService.getInstance().simple(BaseActivity.this, "보완요청 사유",
                                        supReqResn.getSplemntReqCn() + "\n\n요청자 : " + supReqResn.getChargerNm()
                                                + "(" + supReqResn.getManageDeptName() + ")\n연락처 : " + supReqResn.getMbtlnum()
                                                + "\n요청일자 : " + supReqResn.getSplemntReqDate());
                            }
                        });
                        // A Function1 implemented in Java must return Unit.INSTANCE to satisfy the
                        // Kotlin function type.
                        return Unit.INSTANCE;
                    }
                });
            }
        };
    }

    public void setupProgressStatusCodeSpinner(final AppCompatSpinner spinner,
                                               final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // The progress status spinner is filled with no preselected code.
        setupSpinner(SpinnerItemsFetchTask.PROGRESS_STATUS_CODE_SELECT, "", spinner, spinnerItemSelectedListener);
    }

    public void setupBsCodeSpinner(final AppCompatSpinner spinner, boolean asLabel, String selectedCode,
                                   final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // asLabel true picks the SELECT task name and false picks the BROWSE one; which list each
        // one yields is decided by SpinnerItemsFetchTask.
        setupSpinner(asLabel ? SpinnerItemsFetchTask.BS_NAME_CODE_SELECT : SpinnerItemsFetchTask.BS_NAME_CODE_BROWSE,
                selectedCode, spinner, spinnerItemSelectedListener);
    }

    /**
     * The overloads without selectedCode pass an empty string for it.
     */
    public void setupBsCodeSpinner(final AppCompatSpinner spinner, boolean asLabel,
                                   final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupBsCodeSpinner(spinner, asLabel, "", spinnerItemSelectedListener);
    }

    public void setupDeptCodeSpinner(String bsCode, final AppCompatSpinner spinner, boolean asLabel, String selectedCode,
                                     final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // Only the department spinner sends an extra value, bsCode, as the task's execute
        // argument; the other spinners execute with no arguments.
        setupSpinner(asLabel ? SpinnerItemsFetchTask.DEPT_NAME_CODE_SELECT : SpinnerItemsFetchTask.DEPT_NAME_CODE_BROWSE,
                selectedCode, spinner, spinnerItemSelectedListener, bsCode);
    }

    public void setupDeptCodeSpinner(String bsCode, final AppCompatSpinner spinner, boolean asLabel,
                                     final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupDeptCodeSpinner(bsCode, spinner, asLabel, "", spinnerItemSelectedListener);
    }

    public void setupDamageTypeSpinner(final AppCompatSpinner spinner, boolean asLabel, String selectedCode,
                                       final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupSpinner(asLabel ? SpinnerItemsFetchTask.DAMAGE_TYPE_CODE_SELECT : SpinnerItemsFetchTask.DAMAGE_TYPE_CODE_BROWSE,
                selectedCode, spinner, spinnerItemSelectedListener);
    }

    public void setupDamageTypeSpinner(final AppCompatSpinner spinner, boolean asLabel,
                                       final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupDamageTypeSpinner(spinner, asLabel, "", spinnerItemSelectedListener);
    }

    public void setupCharoSpinner(final AppCompatSpinner spinner, String selectedCode,
                                  final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupSpinner(SpinnerItemsFetchTask.CHARO_CODE_SELECT, selectedCode, spinner, spinnerItemSelectedListener);
    }

    public void setupCharoSpinner(final AppCompatSpinner spinner,
                                  final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupCharoSpinner(spinner, "", spinnerItemSelectedListener);
    }

    public void setupConclusionResnSpinner(final AppCompatSpinner spinner, String selectedCode,
                                           final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupSpinner(SpinnerItemsFetchTask.CONCLUSION_RESN, selectedCode, spinner, spinnerItemSelectedListener);
    }

    public void setupConclusionResnSpinner(final AppCompatSpinner spinner,
                                           final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        setupConclusionResnSpinner(spinner, "", spinnerItemSelectedListener);
    }

    /**
     * params go straight to execute, so what they mean depends on the task name.
     */
    private void setupSpinner(String taskName, String selectedCode, final AppCompatSpinner spinner,
                              final DirectSpinnerItemSelectedListener spinnerItemSelectedListener, String... params) {
        // The listener runs when the fetch finishes, so the spinner stays empty until then, and
        // when several spinners are set up the order in which they fill is not fixed.
        new SpinnerItemsFetchTask(this, taskName, selectedCode, new SpinnerItemsFetchTask.PostSpinnerFetchTaskListener() {
            @Override
            public void onCodesValuesPrepared(String[] codes, String[] values, int selectedIndex) {
                setupSpinnerAdapter(spinner, codes, values, selectedIndex, spinnerItemSelectedListener);
            }
        }).execute(params);
    }

    private void setupSpinnerAdapter(final AppCompatSpinner spinner,
                                     final String[] codes, final String[] values, int selectedIndex,
                                     final DirectSpinnerItemSelectedListener spinnerItemSelectedListener) {
        // Only values are shown; codes is looked up by the same position, so codes[i] must belong
        // to values[i].
        spinnerAdapter = new SpinnerAdapter(this, android.R.layout.simple_spinner_item, values);
        spinner.setAdapter(spinnerAdapter);

        // Index 0 is already the spinner's default, so only a later index is set.
        if (selectedIndex > 0) { spinner.setSelection(selectedIndex); }

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The caller gets codes[position] for the position the spinner reports.
                spinnerItemSelectedListener.onItemSelected(codes[position]);
            }
            // A cleared selection sends nothing to the caller.
            public void onNothingSelected(AdapterView<?> parent) { }
        });
    }

    /**
     * The numbers are sent as text, e.g. 2.5 becomes "2.5" and 3 becomes "3.0"; a null Double
     * throws NullPointerException when it is unboxed.
     */
    public void fetchNsChecker(String planCd, Double itemLevel1Val, Double itemLevel2Val,
                               FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck> callback) {
        new NsCheckFetchTask(this, callback).execute(planCd,
                Double.toString(itemLevel1Val), Double.toString(itemLevel2Val));
    }

    /**
     * This overload forwards the strings unchanged, so "3" stays "3" rather than becoming "3.0".
     */
    public void fetchNsChecker(String planCd, String itemLevel1Val, String itemLevel2Val,
                               FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck> callback) {
        new NsCheckFetchTask(this, callback).execute(planCd, itemLevel1Val, itemLevel2Val);
    }

    /**
     * Each fetch wrapper makes a new task per call, passes its single string as the only execute
     * argument and hands the typed result to callback.
     */
    public void fetchReportInfo(String singoid,
                                FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReportInfo> callback) {
        new ReportInfoFetchTask(this, callback).execute(singoid);
    }

    public void fetchReAssignInfo(String supNum,
                                  FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReAssignInfo> callback) {
        new ReAssignInfoFetchTask(this, callback).execute(supNum);
    }

    public void fetchReaChargerInfo(String deptCode,
                                    FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ReaChargerNm> callback) {
        new ReaChargerInfoFetchTask(this, callback).execute(deptCode);
    }

    public void fetchRepairCompletion(String singoid,
                                      FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.RepairCompletion> callback) {
        new RepairCompletionFetchTask(this, callback).execute(singoid);
    }

    public void fetchSingoInfo(String supNum,
                               FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SingoInfo> callback) {
        new SingoInfoFetchTask(this, callback).execute(supNum);
    }

    public void fetchSupReqRepairInfo(String supNum,
                                      FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.RepairInfo> callback) {
        // Unlike the other wrappers, this one also names the task variant, SUP_REQ_REPAIR_INFO.
        new RepairInfoFetchTask(this, RepairInfoFetchTask.SUP_REQ_REPAIR_INFO, callback).execute(supNum);
    }
}
