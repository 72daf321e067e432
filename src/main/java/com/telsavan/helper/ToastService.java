/*
 * Shows short toast messages from any thread by posting them to the UI thread of the given
 * activity, through a lazily created singleton.
 */
package com.telsavan.helper;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

public class ToastService {

    private static ToastService instance;

    private ToastService() {

    }

    public static synchronized ToastService getInstance() {
        if (instance == null) {
            instance = new ToastService();
            Log.d("ToastService", "new ToastService instance created");
        } else {
            Log.d("ToastService", "ToastService alreadsy created");
        }

        return instance;
    }

    public void show(final Context context, final String message) {
        // The context must be an AppCompatActivity, or this cast throws ClassCastException.
        // runOnUiThread runs the toast at once if already on the UI thread and queues it
        // otherwise.
        AppCompatActivity activity = (AppCompatActivity)context;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
