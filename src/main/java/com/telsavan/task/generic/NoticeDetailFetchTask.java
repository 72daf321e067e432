/*
 * Posts the first execute argument to the notice detail endpoint and parses the reply into
 * SPMSApi.NoticeDetail for the callback.
 */
package com.telsavan.task.generic;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

public class NoticeDetailFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.NoticeDetail> {

    public NoticeDetailFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.NoticeDetail> callback) {
        super(context, context.getResources().getString(R.string.progress_dialog_notice_detail), callback);
    }

    @Override
    protected Void doInBackground(String... strings) {

        // execute needs at least one argument, which is sent after the endpoint path; calling it
        // with none throws on the worker thread.
        String[] params = {"notice/detail", strings[0]};

        try {
            setParam(SPMSAPI.getInstance().httpPost(params));
            setItemFetched(new Gson().fromJson(getParam(), SPMSApi.NoticeDetail.class));
        } catch (JsonSyntaxException e) {
            // Replacing the raw reply with this text means the alert in onPostExecute shows the
            // error message and not the malformed body.
            setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }
}
