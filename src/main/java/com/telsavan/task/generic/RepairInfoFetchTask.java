/*
 * Fetches repair info for the key passed to execute and parses it into SPMSApi.RepairInfo. Callers
 * may supply a callback; without one, the parsed result is only kept in the task's fields.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class RepairInfoFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.RepairInfo> {

    private String taskName;

    /**
     * This is the taskName that the context-only constructor supplies.
     */
    public static final String SUP_REQ_REPAIR_INFO = "supReqRepairInfo";

    /**
     * Passes no callback, so onPostExecute only dismisses the dialog, and any result is left in
     * getItemFetched and getParam.
     */
    public RepairInfoFetchTask(Context context) {
        this(context, SUP_REQ_REPAIR_INFO, null);
    }

    public RepairInfoFetchTask(Context context, String taskName, FetchAsyncTaskCallback<SPMSApi.RepairInfo> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_repair_info), callback);
        this.taskName = taskName;
    }

    @Override
    protected Void doInBackground(String... params) {

        // The endpoint path is fixed, and the first execute argument is required as the lookup
        // value.
        String[] requestParams = {"report/supReqRepairInfo", params[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(requestParams));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.RepairInfo.class));
        } catch (JsonSyntaxException e) {
            // On a parse failure itemFetched stays null; with a callback present this text then
            // appears in the alert.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }

}
