package com.jaltero.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager inside a news list; MyViewPager1 lets it take horizontal drags except past its
 * first and last page.
 */
public class MyViewPager2 extends ViewPager {

	/**
	 * Adds nothing to ViewPager; only its type sets it apart.
	 */
	public MyViewPager2(Context context) {
		super(context);
	}

	public MyViewPager2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
