/*
 * Sends a POST whose endpoint is chosen by the ResultOfMngType given at construction:
 * report/resultRepair or report/resultEtc. Both carry the user id, the auth code and five caller
 * arguments. Either reply is parsed into the same ResultItemJSONResponse, so the type changes only
 * the endpoint, not the argument layout or the result class.
 */
package com.telsavan.task.generic.list;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.model.ResultOfMngType;
import com.telsavan.network.SPMSAPI;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;

public class ResultOfMngListFetchTask extends FetchAsyncTaskWithGenericResponse<SPMSApi.ResultItemJSONResponse> {
	/**
	 * Set once in the constructor and read by the switch in doInBackground. A null value makes
	 * that switch throw NullPointerException.
	 */
	private ResultOfMngType type;

	public ResultOfMngListFetchTask(Context context, ResultOfMngType type, FetchAsyncTaskCallback<SPMSApi.ResultItemJSONResponse> callback) {
		super(context, context.getResources().getString(R.string.progress_dialog_result_of_mng_list), callback);
		this.type = type;
	}

	@Override
	protected Void doInBackground(String... params) {
		SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
		
		try {
			switch (type) {
			case REPAIR:
				// params[0] through params[4] must all exist. With four or fewer, this throws
				// ArrayIndexOutOfBoundsException, which is not caught.
				setParam(SPMSAPI.getInstance().httpPost(new String[]{
						"report/resultRepair", myInfo.getMobileUserId(), myInfo.getUserAuthCode(), params[0], params[1], params[2], params[3], params[4]
				}));
				break;
			case ETC:
				setParam(SPMSAPI.getInstance().httpPost(new String[]{
						"report/resultEtc", myInfo.getMobileUserId(), myInfo.getUserAuthCode(), params[0], params[1], params[2], params[3], params[4]
				}));
				break;
			// Any other type sends no request, so the parse below runs on whatever value the param
			// already held.
			default: break;
			}
			
			setItemFetched(new Gson().fromJson(getParam(), SPMSApi.ResultItemJSONResponse.class));
		} catch (JsonSyntaxException e) {
			// A JSON syntax error replaces the stored reply with the localized network-error text
			// and sets no item.
			setParam(AppSettings.LocalizedString.NETWORK_ERROR.toString());
		}
		return null;
	}

}
