/*
 * Follows reports through the handling workflow. Each test logs in, opens the handling list, picks
 * a status in the list's spinner and clicks rows until one starts an activity for the wanted
 * singoid, then drives that activity and answers its alerts. A report moves from completion
 * request through a receipt decision on a map, repair entry and repair approval, with side
 * branches for reassignment, conclusion, give-back and supplement requests; once handled, it drops
 * out of the list. The list controller, the decide screen and its map intent are kept in static
 * fields, so openList must run before rowIntent or open, and openDecideMap before closeDecideMap.
 * withServerDown points the server URL at an unreachable address while the wrapped steps run, to
 * exercise error paths.
 */
package com.telsavan.ui.activity.handPreCon;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.HandPreConActivity;
import com.telsavan.ui.activity.misc.ReportInfoActivity;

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

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HandPreConTest {

    // 상태 스피너 순서: 전체, 민원담당 요청(10), 출동확인(1), 접수확정(2), 보수완료(3), 기타(7)
    static final int ALL = 0, REQUEST = 1, RECEIPT = 2, DECIDED = 3, REPAIRED = 4, ETC = 5;

    /**
     * Controller of the current list, replaced by every openList call; rowIntent pauses and
     * resumes it to reload the rows.
     */
    private static ActivityController<HandPreConActivity> list;

    @Before
    public void setUp() {
        // Each test logs in through openList rather than here, because one test switches accounts
        // partway through.
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
    }

    @Test
    public void reportGoesThroughEachStatusByItsScreen() throws Exception {
        openList("01023456789", "manager1234");   // SPMS002 중구 총괄

        // The completion-request row opens ReqForComProActivity; recognizing it asks for
        // confirmation, then shows the success text.
        ReqForComProActivity request = open(ReqForComProActivity.class, REQUEST, "100003");
        request.findViewById(R.id.recognizeButton).performClick();
        okay();
        okay("승인이 완료되었습니다.");

        // Confirming on the decide map settles the receipt, and closeDecideMap then passes the
        // result back so that both screens close.
        LocationReceiptDecideMapActivity map = openDecideMap("100003");
        map.findViewById(R.id.decideButton).performClick();
        okay();
        okay("접수가 확정되었습니다.");
        closeDecideMap(map);

        // Once decided, the report is listed under DECIDED and opens the repair entry screen,
        // which needs every field plus before and after photos.
        ReceiptCompletionInsertActivity insert = open(ReceiptCompletionInsertActivity.class, DECIDED, "100003");
        fillInsert(insert);
        choosePhoto(insert, R.id.singoSJ02Button, "after");
        insert.findViewById(R.id.insertButton).performClick();
        okay();
        okay("보수정보 입력이 완료되었습니다.");

        RepairCompletionActivity repair = open(RepairCompletionActivity.class, REPAIRED, "100003");
        // The detail location typed in fillInsert must come back on the repair approval screen.
        assertEquals("2차로 맨홀 주변", text(repair, R.id.outputDetailLocation));
        repair.findViewById(R.id.approveButton).performClick();
        // Approval sends without a confirmation alert, so the work is settled before the result
        // message is checked.
        RobolectricHost.settle();
        okay("보수처리 현황이 전송되었습니다.");
        assertTrue(repair.isFinishing());
        // A fully repaired report no longer appears under any status.
        assertNull(rowIntent(ALL, "100003"));
    }

    @Test
    public void reAssignAfterFromDecideMapIsApproved() throws Exception {
        openList("01023456789", "manager1234");
        LocationReceiptDecideMapActivity map = openDecideMap("100004");
        map.findViewById(R.id.reAssignButton).performClick();
        // The reassignment screen is started as a plain activity, and its result is delivered to
        // the map by hand afterwards.
        Intent moveIntent = shadowOf(map).getNextStartedActivity();
        ReAssignMoveAfterActivity move = start(ReAssignMoveAfterActivity.class, moveIntent);
        select(move, R.id.inputBsCodeSpinner, 2);   // 종로구
        select(move, R.id.inputDeptCodeSpinner, 1);   // 종로구 도로과
        type(move, R.id.inputResn, "종로구 관할입니다.");
        choosePhoto(move, R.id.reaPhotoButton, "rea");
        move.findViewById(R.id.reAssignButton).performClick();
        okay();
        okay("재배정 요청되었습니다.");
        // Forwarding the move screen's result lets the map finish, which closeDecideMap asserts.
        shadowOf(map).receiveResult(moveIntent, shadowOf(move).getResultCode(), null);
        closeDecideMap(map);

        // Logging in as another account rebuilds the list and replaces the static controller.
        openList("01067890123", "manager1234");   // SPMS006 종로구 총괄이 승인
        ReAssignApproveActivity approve = open(ReAssignApproveActivity.class, ETC, "100004");
        // The reason typed on the move screen must reach the approving account.
        assertEquals("종로구 관할입니다.", text(approve, R.id.outputResn));
        approve.findViewById(R.id.approveButton).performClick();
        okay();
        okay("현장출동 결과가 저장되었습니다.");
        // After approval the report leaves the list, and the repair-supplement info is then read
        // straight from the server to check its road code.
        assertNull(rowIntent(ALL, "100004"));
        // 노선 확인은 관할구 코드로: 신고 위치에서 가장 가까운 중구 도로
        assertEquals("C0101", new JSONObject(SPMSAPI.getInstance().httpPost(new String[]{"report/supReqRepairInfo", "100004"})).getString("CSCODE"));
    }

    @Test
    public void conclusionFromDecideMapIsSentBackForSupplement() throws Exception {
        openList("01023456789", "manager1234");
        LocationReceiptDecideMapActivity map = openDecideMap("100004");
        map.findViewById(R.id.conclusionButton).performClick();
        // Conclusion follows the same pattern as reassignment: a started activity whose result is
        // forwarded to the map by hand.
        Intent conclusionIntent = shadowOf(map).getNextStartedActivity();
        ConclusionActivity conclusion = start(ConclusionActivity.class, conclusionIntent);
        select(conclusion, R.id.inputConclusionResnSpinner, 1);
        type(conclusion, R.id.inputOpinion, "사유지 포장입니다.");
        choosePhoto(conclusion, R.id.conclusionPhotoButton, "conclusion");
        conclusion.findViewById(R.id.requestButton).performClick();
        okay();
        okay("종결처리 되었습니다.");
        shadowOf(map).receiveResult(conclusionIntent, shadowOf(conclusion).getResultCode(), null);
        closeDecideMap(map);

        ReAssignApproveActivity approve = open(ReAssignApproveActivity.class, ETC, "100004");
        // The conclusion reason chosen at position 1 is shown by its label on the approval screen.
        assertEquals("사유지 또는 서울지역 외", text(approve, R.id.outputEtcType));
        approve.findViewById(R.id.supReqButton).performClick();
        // A supplement request asks for a reason in its own alert before it sends.
        supplementReason("사진을 다시 올려 주세요.");
        okay("보완요청이 완료되었습니다.");
        assertNull(rowIntent(ALL, "100004"));
    }

    @Test
    public void giveBackAndRepairSupplementRequestLeaveTheList() throws Exception {
        openList("01023456789", "manager1234");
        ReqForComProActivity request = open(ReqForComProActivity.class, REQUEST, "100003");
        // Giving back is final: after confirmation the report leaves the list.
        request.findViewById(R.id.giveBackButton).performClick();
        okay();
        okay("반려 처리가 완료되었습니다.");
        assertNull(rowIntent(ALL, "100003"));

        // 서버에 닿지 않으면 완료 대신 처리 오류를 알린다
        RepairCompletionActivity failed = open(RepairCompletionActivity.class, REPAIRED, "100006");
        failed.findViewById(R.id.supReqButton).performClick();
        // Only the reason step is wrapped, so the screen opens normally but the send cannot reach
        // the server.
        withServerDown(() -> supplementReason("보수 후 사진이 흐립니다."));
        // The error alert carries the HANDLING message instead of the success text.
        okay(AppSettings.LocalizedString.HANDLING.toString());

        // The report is still listed after the failed send, so it can be reopened and sent again.
        RepairCompletionActivity repair = open(RepairCompletionActivity.class, REPAIRED, "100006");
        repair.findViewById(R.id.supReqButton).performClick();
        supplementReason("보수 후 사진이 흐립니다.");
        okay("보완요청이 완료되었습니다.");
        assertTrue(repair.isFinishing());
        assertNull(rowIntent(ALL, "100006"));
    }

    @Test
    public void othersOpenTheReportWithoutItsButtons() {
        openList("01045678901", "field1234");   // SPMS004 담당자(3): 민원담당자도 총괄도 아님
        // For this account a decided row opens the read-only ReportInfoActivity instead of the
        // repair entry screen.
        assertEquals(ReportInfoActivity.class.getName(), rowIntent(DECIDED, "100005").getComponent().getClassName());
        ReqForComProActivity request = open(ReqForComProActivity.class, REQUEST, "100003");
        // Status screens still open for this account, but their action buttons are hidden.
        assertEquals(View.GONE, request.findViewById(R.id.recognizeButton).getVisibility());
        assertEquals(View.GONE, request.findViewById(R.id.giveBackButton).getVisibility());
        RepairCompletionActivity repair = open(RepairCompletionActivity.class, REPAIRED, "100006");
        assertEquals(View.GONE, repair.findViewById(R.id.approveButton).getVisibility());
        assertEquals(View.GONE, repair.findViewById(R.id.supReqButton).getVisibility());
    }

    @Test
    public void cancelledCameraLeavesThePhotoMissing() throws Exception {
        openList("01023456789", "manager1234");
        LocationReceiptDecideMapActivity map = openDecideMap("100004");
        // openMoveAfter has already chosen a district and department, so only the photo is missing
        // here.
        ReAssignMoveAfterActivity move = openMoveAfter(map);
        type(move, R.id.inputResn, "종로구 관할입니다.");
        // A cancelled camera must not leave a photo behind.
        cancelCamera(move, R.id.reaPhotoButton);
        move.findViewById(R.id.reAssignButton).performClick();
        assertEquals(move.getString(R.string.error_input_missing_image), ShadowToast.getTextOfLatestToast());

        map.findViewById(R.id.conclusionButton).performClick();
        ConclusionActivity conclusion = start(ConclusionActivity.class, shadowOf(map).getNextStartedActivity());
        type(conclusion, R.id.inputOpinion, "사유지 포장입니다.");
        // Earlier toasts are cleared, so the next assertion sees the conclusion screen's own toast
        // and not the identical one from the move screen.
        ShadowToast.reset();
        cancelCamera(conclusion, R.id.conclusionPhotoButton);
        conclusion.findViewById(R.id.requestButton).performClick();
        assertEquals(conclusion.getString(R.string.error_input_missing_image), ShadowToast.getTextOfLatestToast());
        // A refusal is only a toast; no confirmation alert opens.
        assertNull(latestAlert());
    }

    @Test
    public void reAssignAfterSendsOnlyTheChosenDepartmentsCharger() throws Exception {
        openList("01023456789", "manager1234");
        LocationReceiptDecideMapActivity map = openDecideMap("100004");
        // The first department selection loaded its charger while the server was up.
        ReAssignMoveAfterActivity move = openMoveAfter(map);   // 총괄자를 읽었다
        // This selection's charger lookup fails, so the screen must not reuse the charger loaded
        // for the earlier department.
        withServerDown(() -> select(move, R.id.inputDeptCodeSpinner, 2));   // 이 부서의 총괄자는 못 읽었다
        type(move, R.id.inputResn, "종로구 관할입니다.");
        choosePhoto(move, R.id.reaPhotoButton, "rea");
        move.findViewById(R.id.reAssignButton).performClick();
        // Submitting is refused with this toast, and the charger's call button stays hidden.
        assertEquals("오류 : 재배정 총괄 담당자 정보 불량", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, move.findViewById(R.id.callButton).getVisibility());
    }

    @Test
    public void callButtonsWaitForTheReport() {
        openList("01023456789", "manager1234");
        // The row intents are captured while the server is up; only the report screens are started
        // while it is down.
        Intent request = rowIntent(REQUEST, "100003");
        Intent receipt = rowIntent(RECEIPT, "100004");
        // Every screen here fails to load its report, so each call button does nothing; the latest
        // alert must still be the network error from loading, since a call alert would have
        // replaced it.
        withServerDown(() -> {
            ReqForComProActivity forCom = start(ReqForComProActivity.class, request);
            forCom.findViewById(R.id.singoCallButton).performClick();
            forCom.findViewById(R.id.reqCallButton).performClick();
            forCom.findViewById(R.id.complaintOfficerCallbutton).performClick();
            ReceiptDecideActivity decide = start(ReceiptDecideActivity.class, receipt);
            decide.findViewById(R.id.singoCallButton).performClick();
            decide.findViewById(R.id.chargerCallButton).performClick();
        });
        // 조회 실패만 알리고, 통화 얼럿은 뜨지 않는다
        assertEquals(AppSettings.LocalizedString.NETWORK_ERROR.toString(),
                ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
    }

    // ---------- 도움 ----------

    /** 접수결정 지도 -> 출동후 재배정: 종로구 첫 부서를 고른다 */
    static ReAssignMoveAfterActivity openMoveAfter(LocationReceiptDecideMapActivity map) {
        // The reassign button starts the move screen as a plain activity, which start builds from
        // that intent.
        map.findViewById(R.id.reAssignButton).performClick();
        ReAssignMoveAfterActivity move = start(ReAssignMoveAfterActivity.class, shadowOf(map).getNextStartedActivity());
        // District position 2 with department position 1 are the same choices the full
        // reassignment test makes.
        select(move, R.id.inputBsCodeSpinner, 2);
        select(move, R.id.inputDeptCodeSpinner, 1);
        return move;
    }

    /** 서버에 닿지 않는 동안 (조회가 실패한다) */
    static void withServerDown(Runnable steps) {
        // The current value is restored in finally, so later steps and tests use the real server
        // even when the wrapped steps throw.
        String server = System.getProperty("spms.url");
        // The wrapped steps read this property, so their server calls go to this address instead
        // and their lookups fail.
        System.setProperty("spms.url", "http://localhost:1");
        try {
            steps.run();
        } finally {
            System.setProperty("spms.url", server);
        }
    }

    static void openList(String phone, String password) {
        // loginAs declares a checked exception; wrapping it keeps openList free of a throws
        // clause.
        try {
            RobolectricHost.loginAs(phone, password);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // setup() runs the full lifecycle; the controller itself is kept so rowIntent can pause
        // and resume the activity.
        list = Robolectric.buildActivity(HandPreConActivity.class).setup();
        RobolectricHost.settle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Each activity is built from the intent a row or map produced, so extras such as the
        // singoid reach it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        RobolectricHost.settle();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);   // 지도 화면의 showResult 재시도
        // Settles again for any work the delayed retry started.
        RobolectricHost.settle();
        return activity;
    }

    /** 목록으로 돌아와 상태를 고르고 그 신고의 행을 눌러 열린 화면 */
    static <T extends Activity> T open(Class<T> type, int status, String singoid) {
        // Fails with the singoid in the message when no row under that status carries it, then
        // checks that the row opens the expected screen.
        Intent intent = rowIntent(status, singoid);
        assertNotNull(singoid + " not listed", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /**
     * Set by openDecideMap and read by closeDecideMap, so the map's result goes back to the decide
     * screen that started it.
     */
    private static ReceiptDecideActivity decide;
    private static Intent mapIntent;

    /** 접수결정 화면 -> 위치 보기 -> 접수결정 지도 */
    static LocationReceiptDecideMapActivity openDecideMap(String singoid) {
        decide = open(ReceiptDecideActivity.class, RECEIPT, singoid);
        decide.findViewById(R.id.seeLocationButton).performClick();
        // The map intent is kept so the map's result can be matched back to it.
        mapIntent = shadowOf(decide).getNextStartedActivity();
        return start(LocationReceiptDecideMapActivity.class, mapIntent);
    }

    /** 지도에서 처리가 끝나면 결과(RESULT_OK)가 접수결정 화면으로 가서 둘 다 닫힌다 */
    static void closeDecideMap(LocationReceiptDecideMapActivity map) {
        // The map must already have finished after its own action before its result is handed on.
        assertTrue(map.isFinishing());
        shadowOf(decide).receiveResult(mapIntent, shadowOf(map).getResultCode(), null);
        // Receiving the map's result is what makes the decide screen finish.
        assertTrue(decide.isFinishing());
    }

    /** 상태를 고른 목록에서 그 신고의 행을 눌렀을 때의 인텐트 (목록에 없으면 null) */
    static Intent rowIntent(int status, String singoid) {
        // Pausing and resuming reloads the list, so the rows reflect changes made since it was
        // built.
        list.pause().resume();
        RobolectricHost.settle();
        HandPreConActivity hand = list.get();
        AppCompatSpinner spinner = hand.findViewById(R.id.inputProgressStatusNameSpinner);
        // The spinner is changed only when its position differs, because setting the same position
        // would not reload the list.
        if (spinner.getSelectedItemPosition() != status) {
            spinner.setSelection(status);
            RobolectricHost.settle();
        }
        RecyclerView rc = hand.rcView;
        // A 1080 by 20000 pixel layout lets the RecyclerView bind many rows at once, so
        // findViewHolderForAdapterPosition has a holder for each index checked.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 20000);
        for (int i = 0; i < hand.adapter.getItemCount(); i++) {
            // Each click may start an activity; reading it with getNextStartedActivity consumes
            // it, so rows checked before the match leave nothing behind.
            rc.findViewHolderForAdapterPosition(i).itemView.performClick();
            RobolectricHost.settle();
            Intent next = shadowOf(hand).getNextStartedActivity();
            // Rows that start nothing, or that start a screen for another report, are skipped.
            if (next != null && singoid.equals(next.getStringExtra("singoid"))) return next;
        }
        return null;
    }

    /** 보수정보 입력 화면: 위치 보정, 차로, 파손유형, 상세위치, 규모, 보수 전 사진 */
    static void fillInsert(ReceiptCompletionInsertActivity insert) throws Exception {
        // Location adjustment comes first, and the adjust map's result is returned to the entry
        // screen by hand.
        insert.findViewById(R.id.registerLocationButton).performClick();
        Intent adjustIntent = shadowOf(insert).getNextStartedActivity();
        LocationAdjustMapActivity adjust = start(LocationAdjustMapActivity.class, adjustIntent);
        // The adjust map opens with a guide alert about the report location, which must be
        // dismissed before deciding.
        okay();   // 신고 위치 조회 안내
        adjust.findViewById(R.id.decideButton).performClick();
        okay();
        shadowOf(insert).receiveResult(adjustIntent, shadowOf(adjust).getResultCode(), shadowOf(adjust).getResultIntent());
        RobolectricHost.settle();
        // Charo position 2 and damage type position 1 are nonzero because position 0 is refused as
        // missing.
        select(insert, R.id.inputCharoSpinner, 2);
        select(insert, R.id.inputDamageTypeSpinner, 1);
        type(insert, R.id.inputDetailLocation, "2차로 맨홀 주변");
        // With inputDamageM at 1.5 and inputDamageH at 2, the entry screen shows an area of 3.00.
        type(insert, R.id.inputDamageM, "1.5");
        type(insert, R.id.inputDamageH, "2");
        type(insert, R.id.inputDamageD, "0.05");
        // Runs main-looper work left pending by the typing before the photo is chosen.
        ShadowLooper.idleMainLooper();
        // Only the before photo is chosen here; each caller decides whether to add the after
        // photo.
        choosePhoto(insert, R.id.singoSJ01Button, "before");
    }

    /** 사진 버튼 -> 사진첩 -> 앱 캐시에 만든 작은 PNG 를 고른다 */
    static void choosePhoto(Activity activity, int buttonId, String name) throws Exception {
        // Each name gets its own small PNG in the cache directory, so different photo slots do not
        // share a file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(buttonId).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();   // 사진첩
        ShadowLooper.idleMainLooper();
        // The gallery request is read back so that same intent can be answered; Uri.fromFile gives
        // a file URI here, unlike the content URI used in ReportActivityTest.
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowLooper.idleMainLooper();
    }

    /** 사진 버튼 -> 카메라 -> 찍지 않고 돌아온다 */
    static void cancelCamera(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // 카메라
        ShadowLooper.idleMainLooper();
        // The camera request is read back only to answer it as cancelled with no data.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Settles after each selection because choosing a district or department can start a server
     * lookup.
     */
    static void select(Activity activity, int id, int position) {
        ((AppCompatSpinner) activity.findViewById(id)).setSelection(position);
        RobolectricHost.settle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static AlertDialog latestAlert() {
        AlertDialog alert = null;
        // Returns the last AlertDialog still showing, or null; the helpers that click its buttons
        // assume that one is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) alert = (AlertDialog) dialog;
        }
        return alert;
    }

    /** 보완요청 사유 입력 얼럿 */
    static void supplementReason(String reason) {
        ((TextView) latestAlert().findViewById(R.id.inputAlert)).setText(reason);
        // The supplement alert has its own input field, and its positive button sends the reason.
        okay();
    }

    static void okay() {
        latestAlert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Settles so the alert's server work and any following alert are in place before the
        // caller continues.
        RobolectricHost.settle();
    }

    /** 처리 결과 얼럿이 그 글로 떴는지 보고 확인을 누른다 (실패면 오류 글이 뜬다) */
    static void okay(String message) {
        // A failed action shows an error text in this alert instead, so a mismatch here reports
        // what went wrong.
        assertEquals(message, ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString());
        okay();
    }
}
