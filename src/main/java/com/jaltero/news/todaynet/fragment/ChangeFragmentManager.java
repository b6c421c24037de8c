/*
 * Holds the fragment manager and sliding menu given at construction. switchContent commits a
 * transaction on that manager, first adding it to the back stack when type is true, and then shows
 * the sliding menu's content view.
 */
package com.jaltero.news.todaynet.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class ChangeFragmentManager {
	FragmentManager fragmentManager;
	Context context;
	SlidingMenu slidingMenu;

	public ChangeFragmentManager(Context context, SlidingMenu slidingMenu,
			FragmentManager fragmentManager) {
		this.context = context;
		this.slidingMenu = slidingMenu;
		this.fragmentManager = fragmentManager;
	}

	public void switchContent(Fragment fragment, boolean type) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (type) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
		
		slidingMenu.showContent();
	}

}
