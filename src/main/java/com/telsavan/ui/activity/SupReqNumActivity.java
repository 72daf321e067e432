/*
 * Shows support request items in three tabs (REPAIR, ETC, COM_PER), with a total count above them
 * whose number is drawn in red. On create, fetchAll starts one fetch task per type, and each
 * callback replaces that type's list in listChecker. Only the REPAIR callback writes the count,
 * because tab 0 is the one shown first. Selecting a tab moves the ViewPager and shows the size of
 * the matching list. Fragments can also push their own count through setCountFragment.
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
import com.telsavan.model.SupReqNumType;
import com.telsavan.task.generic.FetchAsyncTaskWithGenericResponse;
import com.telsavan.task.generic.list.SupReqNumListFetchTask;
import com.telsavan.ui.CountRepresentable;
import com.telsavan.ui.fragment.SupReqNumFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 지원요청번호를 조회하는 Activity<br/>
 * (수리건 / 기타건 / 제조사 처리완료 건)
 */
public class SupReqNumActivity extends BaseActivity implements MultiTabRepresentable, CountRepresentable {

    AppCompatTextView outputCount;
    private TabLayout supReqNumTab;
    private ViewPager supReqNumVP;
    private SupReqNumVPAdapter adapter;
    /**
     * One list per type, created up front so get(type) never returns null for these three keys.
     * updateList refills these same list objects in place rather than swapping them out.
     */
    public HashMap<SupReqNumType, ArrayList<SPMSApi.SupReqIte>> listChecker = new HashMap<SupReqNumType, ArrayList<SPMSApi.SupReqIte>>() {{
        put(SupReqNumType.REPAIR, new ArrayList<SPMSApi.SupReqIte>());
        put(SupReqNumType.ETC, new ArrayList<SPMSApi.SupReqIte>());
        put(SupReqNumType.COM_PER, new ArrayList<SPMSApi.SupReqIte>());
    }};

    private TabLayout.OnTabSelectedListener supReqNumTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            supReqNumVP.setCurrentItem(tab.getPosition());
            // Positions 0, 1 and 2 assume the tab order REPAIR, ETC, COM_PER. Tabs come from
            // adapter pages added in SupReqNumType.allTypes() order. Any other position leaves the
            // count as it was.
            switch (tab.getPosition()) {
                case 0:
                    setCount(outputCount, listChecker.get(SupReqNumType.REPAIR).size());
                    break;
                case 1:
                    setCount(outputCount, listChecker.get(SupReqNumType.ETC).size());
                    break;
                case 2:
                    setCount(outputCount, listChecker.get(SupReqNumType.COM_PER).size());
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


    public void fetchAll(){

        // Each type is fetched by its own task, so each list fills independently of the others.
        for (final SupReqNumType type : SupReqNumType.allTypes()) {
            new SupReqNumListFetchTask(this, type, new FetchAsyncTaskWithGenericResponse.FetchAsyncTaskCallback<SPMSApi.SupReqItemJSONResponse>() {
                @Override
                public void onCallback(SPMSApi.SupReqItemJSONResponse response) {
                    ArrayList<SPMSApi.SupReqIte> result = response.getSupReqItems();
                    updateList(type, result);

                    // Counts for the other tabs are not written here. They are read from
                    // listChecker when their tab is selected.
                    if (type == SupReqNumType.REPAIR) {
                        setCount(outputCount, listChecker.get(type).size());
                    }

                }
            }).execute();
        }
    }

    public void updateList(SupReqNumType type, ArrayList<SPMSApi.SupReqIte> list) {

        // clear then addAll replaces the whole content. Passing a null list makes ArrayList.addAll
        // throw after the old items are already gone.
        listChecker.get(type).clear();
        listChecker.get(type).addAll(list);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_sup_req_num_new);

        // Fetching starts before the views are looked up. Results only reach the screen through
        // listChecker and the REPAIR callback.
        fetchAll();
        outputCount = findViewById(R.id.outputCount);
        supReqNumVP = findViewById(R.id.supReqNumVP);
        setupViewPager(supReqNumVP);
        supReqNumTab = findViewById(R.id.supReqNumTab);
        supReqNumTab.addOnTabSelectedListener(supReqNumTabSelectedListener);
        // setupWithViewPager links tabs to pages and takes tab labels from the adapter's
        // getPageTitle.
        supReqNumTab.setupWithViewPager(supReqNumVP);
        findViewById(R.id.backButton).setOnClickListener(backButtonTappedListener);


    }

    /**
     * 탭메뉴에 들어갈 fragment와 title들을 Adapter에 추가
     *
     * @param supReqNumVP 탭 화면(ViewPager)
     */
    @Override
    public void setupViewPager(ViewPager supReqNumVP) {
        adapter = new SupReqNumVPAdapter(getSupportFragmentManager());
        for (SupReqNumType eachType : SupReqNumType.allTypes()) {
            SupReqNumFragment fragment = new SupReqNumFragment();
            fragment.setArguments(SupReqNumFragment.provideBundleForFragment(eachType));
            // The tab title is the type's toString(), and the fragment learns its type from the
            // bundle.
            adapter.addFragment(fragment, eachType.toString());
        }
        supReqNumVP.setAdapter(adapter);
    }

    /**
     * Lets a fragment overwrite the shared count view with a count it computed itself.
     */
    public void setCountFragment(int count){
        setCount(outputCount, count);
    }

    @Override
    public void setCount(AppCompatTextView countView, int count) {
        Spannable targetString = new SpannableString("총 " + count + " 건");
        // The red span starts at index 2, just after "총 ", and runs getMaxDigit(count) + 1
        // characters. For count 15 the text "총 15 건" is 7 characters long, so the span end must
        // stay at or below 7 or setSpan throws.
        targetString.setSpan(new ForegroundColorSpan(Color.RED), 2, 2 + CommonUtils.getMaxDigit(count) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        countView.setText(targetString);
    }

    /**
     * ViewPager 어댑터
     */
    private static class SupReqNumVPAdapter extends FragmentPagerAdapter {

        /**
         * Parallel lists: index i of fragments and of fragmentTitles describe the same page, and
         * addFragment keeps them in step.
         */
        private ArrayList<Fragment> fragments = new ArrayList<>();
        private ArrayList<String> fragmentTitles = new ArrayList<>();


        SupReqNumVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Fragments are built in setupViewPager, so this only hands back an existing instance.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Fragment와 탭 제목을 목록에 추가
         *
         * @param fragment
         * @param fragmentTitle
         */
        private void addFragment(Fragment fragment, String fragmentTitle) {
            fragments.add(fragment);
            fragmentTitles.add(fragmentTitle);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return fragmentTitles.get(position);
        }
    }


}
