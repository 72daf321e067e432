package com.telsavan.ui;

/**
 * RecyclerView 목록을 구성하고 항목을 가져오는 화면
 */
public interface BaseListConfigurable<T> {
    void setupRCVAdapter();

    void fetchList();
}
