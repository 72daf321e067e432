/*
 * Uploads a set of files with form values in the background, putting a page name built from the
 * task type ahead of the values. It then reads the server's "handling" result and either passes it
 * to the caller's callback or shows an alert chosen by task type. handling is written in
 * doInBackground and read in onPostExecute.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.helper.AlertService;
import com.telsavan.model.FileUploadTaskType;
import com.telsavan.network.SPMSAPI;

import org.json.JSONObject;

/**
 * 사진 파일과 입력값을 함께 올리는 작업 (/fileUpload.do, pageName = report/{작업명})
 */
public class FileUploadTask extends FetchAsyncTask {
    public interface FetchAsyncTaskCallback {
        public void onCallback(String handling);
    }

    private FetchAsyncTaskCallback callback;
    private FileUploadTaskType taskType;
    private String[] filePaths;
    private String handling;

    public FileUploadTask(Context context, FileUploadTaskType taskType, String[] filePaths) {
        this(context, taskType, filePaths, null);
    }

    public FileUploadTask(Context context, FileUploadTaskType taskType, String[] filePaths, FetchAsyncTaskCallback callback) {
        super(context, taskType.getProgressMessage());
        this.taskType = taskType;
        this.filePaths = filePaths;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        // 0 : pageName, 1 ~ : 입력값 (multipart 에는 null 을 담을 수 없으므로 빈 문자열로 보낸다)
        String[] uploadParams = new String[params.length + 1];
        // For example, params {"3.5", null} become {"report/" + taskType, "3.5", ""}.
        uploadParams[0] = "report/" + taskType.toString();
        for (int i = 0; i < params.length; i++) {
            uploadParams[i + 1] = params[i] != null ? params[i] : "";
        }

        setResponse(SPMSAPI.getInstance().reportUpload(filePaths, uploadParams));
        try {
            // Any failure here, such as a null or non-JSON response or a missing key, falls back
            // to HANDLING_FAILURE, so handling is always set before onPostExecute.
            handling = new JSONObject(getResponse()).getString("handling");
        } catch(Exception e) {
            handling = AlertService.HANDLING_FAILURE;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // A supplied callback replaces the alert entirely; task types not listed in the switch
        // show nothing.
        if (callback != null) {
            callback.onCallback(handling);

        } else {
            switch (taskType) {
                case REASSIGN_AFTER:
                case CONCLUSION:
                    // 접수결정 지도 화면에서 열린 화면: 결과를 돌려주고 닫는다
                    AlertService.getInstance().handlingWithResult(getContext(), taskType.getAlertTitle(), taskType.getAlertMessage(), handling);
                    break;
                case REPORT_UPLOAD:
                case RECEIPT_COMPLETION_INSERT:
                case SUP_REQ_REASSIGN:
                case SUP_REQ_CONCLUSION:
                case SUP_REQ_REPAIR_COMPLETION:
                    AlertService.getInstance().handling(getContext(), taskType.getAlertTitle(), taskType.getAlertMessage(), handling);
                    break;
            }
        }
        super.onPostExecute(unused);
    }
}
