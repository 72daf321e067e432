package com.telsavan.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.R;
import com.telsavan.stubs.RobolectricHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RobolectricHost.settle();

        // 저장된 전화번호가 없으면 입력 얼럿이 묻는다
        AlertDialog phoneAlert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) phoneAlert = (AlertDialog) dialog;
        }
        ((AppCompatEditText) phoneAlert.findViewById(R.id.inputAlert)).setText("010 2345 6789");
        phoneAlert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();
        assertEquals("사용자 확인 완료", ShadowToast.getTextOfLatestToast());
    }

    private void typePasswordAndLogin(String password) {
        ((AppCompatEditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        RobolectricHost.settle();
    }

    @Test
    public void loginOpensMainWithTheServersCounts() {
        typePasswordAndLogin("manager1234");

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SPMS002", com.telsavan.AppSettings.getInstance().getMyInfo().getMobileUserId());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RobolectricHost.settle();
        AppCompatTextView reportPreConCnt = main.findViewById(R.id.reportPreConCnt);
        AppCompatTextView handPreConCnt = main.findViewById(R.id.handPreConCnt);
        AppCompatTextView supReqNumCnt = main.findViewById(R.id.supReqNumCnt);
        assertEquals("1", reportPreConCnt.getText().toString());
        assertEquals(View.VISIBLE, reportPreConCnt.getVisibility());
        assertEquals("5", handPreConCnt.getText().toString());
        assertEquals("3", supReqNumCnt.getText().toString());
    }

    @Test
    public void wrongOrEmptyPasswordStaysOnLogin() {
        typePasswordAndLogin("");
        assertEquals(login.getString(R.string.error_input_missing_password), ShadowToast.getTextOfLatestToast());

        typePasswordAndLogin("wrong");
        assertEquals(login.getString(R.string.error_input_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
