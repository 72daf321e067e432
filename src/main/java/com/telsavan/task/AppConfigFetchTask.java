/*
 * Runs one of four startup jobs on the background thread, chosen by the task name given at
 * construction: a device check post, a file download, creating a notification channel, or a
 * registration id post. Any reply is stored with setResponse. The optional callback receives it on
 * the UI thread before the base class dismisses the progress dialog.
 */
package com.telsavan.task;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.SPMSApplication;
import com.telsavan.network.SPMSAPI;

public class AppConfigFetchTask extends FetchAsyncTask {

    /**
     * Names matched in doInBackground; any other name does nothing and leaves the response null.
     */
    public static final String CHECK_DEVICE_INFO = "checkDeviceInfo";
    public static final String CHECK_APP_SHOULD_UPDATE = "checkAppShouldUpdate";
    public static final String SETUP_FIREBASE = "setupFirebase";
    public static final String REG_ID_UPDATE = "regIdUpdate";

    private String taskName;
    private FetchAsyncTaskCallback callback;

    public AppConfigFetchTask(Context context, String task) {
        this(context, task, null);
    }

    public AppConfigFetchTask(Context context, String task, FetchAsyncTaskCallback callback) {
        super(context);
        this.taskName = task;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        switch (taskName) {
            case CHECK_DEVICE_INFO:
                try {
                    // "N" is set only when this call itself throws; network failures instead
                    // arrive as the localized error text returned by httpPost.
                    setResponse(SPMSAPI.getInstance().httpPost(new String[]{"login/check", AppSettings.getInstance().getPhoneNum()}));
                } catch (Exception e) {
                    setResponse("N");
                }
                break;
            case CHECK_APP_SHOULD_UPDATE:
                // params[0] is the base URI and params[1] the file name; the response is the local
                // path or an empty string.
                setResponse(SPMSAPI.getInstance().appUpdate(params[0], params[1]));
                break;
            case SETUP_FIREBASE:
                // Notification channels exist only from Android O on; on earlier versions this
                // case does nothing and sets no response.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                    String id = getContext().getResources().getString(R.string.default_notification_channel_id);
                    String name = getContext().getResources().getString(R.string.default_notification_channel_name);
                    NotificationManager notificationManager = SPMSApplication.getInstance().getSystemService(NotificationManager.class);

                    // The platform accepts a channel id that already exists and does not create a
                    // second channel, so running this task again does not duplicate it.
                    NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                }
                break;
            case REG_ID_UPDATE:
                // params[0] and params[1] are sent as form fields "1" and "2".
                setResponse(SPMSAPI.getInstance().httpPost(new String[]{"login/regIdUpdate", params[0], params[1]}));
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs before super, so the callback sees the response while the dialog is still shown;
        // the value is null for tasks that set none.
        if (callback != null)
            callback.onCallback(getResponse());
        super.onPostExecute(aVoid);
    }

    public interface FetchAsyncTaskCallback {
        void onCallback(String response);
    }
}
