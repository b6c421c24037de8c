/*
 * Callback a host activity implements so fragments can call setMenu.
 */
package com.jaltero.news.todaynet.fragment;

public interface SlidingMenuModeChangeInterface {
	public abstract void setMenu(int menu, int id);
}
