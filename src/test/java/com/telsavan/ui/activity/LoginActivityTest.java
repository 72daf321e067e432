/*
 * Covers the login screen against the test servers: asking for a phone number when none is stored,
 * password checks, the server's refusals, a network failure, the access-denied notice and a push
 * with no running task. openLogin optionally stores a phone number in AppSettings before building
 * the activity, typePasswordAndLogin fills the password and taps login, and both call
 * RobolectricHost.settle before returning. openDialogs narrows the shown dialogs to those still
 * showing.
 */
package com.telsavan.ui.activity;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.helper.PreferenceManager;
import com.telsavan.helper.StringHelper;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.dialog.NotificationPopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
    }

    /**
     * A null phone leaves AppSettings untouched; the tests pass null to get the phone-number
     * alert.
     */
    private LoginActivity openLogin(String storedPhone) {
        if (storedPhone != null) AppSettings.getInstance().updatePhoneNum(storedPhone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        RobolectricHost.settle();
        return login;
    }

    private void typePasswordAndLogin(LoginActivity login, String password) {
        ((AppCompatEditText) login.findViewById(R.id.inputPassword)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        RobolectricHost.settle();
    }

    private List<Dialog> openDialogs() {
        List<Dialog> open = new ArrayList<>();
        // ShadowDialog keeps every dialog ever shown, dismissed ones included; only those still
        // showing are kept, in the order they were shown.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing()) open.add(dialog);
        return open;
    }

    @Test
    public void loginOpensMainWithTheServersCounts() throws Exception {
        LoginActivity login = openLogin(null);

        // 저장된 전화번호가 없으면 입력 얼럿이 묻는다
        AlertDialog phoneAlert = (AlertDialog) openDialogs().get(0);
        ((AppCompatEditText) phoneAlert.findViewById(R.id.inputAlert)).setText("010 2345 6789");
        phoneAlert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();
        assertEquals("사용자 확인 완료", ShadowToast.getTextOfLatestToast());

        // 로그인 버튼은 서버 답을 기다리며 화면을 막지 않는다
        ((AppCompatEditText) login.findViewById(R.id.inputPassword)).setText("manager1234");
        login.findViewById(R.id.loginButton).performClick();
        // Checked before settle: no activity has started yet, so the login call does not finish
        // inside the click.
        assertNull(shadowOf(login).getNextStartedActivity());
        RobolectricHost.settle();

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // SPMS002 is the user id behind the manager's phone number.
        assertEquals("SPMS002", AppSettings.getInstance().getMyInfo().getMobileUserId());
        assertEquals(StringHelper.encodeSha1("manager1234"), PreferenceManager.getString(login, "pw"));   // 비밀번호는 SHA-1 로만 남는다

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RobolectricHost.settle();
        AppCompatTextView reportPreConCnt = main.findViewById(R.id.reportPreConCnt);
        // The three counts come from the server's data for this manager, and the first count's
        // view must also be visible.
        assertEquals("1", reportPreConCnt.getText().toString());
        assertEquals(View.VISIBLE, reportPreConCnt.getVisibility());
        assertEquals("5", ((AppCompatTextView) main.findViewById(R.id.handPreConCnt)).getText().toString());
        assertEquals("3", ((AppCompatTextView) main.findViewById(R.id.supReqNumCnt)).getText().toString());
    }

    @Test
    public void wrongOrEmptyPasswordStaysOnLogin() throws Exception {
        LoginActivity login = openLogin("01023456789");

        typePasswordAndLogin(login, "");
        // An empty password is refused with the missing-password message; a wrong one gets the
        // incorrect-password message and no screen starts.
        assertEquals(login.getString(R.string.error_input_missing_password), ShadowToast.getTextOfLatestToast());

        typePasswordAndLogin(login, "wrong");
        assertEquals(login.getString(R.string.error_input_incorrect_password), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // 서버와 비교하는 비밀번호 해시는 앞자리 0 까지 40자리 SHA-1 이다
        assertEquals("0808F4F387948CA6E398F4030E8EE19D74C5883E", StringHelper.encodeSha1("pass11"));
    }

    @Test
    public void unknownUserUnregisteredDeviceAndNetworkErrorAreRefused() {
        LoginActivity login = openLogin("01099999999");
        typePasswordAndLogin(login, "anything");
        assertEquals(login.getString(R.string.error_user_unknown), ShadowToast.getTextOfLatestToast());

        login = openLogin("01089012345");
        typePasswordAndLogin(login, "pending1234");
        assertEquals(login.getString(R.string.error_device_not_registered), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Pointing spms.url at port 1 on localhost makes the connection fail; the finally block
        // restores the old value even if login throws, so later tests reach the test servers
        // again.
        String server = System.getProperty("spms.url");
        System.setProperty("spms.url", "http://localhost:1");
        try {
            login = openLogin("01023456789");
            typePasswordAndLogin(login, "manager1234");
        } finally {
            System.setProperty("spms.url", server);
        }
        List<String> texts = new ArrayList<>();
        // The error shows in the last open dialog rather than a toast; collectTexts gathers the
        // text of its views so the network error string can be found there.
        RobolectricHost.collectTexts(openDialogs().get(openDialogs().size() - 1).getWindow().getDecorView(), texts);
        assertTrue(texts.contains(AppSettings.LocalizedString.NETWORK_ERROR.toString()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void accessDeniedNoticeSuspendsTheAppForAllButAdmins() {
        // Inserts a notice with denyAcc "Y" straight on the server before the login screen opens.
        SPMSAPI.getInstance().httpPost(new String[]{"notice/insert", "김서울", "SPMS001", "점검으로 사용 중단", "점검 중입니다.", "Y", "1"});

        // 전화번호를 묻는 사이 공지가 먼저 와도 사용중단 상태는 그대로다
        LoginActivity login = openLogin(null);
        AlertDialog phoneAlert = (AlertDialog) openDialogs().get(0);
        ((AppCompatEditText) phoneAlert.findViewById(R.id.inputAlert)).setText("01023456789");
        phoneAlert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();
        typePasswordAndLogin(login, "manager1234");
        assertEquals("앱 사용중단 상태 입니다. 잠시 후 접속 바랍니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // On a fresh launch with a stored phone the notice shows in a NotificationPopupDialog, and
        // the manager's login is still refused.
        login = openLogin("01023456789");
        assertTrue(openDialogs().get(openDialogs().size() - 1) instanceof NotificationPopupDialog);
        typePasswordAndLogin(login, "manager1234");
        assertEquals("앱 사용중단 상태 입니다. 잠시 후 접속 바랍니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());

        // The admin account logs in despite the notice and reaches MainActivity.
        login = openLogin("01012345678");
        typePasswordAndLogin(login, "admin1234");
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushWithNoTaskOfTheAppStillNotifies() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty task list with the ringer on vibrate must still post exactly one notification.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        LoginActivity.generateNotification(app, "신고가 접수되었습니다.", 7);
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
