/*
 * Looks up reassignment info for the key passed to execute and parses the reply into
 * SPMSApi.ReAssignInfo.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class ReAssignInfoFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ReAssignInfo> {

    /**
     * The progress text is fixed in code rather than read from string resources, so it does not
     * follow the app's resource strings.
     */
    private static final String DEFAULT_MESSAGE = "재배정 건 정보 \n확인 중 ... ";

    public ReAssignInfoFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.ReAssignInfo> callback) {
        super(context, DEFAULT_MESSAGE, callback);
    }

    @Override
    protected Void doInBackground(String... strings) {

        // Requires at least one execute argument, sent as the single value after the endpoint
        // path.
        String[] params = {"report/reassignInfo", strings[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(params));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.ReAssignInfo.class));
        } catch (JsonSyntaxException e) {
            // A malformed reply leaves itemFetched null, which routes onPostExecute to the alert
            // showing this text.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
