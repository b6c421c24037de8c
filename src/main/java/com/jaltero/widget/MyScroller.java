package com.jaltero.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for MyViewPager1: every page switch takes the same time, however far it goes.
 */
public class MyScroller extends Scroller {
	private int mDuration = 400;// ms

	public MyScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, mDuration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		// The duration ViewPager passes is ignored. Both overloads use mDuration, so a jump of
		// many pages takes as long as a one-page swipe.
		super.startScroll(startX, startY, dx, dy, mDuration);
	}
}
