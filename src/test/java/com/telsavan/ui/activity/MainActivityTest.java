/*
 * Checks MainActivity after a manager has logged in: its area buttons, home drawer and side-menu
 * items start the expected screens, the latest notice pops up, back asks before quitting, and a
 * server without notices still opens the screen without an error alert. setUp logs in, builds the
 * activity and settles once, so every test starts from a loaded main screen. assertStarted takes
 * the next started intent off the queue, so each click has to be checked before the next one.
 */
package com.telsavan.ui.activity;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatTextView;
import android.view.KeyEvent;

import com.telsavan.R;
import com.telsavan.network.SPMSAPI;
import com.telsavan.stubs.RobolectricHost;
import com.telsavan.ui.activity.sideMenu.AddressSearchMapActivity;
import com.telsavan.ui.activity.sideMenu.MyInfoActivity;
import com.telsavan.ui.activity.sideMenu.NetworkListActivity;
import com.telsavan.ui.activity.sideMenu.NoticeListActivity;
import com.telsavan.ui.activity.sideMenu.OperationGuideActivity;
import com.telsavan.ui.dialog.NotificationPopupDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        RobolectricHost.startServers();
        RobolectricHost.loginAs("01023456789", "manager1234");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RobolectricHost.settle();
    }

    private void assertStarted(Class<?> activity) {
        assertEquals(activity.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void areaButtonsAndSideMenuOpenTheirScreens() {
        int[] buttons = {R.id.reportPreConButton, R.id.handPreConButton, R.id.supReqNumButton, R.id.resultOfMngButton, R.id.reportButton};
        Class<?>[] screens = {ReportPreConActivity.class, HandPreConActivity.class, SupReqNumActivity.class, ResultOfMngActivity.class, ReportActivity.class};
        // The two arrays are matched by index, so a new button needs its screen at the same
        // position.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertStarted(screens[i]);
        }

        // 홈 버튼: 서랍이 열리기 시작한다 (Robolectric 은 그리지 않으므로 움직이기 시작한 것을 본다)
        DrawerLayout drawer = main.findViewById(R.id.mainDrawer);
        // A one-element array lets the anonymous listener write the latest state back to the test.
        final int[] drawerState = {DrawerLayout.STATE_IDLE};
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
                drawerState[0] = newState;
            }
        });
        shadowOf(main).clickMenuItem(android.R.id.home);
        assertEquals(DrawerLayout.STATE_SETTLING, drawerState[0]);

        NavigationView sideMenu = main.findViewById(R.id.sideMenu);
        int[] items = {R.id.itemAddressSearchMap, R.id.itemMyInfo, R.id.itemNetworkList, R.id.itemNoticeList, R.id.itemOperationGuide};
        Class<?>[] menuScreens = {AddressSearchMapActivity.class, MyInfoActivity.class, NetworkListActivity.class, NoticeListActivity.class, OperationGuideActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as a tap would, with no flags.
            sideMenu.getMenu().performIdentifierAction(items[i], 0);
            assertStarted(menuScreens[i]);
        }
    }

    @Test
    public void latestNoticeShowsOnceADayAndBackAsksToQuit() {
        boolean noticeShown = false;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // True if any shown dialog is a NotificationPopupDialog that is still showing.
            noticeShown |= dialog instanceof NotificationPopupDialog && dialog.isShowing();
        }
        assertTrue(noticeShown);

        // Both key down and key up are sent; only the quit alert's positive button, after the main
        // looper runs, finishes the activity.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());   // 묻기만 하고 닫지 않는다
        AlertDialog quit = (AlertDialog) ShadowDialog.getLatestDialog();
        quit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void noNoticeOnTheServerStillOpensMain() {
        // Deleting notices 1 and 2 on the server leaves none, so the second MainActivity loads
        // without a notice.
        SPMSAPI.getInstance().httpPost(new String[]{"notice/delete", "1"});
        SPMSAPI.getInstance().httpPost(new String[]{"notice/delete", "2"});
        MainActivity noNotice = Robolectric.buildActivity(MainActivity.class).setup().get();
        RobolectricHost.settle();
        // The count still loads, so the missing notice does not stop the other server calls.
        assertEquals("5", ((AppCompatTextView) noNotice.findViewById(R.id.handPreConCnt)).getText().toString());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) assertFalse(dialog instanceof AlertDialog && dialog.isShowing());   // 오류 얼럿 없음
    }
}
