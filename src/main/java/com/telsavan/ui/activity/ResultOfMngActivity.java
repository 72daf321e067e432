/*
 * Shows management results in a tabbed pager with one page per ResultOfMngType and a shared
 * total-count label above them. Each page's fragment hands its fetched list to updateList, which
 * keeps a copy per type in listChecker; the label then shows the size for the visible tab, and
 * switching tabs refreshes it from the stored lists. An onInit counter makes sure the first count
 * shown comes from the REPAIR list.
 */
package com.telsavan.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.telsavan.CommonUtils;
import com.telsavan.R;
import com.telsavan.data.SPMSApi;
import com.telsavan.model.ResultOfMngType;
import com.telsavan.ui.CountRepresentable;
import com.telsavan.ui.fragment.ResultOfMngFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class ResultOfMngActivity extends BaseActivity implements MultiTabRepresentable, CountRepresentable {

    private TabLayout resultOfMngTab;
    private ViewPager resultOfMngVP;

    private ResultOfMngVPAdapter adapter;

    AppCompatTextView outputCount;

    /**
     * Startup counter for updateList: 0 until the first REPAIR list arrives, 1 right after it,
     * then 2 from the next update on.
     */
    private int onInit = 0;

    /**
     * Seeded with the REPAIR and ETC keys so get returns a list for those two; updateList and the
     * tab listener rely on that.
     */
    public HashMap<ResultOfMngType, ArrayList<SPMSApi.ResultIte>> listChecker =
            new HashMap<ResultOfMngType, ArrayList<SPMSApi.ResultIte>>()
            {{
                put(ResultOfMngType.REPAIR, new ArrayList<SPMSApi.ResultIte>());
                put(ResultOfMngType.ETC, new ArrayList<SPMSApi.ResultIte>());
            }};

    public void updateList(ResultOfMngType type, ArrayList<SPMSApi.ResultIte> resultIteList) {
        // Clears and refills the existing list rather than putting a new one, so the map keeps the
        // same list object per type.
        listChecker.get(type).clear();
        listChecker.get(type).addAll(resultIteList);
        // Example: an ETC list arriving first at onInit 0 is stored but no count is shown; a
        // REPAIR list then shows its size and sets onInit to 1; the next update sets 2 and falls
        // through to show the visible tab's size, as every later update does.
        switch (onInit) {
            case 0:
                if (type == ResultOfMngType.REPAIR) {
                    onInit++;
                    setCount(outputCount, listChecker.get(type).size());
                }
                break;
            case 1:
                onInit++;
                // 이어서 보이는 탭의 건수를 쓴다
            default:
                // The visible page index is turned into its type through allTypes, the same order
                // setupViewPager built the pages in.
                setCount(outputCount, listChecker.get(ResultOfMngType.allTypes().get(resultOfMngVP.getCurrentItem())).size());
                break;
        }
    }

    private TabLayout.OnTabSelectedListener resultOfMngTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            resultOfMngVP.setCurrentItem(tab.getPosition());
            // Position 0 is tied to REPAIR and 1 to ETC; any other position leaves the label
            // unchanged.
            switch (tab.getPosition()) {
                case 0:
                    setCount(outputCount, listChecker.get(ResultOfMngType.REPAIR).size());
                    break;
                case 1:
                    setCount(outputCount, listChecker.get(ResultOfMngType.ETC).size());
                    break;
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_of_mng_new);

        outputCount = findViewById(R.id.outputCount);
        resultOfMngVP = findViewById(R.id.resultOfMngVP);
        setupViewPager(resultOfMngVP);
        resultOfMngTab = findViewById(R.id.resultOfMngTab);
        resultOfMngTab.addOnTabSelectedListener(resultOfMngTabSelectedListener);
        // Tab titles come from the adapter's page titles, that is each type's toString.
        resultOfMngTab.setupWithViewPager(resultOfMngVP);

        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(backButtonTappedListener);
    }

    @Override
    public void setupViewPager(ViewPager viewPager) {
        // Pages are created in allTypes order, each fragment getting its type through its
        // arguments bundle.
        adapter = new ResultOfMngVPAdapter(this.getSupportFragmentManager());
        for (ResultOfMngType type : ResultOfMngType.allTypes()) {
            ResultOfMngFragment mngFragment = new ResultOfMngFragment();
            mngFragment.setArguments(ResultOfMngFragment.provideBundleForFragment(type));
            adapter.addFragment(mngFragment, type.toString());
        }
        viewPager.setAdapter(adapter);
    }

    /**
     * Lets a fragment set the label to a count of its own, without going through listChecker.
     */
    public void setCountFragment(int count) {
        setCount(outputCount, count);
    }

    @Override
    public void setCount(AppCompatTextView textView, int count) {
        Spannable spannable = new SpannableString("총 " + count + " 건");
        // Colours the number red: the span starts at index 2, right after the two characters
        // before it, and ends exclusively at getMaxDigit(count) + 3; for count 15 in "총 15 건", a
        // result of 2 from getMaxDigit ends it at 5, covering "15" and the following space.
        spannable.setSpan(new ForegroundColorSpan(Color.RED), 2, CommonUtils.getMaxDigit(count) + 2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Keeps fragments and titles in two parallel lists that addFragment grows together, so one
     * position indexes both.
     */
    private static class ResultOfMngVPAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragments;
        private ArrayList<String> fragmentTitles;

        ResultOfMngVPAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            fragments = new ArrayList<>();
            fragmentTitles = new ArrayList<>();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            fragmentTitles.add(title);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }
}
