/*
 * Base for background fetches that show a progress dialog and, on a BaseActivity, block touches
 * while the task runs. Subclasses store their reply with setResponse in doInBackground and read it
 * in onPostExecute before calling super, which restores touch input and dismisses the dialog.
 */
package com.telsavan.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.WindowManager;

import com.telsavan.helper.ProgressDialogService;
import com.telsavan.ui.activity.BaseActivity;

public abstract class FetchAsyncTask extends AsyncTask<String, Void, Void> {
    private Context context;
    private String message;
    private String response;
    private ProgressDialog dialog;

    public Context getContext() {
        return context;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    /**
     * An empty message selects the built-in default text in onPreExecute.
     */
    public FetchAsyncTask(Context context) {
        this(context, "");
    }
    public FetchAsyncTask(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    @Override
    protected void onPreExecute() {
        if (!"".equals(message))
            dialog = ProgressDialogService.getInstance().build(context, message);
        else
            dialog = ProgressDialogService.getInstance().build(context, "데이터를 가져오는 중입니다.");
        // FLAG_NOT_TOUCHABLE stops input to the window until onPostExecute clears it; any other
        // kind of context gets only the dialog.
        if (context instanceof BaseActivity)
            ((BaseActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (context instanceof BaseActivity)
            ((BaseActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The dialog was set in onPreExecute, which AsyncTask runs before the background work
        // whenever the task is executed.
        dialog.dismiss();
        super.onPostExecute(aVoid);
    }
}
