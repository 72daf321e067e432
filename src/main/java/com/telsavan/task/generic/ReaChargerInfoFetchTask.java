/*
 * Requests the charger name for the key passed to execute and parses the reply into
 * SPMSApi.ReaChargerNm for the callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class ReaChargerInfoFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ReaChargerNm> {

    public ReaChargerInfoFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.ReaChargerNm> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_rea_charger_info), callback);
    }

    @Override
    protected Void doInBackground(String... params) {

        // The first execute argument is required; any extra arguments are ignored because only
        // params[0] is forwarded.
        String[] requestParams = {"report/reaChargerNm", params[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(requestParams));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.ReaChargerNm.class));
        } catch (JsonSyntaxException e) {
            // Only JsonSyntaxException is caught here; on that path the alert shows this error
            // text because itemFetched was never set.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
