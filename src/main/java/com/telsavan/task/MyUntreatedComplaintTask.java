/*
 * Posts four caller values to the untreated-complaint report endpoint off the UI thread, reads the
 * CNT field from the JSON reply, and passes that count to an optional callback on the UI thread
 * before the base class finishes.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.network.SPMSAPI;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUntreatedComplaintTask extends FetchAsyncTask {
    private FetchAsyncTaskCallback callback;
    private String countResponse;

    public interface FetchAsyncTaskCallback {
        public void onCallback(String countResponse);
    }

    public MyUntreatedComplaintTask(Context context, FetchAsyncTaskCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        // params needs at least four entries; the endpoint path is placed in front of them as
        // element zero.
        String[] param = { "report/myUntreatedComplaint", params[0], params[1], params[2], params[3] };
        setResponse(SPMSAPI.getInstance().httpPost(param));
        try {
            // If the reply is not a JSON object or has no CNT, the exception is swallowed and
            // countResponse stays null, so the callback gets null.
            countResponse = new JSONObject(getResponse()).getString("CNT");
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            callback.onCallback(countResponse);
        }
        super.onPostExecute(unused);
    }
}
