/*
 * Generic list fragment base that keeps rows in its own list, wires a RecyclerView to a linear
 * layout manager, and keeps the scroll position across recreation. The position is saved from
 * layoutManager in onSaveInstanceState, read back in onCreate and onViewStateRestored, and applied
 * in onResume. setupRecyclerView needs the root view from setRetView and then calls
 * setupRCVAdapter, which is not defined here.
 */
package com.telsavan.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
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
import java.util.List;

public abstract class BaseListFragment<T> extends BaseFragment implements CountRepresentable, BaseListConfigurable<T> {

    private static final String LIST_STATE_TAG = "listState";
    protected ArrayList<T> items = new ArrayList<T>();
    protected RecyclerView.LayoutManager layoutManager;

    protected Parcelable listState;

    protected AppCompatButton backButton;
    protected AppCompatTextView outputCount;

    public BaseRecyclerViewAdapter<T> adapter;
    public RecyclerView rcView;

    public ArrayList<T> getAllItems() { return items; }
    /**
     * Copies into the same list object, so anything holding items sees the change; passing
     * getAllItems() itself empties it, because clear runs first.
     */
    public void setAllItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable(LIST_STATE_TAG);
        }

        // Gives onSaveInstanceState a manager even if setupRecyclerView never runs; that method
        // replaces it.
        layoutManager = new LinearLayoutManager(getActivity());
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The live position overwrites any state read earlier.
        listState = layoutManager.onSaveInstanceState();
        outState.putParcelable(LIST_STATE_TAG, listState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable(LIST_STATE_TAG);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listState != null) {
            // Applied here because by now setupRecyclerView has attached the manager it should
            // restore.
            layoutManager.onRestoreInstanceState(listState);
        }
    }

    public void setupRecyclerView(int rcViewId) {
        rcView = getRetView().findViewById(rcViewId);
        // Replaces the manager made in onCreate; getActivity must not be null.
        layoutManager = new LinearLayoutManager(getActivity().getBaseContext());
        rcView.setLayoutManager(layoutManager);

        setupRCVAdapter();
    }

    public void setCount(AppCompatTextView count, int cnt) {
        String strData = "총 " + cnt + " 건";
        Spannable spannable = new SpannableString(strData);

        // Index 2 falls just past the two-character prefix, on the first digit of the count.
        int start = 2;
        int end = start + CommonUtils.getMaxDigit(cnt) + 1;

        // 검색결과 수 String 에 글자 색 적용
        spannable.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        count.setText(spannable);
    }
}
