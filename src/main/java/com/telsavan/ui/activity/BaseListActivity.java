/*
 * Gives list activities a shared RecyclerView setup with a scroll position that survives
 * recreation. onCreate reads any saved layout-manager state from the bundle, setupRecyclerView
 * attaches a vertical LinearLayoutManager and calls the subclass's setupRCVAdapter, and onResume
 * reapplies the saved state. Subclasses fill the shared items list and attach the adapter
 * themselves; setCount draws a total-count label with the number in red.
 */
package com.telsavan.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.telsavan.CommonUtils;
import com.telsavan.adapter.BaseRecyclerViewAdapter;
import com.telsavan.ui.BaseListConfigurable;
import com.telsavan.ui.CountRepresentable;

import java.util.ArrayList;

/**
 * 목록 화면 공통 처리 (ui/fragment/BaseListFragment 의 액티비티 버전)
 */
public abstract class BaseListActivity<T> extends BaseActivity implements CountRepresentable, BaseListConfigurable<T> {

    /**
     * Bundle key used both to save and to read back the layout manager state.
     */
    private static final String LIST_STATE_TAG = "listState";
    /**
     * Backing list handed to the adapter by subclasses; NetworkListActivity clears and refills
     * this same instance instead of replacing it.
     */
    protected ArrayList<T> items = new ArrayList<T>();
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Snapshot of the scroll position: read from the bundle in onCreate, refreshed on every save,
     * and reapplied in onResume and by subclasses after their data loads.
     */
    protected Parcelable listState;

    protected AppCompatTextView outputCount;

    public BaseRecyclerViewAdapter<T> adapter;
    public RecyclerView rcView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Only set when the activity is being recreated; on a first launch it stays null and
            // nothing is restored.
            listState = savedInstanceState.getParcelable(LIST_STATE_TAG);
        }

        // Gives onSaveInstanceState a manager even before setupRecyclerView runs;
        // setupRecyclerView replaces it with the one actually attached.
        layoutManager = new LinearLayoutManager(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        listState = layoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_TAG, listState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listState != null) {
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    /**
     * Must run after setContentView because it looks the view up by id; setupRCVAdapter is called
     * last so the subclass can build its adapter against the new manager.
     */
    public void setupRecyclerView(int rcViewId) {
        rcView = findViewById(rcViewId);
        layoutManager = new LinearLayoutManager(this);
        rcView.setLayoutManager(layoutManager);

        setupRCVAdapter();
    }

    public void setCount(AppCompatTextView count, int cnt) {
        String strData = "총 " + cnt + " 건";
        Spannable spannable = new SpannableString(strData);

        // Index 2 skips the two-character prefix "총 ", so the red span starts at the first digit;
        // the end depends on CommonUtils.getMaxDigit(cnt), and setSpan throws if it passes the
        // string length.
        int start = 2;
        int end = start + CommonUtils.getMaxDigit(cnt) + 1;

        // 검색결과 수 String 에 글자 색 적용
        spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        count.setText(spannable);
    }
}
