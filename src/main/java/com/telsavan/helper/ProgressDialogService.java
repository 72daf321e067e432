/*
 * Lazily created singleton that builds a spinner ProgressDialog and shows it at once, with a
 * default wait message unless the caller passes one.
 */
package com.telsavan.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * 데이터 처리 중 표시하는 진행 대화상자 생성 클래스
 */
public final class ProgressDialogService {

    private static final String DEFAULT_MESSAGE = "잠시만 기다려 주세요.";

    private static ProgressDialogService instance = null;

    private ProgressDialogService() {

    }

    public static synchronized ProgressDialogService getInstance() {
        if (instance == null) {
            instance = new ProgressDialogService();
            Log.d(ProgressDialogService.class.getSimpleName(), "new ProgressDialogService instance created");
        }
        return instance;
    }

    public ProgressDialog build(Context context) {
        return build(context, DEFAULT_MESSAGE);
    }

    /**
     * 진행 대화상자를 만들어 표시한다.
     *
     * @param context
     * @param message
     * @return 표시된 대화상자
     */
    public ProgressDialog build(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Back and outside touches cannot cancel it, so the caller must keep the returned dialog
        // and dismiss it.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
}
