/*
 * Fetches the mobile version record for this app's OS kind and parses it into SPMSApi.MobileVer
 * for the base task's callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class MobileVersionFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.MobileVer> {

    public MobileVersionFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.MobileVer> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_mobile_version), callback);
    }

    @Override
    protected Void doInBackground(String... strings) {

        // The execute arguments are ignored; the request is only the endpoint name and
        // AppSettings.osKind.
        String[] params = {"mobileVer", AppSettings.osKind};

        try {
            setParam(SPMSAPI.getInstance().httpPost(params));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.MobileVer.class));
        } catch (JsonSyntaxException e) {
            // Only a JSON parse failure lands here; itemFetched stays null, so onPostExecute shows
            // an alert with this error text.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
