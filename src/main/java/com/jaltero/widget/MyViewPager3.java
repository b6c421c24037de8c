/*
 * ViewPager subclass with the default paging behaviour; the constructor taking attributes keeps
 * the given context in a field, while the one-argument constructor only calls super.
 */
package com.jaltero.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;

public class MyViewPager3 extends ViewPager{
	Context context;
    GestureDetector mGestureDetector;
    
    
	public MyViewPager3(Context context) {
		super(context);
	}
	public MyViewPager3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
}
