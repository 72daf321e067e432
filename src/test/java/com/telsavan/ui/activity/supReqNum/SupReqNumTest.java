/*
 * Robolectric tests for the supplement-request list and its follow-up screens: repair correction,
 * re-assign and conclusion resubmission, and re-requesting a complaint officer. Several tests
 * first create a supplement request from a handling screen. They then open SupReqNumActivity,
 * select a tab and read the report ids straight from that tab's fragment. From there they tap a
 * report, fill the detail screen and submit it, and finally reopen the list to see the report
 * gone. The screen field holds the list activity that the tab, fragment, count and tap helpers all
 * read, so it must be assigned before they are used. Photos are supplied by answering the gallery
 * or camera intent through shadowOf(...).receiveResult.
 */
package com.telsavan.ui.activity.supReqNum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.model.SupReqNumType;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.SupReqNumActivity;
import com.telsavan.ui.activity.handPreCon.ReAssignApproveActivity;
import com.telsavan.ui.activity.handPreCon.RepairCompletionActivity;
import com.telsavan.ui.activity.misc.ReportInfoActivity;
import com.telsavan.ui.fragment.SupReqNumFragment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupReqNumTest {

    /**
     * The list activity the helpers read from. Tests assign a fresh instance after each submission
     * so its tabs reload from the server.
     */
    private SupReqNumActivity screen;

    @Before
    public void setUp() {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
    }

    /**
     * Builds, sets up and settles the activity, then hands back the activity itself rather than
     * its controller.
     */
    private static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        RobolectricHost.settle();
        return started;
    }

    /** 탭을 고르고 그 목록의 신고들 (건수는 화면의 "총 n 건") */
    private List<String> tab(SupReqNumType type) {
        ((TabLayout) screen.findViewById(R.id.supReqNumTab)).getTabAt(SupReqNumType.allTypes().indexOf(type)).select();
        // Settling lets the selected tab's fragment load. Reading ids from the fragment's items
        // keeps their order equal to the adapter positions that tap clicks. The tab index is taken
        // as the type's position in SupReqNumType.allTypes().
        RobolectricHost.settle();
        List<String> singoids = new ArrayList<>();
        for (SPMSApi.SupReqIte item : fragment(type).getAllItems()) singoids.add(item.getSingoid());
        return singoids;
    }

    private SupReqNumFragment fragment(SupReqNumType type) {
        // Matches fragments by the "supReqNumType" argument using ==, which works for enum
        // constants. If no fragment matches, it throws AssertionError naming the type.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getSerializable("supReqNumType") == type) return (SupReqNumFragment) f;
        }
        throw new AssertionError("no tab " + type);
    }

    private String count() {
        // Reads the tab's total label, for example "총 2 건" when the repair tab holds two reports.
        return ((AppCompatTextView) screen.findViewById(R.id.outputCount)).getText().toString();
    }

    /** 탭의 목록에서 그 신고를 눌러 열리는 화면의 인텐트 */
    private Intent tap(SupReqNumType type, String singoid) {
        // A report not in the tab gives -1, which yields no view holder, so the test fails at the
        // click.
        int position = tab(type).indexOf(singoid);
        RecyclerView list = fragment(type).rcView;
        // A measure spec of 0 means UNSPECIFIED with size 0. The layout call to 1080x1920 is what
        // binds the view holders.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        RobolectricHost.settle();
        // Returns the intent the row click started, or null if the click started nothing.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static AlertDialog alert() {
        // Unlike the side-menu helper, this waits until the newest dialog is a showing
        // AlertDialog, because alerts may come only after server work. Only the latest dialog is
        // considered.
        RobolectricHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String alertText() {
        // An AlertDialog shows its message in the android.R.id.message TextView.
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    private static void okay() {
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();
    }

    /** 처리 화면(보수확인·재배정 승인)에서 보완요청을 한다 */
    private static void askSupplement(Activity handling, String reason) {
        // The supplement button opens an alert with an inputAlert text field. The first okay()
        // sends the reason, and the second dismisses the result alert.
        handling.findViewById(R.id.supReqButton).performClick();
        ((AppCompatEditText) alert().findViewById(R.id.inputAlert)).setText(reason);
        okay();
        okay();
    }

    /** 사진 버튼을 눌러 사진첩에서 사진 하나를 고른다 */
    private static void pickPhoto(Activity screen, int photoButton) throws Exception {
        // The photo button first asks for a source. The negative button picks the gallery, and
        // cancelCamera uses the positive button for the camera.
        screen.findViewById(photoButton).performClick();
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        RobolectricHost.settle();
        // A real 4x4 PNG is written to the cache directory so the screen has a decodable file
        // behind the returned Uri.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Delivers RESULT_OK with the file Uri as the answer to the gallery request; receiveResult
        // pairs it with the request by that intent.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** 사진 버튼을 눌러 카메라를 열었다가 찍지 않고 돌아온다 */
    private static void cancelCamera(Activity screen, int photoButton) {
        screen.findViewById(photoButton).performClick();
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED with no data, as when the user backs out of the camera.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void repairSupplementRequestIsCorrectedAndLeavesTheRepairTab() throws Exception {
        RobolectricHost.loginAs("01023456789", "manager1234");
        // A manager puts report 100006 into supplement from the repair-completion screen, which
        // adds it to the repair tab.
        askSupplement(start(RepairCompletionActivity.class, new Intent().putExtra("singoid", "100006")), "차로 번호가 틀렸습니다.");

        screen = start(SupReqNumActivity.class, null);
        assertTrue(tab(SupReqNumType.REPAIR).contains("100006"));
        // 100006 and 100010 make up the two repair entries.
        assertEquals("총 2 건", count());
        SupReqRepairDetailActivity detail = start(SupReqRepairDetailActivity.class, tap(SupReqNumType.REPAIR, "100006"));
        detail.findViewById(R.id.seeSupReqResnButton).performClick();
        // startsWith is used because the alert may show more after the stored reason.
        assertTrue(alertText().startsWith("차로 번호가 틀렸습니다."));
        okay();
        ((AppCompatEditText) detail.findViewById(R.id.inputDetailLocation)).setText("2차로 횡단보도 앞");
        pickPhoto(detail, R.id.singoSJ01Button);
        // The first okay() confirms the update and the second closes the completion alert, which
        // finishes the screen.
        detail.findViewById(R.id.updateButton).performClick();
        okay();
        assertEquals("보수정보 수정이 완료되었습니다.", alertText());
        okay();
        assertTrue(detail.isFinishing());

        screen = start(SupReqNumActivity.class, null);
        // After the correction only 100010 remains in the repair tab.
        assertEquals("[100010]", tab(SupReqNumType.REPAIR).toString());
        assertEquals("총 1 건", count());
    }

    @Test
    public void etcSupplementRequestsAreResubmittedAndLeaveTheEtcTab() throws Exception {
        RobolectricHost.loginAs("01023456789", "manager1234");
        askSupplement(start(ReAssignApproveActivity.class, new Intent().putExtra("singoid", "100008").putExtra("sn", "1001")),
                "재배정 사유를 자세히 적어 주세요.");

        screen = start(SupReqNumActivity.class, null);
        tab(SupReqNumType.ETC);
        // Two ETC entries: the re-assign 100008 just created and the conclusion 100012.
        assertEquals("총 2 건", count());

        // 재배정 (ETC_TYPE 1): 재배정 부서의 총괄자, 사유, 사진
        SupReqReAssignDetailActivity reAssign = start(SupReqReAssignDetailActivity.class, tap(SupReqNumType.ETC, "100008"));
        assertEquals("총괄자 : 이중구", ((AppCompatTextView) reAssign.findViewById(R.id.outputReaChargerName)).getText().toString());
        reAssign.findViewById(R.id.seeSupReqResnButton).performClick();
        assertTrue(alertText().startsWith("재배정 사유를 자세히 적어 주세요."));
        okay();
        ((AppCompatEditText) reAssign.findViewById(R.id.inputResn)).setText("현장은 시청 앞 중구 관할 도로입니다.");
        reAssign.findViewById(R.id.updateButton).performClick();
        // Submitting before a photo is chosen is refused with the missing-image toast.
        assertEquals(reAssign.getString(R.string.error_input_missing_image), ShadowToast.getTextOfLatestToast());
        pickPhoto(reAssign, R.id.reaPhotoButton);
        reAssign.findViewById(R.id.updateButton).performClick();
        okay();
        assertEquals("보수 재배정 승인 요청되었습니다.", alertText());
        okay();

        // 종결 (ETC_TYPE 3): 의견은 처음 요청의 사유
        SupReqConclusionDetailActivity conclusion = start(SupReqConclusionDetailActivity.class, tap(SupReqNumType.ETC, "100012"));
        // The opinion field arrives prefilled with the reason from the first conclusion request.
        assertEquals("건물 부지 안 사유지 포장입니다.", ((AppCompatEditText) conclusion.findViewById(R.id.inputOpinion)).getText().toString());
        pickPhoto(conclusion, R.id.conclusionPhotoButton);
        conclusion.findViewById(R.id.updateButton).performClick();
        okay();
        assertEquals("보수 종결처리 승인 요청되었습니다.", alertText());
        okay();
        // 종결 사유는 처음 요청의 코드(3 사유지 또는 서울지역 외) 그대로 다시 보낸다
        assertEquals("3", new JSONObject(SPMSAPI.getInstance().httpPost(new String[]{"report/reassignInfo", "1003"})).getString("ETC_TYPE"));

        screen = start(SupReqNumActivity.class, null);
        // Both ETC reports have left the tab, and the total reads 0.
        assertTrue(tab(SupReqNumType.ETC).isEmpty());
        assertEquals("총 0 건", count());
    }

    @Test
    public void complaintOfficerIsAskedAgainAndTheReportLeavesItsTab() throws Exception {
        RobolectricHost.loginAs("01023456789", "manager1234");
        screen = start(SupReqNumActivity.class, null);
        tab(SupReqNumType.COM_PER);
        // One report is waiting for a complaint officer.
        assertEquals("총 1 건", count());

        ReCivilComPerInChaReqActivity officers = start(ReCivilComPerInChaReqActivity.class, tap(SupReqNumType.COM_PER, "100011"));
        // The officer screen opens with an alert prompting the user to choose an officer.
        assertEquals("민원담당자를 선택하여 주십시오.", alertText());
        okay();
        RecyclerView list = officers.findViewById(R.id.reCivilComPerInChaReqRCV);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Four officers are offered for selection.
        assertEquals(4, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping an officer asks for confirmation naming them. A completion alert follows, and
        // its OK finishes the screen.
        assertTrue(alertText().startsWith("박민원"));
        okay();
        assertEquals("민원담당자 요청이 완료되었습니다. 대기하여 주십시오.", alertText());
        okay();
        assertTrue(officers.isFinishing());

        screen = start(SupReqNumActivity.class, null);
        assertTrue(tab(SupReqNumType.COM_PER).isEmpty());
    }

    @Test
    public void onlyTheOwnerOrAManagerMayCorrectAndInputIsChecked() throws Exception {
        // 민원담당자(권한 3, 담당자 아님)는 신고 정보만 본다
        RobolectricHost.loginAs("01034567890", "officer1234");
        screen = start(SupReqNumActivity.class, null);
        // An account that is not the report's handler is sent to ReportInfoActivity, with sttus
        // "2" for this repair entry, instead of the correction screen.
        Intent repair = tap(SupReqNumType.REPAIR, "100010");
        assertEquals(ReportInfoActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("2", repair.getStringExtra("sttus"));
        // The ETC conclusion entry likewise opens ReportInfoActivity for this account.
        assertEquals(ReportInfoActivity.class.getName(), tap(SupReqNumType.ETC, "100012").getComponent().getClassName());

        // 보수 담당자 본인(권한 3)은 고칠 수 있고, 입력을 확인받는다
        RobolectricHost.loginAs("01056789012", "repair1234");
        // After logging in as the report's own repair handler, a new list activity is needed to
        // see that user's entries.
        screen = start(SupReqNumActivity.class, null);
        SupReqRepairDetailActivity detail = start(SupReqRepairDetailActivity.class, tap(SupReqNumType.REPAIR, "100010"));
        AppCompatEditText location = detail.findViewById(R.id.inputDetailLocation);
        // An empty detail location is refused first; once it is filled, an empty damage value is
        // refused next.
        location.setText("");
        detail.findViewById(R.id.updateButton).performClick();
        assertEquals(detail.getString(R.string.error_input_missing_detail_location), ShadowToast.getTextOfLatestToast());
        location.setText("3차로");
        ((AppCompatEditText) detail.findViewById(R.id.inputDamageM)).setText("");
        detail.findViewById(R.id.updateButton).performClick();
        assertEquals(detail.getString(R.string.error_input_missing_rcv_m), ShadowToast.getTextOfLatestToast());
        // With the damage input blank, the computed damage area stays empty.
        assertEquals("", ((AppCompatTextView) detail.findViewById(R.id.outputDamageArea)).getText().toString());
    }

    @Test
    public void partialNumberAndCancelledCameraKeepTheRepairInfo() throws Exception {
        RobolectricHost.loginAs("01056789012", "repair1234");
        screen = start(SupReqNumActivity.class, null);
        SupReqRepairDetailActivity detail = start(SupReqRepairDetailActivity.class, tap(SupReqNumType.REPAIR, "100010"));
        AppCompatEditText damageM = detail.findViewById(R.id.inputDamageM);
        String before = damageM.getText().toString();
        // A lone "." is not a number, so no area is shown. The original value is then put back so
        // the later submission passes.
        damageM.setText(".");
        assertEquals("", ((AppCompatTextView) detail.findViewById(R.id.outputDamageArea)).getText().toString());
        damageM.setText(before);

        // 카메라를 취소해도 서버에 있는 보수 전 사진이 그대로 남는다
        cancelCamera(detail, R.id.singoSJ01Button);
        detail.findViewById(R.id.updateButton).performClick();
        okay();
        // The submit still completes without a new photo.
        assertEquals("보수정보 수정이 완료되었습니다.", alertText());
    }

    @Test
    public void cancelledCameraLeavesTheEtcPhotoMissing() throws Exception {
        RobolectricHost.loginAs("01023456789", "manager1234");
        askSupplement(start(ReAssignApproveActivity.class, new Intent().putExtra("singoid", "100008").putExtra("sn", "1001")), "사진이 없습니다.");
        screen = start(SupReqNumActivity.class, null);

        SupReqReAssignDetailActivity reAssign = start(SupReqReAssignDetailActivity.class, tap(SupReqNumType.ETC, "100008"));
        ((AppCompatEditText) reAssign.findViewById(R.id.inputResn)).setText("현장은 시청 앞 중구 관할 도로입니다.");
        // Backing out of the camera leaves the re-assign screen without any photo, so submitting
        // shows the missing-image toast.
        cancelCamera(reAssign, R.id.reaPhotoButton);
        reAssign.findViewById(R.id.updateButton).performClick();
        assertEquals(reAssign.getString(R.string.error_input_missing_image), ShadowToast.getTextOfLatestToast());

        SupReqConclusionDetailActivity conclusion = start(SupReqConclusionDetailActivity.class, tap(SupReqNumType.ETC, "100012"));
        // Clearing the toasts means the next assertion cannot pass on the toast left by the
        // re-assign screen.
        ShadowToast.reset();
        cancelCamera(conclusion, R.id.conclusionPhotoButton);
        conclusion.findViewById(R.id.updateButton).performClick();
        assertEquals(conclusion.getString(R.string.error_input_missing_image), ShadowToast.getTextOfLatestToast());
    }
}
