/*
 * Fetches one report's details by posting its identifier, maps the JSON reply onto
 * SPMSApi.ReportInfo with Gson, and stores the object through setItemFetched for the generic base
 * class to deliver to its callback.
 */
package com.telsavan.task;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;

public class ReportInfoFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ReportInfo> {
    public ReportInfoFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.ReportInfo> callback) {
        super(context, DEFAULT_MESSAGE, callback);
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            String[] param = { "report/reportInfo", params[0] };
            // The raw reply is kept in param first, so the error branch below can overwrite it
            // with the localized network error text.
            this.setParam(SPMSAPI.getInstance().httpPost(param));

            // GSON으로 JSON을 객체로 변환
            SPMSApi.ReportInfo object = new Gson().fromJson(this.getParam(), SPMSApi.ReportInfo.class);
            this.setItemFetched(object);
        } catch (JsonSyntaxException e) {
            // On malformed JSON no item is stored, and param carries the localized network error
            // message in place of the reply.
            this.setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
        }

        return null;
    }

    private static final String DEFAULT_MESSAGE = "신고 상세 정보 확인 중 ... ";
}
