/*
 * Posts three execute arguments to the spinnerNsCheck endpoint and parses the reply into
 * SPMSApi.SpinnerNsCheck for the callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class NsCheckFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.SpinnerNsCheck> {


    public NsCheckFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.SpinnerNsCheck> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_ns_check), callback);
    }

    @Override
    protected Void doInBackground(String... params) {

        // execute must receive at least three arguments, which are forwarded in order after the
        // endpoint name; fewer throws ArrayIndexOutOfBoundsException in the background.
        String[] requestParams = {"spinnerNsCheck", params[0], params[1], params[2]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(requestParams));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.SpinnerNsCheck.class));
        } catch (JsonSyntaxException e) {
            // itemFetched remains null here, so the base class shows its alert with this message.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
