/*
 * Robolectric tests that walk the side-menu screens end to end: the notice list, insert, detail
 * and update screens, the operation guide, the department-filtered network list, and my-info with
 * its modify screen. Each test logs in as a chosen account and drives screens through their real
 * views. It then checks list row counts, toasts, confirm alerts and the intents each screen
 * starts. A change made on one screen is verified by bringing an earlier screen back to the front
 * through its saved controller. That relies on the data held by RobolectricHost's servers
 * persisting for the whole test.
 */
package com.telsavan.ui.activity.sideMenu;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.helper.PreferenceManager;
import com.telsavan.helper.StringHelper;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.ModifytestActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    /**
     * Runs before every test, so each test starts with RobolectricHost's servers running and every
     * permission granted.
     */
    @Before
    public void setUp() {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
    }

    /** 떠 있는 확인/취소 얼럿 (AlertService) */
    private static AlertDialog alert() {
        // Walks the shown dialogs from newest to oldest and returns the first one that is an
        // AlertDialog and still showing. Dismissed alerts and other dialog types, such as a
        // ProgressDialog, are skipped. It gives null when no alert is up, which the input-check
        // tests assert with assertNull.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof AlertDialog && dialogs.get(i).isShowing()) return (AlertDialog) dialogs.get(i);
        }
        return null;
    }

    /**
     * alert() is null when no prompt is showing, so a missing prompt makes the test fail here with
     * a NullPointerException. Settling after the click lets the work triggered by the button
     * finish before the next step.
     */
    private static void tapAlert(int button) {
        alert().getButton(button).performClick();
        RobolectricHost.settle();
    }

    /**
     * setup() carries the activity through create, start and resume. The controller is returned
     * rather than the activity so that comeBack can later cycle this same instance. A null intent
     * is accepted.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        RobolectricHost.settle();
        return controller;
    }

    /** 앞 화면이 다른 화면을 열었다가 돌아온다 */
    private static void comeBack(ActivityController<?> controller) {
        // Mirrors a screen returning to the front after the one it opened finishes. This runs its
        // restart and resume code, and the later row counts and titles depend on that reload.
        controller.pause().stop().restart().resume();
        RobolectricHost.settle();
    }

    private static void tapRow(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // A RecyclerView binds no view holders until it is measured and laid out. Without these
        // steps findViewHolderForAdapterPosition returns null. The fixed 1080x1920 size binds only
        // the rows that fit, which covers the positions the tests tap.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static String text(Activity screen, int id) { return ((TextView) screen.findViewById(id)).getText().toString(); }

    private static void type(Activity screen, int id, String value) { ((TextView) screen.findViewById(id)).setText(value); }

    /**
     * Counts adapter items, not visible rows, so rows beyond the laid-out area still count.
     */
    private static int rows(Activity screen, int listId) { return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount(); }

    @Test
    public void noticeIsInsertedUpdatedAndDeletedThroughTheScreens() throws Exception {
        RobolectricHost.loginAs("01012345678", "admin1234");
        ActivityController<NoticeListActivity> listCtl = open(NoticeListActivity.class, null);
        NoticeListActivity list = listCtl.get();
        // The servers start with two notices visible to this admin account.
        assertEquals(2, rows(list, R.id.noticeListRCV));

        list.findViewById(R.id.insertButton).performClick();
        // Robolectric only records the intent the click produced, so the insert screen is built
        // from that intent.
        NoticeInsertActivity insert = open(NoticeInsertActivity.class, shadowOf(list).getNextStartedActivity()).get();
        type(insert, R.id.inputNoticeTitle, "야간 보수 안내");
        type(insert, R.id.inputNoticeContents, "야간에도 보수를 진행합니다.");
        type(insert, R.id.inputRegNumExpDay, "5");
        insert.findViewById(R.id.insertButton).performClick();
        // Settling lets the save confirmation appear; the positive button confirms it, and the
        // insert screen then finishes.
        RobolectricHost.settle();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(insert.isFinishing());

        comeBack(listCtl);
        // Two starting notices plus the one just inserted gives 3.
        assertEquals(3, rows(list, R.id.noticeListRCV));
        // Position 0 is the new notice, which the detail intent carries as rownum "1".
        tapRow(list, R.id.noticeListRCV, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals("1", toDetail.getStringExtra("rownum"));
        ActivityController<NoticeDetailActivity> detailCtl = open(NoticeDetailActivity.class, toDetail);
        NoticeDetailActivity detail = detailCtl.get();
        assertEquals("야간 보수 안내", text(detail, R.id.outputTitle));
        assertEquals("야간에도 보수를 진행합니다.", text(detail, R.id.outputContents));

        detail.findViewById(R.id.updateButton).performClick();
        NoticeUpdateActivity update = open(NoticeUpdateActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        // The update screen is filled from the stored notice, so the expiry-days value typed on
        // insert ("5") comes back here.
        assertEquals("5", text(update, R.id.inputRegNumExpDay));
        type(update, R.id.inputNoticeTitle, "야간 보수 안내 (변경)");
        update.findViewById(R.id.updateButton).performClick();
        RobolectricHost.settle();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(update.isFinishing());
        comeBack(detailCtl);
        assertEquals("야간 보수 안내 (변경)", text(detail, R.id.outputTitle));

        // Deleting takes two alerts: the first confirms the deletion, the second reports it, and
        // only its OK finishes the detail screen.
        detail.findViewById(R.id.deleteButton).performClick();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(RobolectricHost.describe(detail).contains("공지사항이 삭제되었습니다."));
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        comeBack(listCtl);
        // Back to the original two notices.
        assertEquals(2, rows(list, R.id.noticeListRCV));
    }

    @Test
    public void noticeInputChecksAndAccessDeniedSwitchAsk() throws Exception {
        RobolectricHost.loginAs("01012345678", "admin1234");
        NoticeInsertActivity insert = open(NoticeInsertActivity.class, null).get();
        View insertButton = insert.findViewById(R.id.insertButton);
        insertButton.performClick();
        // The checks run in order: title, then contents, then expiry days. Each failure shows a
        // toast and stops there, so filling one field at a time surfaces the next message.
        assertEquals("제목을 입력하여 주십시오.", ShadowToast.getTextOfLatestToast());
        type(insert, R.id.inputNoticeTitle, "제목");
        insertButton.performClick();
        assertEquals("내용을 입력하여 주십시오.", ShadowToast.getTextOfLatestToast());
        type(insert, R.id.inputNoticeContents, "내용");
        insertButton.performClick();
        assertEquals(insert.getString(R.string.error_input_missing_reg_num_exp_day), ShadowToast.getTextOfLatestToast());
        // No alert opened because every attempt failed validation.
        assertNull(alert());

        // 접속불가 공지는 한 번 더 묻고, 취소하면 꺼진다
        SwitchCompat denyAcc = insert.findViewById(R.id.inputDenyAcc);
        // Checking the switch opens a confirm alert. The negative button unchecks the switch
        // again, while the positive button leaves it on.
        denyAcc.setChecked(true);
        tapAlert(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(denyAcc.isChecked());
        denyAcc.setChecked(true);
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(denyAcc.isChecked());
    }

    @Test
    public void onlyTheAdminOrTheWriterMayChangeNotices() throws Exception {
        // This officer account is neither the admin nor the writer, so the insert button is
        // hidden.
        RobolectricHost.loginAs("01034567890", "officer1234");
        NoticeListActivity list = open(NoticeListActivity.class, null).get();
        assertEquals(View.GONE, list.findViewById(R.id.insertButton).getVisibility());

        tapRow(list, R.id.noticeListRCV, 0);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        assertEquals("도로파손 현장지원 앱 1.0 배포 안내", text(detail, R.id.outputTitle));
        // Update and delete are hidden on the detail screen for the same account.
        assertEquals(View.GONE, detail.findViewById(R.id.updateButton).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.deleteButton).getVisibility());
    }

    @Test
    public void operationGuideShowsAndGoesBack() {
        // Needs no login; the back button alone finishes the screen.
        OperationGuideActivity guide = open(OperationGuideActivity.class, null).get();
        guide.findViewById(R.id.backButton).performClick();
        assertTrue(guide.isFinishing());
    }

    @Test
    public void networkListFilteredByDepartmentAsksToCall() throws Exception {
        RobolectricHost.loginAs("01023456789", "manager1234");
        NetworkListActivity network = open(NetworkListActivity.class, null).get();
        // Before any filter, all seven contacts are listed.
        assertEquals(7, rows(network, R.id.networkListRCV));

        ((AppCompatSpinner) network.findViewById(R.id.inputBsCodeSpinner)).setSelection(1);   // 중구
        // Settling after each selection lets the list reload before the next spinner is changed.
        RobolectricHost.settle();
        ((AppCompatSpinner) network.findViewById(R.id.inputDeptCodeSpinner)).setSelection(2); // 중구 도로과
        RobolectricHost.settle();
        // Only two contacts remain after the district and department filters.
        assertEquals(2, rows(network, R.id.networkListRCV));

        // Tapping a contact asks first; only the positive answer starts an ACTION_CALL intent
        // whose data is a tel: URI of that contact's number.
        tapRow(network, R.id.networkListRCV, 0);
        assertTrue(RobolectricHost.describe(network).contains("정보수님과 통화하시겠습니까?"));
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        Intent call = shadowOf(network).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01056789012", call.getDataString());
    }

    @Test
    public void myInfoShowsWhatTheServerKeepsAfterModifying() throws Exception {
        RobolectricHost.loginAs("01034567890", "officer1234");
        PreferenceManager.setString(RuntimeEnvironment.getApplication(), "pw", StringHelper.encodeSha1("officer1234"));   // 로그인 화면이 저장하는 값
        ActivityController<MyInfoActivity> myInfoCtl = open(MyInfoActivity.class, null);
        MyInfoActivity myInfo = myInfoCtl.get();
        assertEquals("박민원", text(myInfo, R.id.outputChargerName));
        assertEquals("01034567890", text(myInfo, R.id.outputMobileNumber));

        myInfo.findViewById(R.id.modifyButton).performClick();
        Intent toModify = shadowOf(myInfo).getNextStartedActivity();
        // The modify button opens ModifytestActivity, which the test checks by class name before
        // building it.
        assertEquals(ModifytestActivity.class.getName(), toModify.getComponent().getClassName());
        ModifytestActivity modify = open(ModifytestActivity.class, toModify).get();
        modify.findViewById(R.id.modifyButton).performClick();
        // An empty number is rejected with a toast.
        assertEquals("번호를 입력하세요", ShadowToast.getTextOfLatestToast());

        // The numbers are typed with hyphens, and the my-info screen later shows them as digits
        // only (01034567899, 0236962009).
        type(modify, R.id.outputMobileNumber, "010-3456-7899");
        type(modify, R.id.outputCompanyTelNumber, "02-3696-2009");
        modify.findViewById(R.id.modifyButton).performClick();
        // No settle after this click. The loop runs main-looper tasks one at a time until a
        // ProgressDialog is the latest dialog, so the phone number is read while the request is
        // still pending.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        while (!(ShadowDialog.getLatestDialog() instanceof ProgressDialog)) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("01034567890", AppSettings.getInstance().getPhoneNum());   // 확인 처리는 서버 답을 기다리며 화면을 막지 않는다
        // Settling lets the reply arrive; the result alert's OK then finishes the modify screen.
        RobolectricHost.settle();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(modify.isFinishing());

        comeBack(myInfoCtl);
        assertEquals("01034567899", text(myInfo, R.id.outputMobileNumber));
        assertEquals("0236962009", text(myInfo, R.id.outputCompanyTelNumber));
        assertEquals("01034567899", AppSettings.getInstance().getPhoneNum());   // 다음 실행은 새 번호로 로그인
    }

    @Test
    public void accessDeniedNoticeKeepsItsFlagWhenUpdated() throws Exception {
        RobolectricHost.loginAs("01012345678", "admin1234");
        // Puts a notice straight into the server through SPMSAPI with its flag set to "Y", so it
        // becomes row 0 of the notice list.
        SPMSAPI.getInstance().httpPost(new String[]{"notice/insert", "김서울", "SPMS001", "점검으로 사용 중단", "점검 중입니다.", "Y", "1"});
        NoticeListActivity list = open(NoticeListActivity.class, null).get();
        tapRow(list, R.id.noticeListRCV, 0);
        NoticeDetailActivity detail = open(NoticeDetailActivity.class, shadowOf(list).getNextStartedActivity()).get();
        detail.findViewById(R.id.updateButton).performClick();
        NoticeUpdateActivity update = open(NoticeUpdateActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        // The switch starts checked, so opening the update screen must not raise the confirm
        // alert.
        assertNull(alert());   // 이미 켜진 공지는 다시 묻지 않는다
        assertTrue(((SwitchCompat) update.findViewById(R.id.inputDenyAcc)).isChecked());
        update.findViewById(R.id.updateButton).performClick();
        RobolectricHost.settle();
        tapAlert(AlertDialog.BUTTON_POSITIVE);
        // The list API's first entry still reports DENY_ACC "Y" after the update is saved.
        assertEquals("Y", new JSONObject(SPMSAPI.getInstance().httpPost(new String[]{"notice/list"}))
                .getJSONArray("list").getJSONObject(0).getString("DENY_ACC"));
    }
}
