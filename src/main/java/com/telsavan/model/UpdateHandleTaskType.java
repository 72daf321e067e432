/*
 * Enumerates ten update tasks. Each carries an identifier that toString returns, plus a progress
 * text, an alert title and an alert message read through getters. It has the same shape as
 * FileUploadTaskType: four fields set once by the constructor, and matching accessors.
 */
package com.telsavan.model;

public enum UpdateHandleTaskType {
    RER_IN_CHA_REQUEST("rerInChaRequest", "민원담당자에게 요청 중 . . .", "민원담당자 요청 완료", "민원담당자 요청이 완료되었습니다. 대기하여 주십시오."),
    RE_ASSIGN_MOVE_BEFORE("reAssignMoveBefore", "재배정 요청 중 . . .", "재배정 요청 완료", "재배정 요청되었습니다."),
    REPORT_RECEIPT("reportReceipt", "민원담당 요청 승인 중 . . .", "승인 완료", "승인이 완료되었습니다."),
    REPORT_GIVE_BACK("reportGiveBack", "민원담당 요청 반려 처리 중 . . .", "반려 완료", "반려 처리가 완료되었습니다."),
    REPORT_DECIDE("reportDecide", "접수 확정 중 . . .", "접수 확정 완료", "접수가 확정되었습니다."),
    REPAIR_COMPLETION_IDENTIFY("repairCompletionIdentify", "보수처리 현황 저장 중 . . .", "보수처리 현황 전송", "보수처리 현황이 전송되었습니다."),
    REPAIR_SUP_REQ("repairSupReq", "보수처리 건 보완요청 중 . . .", "보완요청 완료", "보완요청이 완료되었습니다."),
    RE_ASSIGN_SAVE("reAssignSave", "현장출동 결과 저장 중 . . .", "현장출동 결과 저장", "현장출동 결과가 저장되었습니다."),
    RE_ASSIGN_SUP_REQ("reAssignSupReq", "재배정 보완요청 중 . . .", "보완요청 완료", "보완요청이 완료되었습니다."),
    TEST("test", "회원정보 수정 중...", "수정 완료", "회원정보 수정이 완료되었습니다.");

    private String taskName;
    private String progressMessage;
    private String alertTitle;
    private String alertMessage;

    /**
     * Only the constants listed above can exist; the arguments are, in order, identifier, progress
     * text, title and message.
     */
    UpdateHandleTaskType(String taskName, String progressMessage, String alertTitle, String alertMessage) {
        this.taskName = taskName;
        this.progressMessage = progressMessage;
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    /**
     * Returns the identifier, so printing or concatenating REPORT_RECEIPT gives reportReceipt
     * rather than the Java name; use name() for the name.
     */
    @Override
    public String toString() {
        return taskName;
    }

    public String getProgressMessage() {
        return progressMessage;
    }

    public String getAlertTitle() {
        return alertTitle;
    }

    public String getAlertMessage() {
        return alertMessage;
    }
}
