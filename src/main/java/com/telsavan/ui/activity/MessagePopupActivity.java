/*
 * Shows a push message over the lock screen with ok and close buttons, and closes itself five
 * seconds later. The message text and a startAt flag come from the launching intent's extras. Ok
 * launches the app's package when startAt is "1", and both buttons finish the popup.
 */
package com.telsavan.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telsavan.R;

public class MessagePopupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Launch flag from the intent extras; only the value "1" makes the ok button open the app.
     */
    String startAt;

    // 핸들러 객체 생성
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the delayed message sent from onCreate: it briefly acquires and releases a
            // partial wake lock, then closes the popup.
            PowerManager pm = (PowerManager)MessagePopupActivity.this.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "tag");
            wakeLock.acquire();
            wakeLock.release();
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_popup);

        // 키잠금 해제
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        Intent intent = getIntent();

        String msg = intent.getExtras().getString("message");
        startAt = intent.getExtras().getString("startAt");

        TextView message = findViewById(R.id.pushMsg);
        ImageButton ok = findViewById(R.id.ok);
        ImageButton close = findViewById(R.id.close);

        ok.setOnClickListener(this);
        close.setOnClickListener(this);

        message.setText(msg);

        // Auto-close timer: the handler fires after 5000 ms and finishes the activity; the
        // message's what value 0 is not checked.
        mHandler.sendEmptyMessageDelayed(0, 5000);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if(startAt.equals("1")) {
                    Intent appStartInent = this.getPackageManager().getLaunchIntentForPackage("com.telsavan");
                    startActivity(appStartInent);
                }
                // falls through: the popup closes after launching the app
            case R.id.close:
                finish();
                break;
            default:
                break;
        }
    }
}
