/*
 * Builds parallel code and label arrays for a spinner, either from fixed lists or from one of
 * three server lists, and works out which index to preselect from valueToFilter. The arrays and
 * index are filled in doInBackground and handed to the listener in onPostExecute; if that hand-off
 * throws, an alert shows param.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.AppSettings;
import com.telsavan.helper.AlertService;
import com.telsavan.network.SPMSAPI;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpinnerItemsFetchTask extends FetchAsyncTask {
    /**
     * codes[i] and values[i] describe the same entry, and idx is the position to preselect in both
     * arrays.
     */
    public interface PostSpinnerFetchTaskListener {
        public void onCodesValuesPrepared(String[] codes, String[] values, int idx);
    }

    private PostSpinnerFetchTaskListener postSpinnerFetchTaskListener;
    /**
     * Holds the raw server reply, or the localized network error text after a parse failure; it
     * stays null for the fixed-list cases.
     */
    private String param;
    private String taskName;
    private String valueToFilter;
    private String[] codes;
    private String[] values;
    /**
     * Stays 0, the first entry, when nothing matches; if several codes match, the last one wins.
     */
    private int selectedIdx = 0;

    public static final String PROGRESS_STATUS_CODE_SELECT = "progressStatusCodeSelect";
    /**
     * SELECT and BROWSE variants fetch the same list and differ only in the code and label placed
     * at index 0.
     */
    public static final String BS_NAME_CODE_SELECT = "bsNameCodeSelect";
    public static final String BS_NAME_CODE_BROWSE = "bsNameCodeBrowse";
    public static final String DEPT_NAME_CODE_SELECT = "deptNameCodeSelect";
    public static final String DEPT_NAME_CODE_BROWSE = "deptNameCodeBrowse";
    public static final String DAMAGE_TYPE_CODE_SELECT = "damageTypeCodeSelect";
    public static final String DAMAGE_TYPE_CODE_BROWSE = "damageTypeCodeBrowse";
    public static final String CHARO_CODE_SELECT = "charoCodeSelect";
    public static final String RE_ASSIGN_STATUS_CODE_BROWSE = "reAssignStatusCodeBrowse";
    public static final String CONCLUSION_RESN = "conclusionResn";

    public SpinnerItemsFetchTask(Context context, String taskName, String valueToFilter, PostSpinnerFetchTaskListener postSpinnerFetchTaskListener) {
        super(context);
        this.taskName = taskName;
        this.valueToFilter = valueToFilter;
        this.postSpinnerFetchTaskListener = postSpinnerFetchTaskListener;
    }

    @Override
    protected Void doInBackground(String... params) {
        switch (taskName) {
            case (PROGRESS_STATUS_CODE_SELECT):
                values = new String[] { "전체", "민원담당 요청", "출동확인", "접수확정", "보수완료", "기타" };
                // Fixed list with no preselection: selectedIdx stays 0 whatever valueToFilter
                // holds.
                codes = new String[] { "0", "10", "1", "2", "3", "7" };
                break;
            case (BS_NAME_CODE_SELECT):
            case (BS_NAME_CODE_BROWSE):
                param = SPMSAPI.getInstance().httpPost(new String[] { "spinner" });
                try {
                    JSONArray obj = (JSONArray) new JSONObject(param).get("list");
                    // One extra slot is reserved for the leading entry, so a list of three items
                    // gives arrays of length four with the items at 1 to 3.
                    codes = new String[obj.length() + 1];
                    values = new String[obj.length() + 1];

                    codes[0] = taskName.equals(BS_NAME_CODE_SELECT) ? "9999999" : "0000000";
                    values[0] = taskName.equals(BS_NAME_CODE_SELECT) ? "선택" : "전체";
                    for (int k = 0; k < obj.length(); k++) {
                        JSONObject item = obj.getJSONObject(k);
                        codes[k + 1] = item.getString("BSCODE");
                        values[k + 1] = item.getString("BSMYEONG");
                        // valueToFilter is dereferenced here, so callers pass an empty string, not
                        // null, for no preselection; if it matches the second list item,
                        // selectedIdx becomes 2.
                        if (!"".equals(valueToFilter) && valueToFilter.equals(codes[k + 1])) {
                            selectedIdx = k + 1;
                        }
                    }
                } catch (JSONException e) {
                    // A JSONException can leave codes and values unset or partly filled; the
                    // listener still receives them.
                    param = AppSettings.LocalizedString.NETWORK_ERROR.toString();
                }
                break;
            case (DEPT_NAME_CODE_SELECT):
            case (DEPT_NAME_CODE_BROWSE):
                // Unlike the other fetched lists, this request forwards params[0], so the caller
                // must supply it.
                param = SPMSAPI.getInstance().httpPost(new String[] { "spinnerLdap", params[0] });
                try {
                    JSONArray obj = (JSONArray) new JSONObject(param).get("list");
                    codes = new String[obj.length() + 1];
                    values = new String[obj.length() + 1];

                    codes[0] = taskName.equals(DEPT_NAME_CODE_SELECT) ? "9999999" : "0000000";
                    values[0] = taskName.equals(DEPT_NAME_CODE_SELECT) ? "선택" : "전체";
                    for (int k = 0; k < obj.length(); k++) {
                        JSONObject item = obj.getJSONObject(k);
                        codes[k + 1] = item.getString("DEPT_CODE");
                        values[k + 1] = item.getString("DEPT_NAME");
                        if (!"".equals(valueToFilter) && valueToFilter.equals(codes[k + 1])) {
                            selectedIdx = k + 1;
                        }
                    }
                } catch (JSONException e) {
                    param = AppSettings.LocalizedString.NETWORK_ERROR.toString();
                }
                break;
            case (DAMAGE_TYPE_CODE_SELECT):
            case (DAMAGE_TYPE_CODE_BROWSE):
                param = SPMSAPI.getInstance().httpPost(new String[] { "spinnerItem" });
                try {
                    JSONArray obj = (JSONArray) new JSONObject(param).get("list");
                    codes = new String[obj.length() + 1];
                    values = new String[obj.length() + 1];

                    // The damage-type list uses its own leading codes, distinct from the
                    // seven-digit ones used for the other two fetched lists.
                    codes[0] = taskName.equals(DAMAGE_TYPE_CODE_SELECT) ? "0" : "00";
                    values[0] = taskName.equals(DAMAGE_TYPE_CODE_SELECT) ? "파손유형" : "전체";
                    for (int k = 0; k < obj.length(); k++) {
                        JSONObject item = obj.getJSONObject(k);
                        codes[k + 1] = item.getString("CODE");
                        values[k + 1] = item.getString("VAL");
                        if (!"".equals(valueToFilter) && valueToFilter.equals(codes[k + 1])) {
                            selectedIdx = k + 1;
                        }
                    }
                } catch (JSONException e) {
                    param = AppSettings.LocalizedString.NETWORK_ERROR.toString();
                }
                break;
            case (CHARO_CODE_SELECT):
                // Eleven slots: a leading entry at 0 and numbers 1 to 10 whose code equals their
                // label, so valueToFilter "3" selects index 3.
                codes = new String[11];
                values = new String[11];

                codes[0] = "0";
                values[0] = "차로";
                for (int k = 0; k < 10; k++) {
                    codes[k + 1] = Integer.toString(k + 1);
                    values[k + 1] = Integer.toString(k + 1);
                    if (!"".equals(valueToFilter) && valueToFilter.equals(codes[k + 1])) {
                        selectedIdx = k + 1;
                    }
                }
                break;
            case (RE_ASSIGN_STATUS_CODE_BROWSE):
                codes = new String[] { "2", "0", "1" };
                values = new String[] { "전체", "출동전", "출동후" };
                break;
            case (CONCLUSION_RESN):
                // There is no leading entry here, so a match maps straight to its own index: "4"
                // selects 2, and a null or unmatched value leaves 0.
                codes = new String[] { "2", "3", "4" };
                values = new String[] { "파손없음", "사유지 또는 서울지역 외", "그 외" };
                for (int k = 0; k < codes.length; k++) {
                    if (codes[k].equals(valueToFilter)) {
                        selectedIdx = k;
                    }
                }
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        try {
            // A null listener, or any exception thrown by the listener, including one caused by
            // arrays left null for an unknown task name, falls through to the alert.
            postSpinnerFetchTaskListener.onCodesValuesPrepared(codes, values, selectedIdx);
        } catch (Exception e) {
            // param may be null here for the fixed-list cases or for an unknown task name.
            AlertService.getInstance().parameterCheckAlert(getContext(), param);
        }
        super.onPostExecute(unused);
    }
}
