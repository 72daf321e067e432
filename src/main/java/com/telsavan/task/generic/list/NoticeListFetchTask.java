/*
 * Fetches notices with a POST to notice/list that carries only the endpoint name, then parses the
 * reply into a NoticeItemJSONResponse.
 */
package com.telsavan.task.generic.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;

public class NoticeListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.NoticeItemJSONResponse> {

	public NoticeListFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.NoticeItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_notice_list), callback);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			// Any params passed to the task are ignored, and no user info is sent.
			setParam(SPMSAPI.getInstance().httpPost(new String[]{"notice/list"}));
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.NoticeItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			// On a JSON syntax error the stored reply becomes the localized network-error string,
			// and no item is set.
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
