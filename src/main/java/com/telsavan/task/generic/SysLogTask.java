/*
 * Sends one execute argument to the mobile syslog endpoint and stores the raw reply through the
 * parent task's setResponse, without parsing it.
 */
package com.telsavan.task.generic;

import android.content.Context;
import android.util.Log;

import com.telsavan.network.SPMSAPI;
import com.telsavan.task.FetchAsyncTask;

public class SysLogTask extends FetchAsyncTask {

    public SysLogTask(Context mContext) {
        super(mContext);
    }

    @Override
    protected Void doInBackground(String... params) {

        String[] _params = {"login/UpdateMobileSysLog", params[0]};
        setResponse(SPMSAPI.getInstance().httpPost(_params));
        // Logs the sent value at debug level after the request returns.
        Log.d("syslog param[0]", params[0]);

        return null;
    }
}
