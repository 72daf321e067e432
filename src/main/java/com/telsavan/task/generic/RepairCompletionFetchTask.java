/*
 * Fetches repair completion data for the key given to execute and parses it into
 * SPMSApi.RepairCompletion for the base task's callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class RepairCompletionFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.RepairCompletion> {

    public RepairCompletionFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.RepairCompletion> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_repair_completion), callback);
    }

    @Override
    protected Void doInBackground(String... params) {

        // The request is the endpoint path followed by the first execute argument, so at least one
        // argument must be supplied.
        String[] requestParams = {"report/repairCompletion", params[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(requestParams));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.RepairCompletion.class));
        } catch (JsonSyntaxException e) {
            // The network error text overwrites the raw reply, so the failure alert in
            // onPostExecute displays it whenever parsing fails.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
