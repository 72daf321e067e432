/*
 * Exercises the app's push handling under Robolectric: messages are delivered by starting
 * SPMSMessagingService with a RemoteMessage bundle, and the tests then inspect posted
 * notifications, started services, the token stored on the server and the popup, toast or
 * notification chosen by LoginActivity.generateNotification. setUp starts the servers, grants
 * permissions and keeps the application and its NotificationManager, which push, posted and phone
 * all use. phone fakes the lock state, the top task and the ringer mode before each
 * generateNotification call, so the order of calls inside a test matters.
 */
package com.telsavan.firebase;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.telsavan.R;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.LoginActivity;
import com.telsavan.ui.activity.MainActivity;
import com.telsavan.ui.activity.MessagePopupActivity;
import com.telsavan.ui.activity.SplashActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** 푸시 서비스가 하듯 메시지를 담아 SPMSMessagingService 를 시작한다 */
    private void push(RemoteMessage message) {
        // The message's bundle goes in as intent extras; create and startCommand run the service
        // lifecycle at once, and idling the main looper lets anything it posted run before the
        // assertions.
        Intent intent = new Intent(app, SPMSMessagingService.class).putExtras(message.toBundle());
        Robolectric.buildService(SPMSMessagingService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Gives the most recently posted notification, or null when none was posted, so a test can
     * assert that a message produced no notification.
     */
    private Notification posted() {
        List<Notification> all = shadowOf(notifications).getAllNotifications();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** 서버가 사용자(총괄담당자)에게 저장한 푸시 토큰: 앱이 쓰는 reaChargerNm 으로 읽는다 */
    private static String regIdOnServer(String deptCode) throws Exception {
        // Posts to report/reaChargerNm with the department code and reads the REGID field of the
        // JSON answer.
        return new JSONObject(SPMSAPI.getInstance().httpPost(new String[]{"report/reaChargerNm", deptCode})).getString("REGID");
    }

    @Test
    public void notificationMessagePostsTheNotification() throws Exception {
        push(new RemoteMessage.Builder("spms").setNotification("보수 요청", "신고 100001 을 확인해 주세요.").build());
        Notification notification = posted();
        assertEquals("보수 요청", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("신고 100001 을 확인해 주세요.", notification.extras.getString(Notification.EXTRA_TEXT));
        // The default channel must exist once a notification has been posted.
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));
        // Before login the notification's tap intent opens SplashActivity, and a notification
        // message starts no service.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        // 로그인한 뒤에는 메인 화면을 연다
        RobolectricHost.loginAs("01023456789", "manager1234");
        push(new RemoteMessage.Builder("spms").setNotification("보수 요청", "두 번째").build());
        assertEquals(MainActivity.class.getName(), shadowOf(posted().contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessageStartsTheJobService() {
        // A message with data only posts nothing and starts SPMSJobService instead, which is then
        // run by hand here: it must log under its class name and stop itself.
        push(new RemoteMessage.Builder("spms").addData("singoid", "100001").build());
        assertNull(posted());

        Intent job = shadowOf(app).getNextStartedService();
        assertEquals(SPMSJobService.class.getName(), job.getComponent().getClassName());
        SPMSJobService service = Robolectric.buildService(SPMSJobService.class, job).create().startCommand(0, 1).get();
        assertFalse(ShadowLog.getLogsForTag(SPMSJobService.class.getCanonicalName()).isEmpty());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tokenReachesTheServerAtLaunchAndRefreshOnlyLogsIt() throws Exception {
        // The token is read first so the value compared later is the one the launch should have
        // sent.
        String token = FirebaseInstanceId.getInstance().getToken();
        RobolectricHost.loginAs("01023456789", "manager1234");   // 전화번호가 저장된 다음 실행

        // setup drives the splash through create, start and resume; idling two seconds runs
        // main-thread work delayed up to then, and settle is called before the stored REGID for
        // department 3010100 is read.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        RobolectricHost.settle();
        assertEquals(token, regIdOnServer("3010100"));
        assertNotNull(notifications.getNotificationChannel(app.getString(R.string.default_notification_channel_id)));

        // 토큰 갱신은 로그만 남긴다: 서비스에서 진행 대화상자를 띄우지 않는다
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Starting the refresh service directly must not add a shown dialog, and its first log
        // line under its class name must be the token itself.
        Robolectric.buildService(SPMSInstanceIDService.class, new Intent(app, SPMSInstanceIDService.class)).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(token, ShadowLog.getLogsForTag(SPMSInstanceIDService.class.getCanonicalName()).get(0).msg);
    }

    /**
     * Sets the three inputs generateNotification is tested against: keyguard restricted-input mode
     * as the lock state, one running task whose top activity is the given class with its package
     * taken as everything before the last dot, and vibrate ringer mode. For example
     * "com.android.launcher.Launcher" gives package "com.android.launcher".
     */
    private void phone(boolean locked, String topActivity) {
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(locked);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(topActivity.substring(0, topActivity.lastIndexOf('.')), topActivity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
    }

    @Test
    public void generateNotificationPicksPopupToastOrNotification() {
        // 잠금 해제, 다른 앱이 위: 알림만
        phone(false, "com.android.launcher.Launcher");
        LoginActivity.generateNotification(app, "신고가 접수되었습니다.", 7);
        ShadowLooper.idleMainLooper();
        assertEquals("신고가 접수되었습니다.", posted().extras.getString(Notification.EXTRA_TEXT));
        // No toast and no started activity, so only the notification path ran.
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 잠금 해제, 앱이 위: 토스트
        phone(false, MainActivity.class.getName());
        LoginActivity.generateNotification(app, "보완요청이 있습니다.", 8);
        ShadowLooper.idleMainLooper();
        assertEquals("보완요청이 있습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // 잠금 상태: 팝업 (앱 밖이면 확인이 앱을 연다)
        phone(true, "com.android.launcher.Launcher");
        LoginActivity.generateNotification(app, "재배정 요청", 9);
        ShadowLooper.idleMainLooper();
        Intent popupIntent = shadowOf(app).getNextStartedActivity();
        assertEquals(MessagePopupActivity.class.getName(), popupIntent.getComponent().getClassName());
        // startAt "1" is the extra carried when the launcher is on top; tapping OK then starts
        // SplashActivity and finishes the popup.
        assertEquals("1", popupIntent.getStringExtra("startAt"));

        MessagePopupActivity popup = Robolectric.buildActivity(MessagePopupActivity.class, popupIntent).setup().get();
        assertEquals("재배정 요청", ((TextView) popup.findViewById(R.id.pushMsg)).getText().toString());
        popup.findViewById(R.id.ok).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        assertTrue(popup.isFinishing());

        // 누르지 않으면 5초 뒤 스스로 닫힌다
        MessagePopupActivity idle = Robolectric.buildActivity(MessagePopupActivity.class, popupIntent).setup().get();
        // Still open after four seconds and finishing after one more, so the auto-close fires
        // neither early nor late.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(idle.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(idle.isFinishing());
    }
}
