/*
 * Central app-wide settings: a lazily created singleton that caches the user's info and hands
 * phone number storage to SPMSSharedPreference, plus nested enums whose toString gives server base
 * URLs, API keys, UI texts and preference keys. The URL and key enums read JVM system properties
 * on every toString call, so a property set at runtime takes effect on the next read. The version,
 * file path and permission helpers get their Context from SPMSApplication.getInstance(), so they
 * need the Application's onCreate to have run first.
 */
package com.telsavan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;

import com.google.firebase.iid.FirebaseInstanceId;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.task.AppConfigFetchTask;
import com.telsavan.ui.activity.SplashActivity;

import java.util.Arrays;
import java.util.List;

/**
 * 앱 전역 설정 (서버 주소, API 키, 공유 설정 키, 액티비티 결과 코드, 내 정보)
 */
public final class AppSettings {

    // 앱 버전 확인 시 서버에 전달하는 OS 종류
    public static final String osKind = "AOS";

    /**
     * Single shared instance, created on the first getInstance call and held in this static field
     * from then on.
     */
    private static AppSettings instance;

    /**
     * In-memory copy of the user's info, loaded from SPMSSharedPreference by the first getMyInfo
     * call and replaced by updateMyInfo.
     */
    private SPMSApi.MyInfo myInfo;

    private AppSettings() {
    }

