/*
 * Runs the home screen: four shortcut buttons and a report button open their screens, a side
 * drawer opened from the action bar's home icon lists more screens, and three count badges are
 * filled by a background count fetch on creation and again on each restart. On creation it also
 * prepares a working folder through FileHelper. Unless the shared preference says today's notice
 * was already dismissed, it fetches notices and pops up the first one while it is unexpired.
 * checkNotificationTimeStamp must run before that preference is read, so that a new day resets it.
 * Leaving by the back key asks for confirmation, removes the working files and finishes.
 */
package com.telsavan.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.telsavan.AppSettings;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.helper.AlertService;
import com.telsavan.helper.BadgeHelper;
import com.telsavan.helper.FileHelper;
import com.telsavan.helper.SPMSSharedPreference;
import com.telsavan.helper.TimeHelper;
import com.telsavan.task.CountFetchTask;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.NoticeListFetchTask;
import com.telsavan.ui.activity.sideMenu.AddressSearchMapActivity;
import com.telsavan.ui.activity.sideMenu.MyInfoActivity;
import com.telsavan.ui.activity.sideMenu.NetworkListActivity;
import com.telsavan.ui.activity.sideMenu.NoticeListActivity;
import com.telsavan.ui.activity.sideMenu.OperationGuideActivity;
import com.telsavan.ui.dialog.NotificationPopupDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MainActivity extends BaseActivity
        implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener
{
    private AppCompatImageButton reportPreConButton;
    private AppCompatImageButton handPreConButton;
    private AppCompatImageButton supReqNumButton;
    private AppCompatImageButton resultOfMngButton;
    private AppCompatButton reportButton;

    /**
     * Badge labels over the first three shortcut buttons; each is hidden while its count is "0".
     */
    private AppCompatTextView reportPreConCnt;
    private AppCompatTextView handPreConCnt;
    private AppCompatTextView supReqNumCnt;

    private NavigationView sideMenu;
    private AppCompatImageButton menuCloseButton;
    private DrawerLayout mainDrawer;

    /**
     * Built from the first unexpired notice and kept for this activity, so later shows reuse the
     * same dialog.
     */
    private NotificationPopupDialog notifPopupDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        setupSupportActionBar();

        reportPreConButton = findViewById(R.id.reportPreConButton);
        handPreConButton = findViewById(R.id.handPreConButton);
        supReqNumButton = findViewById(R.id.supReqNumButton);
        resultOfMngButton = findViewById(R.id.resultOfMngButton);
        reportButton = findViewById(R.id.reportButton);

        reportPreConCnt = findViewById(R.id.reportPreConCnt);
        handPreConCnt = findViewById(R.id.handPreConCnt);
        supReqNumCnt = findViewById(R.id.supReqNumCnt);

