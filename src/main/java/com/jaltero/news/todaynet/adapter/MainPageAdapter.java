/*
 * Pager adapter that creates one NewsListFragment per channel; the page count is the size of
 * channels. getCount needs channels set, which only the two-argument constructor does.
 * FragmentStatePagerAdapter saves the state of fragments that leave the window and recreates them
 * through getItem.
 */
package com.jaltero.news.todaynet.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.jaltero.news.todaynet.fragment.NewsListFragment;
import com.jaltero.ui.pojo.Channel;
import com.jaltero.ui.pojo.ChannelList;

import java.util.List;

public class MainPageAdapter extends FragmentStatePagerAdapter {
	private Context context;
	NewsListFragment currentFragment;
	List<ChannelList> listData;
	List<Channel> channels;

	public MainPageAdapter(FragmentManager fm) {
		super(fm);
	}

	public MainPageAdapter(FragmentManager fm,List<Channel> channels) {
		super(fm);
		this.channels=channels;
	}

	@Override
	public int getCount() {
		return channels.size();
	}

	@Override
	public Fragment getItem(int position) {
		// The fragment receives only its index; the channel data itself is not passed.
		return NewsListFragment.newInstance(position);
	}

}
