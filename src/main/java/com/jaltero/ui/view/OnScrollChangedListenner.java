/*
 * Callback that receives a view's new (l, t) and previous (oldl, oldt) scroll offsets.
 */
package com.jaltero.ui.view;

public abstract interface OnScrollChangedListenner {
	void onScrollChanged(int l,int t,int oldl,int oldt);
}
