/*
 * Posts two caller values to the select-user-id report endpoint, reads USER_ID from the JSON
 * reply, and passes it to an optional callback on the UI thread.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.network.SPMSAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class SelectUserIdTask extends FetchAsyncTask {
    private FetchAsyncTaskCallback callback;
    private String userId;

    public interface FetchAsyncTaskCallback {
        public void onCallback(String userId);
    }

    public SelectUserIdTask(Context context, FetchAsyncTaskCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        String[] param = { "report/selectUserId", params[0], params[1] };
        setResponse(SPMSAPI.getInstance().httpPost(param));
        try {
            // A reply that is not JSON or lacks USER_ID leaves userId null, and that null is what
            // the callback receives.
            userId = new JSONObject(getResponse()).getString("USER_ID");
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            callback.onCallback(userId);
        }
        super.onPostExecute(unused);
    }
}
