/*
 * Base for background tasks that return a list of strings, showing a dialog from
 * ProgressDialogService.build(context) before the work and dismissing it when onPostExecute runs.
 * Unlike FetchAsyncTask it takes no message and does not block touches.
 */
package com.telsavan.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telsavan.helper.ProgressDialogService;

import java.util.ArrayList;

public abstract class FetchAsyncTaskWithResponse extends AsyncTask<String, Void, ArrayList<String>> {

    private Context context;
    private ProgressDialog dialog;

    public FetchAsyncTaskWithResponse(Context context) {
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        dialog = ProgressDialogService.getInstance().build(context);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        dialog.dismiss();
        super.onPostExecute(strings);
    }

}
