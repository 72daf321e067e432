/*
 * Robolectric tests of the report intake flow: a manager's list of incoming reports, its detail
 * with map and photos, asking a complaint officer to take a report, and requesting reassignment to
 * another district. Helpers open activities from captured intents, press the positive button of
 * the alert that is showing, tap recycler rows and search the screen description for text. Each
 * step takes the next started intent, or the one started for a result, from the shadow and opens
 * it, and results are handed back with receiveResult. The list screen is kept as a controller so
 * that it can be paused and resumed and its count checked again after each action.
 */
package com.telsavan.ui.activity.reportPreCon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.kakao.vectormap.KakaoMap;
import com.telsavan.R;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.HandPreConActivity;
import com.telsavan.ui.activity.ReportPreConActivity;
import com.telsavan.ui.activity.handPreCon.ReqForComProActivity;
import com.telsavan.ui.activity.misc.ReportInfoActivity;
import com.telsavan.ui.activity.misc.ReportPhotoActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportPreConTest {

    @Before
    public void setUp() {
        RobolectricHost.startServers();
    }

    /**
     * Same pattern as the other test classes: full lifecycle setup with the given intent, then a
     * settle, so every caller sees the loaded screen.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        RobolectricHost.settle();
        return activity;
    }

    /** 보이는 얼럿의 확인 버튼을 누른다 */
    static void okay() {
        // Scans every dialog shown so far and keeps the last AlertDialog still showing, so an
        // earlier dismissed alert is never pressed; if none is showing, alert stays null and the
        // click throws, failing the test.
        AlertDialog alert = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) alert = (AlertDialog) dialog;
        }
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();
    }

    /**
     * A view holder exists only for a row that has been laid out, so this is called only after the
     * activity has been set up and settled.
     */
    static void tapRow(Activity activity, int rcViewId, int position) {
        ((RecyclerView) activity.findViewById(rcViewId)).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static boolean shows(Activity activity, String text) {
        return RobolectricHost.describe(activity).contains(text);
    }

    @Test
    public void reportAskedOfAnOfficerLeavesTheListForTheOfficersHandlingList() throws Exception {
        // 이중구(중구 총괄)가 사진 두 장과 함께 신고한 건 (신고 화면이 올리는 대로)
        RobolectricHost.loginAs("01023456789", "manager1234");
        // Writes a 20 by 10 PNG to the app cache, so the upload carries a real image whose width
        // the photo screen check later matches.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "damage.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Two photo slots carry the PNG and the third is null; the reply's JSON holds the new
        // SINGOID that later assertions look for on the detail, info and handling screens.
        String singoid = new JSONObject(SPMSAPI.getInstance().reportUpload(new String[]{png.getPath(), png.getPath(), null},
                new String[]{"report/reportUplaod", "서울특별시 중구 명동길 14", "서울특별시 중구 명동2가 3", "37.5636", "126.9850",
                        "이중구", "01023456789", "명동 입구 포트홀"})).getString("SINGOID");

        ActivityController<ReportPreConActivity> listScreen = Robolectric.buildActivity(ReportPreConActivity.class).setup();
        ReportPreConActivity list = listScreen.get();
        RobolectricHost.settle();
        // Two reports are listed: the one just uploaded and one more, which is still there at the
        // end of the test.
        assertTrue(shows(list, "총 2 건"));
        tapRow(list, R.id.reportPreConRCV, 0);   // 최신 신고가 맨 위

        ReportPreConDetailActivity detail = open(ReportPreConDetailActivity.class, shadowOf(list).getNextStartedActivity());
        // The map camera moves asynchronously, so the main looper runs for two seconds before the
        // private kakaoMap field is read by reflection; the camera must sit on the uploaded
        // latitude and longitude within 1e-6.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        KakaoMap map = ReflectionHelpers.getField(detail, "kakaoMap");
        assertEquals(37.5636, map.getCameraPosition().getPosition().latitude, 1e-6);
        assertEquals(126.9850, map.getCameraPosition().getPosition().longitude, 1e-6);
        // Closes the alert the detail screen shows once it has opened, before its buttons are
        // pressed.
        okay();

        detail.findViewById(R.id.seeReportInfoButton).performClick();
        ReportInfoActivity info = open(ReportInfoActivity.class, shadowOf(detail).getNextStartedActivity());
        assertTrue(shows(info, "등록번호 : " + singoid));
        assertTrue(shows(info, "신고내용 : 명동 입구 포트홀"));

        detail.findViewById(R.id.seeReportPhotosButton).performClick();
        ReportPhotoActivity photos = open(ReportPhotoActivity.class, shadowOf(detail).getNextStartedActivity());
        final ImageView first = photos.findViewById(R.id.reportPhoto01IV);
        RobolectricHost.waitFor(() -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 20);
        View flipper = photos.findViewById(R.id.reportPhotosIVFlipper);
        // A down and an up at the same point act as a tap on the flipper, which shows the zoomable
        // view holding the same drawable as the first photo.
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
        ImageView zoomed = photos.findViewById(R.id.zoomableImageView);
        assertEquals(View.VISIBLE, zoomed.getVisibility());
        assertEquals(first.getDrawable(), zoomed.getDrawable());

        // 민원요청: 박민원(민원담당자)에게
        detail.findViewById(R.id.receiptButton).performClick();
        // The officer screen is started for a result, so its intent is taken from the for-result
        // record and kept to pair with the result later.
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        CivilComPerInChaReqActivity officers = open(CivilComPerInChaReqActivity.class, ask);
        // The first alert closes before the officer row is tapped; the second confirms the request
        // and the third closes the completion message, after which the screen finishes.
        okay();
        assertTrue(shows(officers, "박민원(민원담당자)"));
        tapRow(officers, R.id.civilComPerInChaReqRCV, 0);
        okay();
        assertTrue(shows(officers, "민원담당자 요청이 완료되었습니다."));
        okay();
        assertTrue(officers.isFinishing());
        // The officer screen's result code and intent are delivered to the detail screen
        // explicitly, and the detail then finishes.
        shadowOf(detail).receiveResult(ask, shadowOf(officers).getResultCode(), shadowOf(officers).getResultIntent());
        assertTrue(detail.isFinishing());

        // After the pause and resume the list no longer shows the asked report, leaving one.
        listScreen.pause().resume();
        RobolectricHost.settle();
        assertTrue(shows(list, "총 1 건"));
        assertTrue(!shows(list, "서울특별시 중구 명동길 14"));

        // 박민원의 처리현황에 보이고, 누르면 민원담당 요청(10) 처리 화면이 열린다
        RobolectricHost.loginAs("01034567890", "officer1234");
        // Logged in as the officer, the handling list shows the report at the top, and its row
        // opens the complaint-request processing screen for the same singoid.
        HandPreConActivity hand = open(HandPreConActivity.class, null);
        tapRow(hand, R.id.handPreConRCV, 0);   // 최신 건이 맨 위
        Intent handling = shadowOf(hand).getNextStartedActivity();
        assertEquals(ReqForComProActivity.class.getName(), handling.getComponent().getClassName());
        assertEquals(singoid, handling.getStringExtra("singoid"));
    }

    @Test
    public void reAssignRequestChecksItsInputsAndLeavesTheList() throws Exception {
        // 한종로(종로구 총괄)의 목록에 있는 종로구 신고 100002 를 중구로
        RobolectricHost.loginAs("01067890123", "manager1234");
        // Kept as a controller so the list can be paused and resumed after the reassignment.
        ActivityController<ReportPreConActivity> listScreen = Robolectric.buildActivity(ReportPreConActivity.class).setup();
        ReportPreConActivity list = listScreen.get();
        RobolectricHost.settle();
        assertTrue(shows(list, "총 1 건"));
        tapRow(list, R.id.reportPreConRCV, 0);
        ReportPreConDetailActivity detail = open(ReportPreConDetailActivity.class, shadowOf(list).getNextStartedActivity());
        okay();
        detail.findViewById(R.id.reAssignButton).performClick();
        Intent ask = shadowOf(detail).getNextStartedActivityForResult().intent;
        ReAssignMoveBeforeActivity reAssign = open(ReAssignMoveBeforeActivity.class, ask);

        View send = reAssign.findViewById(R.id.reAssignButton);
        // The send button checks district, then department, then reason, and shows a toast for the
        // first one missing; each selection below clears one error and exposes the next.
        send.performClick();
        assertEquals(reAssign.getString(R.string.error_input_missing_bs_code), ShadowToast.getTextOfLatestToast());
        ((AppCompatSpinner) reAssign.findViewById(R.id.inputBsCodeSpinner)).setSelection(1);   // 중구
        // Settles so the selection's handlers have run before the next click.
        RobolectricHost.settle();
        send.performClick();
        assertEquals(reAssign.getString(R.string.error_input_missing_dept_code), ShadowToast.getTextOfLatestToast());
        ((AppCompatSpinner) reAssign.findViewById(R.id.inputDeptCodeSpinner)).setSelection(1);   // 중구 건설관리과
        RobolectricHost.settle();
        // Picking the department loads its overall officer, whose name is shown and whose number
        // the call button uses.
        assertTrue(shows(reAssign, "총괄담당자 : 이중구"));
        send.performClick();
        assertEquals(reAssign.getString(R.string.error_input_missing_resn), ShadowToast.getTextOfLatestToast());

        reAssign.findViewById(R.id.callButton).performClick();
        okay();
        // The call is confirmed through an alert and then started as an ACTION_CALL intent with a
        // tel: URI for the loaded officer.
        Intent call = shadowOf(reAssign).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:01023456789"), call.getData());

        ((AppCompatEditText) reAssign.findViewById(R.id.inputResn)).setText("중구 관할 구간입니다");
        // With all three inputs filled the request is sent; one alert confirms it and the next
        // reports success, after which the screen sets RESULT_OK for the detail screen.
        send.performClick();
        okay();
        assertTrue(shows(reAssign, "재배정 요청되었습니다."));
        okay();
        assertEquals(Activity.RESULT_OK, shadowOf(reAssign).getResultCode());
        shadowOf(detail).receiveResult(ask, Activity.RESULT_OK, shadowOf(reAssign).getResultIntent());
        assertTrue(detail.isFinishing());

        listScreen.pause().resume();
        RobolectricHost.settle();
        // The reassigned report has left this manager's list, so it now shows zero.
        assertTrue(shows(list, "총 0 건"));
    }

    @Test
    public void reAssignSendsOnlyTheChosenDepartmentsCharger() throws Exception {
        RobolectricHost.loginAs("01067890123", "manager1234");
        // Opened directly with the report id and a usrDecodeCd of "1", skipping the list and
        // detail screens.
        ReAssignMoveBeforeActivity reAssign = open(ReAssignMoveBeforeActivity.class,
                new Intent().putExtra("singoid", "100002").putExtra("usrDecodeCd", "1"));
        ((AppCompatSpinner) reAssign.findViewById(R.id.inputBsCodeSpinner)).setSelection(1);   // 중구
        RobolectricHost.settle();
        ((AppCompatSpinner) reAssign.findViewById(R.id.inputDeptCodeSpinner)).setSelection(1);   // 중구 건설관리과: 이중구
        RobolectricHost.settle();
        // The department change below happens while the server is unreachable, so the new
        // department's overall officer cannot be read; the officer loaded for the first department
        // must not be used for the request.
        String server = System.getProperty("spms.url");
        System.setProperty("spms.url", "http://localhost:1");   // 중구 도로과의 총괄자는 읽지 못한다
        try {
            ((AppCompatSpinner) reAssign.findViewById(R.id.inputDeptCodeSpinner)).setSelection(2);
            RobolectricHost.settle();
        } finally {
            System.setProperty("spms.url", server);
        }
        ((AppCompatEditText) reAssign.findViewById(R.id.inputResn)).setText("중구 관할 구간입니다");
        reAssign.findViewById(R.id.reAssignButton).performClick();
        // Sending then fails with the bad-officer toast, and the call button stays hidden.
        assertEquals("오류 : 재배정 총괄 담당자 정보 불량", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, reAssign.findViewById(R.id.callButton).getVisibility());
    }
}
