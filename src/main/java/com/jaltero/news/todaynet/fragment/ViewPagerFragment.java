/*
 * Hosts the main channel pager: a channel bar on top and a pager of per-channel list fragments
 * built from the bar's channel list. initView wires the bar, the pager and two callbacks in that
 * order, because the pager reads its channels from the bar and the callbacks need both views.
 * Selecting a page updates the bar's highlight, passes the channel count and index to the
 * activity's menu and refreshes that page's list fragment; tapping the bar moves the pager.
 * current_channel_index is saved with the instance state, read back in onCreateView and applied by
 * setPager in onActivityCreated.
 */
package com.jaltero.news.todaynet.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.news.todaynet.adapter.MainPageAdapter;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Channel;
import com.jaltero.ui.pojo.ChannelList;
import com.jaltero.ui.view.ChannelBarBase;
import com.jaltero.widget.InitListener;
import com.jaltero.widget.MyViewPager1;
import com.jaltero.widget.SetIndex;

import java.util.List;
import java.util.Map;

public class ViewPagerFragment extends BaseFragment  {
	String tag = "ViewPagerFragment";
	LinearLayout bottom_layout;
	MyViewPager1 viewPager;
	MainPageAdapter adapter;
	protected List<Channel> channels;
	/**
	 * Index of the selected channel. setSelector and setViewPagerSelector set it, and it is saved
	 * across state changes.
	 */
	int current_channel_index = 0;
	/**
	 * Number of channels, taken from the bar in initviewPager. It is 0 until then, which makes
	 * setPager return at once.
	 */
	int channelSize = 0;

	ChannelBarBase channelBarBase;

	public int getCurrent_channel_index() {
		return current_channel_index;
	}

	public void setCurrent_channel_index(int current_channel_index) {
		this.current_channel_index = current_channel_index;
	}

	
	
	
	SlidingMenuModeChangeInterface slidingMenuModeChangeInterface;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A failed cast is only logged, leaving the field null.
			slidingMenuModeChangeInterface = (SlidingMenuModeChangeInterface)activity;
		} catch (ClassCastException e) {
			Log.e("接口实现异常",activity.toString() + "未实现LoginFragmentListener接口!");
		}

	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void initView() {
		initChannelBar();
		initviewPager();
		initInterface();
		
	}
	
	/**
	 * Finds the channel bar and keeps the sliding menu from taking swipes that start on it.
	 */
	void initChannelBar(){
		channelBarBase = ((ChannelBarBase) parent
				.findViewById(R.id.channel_bar_news));
		((MainActivity) activity).getSlidingMenu()
           .addIgnoredView(channelBarBase);
	} 

	private void initviewPager() {

		ChannelList lists = channelBarBase.getChannelList();
		channels = lists.getList();
		channelSize = channels.size();

		

		initviewPagerView();

	}

	public void initviewPagerView() {

		viewPager = (MyViewPager1) parent
				.findViewById(R.id.pager);

		
		// Keeps one page on each side of the current one alive.
		viewPager.setOffscreenPageLimit(1);
		// The 2 px gap between pages is painted with the drawable set in applyTheme.
		viewPager.setPageMargin(2);

		
		adapter = new MainPageAdapter(getFragmentManager(), channels);

		viewPager.setAdapter(adapter);

		viewPager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				Log.d("slidingMenu", "-------onPageSelected index#"+index);
				// 提醒重新加载
				setSelector(index);
				// Passes the channel count and the newly selected index to the activity.
				slidingMenuModeChangeInterface.setMenu(channelSize,index);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// 设置下标栏游标位置
				channelBarBase.startAnimation(arg0, arg1);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});

		

	}

	public void initInterface() {
		channelBarBase.setSetIndex(new SetIndexObject());
		viewPager.setInitListener(new InitObject());
	}

	/**
	 * Relays a channel tapped on the bar to the pager without animation. If the index differs from
	 * the shown page, the page listener then runs setSelector to finish the selection.
	 */
	class SetIndexObject implements SetIndex {

		@Override
		public void setIndex(int index) {
			setViewPagerSelector(index);
		}

	}

	/**
	 * When the pager reports setInit, refreshes the list for current_channel_index. The cast
	 * requires the adapter's page at that position to be a NewsListFragment.
	 */
	class InitObject implements InitListener {

		@Override
		public void setInit() {
		
			NewsListFragment list = (NewsListFragment)adapter.instantiateItem(viewPager, current_channel_index);
			
			list.pullToRefresh();
			
		}

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		channelBarBase.init(context);
		viewUtil.setBackgroundColor(context, viewPager, R.color.viewpage_bg_color);
		viewUtil.setPageMarginDrawable(context, viewPager, R.drawable.viewpager_margin_color);
	}
	
	/**
	 * 切换页面并加载数据
	 * 
	 * @param id
	 */
	public void setPager(int id) {

		// Does nothing until the channels have been loaded.
		if (channelSize == 0 || channelSize < id) {
			return;
		}
		
		// false jumps straight to the page. When the page changes, the listener also runs
		// setSelector.
		viewPager.setCurrentItem(id, false);
		
		channelBarBase.setSelector(id);
		
		
		slidingMenuModeChangeInterface.setMenu(channelSize,id);
		
		 ((MainActivity)activity).getSlidingMenu().addIgnoredView(channelBarBase);
	}

	/**
	 * 在选中事件中，加入设置内容选择后会刷新
	 * 
	 * @param id
	 */
	public void setSelector(int id) {
		current_channel_index = id;
		channelBarBase.changeTextColor(current_channel_index);
		channelBarBase.setFocus(current_channel_index);
		
		// Gets the page fragment from the adapter and refreshes it. The cast requires every page
		// to be a NewsListFragment.
		NewsListFragment list = (NewsListFragment)adapter.instantiateItem(viewPager, current_channel_index);
		
		list.pullToRefresh();

		 ((MainActivity)activity).getSlidingMenu().addIgnoredView(channelBarBase);
	}

	public void setViewPagerSelector(int id) {
		current_channel_index = id;
		// Changing the current item fires onPageSelected when the page actually changes, and that
		// completes the selection through setSelector.
		viewPager.setCurrentItem(current_channel_index, false);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {

	}
	
 
	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return (ViewGroup) inflater.inflate(R.layout.main_viewpager, null);
	}
	
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved here, restored in onCreateView and applied in onActivityCreated.
		outState.putInt("current_channel_index", current_channel_index);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so fields such as
		// current_channel_index survive along with the saved bundle.
		setRetainInstance(true);// 防止横竖屏切换时Fragment重新new
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Restored before the base view creation, so setPager in onActivityCreated uses the
			// saved index.
			current_channel_index = savedInstanceState
					.getInt("current_channel_index");
		}

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setPager(current_channel_index);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	@Override
	public void onPause() {
		super.onPause();
	}

}
