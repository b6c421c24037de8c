/*
 * Contract for page indicators, which are themselves page change listeners: they bind to a
 * ViewPager, optionally at a start position, move to a page, pass page changes on to another
 * listener and refresh when the adapter changes.
 */
package com.jaltero.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * 指示器绑定viewpager
     */
    public void setViewPager(ViewPager view);

    /**
     * 指示器绑定viewpager
     * @param view 要绑定的viewpager
     * @param initialPosition viewpager初始位置
     */
    public void setViewPager(ViewPager view, int initialPosition);

    /**
     * 设置当前页
     */
    public void setCurrentItem(int item);

    /**
     * 监听页面变化
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * adapter发生变化通知
     */
    public void notifyDataSetChanged();

}
