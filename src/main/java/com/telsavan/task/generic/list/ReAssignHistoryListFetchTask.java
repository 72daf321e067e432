/*
 * Posts to report/reAssignHistory with one caller argument and parses the reply into a
 * ReAssignHistoryItemJSONResponse. The raw reply and the parsed result are returned via setParam
 * and setItemFetched.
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

public class ReAssignHistoryListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ReAssignHistoryItemJSONResponse> {

	public ReAssignHistoryListFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.ReAssignHistoryItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_re_assign_history_list), callback);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			// params[0] is required. An empty array throws ArrayIndexOutOfBoundsException, which
			// the JsonSyntaxException catch does not handle.
			setParam(SPMSAPI.getInstance().httpPost(new String[]{"report/reAssignHistory", params[0]}));
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.ReAssignHistoryItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			// Malformed JSON leaves the network-error text as the stored param and sets no item.
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
