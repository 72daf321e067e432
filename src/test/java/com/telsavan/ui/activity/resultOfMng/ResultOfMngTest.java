/*
 * Robolectric tests of the management results screen, which has one tab per result type, each a
 * fragment with district, department and date filters over a recycler list. The tab helper selects
 * a tab by its index in ResultOfMngType.allTypes and then finds the fragment whose arguments hold
 * that type. The choose helper picks a spinner entry by its shown text, and the search helper
 * types dates, presses search and collects the singoids the fragment holds. The first test
 * approves a completed repair before opening the results, so that record appears in the repair
 * tab. The second checks date validation and that a manager's district and department spinners are
 * locked.
 */
package com.telsavan.ui.activity.resultOfMng;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.TimeHelper;
import com.telsavan.model.ResultOfMngType;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.ResultOfMngActivity;
import com.telsavan.ui.activity.handPreCon.RepairCompletionActivity;
import com.telsavan.ui.fragment.ResultOfMngFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ResultOfMngTest {

    /**
     * Set by openResults; the other helpers read views and started intents from it, so they must
     * run after it.
     */
    private ResultOfMngActivity screen;

    @Before
    public void setUp() {
        RobolectricHost.startServers();
        RobolectricHost.grantAllPermissions();
    }

    private void openResults() {
        screen = Robolectric.buildActivity(ResultOfMngActivity.class).setup().get();
        RobolectricHost.settle();
    }

    /**
     * Tab positions follow the order of ResultOfMngType.allTypes; after selecting, the fragment is
     * found by comparing the type stored in its arguments with == against the requested one.
     */
    private ResultOfMngFragment tab(ResultOfMngType type) {
        ((TabLayout) screen.findViewById(R.id.resultOfMngTab)).getTabAt(ResultOfMngType.allTypes().indexOf(type)).select();
        RobolectricHost.settle();
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getSerializable("resultOfMngType") == type) return (ResultOfMngFragment) f;
        }
        // Fails here when no attached fragment carries the type, instead of later with a null.
        throw new AssertionError("no tab " + type);
    }

    /** 스피너에서 보이는 이름으로 고른다 */
    private static void choose(ResultOfMngFragment tab, int spinnerId, String value) {
        AppCompatSpinner spinner = tab.getView().findViewById(spinnerId);
        // Every entry is compared with the shown text; if none matches the selection stays
        // unchanged and the assertion below fails.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(spinner.getAdapter().getItem(i))) spinner.setSelection(i);
        }
        RobolectricHost.settle();
        assertEquals(value, spinner.getSelectedItem());
    }

    /** 날짜를 넣고 검색해서 나온 singoid 들 */
    private List<String> search(ResultOfMngFragment tab, String from, String until) {
        ((AppCompatEditText) tab.getView().findViewById(R.id.inputFromDate)).setText(from);
        ((AppCompatEditText) tab.getView().findViewById(R.id.inputUntilDate)).setText(until);
        tab.getView().findViewById(R.id.resultSearchButton).performClick();
        RobolectricHost.settle();
        List<String> found = new ArrayList<>();
        // Results come from the fragment's item list rather than from the drawn rows, so the order
        // is the one the fragment holds.
        for (SPMSApi.ResultIte item : tab.getAllItems()) found.add(item.getSingoid());
        return found;
    }

    private String count() {
        return ((AppCompatTextView) screen.findViewById(R.id.outputCount)).getText().toString();
    }

    private Intent open(ResultOfMngFragment tab, int position) {
        RecyclerView list = tab.getView().findViewById(R.id.resultOfMngRCV);
        // Measuring and laying out the recycler on a 1080 by 1920 area creates the view holders;
        // without a layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void identifiedRepairIsFoundByDistrictDeptAndDatesAndBothTabsOpen() throws Exception {
        RobolectricHost.loginAs("01012345678", "admin1234");
        // 처리현황의 보수완료 건을 보수확인
        RepairCompletionActivity completion = Robolectric.buildActivity(RepairCompletionActivity.class,
                new Intent().putExtra("singoid", "100006")).setup().get();
        RobolectricHost.settle();
        // Approving needs a confirmation, and pressing the latest dialog's positive button
        // completes it, so report 100006 shows up in the repair results.
        completion.findViewById(R.id.approveButton).performClick();
        RobolectricHost.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        RobolectricHost.settle();

        openResults();
        ResultOfMngFragment repair = tab(ResultOfMngType.REPAIR);
        choose(repair, R.id.inputBsCodeSpinner, "중구");
        choose(repair, R.id.inputDeptCodeSpinner, "중구 도로과");
        // The fragment's default date range is read back so later searches use the same period.
        String from = ((AppCompatEditText) repair.getView().findViewById(R.id.inputFromDate)).getText().toString();
        String until = ((AppCompatEditText) repair.getView().findViewById(R.id.inputUntilDate)).getText().toString();
        assertEquals("[100006, 100007]", search(repair, from, until).toString());
        assertEquals("총 2 건", count());

        // 보수일자 당일만, 그 다음 날부터
        String repairDay = repair.getAllItems().get(0).getRcvDate().substring(0, 8);
        assertEquals("[100006]", search(repair, repairDay, repairDay).toString());
        assertEquals("총 1 건", count());
        // Adds one to the day as a number, for example 20260314 becomes 20260315, and searches
        // from there to the default end.
        String nextDay = String.valueOf(Integer.parseInt(repairDay) + 1);
        assertFalse(search(repair, nextDay, until).contains("100006"));
        // Searches the single day again so the list holds only 100006 before its row is opened.
        search(repair, repairDay, repairDay);

        Intent repairDetail = open(repair, 0);
        RecyclerView rows = repair.getView().findViewById(R.id.resultOfMngRCV);
        // The row shows the time in 24-hour form, so a repair at 3 pm ends in 15:00:00.
        assertTrue(((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.outputSingoDate))
                .getText().toString().endsWith(" 15:00:00"));   // 보수일자는 24시간제
        assertEquals(ResultRepairDetailActivity.class.getName(), repairDetail.getComponent().getClassName());
        ResultRepairDetailActivity detail = Robolectric.buildActivity(ResultRepairDetailActivity.class, repairDetail).setup().get();
        RobolectricHost.settle();
        assertEquals("포트홀", ((AppCompatTextView) detail.findViewById(R.id.outputDamageType)).getText().toString());

        // 기타: 종로구 도로과의 출동전 재배정
        ResultOfMngFragment etc = tab(ResultOfMngType.ETC);
        choose(etc, R.id.inputBsCodeSpinner, "종로구");
        choose(etc, R.id.inputDeptCodeSpinner, "종로구 도로과");
        choose(etc, R.id.inputEtcSpinner, "출동전");
        assertEquals("[100001]", search(etc, from, until).toString());
        assertEquals("총 1 건", count());
        // The etc row opens its detail with the serial number of the reassignment record, whose
        // reason the detail screen then shows.
        Intent etcDetail = open(etc, 0);
        assertEquals("1000", etcDetail.getStringExtra("sn"));
        ResultEtcDetailActivity etcScreen = Robolectric.buildActivity(ResultEtcDetailActivity.class, etcDetail).setup().get();
        RobolectricHost.settle();
        assertEquals("세종대로 110 은 중구 관할입니다.", ((AppCompatTextView) etcScreen.findViewById(R.id.outputResn)).getText().toString());
    }

    @Test
    public void datesAreCheckedAndOnlyAdministratorsPickDistrictAndDept() throws Exception {
        RobolectricHost.loginAs("01023456789", "manager1234");
        openResults();
        ResultOfMngFragment repair = tab(ResultOfMngType.REPAIR);
        // For this manager both filter spinners are disabled and the district is preset.
        assertFalse(repair.getView().findViewById(R.id.inputBsCodeSpinner).isEnabled());
        assertFalse(repair.getView().findViewById(R.id.inputDeptCodeSpinner).isEnabled());
        assertEquals("중구", ((AppCompatSpinner) repair.getView().findViewById(R.id.inputBsCodeSpinner)).getSelectedItem());

        // A seven-digit from date is rejected with its own toast, and an empty until date with
        // another.
        search(repair, "2026121", "20261231");
        assertEquals(screen.getString(R.string.error_input_incorrect_from_date), ShadowToast.getTextOfLatestToast());
        search(repair, "20260101", "");
        assertEquals(screen.getString(R.string.error_input_incorrect_until_date), ShadowToast.getTextOfLatestToast());

        // 서버 형식이 아닌 일자는 바꾸지 않고 그대로 보인다
        assertEquals("2026-12-01", TimeHelper.getInstance().transform("2026-12-01",
                TimeHelper.getInstance().provideProperInlineFormat(), TimeHelper.getInstance().provideProperDateFormat()));
    }
}
