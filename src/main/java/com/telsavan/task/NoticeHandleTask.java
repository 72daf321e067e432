/*
 * Sends one notice insert, update or delete request, chosen by the task name given at
 * construction, and then fires an optional no-argument callback on the UI thread.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.network.SPMSAPI;

public class NoticeHandleTask extends FetchAsyncTask {
    private FetchAsyncTaskCallback callback;
    private String taskName;

    public interface FetchAsyncTaskCallback {
        public void onCallback();
    }

    /**
     * Pass one of these three names as taskName; any other name makes doInBackground send nothing,
     * yet the callback still fires.
     */
    public static final String INSERT = "noticeInsert";
    public static final String UPDATE = "noticeUpdate";
    public static final String DELETE = "noticeDelete";

    public NoticeHandleTask(Context context, String taskName, FetchAsyncTaskCallback callback) {
        super(context);
        this.taskName = taskName;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        switch (taskName) {
            case (INSERT):
                // Insert reads six params, update five and delete one; the reply from httpPost is
                // discarded, so the callback fires whether or not the server accepted the change.
                String[] insertParam = { "notice/insert", params[0], params[1], params[2], params[3], params[4], params[5] };
                SPMSAPI.getInstance().httpPost(insertParam);
                break;
            case (UPDATE):
                String[] updateParam = { "notice/update", params[0], params[1], params[2], params[3], params[4] };
                SPMSAPI.getInstance().httpPost(updateParam);
                break;
            case (DELETE):
                String[] deleteParam = { "notice/delete", params[0] };
                SPMSAPI.getInstance().httpPost(deleteParam);
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        if (callback != null) {
            callback.onCallback();
        }
        super.onPostExecute(unused);
    }
}
