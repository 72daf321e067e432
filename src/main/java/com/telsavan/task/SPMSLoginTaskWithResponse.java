/*
 * Runs a login attempt or a login check, chosen by task name, and returns the raw server reply
 * wrapped in a list for the base class.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.network.SPMSAPI;

import java.util.ArrayList;
import java.util.Arrays;

public class SPMSLoginTaskWithResponse extends FetchAsyncTaskWithResponse {
    private String taskName;
    public static final String LOGIN_ATTEMPT = "loginAttempt";
    public static final String LOGIN_CHECK = "loginCheck";

    public SPMSLoginTaskWithResponse(Context context, String taskName) {
        super(context);
        this.taskName = taskName;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        String param;

        switch (taskName) {
            // An attempt sends two params and a check sends one; either way the result is a
            // one-element list holding the reply string.
            case LOGIN_ATTEMPT:
                param = SPMSAPI.getInstance().httpPost(new String[] { "login/login", params[0], params[1] });
                return new ArrayList<String>(Arrays.asList(param));
            case LOGIN_CHECK:
                param = SPMSAPI.getInstance().httpPost(new String[] { "login/check", params[0] });
                return new ArrayList<String>(Arrays.asList(param));
        }

        // Any other task name sends no request and yields an empty list.
        return new ArrayList<>();
    }
}
