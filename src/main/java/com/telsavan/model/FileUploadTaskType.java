/*
 * Enumerates upload tasks. Each constant pairs a task identifier with three fixed Korean texts: a
 * progress text, an alert title and an alert message, each read through its own getter.
 */
package com.telsavan.model;

public enum  FileUploadTaskType {
    REPORT_UPLOAD("reportUplaod", "도로파손 신고 중 . . .", "도로파손 신고 완료", "도로파손이 신고되었습니다."),
    REASSIGN_AFTER("reAssignAfter", "재배정 요청 중 . . .", "재배정 요청 완료", "재배정 요청되었습니다."),
    CONCLUSION("conclusion", "종결처리 중 . . .", "종결처리 완료", "종결처리 되었습니다."),
    RECEIPT_COMPLETION_INSERT("receiptCompletionInsert", "보수정보 전송 중 . . .", "보수정보 전송 완료", "보수정보 입력이 완료되었습니다."),
    SUP_REQ_REASSIGN("supReqReAssign", "보수 재배정 승인 요청 중 . . .", "보수 재배정 승인 요청 완료", "보수 재배정 승인 요청되었습니다."),
    SUP_REQ_CONCLUSION("supReqConclusion", "보수 종결처리 승인 요청 중 . . .", "보수 종결처리 승인 요청 완료", "보수 종결처리 승인 요청되었습니다."),
    SUP_REQ_REPAIR_COMPLETION("supReqRepairCompletion", "수정 된 보수 입력정보 전송 중 . . .", "보수정보 수정 완료", "보수정보 수정이 완료되었습니다.");

    /**
     * Returned by toString, so string concatenation or String.valueOf on a constant yields this
     * identifier rather than the constant's name; use name() to get the name.
     */
    private String taskName;
    private String progressMessage;
    private String alertTitle;
    private String alertMessage;

    /**
     * Enum constructors are always private, so this modifier changes nothing; the arguments are,
     * in order, identifier, progress text, title and message.
     */
    private FileUploadTaskType(String taskName, String progressMessage, String alertTitle, String alertMessage) {
        this.taskName = taskName;
        this.progressMessage = progressMessage;
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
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

    @Override
    public String toString() {
        return this.taskName;
    }
}
