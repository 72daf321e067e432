/*
 * Robolectric tests that start the local servers and log in as a manager, then open the report
 * detail screen with different status extras and check what it renders by searching a text
 * description of the screen. One case uploads a small PNG as a reassignment record. It then
 * follows the clicks from the detail screen through the history list and history detail to the
 * enlarged photo screen, opening each captured started intent by hand. Two cases point the server
 * URL property at an address the tests expect to be unreachable, and restore it in a finally
 * block.
 */
package com.telsavan.ui.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportInfoActivityTest {

    @Before
    public void setUp() throws Exception {
        RobolectricHost.startServers();
        RobolectricHost.loginAs("01023456789", "manager1234");
    }

    /**
     * Builds the activity through its full setup lifecycle with the given intent, then calls
     * RobolectricHost.settle before returning, so callers assert only after that.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RobolectricHost.settle();
        return activity;
    }

    /**
     * Every extra is passed as a string, including the numeric status codes, so the activity reads
     * exactly what a calling screen would put in; the four values decide which sections the detail
     * screen shows.
     */
    private static ReportInfoActivity openInfo(String singoid, String progrsSttus, String sttus, String reAssign) {
        return open(ReportInfoActivity.class, new Intent().putExtra("singoid", singoid).putExtra("progrsSttus", progrsSttus)
                .putExtra("sttus", sttus).putExtra("reAssign", reAssign));
    }

    private static String screen(Activity activity) {
        return RobolectricHost.describe(activity);
    }

    /**
     * Polls until the view holds a bitmap drawable 20 pixels wide, the width of the PNG these
     * tests upload, so a placeholder drawable never satisfies the wait.
     */
    private static void waitForPhoto(final ImageView view) {
        RobolectricHost.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 20);
    }

    @Test
    public void groupsFollowTheStatusTheCallerGives() {
        // 신고현황에서 (진행 0, 상태 0, 재배정 1): 처리자 묶음도 사진/재배정이력 버튼도 없다
        String bare = screen(openInfo("100007", "0", "0", "1"));
        assertTrue(bare.contains("등록번호 : 100007"));
        assertFalse(bare.contains("접수자 :"));
        assertFalse(bare.contains("사진보기"));
        assertFalse(bare.contains("재배정이력"));

        // 관리결과에서 (상태 4): 접수자, 보수자, 승인자 모두
        String done = screen(openInfo("100007", "1", "4", "0"));
        assertTrue(done.contains("접수자 : 박민원(자치구)"));
        assertTrue(done.contains("보수자 : 정보수(보수업체)"));
        assertTrue(done.contains("승인자 : 이중구(자치구)"));
        assertTrue(done.contains("사진보기"));
        assertTrue(done.contains("재배정이력"));

        // 서버에 닿지 않으면 빈 화면 대신 전송실패를 알린다
        String server = System.getProperty("spms.url");
        System.setProperty("spms.url", "http://localhost:1");
        try {
            assertTrue(screen(openInfo("100007", "1", "4", "0")).contains(AppSettings.LocalizedString.NETWORK_ERROR.toString()));
        } finally {
            System.setProperty("spms.url", server);
        }
    }

    @Test
    public void reAssignHistoryShowsTheRecordAndItsPhoto() throws Exception {
        // 박민원이 출동 후 재배정 요청한 100004 (사진 한 장, ReAssignMoveAfterActivity 가 올리는 대로)
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first array lists the files to send and the second starts with the endpoint path,
        // followed by the form values, with report 100004 and the same PNG path among them.
        SPMSAPI.getInstance().reportUpload(new String[]{png.getPath()}, new String[]{"report/reAssignAfter",
                "종로구 관할 구간입니다", "SPMS003", "박민원", "3010000", "3010100", "100004", png.getPath(),
                "SPMS006", "한종로", "3000000", "3000100", "1", "", "", "37.5666805", "126.9784147", "N011", "C0101", "1", "SPMS003", "2"});

        ReportInfoActivity info = openInfo("100004", "1", "1", "0");
        info.findViewById(R.id.seeReAssignHistoryButton).performClick();
        // Robolectric only records started activities, so the next started intent is taken from
        // the shadow and opened explicitly.
        ReAssignHistoryActivity history = open(ReAssignHistoryActivity.class, shadowOf(info).getNextStartedActivity());
        assertTrue(screen(history).contains("총 1 건"));
        ((RecyclerView) history.findViewById(R.id.reAssignHistoryRCV)).findViewHolderForAdapterPosition(0).itemView.performClick();

        ReAssignHistoryDetailActivity detail = open(ReAssignHistoryDetailActivity.class, shadowOf(history).getNextStartedActivity());
        assertTrue(screen(detail).contains("종로구 관할 구간입니다"));
        assertTrue(screen(detail).contains("한종로"));
        ImageView photo = detail.findViewById(R.id.outputReaPhoto);
        // Waits for the photo before clicking it; the last test shows that a click before the
        // record has loaded starts nothing.
        waitForPhoto(photo);
        photo.performClick();

        Intent before = shadowOf(detail).getNextStartedActivity();
        // The detail screen marks its photo request with check "3", and the enlarged screen must
        // then load the same 20-pixel-wide image.
        assertEquals("3", before.getStringExtra("check"));
        BeforeAfterPhotoActivity big = open(BeforeAfterPhotoActivity.class, before);
        waitForPhoto((ImageView) big.findViewById(R.id.outputPhoto));
    }

    @Test
    public void receiverCallDialsTheOfficerItShows() {
        ReportInfoActivity done = openInfo("100007", "1", "4", "0");
        // The call button first asks for confirmation naming the receiver, and that text is found
        // in the screen description.
        done.findViewById(R.id.chargerCallButton).performClick();
        assertTrue(screen(done).contains("박민원님과 통화하시겠습니까?"));
    }

    @Test
    public void buttonsWaitForTheirRecord() {
        // With the server unreachable no record loads, so the clicks below must be ignored; the
        // assertion checks that the photo click started no activity.
        String server = System.getProperty("spms.url");
        System.setProperty("spms.url", "http://localhost:1");
        try {
            ReportInfoActivity info = openInfo("100007", "1", "4", "0");
            info.findViewById(R.id.chargerCallButton).performClick();
            // Opened directly with only a serial number extra, since without a server there is no
            // history list to click through.
            ReAssignHistoryDetailActivity detail = open(ReAssignHistoryDetailActivity.class, new Intent().putExtra("sn", "1001"));
            detail.findViewById(R.id.outputReaPhoto).performClick();
            assertNull(shadowOf(detail).getNextStartedActivity());
        } finally {
            System.setProperty("spms.url", server);
        }
    }
}
