/*
 * Posts to login/network with two caller arguments and the current mobile user id, then parses the
 * reply into a NetworkItemJSONResponse. The raw text and the parsed item are passed back through
 * setParam and setItemFetched.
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

public class NetworkListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.NetworkItemJSONResponse> {
	
	public NetworkListFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.NetworkItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_network_list), callback);
	}
	
	@Override
	protected Void doInBackground(String... params) {
		try {
			SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
			
			// This needs at least two params. With fewer, the index access throws
			// ArrayIndexOutOfBoundsException, which is not caught here.
			setParam(SPMSAPI.getInstance().httpPost(new String[]{"login/network", params[0], params[1], myInfo.getMobileUserId()}));
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.NetworkItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			// If parsing fails, the error text replaces the raw reply and no item is set.
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}
	
}
