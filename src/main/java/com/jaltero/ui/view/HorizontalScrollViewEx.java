/*
 * A HorizontalScrollView that passes every scroll-position change on to one optional
 * OnScrollChangedListenner.
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HorizontalScrollViewEx extends HorizontalScrollView {

	/**
	 * Null means no listener. Setting another listener replaces this one, and setting null stops
	 * the callbacks.
	 */
	OnScrollChangedListenner listenner = null;
	private String tag = HorizontalScrollViewEx.class.getSimpleName();

	public void setOnScrollChangedListenner(OnScrollChangedListenner onScrollChangedListenner) {
		this.listenner = onScrollChangedListenner;
	}

	public HorizontalScrollViewEx(Context context) {
		super(context);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
	}

	public HorizontalScrollViewEx(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass handles the change first. l and t are the new scroll x and y, and oldl
		// and oldt are the previous ones; for example, scrolling from x 0 to x 30 gives l 30 and
		// oldl 0.
		super.onScrollChanged(l, t, oldl, oldt);
		if (listenner != null) {
			listenner.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
