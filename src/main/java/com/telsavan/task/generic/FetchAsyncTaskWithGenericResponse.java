/*
 * Runs a server request off the UI thread behind a progress dialog and passes the parsed object of
 * type T to a callback. Subclasses implement doInBackground: they store the raw reply with
 * setParam and the parsed object with setItemFetched. onPostExecute then reads both fields on the
 * UI thread. AsyncTask runs onPreExecute before onPostExecute, so the dialog it builds exists by
 * the time it is dismissed.
 */
package com.telsavan.task.generic;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.telsavan.helper.AlertService;
import com.telsavan.helper.ProgressDialogService;

/**
 * 응답을 FetchAsyncTaskCallback 형태로 전달하는 Task
 */
public abstract class FetchAsyncTaskWithGenericResponse<T> extends AsyncTask<String, Void, Void> {

    private Context context;
    private String message;
    private FetchAsyncTaskCallback<T> callback;

    public Context getContext() {
        return context;
    }

    public FetchAsyncTaskCallback<T> getCallback() {
        return callback;
    }

    /**
     * Holds the raw server reply, or an error text when parsing fails; the failure alert displays
     * this value.
     */
    private String param;

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Stays null unless a subclass parsed a reply, and that null is what selects the alert path in
     * onPostExecute.
     */
    private T itemFetched;

    public T getItemFetched() {
        return itemFetched;
    }

    public void setItemFetched(T itemFetched) {
        this.itemFetched = itemFetched;
    }

    public FetchAsyncTaskWithGenericResponse(Context context, String message, FetchAsyncTaskCallback<T> callback) {
        this.context = context;
        this.message = message;
        this.callback = callback;
    }

    /**
     * With no callback, onPostExecute shows neither the result nor an alert and only dismisses the
     * dialog.
     */
    public FetchAsyncTaskWithGenericResponse(Context context, String message) {
        this(context, message, null);
    }

    public FetchAsyncTaskWithGenericResponse(Context context, FetchAsyncTaskCallback<T> callback) {
        this(context, "", callback);
    }

    /**
     * 비동기 Task callback에서 전달받은 Object를 처리한다.
     */
    public interface FetchAsyncTaskCallback<T> {
        void onCallback(T item);
    }

    ProgressDialog dialog;

    @Override
    protected void onPreExecute() {
        // Any message other than the empty string gets the captioned dialog; the callback-only
        // constructor passes "" and so gets the plain one.
        dialog =
                !"".equals(message) ? ProgressDialogService.getInstance().build(context, message)
                        : ProgressDialogService.getInstance().build(context);

        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void aVoid) {

        try {
            // There are three outcomes: callback plus item calls back, callback without item
            // alerts with the param text, and no callback does nothing. An exception thrown inside
            // onCallback also ends in the alert.
            if (getCallback() != null && getItemFetched() != null) {
                getCallback().onCallback(getItemFetched());
            } else if (getCallback() != null) {
                AlertService.getInstance().parameterCheckAlert(getContext(), getParam());
            }
        } catch (Exception e) {
            AlertService.getInstance().parameterCheckAlert(getContext(), getParam());
        }

        // Every branch reaches this line because the catch swallows exceptions, so the dialog
        // stays visible while the callback runs.
        dialog.dismiss();
        super.onPostExecute(aVoid);
    }
}
