/*
 * Runs the login screen and the app's incoming-message alerts. On creation it starts three
 * background fetches: the mobile version check, the device check and the notice list. The device
 * check and notice list callbacks feed the shared check field, which loginCheck later reads to
 * refuse or allow entry. When the server version is newer, the okay button stores the download
 * location and launches the uninstall screen followed by the download view. The static
 * generateNotification uses the lock state and whether this app's activity is on top to choose how
 * vibration delivers the message: a popup, a toast or a status-bar notification, all posted to the
 * main thread.
 */
package com.telsavan.ui.activity;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.BadgeHelper;
import com.telsavan.helper.PreferenceManager;
import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.helper.StringHelper;
import com.telsavan.helper.ToastService;
import com.telsavan.task.AppConfigFetchTask;
import com.telsavan.task.SPMSLoginTaskWithResponse;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.MobileVersionFetchTask;
import com.telsavan.task.generic.list.NoticeListFetchTask;
import com.telsavan.ui.dialog.NotificationPopupDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    private AppCompatImageButton loginButton;
    private AppCompatImageButton finishButton;

    private AppCompatEditText inputPassword;

    private AppCompatTextView outputAppVer;

    private NotificationPopupDialog notifPopupDialog;

    /**
     * Device state shared by the fetch callbacks and loginCheck: null until the device check
     * answers, "N" for an unknown user, "D" once a deny-access notice has been seen, otherwise the
     * device check's value. The device check never overwrites "D", so "D" wins whichever fetch
     * finishes first.
     */
    private String check;

    /**
     * Download base and file name from the server version; both are set just before AppDelete runs
     * and are joined by AppUpdate.
     */
    private String dwldItnadr;
    private String fileNm;

    /**
     * Static so the static notification helpers can use it; it is only assigned in
     * generateNotification, so it stays null, and onCreate skips cancelAll, until the first alert
     * in this process.
     */
    static NotificationManager notificationManager;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The version check runs asynchronously, so its prompt can appear on top of the login
        // layout set below.
        checkIfAppNeedToUpdate();

        // 부팅후 첫 진입시 Badge, Notification Init
        // SPMS는 로그인 창이 첫 화면
        BadgeHelper.getInstance().setBadge(getApplicationContext(), 0);

        if (notificationManager != null) {
            notificationManager.cancelAll();
        }

        // -------------------- 위에는 푸쉬받는 부분. Badge Update 등.------------------------------//
        setContentView(R.layout.activity_login);

        mContext = this;
        loginButton = findViewById(R.id.loginButton);
        finishButton = findViewById(R.id.finishButton);
        inputPassword = findViewById(R.id.inputPassword);

        outputAppVer = findViewById(R.id.outputAppVer);

        // Reads the password text at tap time so later edits are used; validation and the network
        // call happen in loginCheck.
        loginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final String inputPasswordText = inputPassword.getText().toString();

                loginCheck(inputPasswordText);
            }
        });

        finishButton.setOnClickListener(backButtonTappedListener);

        // With no stored phone number the device check waits until the user enters one, because it
        // is then only called from the input handler; otherwise it starts at once. The notice
        // fetch below is not delayed either way.
        if ("".equals(AppSettings.getInstance().getPhoneNum()))  {
            AlertService.getInstance().input(this, "전화번호를 찾을 수 없음", "전화번호를 입력 바랍니다.", "010 xxx xxxx", new AlertService.AlertInputHandler() {
                @Override
                public void onInputIsPut(String inputValue) {
                    AppSettings.getInstance().updatePhoneNum(inputValue);
                    checkDeviceInfo();
                }
            });
        } else {
            checkDeviceInfo();
        }

        fetchNoticeList();
        // Shows the local version as a double, so 1.0 is shown as VER 1.0.
        outputAppVer.setText("VER " + Double.toString(AppSettings.getInstance().getVersion()));
    }

    private void checkIfAppNeedToUpdate() {
        MobileVersionFetchTask mobileVersionFetchTask = new MobileVersionFetchTask(this,  new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.MobileVer>() {
            @Override
            public void onCallback(final SPMSApi.MobileVer mobileVer) {
                // Compares as decimals: local 1.2 against server "1.3" prompts, while server
                // "1.10" parses to 1.1 and does not. A non-numeric appVer makes parseDouble throw
                // NumberFormatException.
                if (AppSettings.getInstance().getVersion() < Double.parseDouble(mobileVer.getAppVer())) {
                    AlertService.getInstance().prompt(
                            LoginActivity.this,
                            AppSettings.LocalizedString.APP_TITLE.toString(),
                            "시스템이 업그레이드 되었습니다.\n(현재버전:" + AppSettings.getInstance().getVersion() + " → 변경버전:" + mobileVer.getAppVer() + ")\n\n파일을 다운로드하여 기존 앱 삭제 후 설치해 주세요. (확인 버튼을 누르시면 다운로드 페이지로 이동합니다)\n\n※다운로드되지 않는 경우 기본 브라우저를 삼성인터넷으로 설정 후 재시도해주세요.",
                            new AlertService.PromptButtonsTappedListener() {
                                @Override
                                public void onOkayButtonTapped() {
                                    // Both fields must be set before AppDelete, because its call
                                    // to AppUpdate reads them rather than taking them from
                                    // mobileVer.
                                    dwldItnadr = mobileVer.getDwldItnadr();
                                    fileNm = mobileVer.getFileNm();
                                    AppDelete();
                                }
                                @Override
                                public void onCancelButtonTapped() {
                                }
                            }
                    );
                }
            }
        });
        mobileVersionFetchTask.execute();
    }

    /**
     * Non-static inner receiver, so it can only be created with an enclosing activity; both the
     * package-replaced and delete actions start the same uninstall-then-download sequence.
     */
    public class ApplicationBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            if(action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                AppDelete();
            } else if(action.equals(Intent.ACTION_DELETE)) {
                AppDelete();
            }
        }
    }

    /**
     * Joins the two strings with no separator, so the base must already end where the file name
     * begins, for example with a slash; the result is opened as an ACTION_VIEW URI.
     */
    public void AppUpdate(String dwldItnadr, String fileNm){
        String filename = dwldItnadr + fileNm;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
        startActivity(intent);
    }

    /**
     * Starts the system uninstall screen for the com.telsavan package and then, without waiting
     * for it, the download view, so the second activity is started right after the first.
     */
    public void AppDelete(){

        Uri packageUri = Uri.fromParts("package", "com.telsavan", null);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
        // 이런식으로 작성하면, 실행과 동시에 언인스톨화면으로 넘어간다.

        startActivity(uninstallIntent);

        AppUpdate(dwldItnadr, fileNm);
    }

    /**
     * Plain holder for an app's name, package name and version; appUri holds the package name
     * given as packgeName, and update uses appName as the APK file name. It shadows the framework
     * ApplicationInfo, which is why that one is written fully qualified below.
     */
    public class ApplicationInfo {
        private String appName;
        private String appUri;
        private String version;

        public ApplicationInfo(String appName, String packgeName, String version){
            this.appName = appName;
            this.appUri = packgeName;
            this.version = version;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }
        public String getAppUri() {
            return appUri;
        }

        public void setAppUri(String appUri) {
            this.appUri = appUri;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Opens the uninstall screen for appUri only when that package is installed; otherwise returns
     * silently.
     */
    public void remove(Context context, ApplicationInfo applicationInfo){
        if(!this.isInstalledApplication(context, applicationInfo)){
            return;
        }else{
            context.startActivity(new Intent(Intent.ACTION_DELETE).setData(Uri.parse("package:" + applicationInfo.getAppUri())));
        }
    }

    public void update(Context context, ApplicationInfo applicationInfo){

        if(!this.isInstalledApplication(context, applicationInfo)) {
            return;
        }else {
            // Looks for the APK named appName inside the Download folder of external storage, e.g.
            // app.apk gives .../Download/app.apk, and opens it with the package-archive MIME type
            // so the installer handles it.
            File apkLocation = new File(Environment.getExternalStorageDirectory().toString() + "/" + Environment.DIRECTORY_DOWNLOADS + "/" + applicationInfo.getAppName());
            // Any failure building the URI or starting the installer is printed and swallowed.
            try {
                Uri uri = Uri.fromFile(apkLocation);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only if the package manager knows appUri; an unknown package raises
     * NameNotFoundException, leaving info null and the result false.
     */
    private boolean isInstalledApplication(Context context, ApplicationInfo applicationInfo){
        PackageManager packageManager = context.getPackageManager();
        android.content.pm.ApplicationInfo info = null;

        try{
            info = packageManager.getApplicationInfo(applicationInfo.getAppUri(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }

    /**
     * Its own AppDelete and AppUpdate shadow the activity's methods, so run uses these copies,
     * which still call the activity's startActivity and read its dwldItnadr and fileNm.
     */
    class MyRunnable implements Runnable {
        @Override
        public void run() {
            try {
                AppDelete();
                // The 4000 ms pause comes after the whole sequence, so it only delays the thread's
                // end.
                Thread.sleep(4000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        public void AppUpdate(String dwldItnadr, String fileNm){
            String filename = dwldItnadr + fileNm;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(filename));
            startActivity(intent);
        }

        public void AppDelete(){

            Uri packageUri = Uri.fromParts("package", "com.telsavan", null);
            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
            startActivity(uninstallIntent);
            // Blocks the current thread for 2000 ms between the uninstall screen and the download
            // view; SystemClock.sleep ignores interrupts, unlike Thread.sleep.
            SystemClock.sleep(2000);
            AppUpdate(dwldItnadr, fileNm);
        }
    }

    /**
     * Starts MyRunnable on a thread named t1 and blocks the caller until it ends, about six
     * seconds given both sleeps; an interrupted join is ignored.
     */
    public class ThreadJoinExample {
        public void main() {
            Thread t = new Thread(new MyRunnable(), "t1");
            t.start();
            try {
                t.join();
            } catch (Exception ex) {

            }
        }
    }

    // 기기 정보 확인 TASK를 호출하여 결과를 check에 저장
    private void checkDeviceInfo() {
        AppConfigFetchTask appConfigFetchTask = new AppConfigFetchTask(this, AppConfigFetchTask.CHECK_DEVICE_INFO, new AppConfigFetchTask.FetchAsyncTaskCallback() {
            @Override
            public void onCallback(String values) {

                if (!"D".equals(check)) { // 접속 불가 공지(D)가 먼저 왔으면 사용중단 상태를 그대로 둔다
                    check = values;
                }

                // The toast appears for every value except "N", including after a deny-access
                // notice has set check to "D".
                if (!values.equals("N")) {
                    ToastService.getInstance().show(LoginActivity.this, "사용자 확인 완료");
                }
            }
        });
        appConfigFetchTask.execute();

    }

    public void loginCheck(String inputPasswordText) {

        // check is null until the device check answers, so a tap before then skips this branch and
        // tries to log in.
        if ("N".equals(check)) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_user_unknown));
        }

        else if ("".equals(inputPasswordText)) {
            ToastService.getInstance().show(this, getResources().getString(R.string.error_input_missing_password));
        }

        else {
            String phoneNum = AppSettings.getInstance().getPhoneNum(); // 아래 들어갈 전화번호 변수
            String encryptedPW = "";

            try {
                // If hashing throws, encryptedPW stays empty and the empty string is still sent.
                encryptedPW = StringHelper.encodeSha1(inputPasswordText);
            } catch (Exception e) {

            }

            // 로그인 결과는 작업이 끝나면 받아서 처리한다 (기다리며 화면을 막지 않음)
            final String savedPW = encryptedPW;
            // encryptedPW is reassigned in the try block, so it is not effectively final and
            // cannot be captured by this anonymous class; savedPW is the final copy it uses.
            // phoneNum and encryptedPW are passed to execute in that order.
            new SPMSLoginTaskWithResponse(this, SPMSLoginTaskWithResponse.LOGIN_ATTEMPT) {
                @Override
                protected void onPostExecute(ArrayList<String> result) {
                    super.onPostExecute(result);
                    // Only the first element is read: a send-failure marker, "N" for an
                    // unregistered device, "F" for a wrong password, or otherwise the user info
                    // string.
                    String myInfo = result.get(0);

                    if ("전송실패".equals(myInfo)) {
                        AlertService.getInstance().simple(
                                LoginActivity.this,
                                AppSettings.LocalizedString.APP_TITLE.toString(),
                                AppSettings.LocalizedString.NETWORK_ERROR.toString(),
                                null
                        );
                    }

                    else if ("N".equals(myInfo)) {
                        ToastService.getInstance().show(LoginActivity.this, getResources().getString(R.string.error_device_not_registered));
                    }

                    else if ("F".equals(myInfo)) {
                        ToastService.getInstance().show(LoginActivity.this, getResources().getString(R.string.error_input_incorrect_password));
                    }

                    else {

                        Log.d(MainActivity.class.getCanonicalName(), "myInfo: " + myInfo);

                        // The info is saved before the deny-access test because that test reads
                        // the auth code back from the stored info.
                        SPMSSharedPreference.getInstance().updateMyInfo(myInfo);

                        // Under a deny-access notice only users whose auth code is "1" get
                        // through; for example, code "2" with check "D" only sees the toast and
                        // stays here.
                        if("D".equals(check) && !"1".equals(SPMSSharedPreference.getInstance().getMyInfo().getUserAuthCode())) {
                            ToastService.getInstance().show(LoginActivity.this, "앱 사용중단 상태 입니다. 잠시 후 접속 바랍니다.");
                        }
                        else{
                            PreferenceManager.setString(mContext, "pw", savedPW); // 내정보 수정 때 다시 로그인하는 SHA-1 값
                            PreferenceManager.getString(mContext, "pw");
                            // finish removes the login screen, so going back from MainActivity
                            // does not return here.
                            startActivity(new Intent(LoginActivity.this, MainActivity.class));
                            finish();
                        }

                    }
                }
            }.execute(phoneNum, encryptedPW);

        }
    }

    private void displayNotification(SPMSApi.NoticeIte noticeIte) {
        // The dialog is built once; later calls reshow it with the first notice it was built with,
        // even if a different notice is passed.
        if (notifPopupDialog == null) {
            notifPopupDialog = new NotificationPopupDialog(this, noticeIte, true);
        }

        notifPopupDialog.show();
    }

    private void fetchNoticeList() {
        // 공지사항 중 접속 불가 공지가 있으면 사용중단 상태로 표시하고 해당 공지사항을 띄운다
        NoticeListFetchTask noticeListFetchTask = new NoticeListFetchTask(this, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.NoticeItemJSONResponse>() {
            @Override
            public void onCallback(SPMSApi.NoticeItemJSONResponse noticeItems) {
                SPMSApi.NoticeIte noticeIte = null;
                // Takes the first notice whose deny-access flag is "Y" and stops, so later
                // matching notices are not shown.
                for (SPMSApi.NoticeIte noti : noticeItems.getNoticeItems()) {
                    if ("Y".equals(noti.getDenyAcc())) { // 접속 불가 공지사항
                        check="D";
                        noticeIte = noti;
                        break;
                    }
                }

                if (noticeIte != null) {
                    displayNotification(noticeIte);
                }
            }
        });
        noticeListFetchTask.execute();
    }

    // 푸시메시지 최상위 호출 메소드 : Activity, Notification Manager
    public static void generateNotification(Context context, String message, int activityCode) {
        // Caches the manager in the static field before any vibration call, since messagePush
        // reads it from there.
        notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Only the first task's top activity is checked, and inScope is true when its class name
        // contains com.telsavan. An empty list gives null, which counts as out of scope.
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(10);
        ComponentName componentInfo = taskInfo.isEmpty() ? null : taskInfo.get(0).topActivity;

        boolean inScope = false;
        if (componentInfo != null && componentInfo.getClassName().contains("com.telsavan")) {
            inScope = true;
        }

        Boolean isLocked = km.inKeyguardRestrictedInputMode();
        // Locked and in scope gives a popup with startAt "0". Locked and out of scope gives a
        // status-bar notification with sound or vibration, then a popup with startAt "1", which
        // skips the sound and vibration step.
        if (isLocked) {
            String whereToAlert = "";
            if (inScope) {
                whereToAlert = "0";
            } else {
                vibration(context, message, "0", "2", activityCode);
                whereToAlert = "1";
            }
            vibration(context, message, whereToAlert, "0", activityCode);
        } else {
            // Phone Unlocked
            if (inScope) {
                // Unlocked: in scope gives a toast, otherwise a status-bar notification, both with
                // startAt "0".
                vibration(context, message, "0", "1", activityCode);
            } else {
                vibration(context, message, "0", "2", activityCode);
            }
        }
    }

    // 백그라운드 Notification 띄우기
    private static void messagePush(Context context, String message, int activityCode) {
        Intent intent = new Intent(context, LoginActivity.class);
        // Tapping the notification opens LoginActivity in a fresh task, clearing whatever the task
        // held.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, updated in place.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notif = new Notification.BigTextStyle(
                new Notification.Builder(context.getApplicationContext())
                        .setContentTitle(AppSettings.LocalizedString.APP_TITLE.toString())
                        .setContentText(message)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.icon))
                .bigText(message)
                .build();

        // DEFAULT_ALL applies the default sound, vibration and lights, and FLAG_AUTO_CANCEL
        // removes the notification when tapped.
        notif.defaults = Notification.DEFAULT_ALL;
        notif.flags |= Notification.FLAG_AUTO_CANCEL;

        // activityCode is the notification id, so a second message with the same code replaces the
        // first instead of stacking.
        notificationManager.notify(activityCode, notif);
    }

    // 토스트 띄우기
    private static void messageToast(Context context, String message) {
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    // 팝업 띄우기
    private static void messagePopup(Context context, String message, String startAt) {
        Intent intent = new Intent(context, MessagePopupActivity.class);

        // startActivity 호출로 현재 액티비티를 실행하는 경우 아래 플래그가 없으면 에러발생
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("message", message);
        intent.putExtra("startAt", startAt);

        context.startActivity(intent);
    }

    // 진동 관련 메소드
    private static void vibration(final Context context, final String message, final String startAt, final String check, final int id) {

        // Posted to the main looper so Toast and startActivity run on the UI thread even when
        // generateNotification is called from a background thread.
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (startAt.equals("0")) { // 푸쉬 사용자 설정
                    // Vibrate depending on user's settings
                    AudioManager am = (AudioManager) context.getSystemService(AUDIO_SERVICE);

                    // Silent mode does nothing, vibrate mode vibrates for one second, and normal
                    // mode plays the default notification sound and also vibrates for one second.
                    switch (am.getRingerMode()) {
                        case AudioManager.RINGER_MODE_SILENT:
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            Vibrator v = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                            v.vibrate(1000);
                            break;
                        case AudioManager.RINGER_MODE_NORMAL:
                            Uri notification = RingtoneManager.getActualDefaultRingtoneUri(context.getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);
                            Ringtone r = RingtoneManager.getRingtone(context.getApplicationContext(), notification);
                            r.play();
                            Vibrator v2 = (Vibrator) context.getSystemService(VIBRATOR_SERVICE);
                            v2.vibrate(1000);
                            break;
                    }
                }

                // This check is the delivery-mode parameter, unrelated to the instance field of
                // the same name.
                switch (check) {
                    case "0":       //프로그램 최상단
                        messagePopup(context, message, startAt);
                        break;
                    case "1":       //앱이 켜져있는 상태
                        messageToast(context, message);
                        break;
                    case "2":       //백그라운드
                        messagePush(context, message, id);
                        break;
                    default:
                        break;
                }
            }
        });
    }

}
