package com.telsavan.ui;

import android.support.v7.widget.AppCompatTextView;

/**
 * 목록의 건수를 화면에 표시하는 화면
 */
public interface CountRepresentable {
    void setCount(AppCompatTextView count, int cnt);
}
