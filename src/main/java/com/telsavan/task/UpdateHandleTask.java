/*
 * Sends one report-workflow update request, chosen by an UpdateHandleTaskType, reads the handling
 * result code from the JSON reply, and then either passes that code to a callback or shows an
 * alert picked by type. The type supplies the progress message, alert title and alert text, so it
 * must be non-null.
 */
package com.telsavan.task;

import android.content.Context;

import com.telsavan.helper.AlertService;
import com.telsavan.model.UpdateHandleTaskType;
import com.telsavan.network.SPMSAPI;
import com.telsavan.ui.activity.BaseActivity;

import org.json.JSONObject;

public class UpdateHandleTask extends FetchAsyncTask {
    /**
     * Package-private, so only classes in this package can supply a callback.
     */
    interface FetchAsyncTaskCallback {
        public void onCallback(String handling);
    }

    private FetchAsyncTaskCallback callback;
    private UpdateHandleTaskType taskType;
    private String handling;

    /**
     * Without a callback, onPostExecute always reports the outcome through an AlertService dialog.
     */
    public UpdateHandleTask(Context context, UpdateHandleTaskType taskType) {
        this(context, taskType, null);
    }

    public UpdateHandleTask(Context context, UpdateHandleTaskType taskType, FetchAsyncTaskCallback callback) {
        super(context, taskType.getProgressMessage());
        this.taskType = taskType;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(String... params) {
        // Each endpoint reads a fixed number of params, from one for give-back up to eleven for
        // the move-before reassignment, and a shorter array throws before any request is sent.
        switch (taskType) {
            case RER_IN_CHA_REQUEST:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/rerInChaRequest", params[0], params[1], params[2], params[3] }));
                break;
            case RE_ASSIGN_MOVE_BEFORE:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/reAssignBefore", params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7], params[8], params[9], params[10] }));
                break;
            case REPORT_RECEIPT:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/receipt", params[0], params[1], params[2], params[3] }));
                break;
            case REPORT_GIVE_BACK:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/giveBack", params[0], params[1] }));
                break;
            case REPORT_DECIDE:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/reportDecide", params[0], params[1], params[2] }));
                break;
            case REPAIR_COMPLETION_IDENTIFY:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/repairIdentify", params[0], params[1], params[2] }));
                break;
            case REPAIR_SUP_REQ:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/repairSupReq", params[0], params[1], params[2], params[3] }));
                break;
            case RE_ASSIGN_SAVE:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/reassignSave", params[0], params[1], params[2] }));
                break;
            case RE_ASSIGN_SUP_REQ:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/reAssignSupReq", params[0], params[1], params[2], params[3] }));
                break;
            case TEST:
                setResponse(SPMSAPI.getInstance().httpPost(new String[] { "report/test", params[0], params[1], params[2] }));
                break;
        }
        try {
            // Any failure, such as a null reply, non-JSON text or no handling key, turns into
            // AlertService.HANDLING_FAILURE, so handling is never left unset after this step.
            handling = new JSONObject(getResponse()).getString("handling");
        } catch(Exception e) {
            handling = AlertService.HANDLING_FAILURE;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void unused) {
        // A callback takes over completely: no alert is shown, and the caller must interpret
        // handling itself.
        if (callback != null) {
            callback.onCallback(handling);

        } else if (!"000".equals(handling) && (taskType == UpdateHandleTaskType.REPAIR_SUP_REQ || taskType == UpdateHandleTaskType.TEST)) {
            // 실패는 완료 안내 대신 처리 오류로 알린다
            AlertService.getInstance().handling(getContext(), taskType.getAlertTitle(), taskType.getAlertMessage(), handling);
        } else {
            // Reached for every type except REPAIR_SUP_REQ and TEST, and for those two only when
            // handling is exactly "000".
            switch (taskType) {
                case RER_IN_CHA_REQUEST:
                case REPORT_RECEIPT:
                case REPORT_GIVE_BACK:
                case REPAIR_COMPLETION_IDENTIFY:
                case RE_ASSIGN_SAVE:
                case RE_ASSIGN_SUP_REQ:
                    // These types show the plain handling alert and pass handling on, leaving the
                    // dialog to reflect success or failure.
                    AlertService.getInstance().handling(getContext(), taskType.getAlertTitle(), taskType.getAlertMessage(), handling);
                    break;
                case RE_ASSIGN_MOVE_BEFORE:
                case REPORT_DECIDE:
                    // These two types use the result-aware handling alert instead of the plain
                    // one.
                    AlertService.getInstance().handlingWithResult(getContext(), taskType.getAlertTitle(), taskType.getAlertMessage(), handling);
                    break;
                case REPAIR_SUP_REQ:
                    // Only a "000" result gets here; tapping OK finishes the activity, so the
                    // context must be a BaseActivity or the cast throws.
                    AlertService.getInstance().simple(getContext(), "보완요청 완료", "보완요청이 완료되었습니다.", new AlertService.OkayButtonTappedListener() {
                        @Override
                        public void onOkayButtonTapped() {
                            ((BaseActivity)getContext()).finish();
                        }
                    });
                    break;
                case TEST:
                    // Same pattern as above with different text: on "000", OK closes the hosting
                    // BaseActivity.
                    AlertService.getInstance().simple(getContext(), "내정보 수정완료", "정보수정이 완료되었습니다.", new AlertService.OkayButtonTappedListener() {
                        @Override
                        public void onOkayButtonTapped() {
                            ((BaseActivity)getContext()).finish();
                        }
                    });
                    break;
            }
        }
        // Runs after the callback or alert call has returned, whichever branch was taken.
        super.onPostExecute(unused);
    }
}
