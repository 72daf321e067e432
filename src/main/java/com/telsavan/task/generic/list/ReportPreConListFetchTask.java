/*
 * Posts to report/reportPreCon with the signed-in user's org code, dept code, auth code and mobile
 * user id, then parses the reply into a ReportPreConItemJSONResponse. Results go back through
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

public class ReportPreConListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ReportPreConItemJSONResponse> {
	
	public ReportPreConListFetchTask(Context context, FetchAsyncTaskCallback<SPMSApi.ReportPreConItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_report_pre_con_list), callback);
	}

	@Override
	protected Void doInBackground(String... params) {
		// User info is read before the try, so only errors from the request and parse lines fall
		// under the catch.
		SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
		
		try {
			
			// Caller params are not read; every value sent comes from myInfo, in the order org,
			// dept, auth, user id.
			setParam(SPMSAPI.getInstance().httpPost(new String[]{
					"report/reportPreCon", myInfo.getManageOrgCode(), myInfo.getManageDeptCode(), myInfo.getUserAuthCode(), myInfo.getMobileUserId()
			}));
			
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.ReportPreConItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			// If parsing fails, the raw reply is swapped for the localized network-error text, and
			// this call sets no item.
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
