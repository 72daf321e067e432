/*
 * Searches management results by organisation, department, a third type-specific code and a date
 * range, then shows them in a list and also hands them to the host activity. The ResultOfMngType
 * in the fragment arguments decides which third spinner is built and which detail screen an item
 * opens. The spinners are set up in a chain (organisation, then department, then the third code).
 * The first selection of the third code triggers one automatic search, and later searches come
 * from the search button after the dates are checked. The selected codes are kept in fields and
 * sent with every fetch.
 */
package com.telsavan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.adapter.ResultOfMngRCVAdapter;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.InputMethodHelper;
import com.telsavan.helper.TimeHelper;
import com.telsavan.helper.ToastService;
import com.telsavan.model.ResultOfMngType;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.ResultOfMngListFetchTask;
import com.telsavan.ui.activity.ResultOfMngActivity;
import com.telsavan.ui.activity.resultOfMng.ResultEtcDetailActivity;
import com.telsavan.ui.activity.resultOfMng.ResultRepairDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ResultOfMngFragment extends BaseFragment {
    private ResultOfMngActivity activity;
    private ResultOfMngType type;

    private SPMSApi.MyInfo myInfo;

    private String manageOrgCdSelected, manageDeptCdSelected, etcSelected;

    private RecyclerView resultOfMngRCV;
    private ResultOfMngRCVAdapter adapter;

    /**
     * Passed to the adapter when it is built; fetchResultItems clears and refills this same
     * instance rather than replacing it.
     */
    private ArrayList<SPMSApi.ResultIte> items = new ArrayList<>();

    /**
     * Returns the field itself, not a copy, so callers see each later refresh.
     */
    public ArrayList<SPMSApi.ResultIte> getAllItems() {
        return this.items;
    }

    private AppCompatSpinner inputBsCodeSpinner;
    private AppCompatSpinner inputDeptCodeSpinner;
    private AppCompatSpinner inputEtcSpinner;
    private AppCompatEditText inputFromDate;
    private AppCompatEditText inputUntilDate;
    private AppCompatButton resultSearchButton;

    private final BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.ResultIte> itemClickListener = new BaseRecyclerViewAdapter.RCVItemClick<SPMSApi.ResultIte>() {
        @Override
        public void onItemClick(SPMSApi.ResultIte ite) {
            // The intent declared under REPAIR is in scope for the whole switch, so the ETC branch
            // reassigns it. ETC details also need the item's sn as well as its singoid.
            switch (type) {
                case REPAIR:
                    Intent intent = new Intent(activity, ResultRepairDetailActivity.class);
                    intent.putExtra("singoid", ite.getSingoid());
                    startActivity(intent);
                    break;
                case ETC:
                    intent = new Intent(activity, ResultEtcDetailActivity.class);
                    intent.putExtra("singoid", ite.getSingoid());
                    intent.putExtra("sn", ite.getSn());
                    startActivity(intent);
                    break;
            }
        }
    };

    private final View.OnClickListener resultSearchButtonTappedListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the keyboard for both date fields before the dates are validated.
            InputMethodHelper.getInstance().hideSoftKeyboard(activity, inputFromDate);
            InputMethodHelper.getInstance().hideSoftKeyboard(activity, inputUntilDate);
            validateSearchCondition(type);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        myInfo = AppSettings.getInstance().getMyInfo();
        View view = inflater.inflate(R.layout.fragment_result_of_mng, container, false);
        resultOfMngRCV = view.findViewById(R.id.resultOfMngRCV);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        resultOfMngRCV.setLayoutManager(layoutManager);
        // If the arguments carry no type, the base class view is returned and none of the search
        // setup runs. One example is a bundle from provideBundleForFragment with keys and values
        // of different lengths.
        type = (ResultOfMngType) getArguments().getSerializable("resultOfMngType");
        if(type == null) return super.onCreateView(inflater, container, savedInstanceState);
        adapter = new ResultOfMngRCVAdapter(items, type, itemClickListener);
        inputBsCodeSpinner = view.findViewById(R.id.inputBsCodeSpinner);
        inputDeptCodeSpinner = view.findViewById(R.id.inputDeptCodeSpinner);
        inputEtcSpinner = view.findViewById(R.id.inputEtcSpinner);
        inputFromDate = view.findViewById(R.id.inputFromDate);
        inputUntilDate = view.findViewById(R.id.inputUntilDate);
        resultSearchButton = view.findViewById(R.id.resultSearchButton);
        resultSearchButton.setOnClickListener(resultSearchButtonTappedListener);

        // The default range runs from one month before today to today, formatted with TimeHelper's
        // simple format. validateSearchCondition later requires each date to be 8 characters long.
        Calendar fromCalendar = TimeHelper.getInstance().provideCalendar(new Date(), Calendar.MONTH, -1);
        Calendar untilCalendar = TimeHelper.getInstance().provideCalendar(new Date());
        String initialFromDate = TimeHelper.getInstance().provideSimpleFormat().format(fromCalendar.getTime());
        String initialUntilDate = TimeHelper.getInstance().provideSimpleFormat().format(untilCalendar.getTime());
        inputFromDate.setText(initialFromDate);
        inputUntilDate.setText(initialUntilDate);

        // 1. only administrators may change org/dept
        if (!"1".equals(myInfo.getUserAuthCode())) {
            // Reached for any auth code other than "1", including null, because the literal is the
            // receiver of equals.
            inputBsCodeSpinner.setEnabled(false);
            inputDeptCodeSpinner.setEnabled(false);
        }

        // 2. bizDepartment spinner Setup
        setupBsCodeSpinner(inputBsCodeSpinner, false, myInfo.getManageOrgCode(), new DirectSpinnerItemSelectedListener() {
            @Override
            public void onItemSelected(String selectedOrgCode) {
                // Each spinner is set up inside the previous one's selection callback, so the
                // department spinner is rebuilt whenever an organisation is chosen, and the third
                // spinner whenever a department is chosen. The user's own organisation and
                // department codes are passed in with the spinners.
                setupDeptCodeSpinner(selectedOrgCode, inputDeptCodeSpinner, false, myInfo.getManageDeptCode(), new DirectSpinnerItemSelectedListener() {
                    @Override
                    public void onItemSelected(String selectedDeptCode) {
                        // REPAIR fills the third spinner with damage types and ETC with
                        // reassignment status codes; both report their choice through
                        // inputEtcSelectListener.
                        switch (type) {
                            case REPAIR:
                                setupDamageTypeSpinner(inputEtcSpinner, false, inputEtcSelectListener);
                                break;
                            case ETC:
                                setupReAssignStatusCodeSpinner(inputEtcSpinner, inputEtcSelectListener);
                                break;
                        }
                        manageDeptCdSelected = selectedDeptCode;
                    }
                });

                manageOrgCdSelected = selectedOrgCode;
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof ResultOfMngActivity) {
            // The code that opens screens, shows toasts or fetches reads this field, which is set
            // only here and only when the host is a ResultOfMngActivity.
            activity = (ResultOfMngActivity) getActivity();
        }
    }

    /**
     * Every selection updates etcSelected, but only the first one, while searchInit is 0, starts a
     * fetch; later changes wait for the search button.
     */
    private final DirectSpinnerItemSelectedListener inputEtcSelectListener = new DirectSpinnerItemSelectedListener() {
        @Override
        public void onItemSelected(String selectedItemCode) {
            etcSelected = selectedItemCode;
            if(searchInit == 0) {
                fetchResultItems(type);
                searchInit = 1;
            }
        }
    };

    /**
     * Holds 0 before the automatic first search and 1 after it; nothing in this class sets it back
     * to 0.
     */
    private int searchInit = 0;

    /**
     * Returns an empty bundle with no type when keys and values differ in length. For example,
     * keys {"a", "b"} with values {"x"} give no type, so onCreateView falls back to the base view.
     * Otherwise each key is stored with the value at the same index, and the type is added last.
     */
    public static Bundle provideBundleForFragment(final ResultOfMngType type, final String[] keys, final String[] values) {
        Bundle bundle = new Bundle();
        if(keys.length != values.length) {
            return bundle;
        }

        for (int i=0; i<keys.length; i++) {
            bundle.putString(keys[i], values[i]);
        }
        bundle.putSerializable("resultOfMngType", type);
        return bundle;
    }

    /**
     * Builds a bundle that holds only the type, because both arrays have length 0.
     */
    public static Bundle provideBundleForFragment(final ResultOfMngType type) {
        return provideBundleForFragment(type, new String[] {}, new String[] {});
    }

    private void validateSearchCondition(final ResultOfMngType type) {
        // Only the length is checked: any 8 characters pass, while a 7- or 10-character entry
        // shows the matching toast and nothing is fetched.
        if (inputFromDate.getText().toString().length() != 8) {
            ToastService.getInstance().show(activity, getResources().getString(R.string.error_input_incorrect_from_date));
        } else if (inputUntilDate.getText().toString().length() != 8) {
            ToastService.getInstance().show(activity, getResources().getString(R.string.error_input_incorrect_until_date));
        } else {
            fetchResultItems(type);
        }
    }

    /**
     * Uses the fields as they are at call time, so a code that has not been chosen yet is sent as
     * null.
     */
    private void fetchResultItems(final ResultOfMngType type) {
        ResultOfMngListFetchTask task = new ResultOfMngListFetchTask(activity, type, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.ResultItemJSONResponse>() {
            @Override
            public void onCallback(final SPMSApi.ResultItemJSONResponse result) {
                items.clear();
                items.addAll(result.getResultItems());
                // The host activity is given the type and the same results, in addition to this
                // fragment's own list.
                activity.updateList(type, result.getResultItems());
                // Reattaching the adapter each time also covers the first fetch, when the adapter
                // has not yet been set on the recycler.
                resultOfMngRCV.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        });
        // The five strings are passed in this order: organisation, department, third code, from
        // date, until date.
        task.execute(new String[] {
                manageOrgCdSelected,
                manageDeptCdSelected,
                etcSelected,
                inputFromDate.getText().toString(),
                inputUntilDate.getText().toString()
        });
    }

}
