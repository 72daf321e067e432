/*
 * Hosts a ReportPreConFragment in the navigation layout and asks it to reload its list on every
 * resume, so the list is refreshed whenever the user returns to this screen.
 */
package com.telsavan.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.telsavan.R;
import com.telsavan.ui.fragment.ReportPreConFragment;

public class ReportPreConActivity extends BaseActivity {

    private ReportPreConFragment reportPreConFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_layout);

        reportPreConFragment = new ReportPreConFragment();
        openFragment(R.id.innerContent, reportPreConFragment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key finishes the activity, and super.onKeyDown still runs afterwards.
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        reportPreConFragment.fetchList();
    }
}
