/*
 * Host stand-in: does the phone's part for the app under Robolectric (the phone itself is not rebuilt).
 * Starts the SPMS and geocoding stand-ins in-process and points the app's settings at them,
 * grants the permissions the user would allow, lets the looper and the app's background tasks run,
 * and reads the screen (activity and its visible texts). Used by Launcher and by the tests.
 */
package com.telsavan.stubs;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsavan.AppSettings;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.helper.StringHelper;
import com.telsavan.network.SPMSAPI;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

public final class RobolectricHost {

    private static SPMSServer spmsServer;
    private static GeoServer geoServer;
    private static int spmsPort;
    private static int geoPort;

    private RobolectricHost() {
    }

    /**
     * SPMS 서버와 지오코딩 대역을 (처음 데이터로) 다시 띄우고 앱 설정을 그쪽으로 돌린다.
     * 포트는 처음 정한 것을 계속 쓴다 (Retrofit 클라이언트가 주소를 한 번만 읽음).
     */
    public static synchronized void startServers() {
        if (spmsServer != null) spmsServer.stop();
        if (geoServer != null) geoServer.stop();
        spmsServer = SPMSServer.start(spmsPort, Paths.get(System.getProperty("spms.server.data", "stubs/data/spms-seed.json")));
        geoServer = GeoServer.start(geoPort, Paths.get(System.getProperty("spms.geo.data", "stubs/data/gazetteer.json")));
        spmsPort = spmsServer.getPort();
        geoPort = geoServer.getPort();
        String geo = "http://localhost:" + geoPort + "/";
        System.setProperty("spms.url", "http://localhost:" + spmsPort);
        System.setProperty("spms.kakao.url", geo + "v2/local/");
        System.setProperty("spms.seoul.url", geo + "smgis/apps/geocoding.do?");
        System.setProperty("spms.daum.url", geo);
        System.setProperty("spms.seoulapi.url", geo + "smgis/apps/");
        AppSettings.getInstance().updateMyInfo(null);

        // FileProvider 는 경로를 static 으로 기억한다: 시험마다 바뀌는 앱 폴더로 다시 읽게 한다
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        Robolectric.buildContentProvider(FileProvider.class).create(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveContentProvider("com.telsavan.provider", PackageManager.GET_META_DATA));
    }

    /** 사용자가 앱이 묻는 권한을 모두 허용한다. */
    public static void grantAllPermissions() {
        List<String> permissions = new ArrayList<>(AppSettings.getInstance().getAllPermissions());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions.toArray(new String[0]));
    }

    /**
     * 로그인 화면이 하는 대로 전화번호를 저장하고 login/login 의 내 정보를 저장한다 (로그인 뒤 화면을 여는 시험용).
     */
    public static SPMSApi.MyInfo loginAs(String phone, String password) throws Exception {
        AppSettings.getInstance().updatePhoneNum(phone);
        String myInfo = SPMSAPI.getInstance().httpPost(new String[]{"login/login", phone, StringHelper.encodeSha1(password)});
        SPMSSharedPreference.getInstance().updateMyInfo(myInfo);
        return AppSettings.getInstance().getMyInfo();
    }

    /** 메인 루퍼와 백그라운드 작업을 조건이 맞을 때까지 (최대 15초) 돌린다. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (condition.call()) return;
                if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** 백그라운드 작업이 끝나 진행 대화상자가 닫힐 때까지 돌린다. */
    public static void settle() {
        waitFor(() -> {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) return false;
            }
            return true;
        });
    }

    /** 화면: 액티비티 이름과 보이는 글자들 */
    public static String describe(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        StringBuilder screen = new StringBuilder(activity.getClass().getSimpleName());
        for (String text : texts) screen.append("\n  ").append(text);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing()) continue;
            List<String> dialogTexts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), dialogTexts);
            screen.append("\n  [dialog] ").append(String.join(" | ", dialogTexts));
        }
        return screen.toString();
    }

    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
