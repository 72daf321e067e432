/*
 * Fetches report info of the singo kind for the key passed to execute and parses the reply into
 * SPMSApi.SingoInfo for the callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class SingoInfoFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.SingoInfo> {

    public SingoInfoFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.SingoInfo> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_singo_info), callback);
    }

    @Override
    protected Void doInBackground(String... strings) {

        // strings[0] must exist; it is the single value sent after the endpoint path.
        String[] params = {"report/singoInfo", strings[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(params));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.SingoInfo.class));
        } catch (JsonSyntaxException e) {
            // The error text replaces the unparsable reply, so the base class alert shows it and
            // not the raw body.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
