/*
 * Contract for classes that configure a given ViewPager through setupViewPager.
 */
package com.telsavan.ui.activity;

import android.support.v4.view.ViewPager;

public interface MultiTabRepresentable
{
    void setupViewPager(ViewPager viewPager);
}
