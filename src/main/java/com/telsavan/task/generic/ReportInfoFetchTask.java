/*
 * Retrieves report info for the key given to execute and parses the reply into SPMSApi.ReportInfo,
 * which the base task hands to the callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class ReportInfoFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ReportInfo> {

    public ReportInfoFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.ReportInfo> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_report_info), callback);
    }

    @Override
    protected Void doInBackground(String... params) {

        // Sends only params[0] after the endpoint path, so execute must be called with at least
        // one argument.
        String[] requestParams = {"report/reportInfo", params[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(requestParams));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.ReportInfo.class));
        } catch (JsonSyntaxException e) {
            // A reply that is not valid JSON leaves itemFetched null, and onPostExecute then
            // alerts with this error text.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