    /**
     * Synchronized so that two threads calling at the same time for the first time cannot create
     * two instances.
     */
    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
            Log.d("AppSettings", "new AppSettings instance created");
        }
        return instance;
    }

    /**
     * 접속 주소: 시스템 속성으로 바꿀 수 있음 (spms.url, spms.kakao.url, spms.seoul.url, spms.daum.url, spms.seoulapi.url)
     */
    public enum BaseUrl {
        SPMS("spms.url", "http://localhost:18080"),
        KAKAO_MAP("spms.kakao.url", "https://dapi.kakao.com/v2/local/"),
        SEOUL_GEOCODING("spms.seoul.url", "http://map.seoul.go.kr/smgis/apps/geocoding.do?"),
        DAUM_API("spms.daum.url", "http://apis.daum.net/"),
        SEOUL_API("spms.seoulapi.url", "http://map.seoul.go.kr/smgis/apps/");

        private final String key;
        private final String defaultUrl;

        BaseUrl(String key, String defaultUrl) {
            this.key = key;
            this.defaultUrl = defaultUrl;
        }

        @Override
        public String toString() {
            // The property is looked up on every call and the result is never cached; with no
            // property set, the default URL passed to the constructor is returned.
            return System.getProperty(key, defaultUrl);
        }
    }

    /**
     * API 키: 시스템 속성 spms.kakao.key, spms.seoul.key (없으면 자리표시 값)
     */
    public enum APIKey {
        KAKAO_MAP_REST("spms.kakao.key", "KAKAO_REST_API_KEY"),
        SEOUL_GEOCODING("spms.seoul.key", "SEOUL_GEOCODING_KEY");

        private final String key;
        private final String placeholder;

        APIKey(String key, String placeholder) {
            this.key = key;
            this.placeholder = placeholder;
        }

        @Override
        public String toString() {
            // Returns the system property named by key, or the second constructor argument when
            // that property is not set.
            return System.getProperty(key, placeholder);
        }
    }

    public enum LocalizedString {
        APP_TITLE("SPMS 도로파손 신고"),
        HANDLING("처리 중 오류가 발생했습니다. 잠시 후 다시 시도해 주세요."),
        NETWORK_ERROR("전송실패");

        private final String text;

        LocalizedString(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * toString gives the stored key name, e.g. PHONE_NUMBER gives "phoneNumber".
     */
    public enum SharedPreferenceKey {
        SPMS_APP_SHARED("spmsAppShared"),
        IS_APP_INSTALLED("isAppInstalled"),
        PHONE_NUMBER("phoneNumber"),
        DONE_VIEWING_NOTIFICATION_TODAY("doneViewingNotificationToday"),
        LAST_OPENED_IN_DATE_IN_MILLISEC("lastOpenedInDateInMillisec");

        private final String key;

        SharedPreferenceKey(String key) {
            this.key = key;
        }

        @Override
        public String toString() {
            return key;
        }
    }

    /**
     * Integer codes grouped by tens: 1 to 3 for images, 11 to 13 for camera shots, 21, 22, 31 and
     * 32 for two more slots and their camera variants, then single codes 40 and 50 to 52. Every
     * value is distinct, so a handler can tell them apart by getCode.
     */
    public enum ActivityResultCode {
        IMAGE1(1), IMAGE2(2), IMAGE3(3),
        CAMERA1(11), CAMERA2(12), CAMERA3(13),
        SINGOSJ1(21), SINGOSJ2(22),
        SINGOSJ1_CAMERA(31), SINGOSJ2_CAMERA(32),
        MAP_LONG_LAT(40),
        REPORT_PRE_CON_SUCCESS_AT(50),
        RECEIPT_DECIDE_SUCCESS_AT(51),
        RE_ASSIGN_BACK_AT(52);

        private final int code;

        ActivityResultCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Returns the cached info and reads SPMSSharedPreference only while the cache is null; if
     * storage also returns null, the next call reads it again.
     */
    public SPMSApi.MyInfo getMyInfo() {
        if (myInfo == null) {
            myInfo = SPMSSharedPreference.getInstance().getMyInfo();
        }
        return myInfo;
    }

    public void updateMyInfo(SPMSApi.MyInfo myInfo) {
        // Replaces the cached copy only; nothing is written to SPMSSharedPreference here.
        this.myInfo = myInfo;
    }

    public String getPhoneNum() {
        // Read from SPMSSharedPreference on every call, not cached like myInfo.
        return SPMSSharedPreference.getInstance().getPhoneNum();
    }

    public void updatePhoneNum(String phoneNum) {
        // Drops every non-digit before storing, e.g. "12-34 5" becomes "12345"; a null argument
        // throws NullPointerException.
        SPMSSharedPreference.getInstance().updatePhoneNum(phoneNum.replaceAll("[^0-9]", ""));
    }

    public double getVersion() {
        try {
            Context context = SPMSApplication.getInstance();
            // Parses versionName as a double, e.g. "2.1" gives 2.1. A name with two dots such as
            // "2.1.3" fails to parse and gives 0, and so do a missing package, a null versionName
            // and an Application that has not been created yet.
            return Double.parseDouble(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException | NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public String getAppFilePath() {
        // The trailing slash lets callers append a file name directly.
        return SPMSApplication.getInstance().getFilesDir().getAbsolutePath() + "/";
    }

    public List<String> getAllPermissions() {
        // Arrays.asList returns a fixed-size list, so calling add or remove on it throws
        // UnsupportedOperationException.
        return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public boolean hasPhonePermission() {
        // True only when both phone permissions are granted.
        return isGranted(Manifest.permission.READ_PHONE_STATE) && isGranted(Manifest.permission.CALL_PHONE);
    }

    public boolean hasLocationPermission() {
        // Checks fine location only, so a grant of coarse location alone returns false.
        return isGranted(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private boolean isGranted(String permission) {
        // Checked against the Application context, not the caller's.
        return ContextCompat.checkSelfPermission(SPMSApplication.getInstance(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    public LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public LayoutInflater getLayoutInflaterManager(Context context) {
        return (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 홈 화면에 바로가기 추가 (최초 실행 시 한 번)
     */
    public void addShortcut(Context context) {
        Intent shortcutIntent = new Intent(context, SplashActivity.class);
        // The shortcut relaunches SplashActivity with ACTION_MAIN.
        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context, R.drawable.icon));
        // Asks the launcher not to add a second shortcut with the same name.
        addIntent.putExtra("duplicate", false);
        context.sendBroadcast(addIntent);

        // Recorded right after sending: sendBroadcast returns no result, so this does not depend
        // on whether the launcher added the shortcut.
        SPMSSharedPreference.getInstance().updateIsAppInstalled(true);
    }

    /**
     * 앱 시작 시 작업: 알림 채널 설정, 푸시 토큰 서버 등록
     */
    public void onLaunchTask(Context context) {
        // Started on every launch, whether or not a token exists.
        new AppConfigFetchTask(context, AppConfigFetchTask.SETUP_FIREBASE).execute();

        // getToken returns null until a token is available, and registration is then skipped for
        // this launch.
        String token = FirebaseInstanceId.getInstance().getToken();
        // Registration also needs a stored phone number; when it is an empty string, nothing is
        // sent.
        if (token != null && !"".equals(getPhoneNum())) {
            new AppConfigFetchTask(context, AppConfigFetchTask.REG_ID_UPDATE).execute(token, getPhoneNum());
        }
    }
}
