/*
 * Declares one callback, hide(), for classes that implement this listener.
 */
package com.jaltero.news.todaynet.fragment;

public interface MyGestureListenner {
	public void hide();
}
