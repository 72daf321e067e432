/*
 * Fetches report counts from the server and turns the JSON reply into a list of count strings for
 * the callback. REPORT_COUNT posts one parameter and yields one entry. REPORT_TOTAL_COUNT posts
 * the organization, department, authority and user id from AppSettings.getMyInfo and yields one
 * entry per element of the reply's list array. A JSONException, including one from the non-JSON
 * error text httpPost returns, adds zeros instead.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.AppSettings;
import com.telsavan.data.SPMSApi;
import com.telsavan.network.SPMSAPI;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CountFetchTask extends FetchAsyncTask {

    public static final String REPORT_COUNT = "reportCount";
    public static final String REPORT_TOTAL_COUNT = "reportTotalCount";

    private String taskName;
    /**
     * Filled on the background thread and read in onPostExecute; AsyncTask runs a task only once,
     * so it is never shared between runs.
     */
    private ArrayList<String> countResponse = new ArrayList<>();
    private FetchAsyncTaskCallback callback;

    public CountFetchTask(Context context, String task, FetchAsyncTaskCallback callback) {
        super(context);
        this.taskName = task;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... strings) {
        switch (taskName) {
            case REPORT_COUNT:
                setResponse(SPMSAPI.getInstance().httpPost(new String[]{"report/" + "reportCount", strings[0]}));
                try {
                    // Example: a reply {"CNT":"5"} adds "5"; a missing CNT or a non-JSON reply
                    // adds "0".
                    JSONObject jsonObject = new JSONObject(getResponse());
                    countResponse.add(jsonObject.getString("CNT"));
                } catch (JSONException ignored) {
                    countResponse.add("0");
                }
                break;
            case REPORT_TOTAL_COUNT:
                SPMSApi.MyInfo myInfo = AppSettings.getInstance().getMyInfo();
                setResponse(SPMSAPI.getInstance().httpPost(
                        new String[]{"report/" + "reportTotalCount",
                                myInfo.getManageOrgCode(),
                                myInfo.getManageDeptCode(),
                                myInfo.getUserAuthCode(),
                                myInfo.getMobileUserId()
                        }));
                try {
                    JSONObject jsonObject = new JSONObject(getResponse());
                    JSONArray jsonArray = (JSONArray) jsonObject.get("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject outData = jsonArray.getJSONObject(i);
                        // Entries keep the server's order, e.g. {"list":[{"CNT":"1"},{"CNT":"4"}]}
                        // gives ["1","4"].
                        countResponse.add(outData.getString("CNT"));
                    }
                } catch (JSONException e) {
                    // Adds exactly three zeros, on top of any entries added before the failure, so
                    // a reply that breaks after its first element yields four entries.
                    for (int i = 0; i < 3; i++) {
                        countResponse.add("0");
                    }
                    e.printStackTrace();
                }
                break;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Called before super so the list is delivered while the dialog is still up.
        if (callback != null)
            callback.onCallback(countResponse);
        super.onPostExecute(aVoid);
    }

    public interface FetchAsyncTaskCallback {
        void onCallback(ArrayList<String> response);
    }

}
