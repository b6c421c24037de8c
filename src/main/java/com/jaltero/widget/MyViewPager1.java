package com.jaltero.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.reflect.Field;

public class MyViewPager1 extends ViewPager {

	public MyViewPager1(Context context) {
		super(context);
		init(context);
	}

	public MyViewPager1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private int mPrevMoveX;
	private Boolean interceptEnabled = true;
	private InitListener initListener;
	String tag = "MyViewPager1";


	protected MyScroller scroller = null;

	private void init(Context context) {

		try {
			Field mScroller;
			// Swaps ViewPager's private scroller for a MyScroller that reuses the pager's own
			// interpolator. If either field can't be reached, the stock scroller stays and
			// scroller remains null.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			Field sInterpolator = ViewPager.class
					.getDeclaredField("sInterpolator");
			sInterpolator.setAccessible(true);

			scroller = new MyScroller(context,
					(Interpolator) sInterpolator.get(null));
			mScroller.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	public void setInitListener(InitListener initListener) {
		this.initListener = initListener;
	}

	private boolean isLaidOut = false;

	/**
	 * Before the first layout only the current page is noted, and the pages are built by that
	 * layout: building them earlier, while this pager's fragment is being added, would run the page
	 * fragments' transaction inside that one.
	 */
	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (!isLaidOut) {
			try {
				// If the field can't be set, this falls through to the normal call.
				Field mCurItem = ViewPager.class.getDeclaredField("mCurItem");
				mCurItem.setAccessible(true);
				mCurItem.set(this, item);
				return;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.setCurrentItem(item, smoothScroll);
	}

	/**
	 * After the first layout the pages exist, so the listener can load the page shown first. Page
	 * 0 loads itself when its list is built (NewsListFragment.initListView).
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!isLaidOut) {
			isLaidOut = true;
			if (initListener != null && getCurrentItem() != 0) {
				// Posted so the listener runs after this layout pass has finished.
				post(new Runnable() {
					public void run() {
						initListener.setInit();
					}
				});
			}
		}
	}

	public void setInterceptEnabled(boolean enabled) {
		this.interceptEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// When disabled, the pager never takes a gesture away from its children.
		if (!this.interceptEnabled){
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}


	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		boolean result = false;
		// A nested MyViewPager2 keeps the drag except at its ends: on its last page with dx < 0,
		// or its first page with dx > 0, the outer pager scrolls instead. With no adapter, the
		// outer pager scrolls.
		if (v != this && v instanceof MyViewPager2){
			Log.d(tag," v instanceof MyViewPager2");
			int cur_position = ((MyViewPager2) v).getCurrentItem();
			if (((MyViewPager2) v).getAdapter() != null){
				int item_count = ((MyViewPager2) v).getAdapter().getCount();
				if (cur_position == item_count-1 && dx < 0) {
					result = false;
				} else if (cur_position == 0 && dx > 0) {
					result = false;
				}else{
					result = true;
				}
			}

		}else{
			result = super.canScroll(v,checkV,dx,x,y);
		}
		return result;
	}

	}
