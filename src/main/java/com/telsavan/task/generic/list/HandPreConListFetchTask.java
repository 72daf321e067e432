/*
 * Posts to report/handPreCon with the signed-in user's org code, dept code, auth code and mobile
 * user id, plus one caller argument. It then parses the reply into a HandPreConItemJSONResponse
 * and hands both results back via setParam and setItemFetched.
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

public class HandPreConListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.HandPreConItemJSONResponse> {
	
	public HandPreConListFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.HandPreConItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_hand_pre_con_list), callback);
	}
	
	@Override
	protected Void doInBackground(String... params) {
		try {
			SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
			
			// The values are sent in this order: endpoint, org code, dept code, auth code, user
			// id, params[0]. params[0] must be present, or the index access throws outside the
			// catch.
			setParam(SPMSAPI.getInstance().httpPost(new String[]{
					"report/handPreCon", myInfo.getManageOrgCode(), myInfo.getManageDeptCode(), myInfo.getUserAuthCode(), myInfo.getMobileUserId(), params[0]
			}));
			
			// This parses the reply stored just above, so setParam has to run before getParam.
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.HandPreConItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
