/*
 * Holds a task name from construction; for the registration-id name, doInBackground builds a
 * login/regIdUpdate argument array from two params, and it returns null for every name.
 */
package com.telsavan.task;

import android.content.Context;

public class SPMSLoginTask extends FetchAsyncTask {
    private String taskName;

    public static final String REG_ID_UPDATE = "regIdUpdate";

    public SPMSLoginTask(Context context, String taskName) {
        super(context);
        this.taskName = taskName;
    }

    @Override
    protected Void doInBackground(String... params) {
        switch (taskName) {
            case REG_ID_UPDATE:
                String[] regIdUpdate = { "login/regIdUpdate", params[0], params[1] };
                break;
        }
        return null;
    }
}
