/*
 * Picks one of three report endpoints from the SupReqNumType given at construction and sends only
 * values taken from the signed-in user's info. It then parses the reply into a
 * SupReqItemJSONResponse. Caller params are never read, and the result returns through setParam
 * and setItemFetched.
 */
package com.telsavan.task.generic.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.model.SupReqNumType;
import com.telsavan.network.SPMSAPI;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;

public class SupReqNumListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.SupReqItemJSONResponse> {
	/**
	 * Fixed per task instance and used only to pick the endpoint and the argument set. A null
	 * value makes the switch throw NullPointerException.
	 */
	private SupReqNumType type;

	public SupReqNumListFetchTask(Context context, SupReqNumType type, FetchAsyncTaskCallback<SPMSApi.SupReqItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_sup_req_num_list), callback);
		this.type = type;
	}

	@Override
	protected Void doInBackground(String... params) {
		SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
		
		try {
			switch (type) {
			case REPAIR:
				// REPAIR and ETC send the same four values, in the order user id, auth code, org
				// code, dept code.
				setParam(SPMSAPI.getInstance().httpPost(new String[]{
						"report/supReqRepair", myInfo.getMobileUserId(), myInfo.getUserAuthCode(), myInfo.getManageOrgCode(), myInfo.getManageDeptCode()
				}));
				break;
			case ETC:
				setParam(SPMSAPI.getInstance().httpPost(new String[]{
						"report/supReqEtc", myInfo.getMobileUserId(), myInfo.getUserAuthCode(), myInfo.getManageOrgCode(), myInfo.getManageDeptCode()
				}));
				break;
			case COM_PER:
				// COM_PER leaves out the org code, so three values follow the endpoint instead of
				// four.
				setParam(SPMSAPI.getInstance().httpPost(new String[]{
						"report/supReqComPer", myInfo.getMobileUserId(), myInfo.getUserAuthCode(), myInfo.getManageDeptCode()
				}));
				break;
			// An unmatched type makes no request, leaving the param as it was before the parse
			// below.
			default: break;
			}
			
			// Both the error path and the success path leave their result in the param and item
			// fields, so the method itself always returns null.
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.SupReqItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
