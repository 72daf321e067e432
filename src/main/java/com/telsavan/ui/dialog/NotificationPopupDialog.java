/*
 * Dialog built in code that shows a notice's title, author and date with a close button. The
 * denyAcc flag changes the title prefix and drops the hide-for-today button. That button stores a
 * done-for-today flag and the current time in SPMSSharedPreference, then closes the dialog.
 */
package com.telsavan.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.telsavan.data.SPMSApi;
import com.telsavan.helper.SPMSSharedPreference;

/**
 * 공지사항 팝업 (최신 공지 / 접속 불가 공지)
 */
public class NotificationPopupDialog extends Dialog {

    public NotificationPopupDialog(Context context, SPMSApi.NoticeIte noticeIte) {
        this(context, noticeIte, false);
    }

    /**
     * @param denyAcc 접속 불가 공지이면 true: '오늘 하루 보지 않기' 없이 닫기만 표시
     */
    public NotificationPopupDialog(Context context, SPMSApi.NoticeIte noticeIte, boolean denyAcc) {
        super(context);
        // Must run before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding is in raw pixels, not density-independent units.
        layout.setPadding(40, 40, 40, 40);

        AppCompatTextView outputTitle = new AppCompatTextView(context);
        // noticeIte must not be null; its title gets a prefix that matches the kind of notice.
        outputTitle.setText(denyAcc ? "[사용중단 안내] " + noticeIte.getTitle() : "[공지사항] " + noticeIte.getTitle());
        layout.addView(outputTitle);

        AppCompatTextView outputWriter = new AppCompatTextView(context);
        outputWriter.setText(noticeIte.getUserName() + " / " + noticeIte.getRegDate());
        layout.addView(outputWriter);

        if (!denyAcc) {
            AppCompatButton doneTodayButton = new AppCompatButton(context);
            doneTodayButton.setText("오늘 하루 보지 않기");
            doneTodayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both values are written to SPMSSharedPreference before the dialog closes.
                    SPMSSharedPreference.getInstance().updateDoneViewingNotificationToday(true);
                    SPMSSharedPreference.getInstance().updateLastOpenedInDateInMillisec(System.currentTimeMillis());
                    dismiss();
                }
            });
            layout.addView(doneTodayButton);
        }

        AppCompatButton closeButton = new AppCompatButton(context);
        closeButton.setText("닫기");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        layout.addView(closeButton);

        setContentView(layout);
    }
}
