/*
 * Runs a background POST to report/rerInChaList with one caller argument and parses the JSON reply
 * into a CivilComPerInChaReqJSONResponse. The raw reply and the parsed object go back through
 * setParam and setItemFetched, not through the return value.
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

public class CivilComPerInChaReqListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.CivilComPerInChaReqJSONResponse> {

	public CivilComPerInChaReqListFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.CivilComPerInChaReqJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_civil_com_per_in_cha_req_list), callback);
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			// params[0] must exist. An empty array throws ArrayIndexOutOfBoundsException, which
			// the catch below does not handle.
			setParam(SPMSAPI.getInstance().httpPost(new String[]{"report/rerInChaList", params[0]}));
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.CivilComPerInChaReqJSONResponse.class));
		} catch (JsonSyntaxException e) {
			// On malformed JSON the stored raw reply is replaced by the localized network-error
			// text, and this call sets no item.
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