        mainDrawer = findViewById(R.id.mainDrawer);
        sideMenu = findViewById(R.id.sideMenu);
        // The close button sits in the drawer's first header view, not in the activity layout, so
        // it is looked up through getHeaderView(0).
        menuCloseButton = sideMenu.getHeaderView(0).findViewById(R.id
                .closeButton);
        menuCloseButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                mainDrawer.closeDrawer(Gravity.START);
            }
        });

        reportPreConButton.setOnClickListener(this);
        handPreConButton.setOnClickListener(this);
        supReqNumButton.setOnClickListener(this);
        resultOfMngButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);

        sideMenu.setNavigationItemSelectedListener(this);

        // Creates the working folder whose files the exit prompt in onKeyDown removes.
        FileHelper.getInstance().fileMkdirs();

        // Must come before the check below: on a new calendar day it clears the dismissed flag so
        // the notice can show again.
        checkNotificationTimeStamp();

        if(!SPMSSharedPreference.getInstance().getDoneViewingNotificationToday())
        {
            displayLatestNotification();
        }

        fetchReportTotalCount();
    }

    @Override
    public void setupSupportActionBar()
    {
        // Set before the base call so the base setup sees the home button as enabled; the icon is
        // then replaced with the menu glyph that opens the drawer.
        isHomeButtonEnabled = true;
        super.setupSupportActionBar();

        // With no action bar there is no icon to replace, and the drawer has no home-button
        // opener.
        if(getSupportActionBar() == null)
        {
            return;
        }

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int rid = item.getItemId();

        // The home icon opens the drawer instead of navigating up.
        if(rid == android.R.id.home)
        {
            mainDrawer.openDrawer(Gravity.START);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // The drawer closes for every tapped item, unknown ones included.
        mainDrawer.closeDrawer(Gravity.START);

        int id = item.getItemId();

        switch(id)
        {
            case R.id.itemAddressSearchMap:
            {
                startActivity(new Intent(this, AddressSearchMapActivity.class));
                break;
            }
            case R.id.itemMyInfo:
            {
                startActivity(new Intent(this, MyInfoActivity.class));
                break;
            }
            case R.id.itemNetworkList:
            {
                startActivity(new Intent(this, NetworkListActivity.class));
                break;
            }
            case R.id.itemNoticeList:
            {
                startActivity(new Intent(this, NoticeListActivity.class));
                break;
            }
            case R.id.itemOperationGuide:
            {
                startActivity(new Intent(this, OperationGuideActivity.class));
                break;
            }
            default:
            {
                return false;
            }
        }

        // Every path returns false, so NavigationView never marks the tapped item as selected,
        // even when a screen was opened.
        return false;
    }

    private void checkNotificationTimeStamp()
    {
        // Compares only the eight-digit day string, with both values in the device's default time
        // zone, so a last-open time earlier the same day matches and any other day does not.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        long lastOpenedInDateInMillisec = SPMSSharedPreference.getInstance()
                .getLastOpenedInDateInMillisec();

        // The calendar only carries the current instant; its Korean locale does not change the
        // formatted day.
        Calendar calendar = new GregorianCalendar(Locale.KOREA);
        Date date = new Date();
        calendar.setTime(date);

        if(!simpleDateFormat.format(lastOpenedInDateInMillisec)
                .equals(simpleDateFormat.format(calendar.getTimeInMillis())))
        {
            SPMSSharedPreference.getInstance().updateDoneViewingNotificationToday(false);
        }
    }

    private void displayLatestNotification()
    {
        new NoticeListFetchTask(this, new FetchAsyncTaskWithGenericResponse
                .FetchAsyncTaskCallback<SPMSApi.NoticeItemJSONResponse>()
        {
            @Override
            public void onCallback(SPMSApi.NoticeItemJSONResponse response)
            {
                // An empty list shows nothing; otherwise the first item is taken as the latest
                // notice.
                if(response.getNoticeItems().isEmpty())
                {
                    return;
                }
                SPMSApi.NoticeIte latestNoticeItem = response.getNoticeItems().get(0);
                Calendar todayDate = TimeHelper.getInstance().provideCalendar(new Date());

                // The expiry base is the notice's registration date, parsed with TimeHelper's date
                // format.
                Calendar expDate = TimeHelper.getInstance().provideCalendar(TimeHelper.getInstance().
                        makeDate(latestNoticeItem.getRegDate(), TimeHelper
                                .getInstance().provideProperDateFormat()));

                // Hidden once now is past registration plus regNumExpDay whole days; for example,
                // 3 days adds 3 × 86,400,000 = 259,200,000 ms. The 1000L literal keeps the product
                // in long arithmetic so it cannot overflow int.
                if(todayDate.getTimeInMillis() > expDate.getTimeInMillis()
                        + latestNoticeItem.getRegNumExpDay() * 1000L * 60 * 60 * 24)
                {
                    return;
                }

                // Created only once, so repeated callbacks do not stack new dialogs.
                if(notifPopupDialog == null)
                {
                    notifPopupDialog = new NotificationPopupDialog(MainActivity.this,
                            latestNoticeItem);
                }
                notifPopupDialog.show();
            }
        }).execute();
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();

        // onRestart runs when the user comes back after this activity was stopped, for example
        // from a screen it launched, so the badges pick up counts changed there.
        fetchReportTotalCount();
    }

    private void fetchReportTotalCount()
    {
        // The callback expects at least three counts as strings, in the order of the three badges
        // below.
        new CountFetchTask(this, CountFetchTask.REPORT_TOTAL_COUNT, new CountFetchTask.FetchAsyncTaskCallback()
        {
            @Override
            public void onCallback(ArrayList<String> strings)
            {
                // Only the exact string "0" hides a badge; any other text leaves it visible.
                reportPreConCnt.setVisibility("0".equals(strings.get(0)) ? View.GONE : View.VISIBLE);
                handPreConCnt.setVisibility("0".equals(strings.get(1)) ? View.GONE : View.VISIBLE);
                supReqNumCnt.setVisibility("0".equals(strings.get(2)) ? View.GONE : View.VISIBLE);

                reportPreConCnt.setText(strings.get(0));
                // The first count also sets the launcher icon badge; a non-numeric value there
                // makes Integer.parseInt throw NumberFormatException.
                BadgeHelper.getInstance().setBadge(MainActivity.this, Integer.parseInt(strings.get(0)));
                handPreConCnt.setText(strings.get(1));
                supReqNumCnt.setText(strings.get(2));
            }
        }).execute();
    }

    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
            case R.id.reportPreConButton:
            {
                startActivity(new Intent(this, ReportPreConActivity.class));
                break;
            }
            case R.id.handPreConButton:
            {
                startActivity(new Intent(this, HandPreConActivity.class));
                break;
            }
            case R.id.supReqNumButton:
            {
                startActivity(new Intent(this, SupReqNumActivity.class));
                break;
            }
            case R.id.resultOfMngButton:
            {
                startActivity(new Intent(this, ResultOfMngActivity.class));
                break;
            }
            case R.id.reportButton:
            {
                startActivity(new Intent(this, ReportActivity.class));
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key is consumed and replaced with an exit prompt; the default back action would
        // finish without removing the working files.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            AlertService.getInstance().prompt(this, AppSettings.LocalizedString.APP_TITLE.toString() + " " +
                            "종료",
                    "종료 하시겠습니까?", new AlertService
                            .PromptButtonsTappedListener()
                    {
                        @Override
                        public void onOkayButtonTapped()
                        {
                            // Removes the working files made by fileMkdirs in onCreate before the
                            // activity closes.
                            FileHelper.getInstance().fileRemove();
                            finish();
                        }

                        @Override
                        public void onCancelButtonTapped()
                        {
                            // do nothing
                        }
                    });

            // Returning true stops the default back handling, so cancelling leaves the activity
            // open.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
