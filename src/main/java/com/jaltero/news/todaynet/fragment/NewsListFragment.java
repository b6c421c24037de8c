/*
 * Shows one news channel as a pull-to-refresh list topped by a swipeable banner of up to three
 * lead stories, with an extra row of four shortcut images on the first channel only. The channel
 * comes from the position given to newInstance, which onCreate turns into a category id and name.
 * readFromDb shows cached rows from the local database, while loadData fetches the current page
 * and passes the reply to handlerData; fillFlipper then builds the banner pages and their dots.
 * Row and banner clicks open the detail screen, and the pause and resume hooks stop and restart
 * the two image fetchers.
 */
package com.jaltero.news.todaynet.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.common.util.DimentionUtil;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbNewsList;
import com.jaltero.factory.NewsListFragmentFactory;
import com.jaltero.image.ImageFetcher;
import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.adapter.ChildPagerAdapter;
import com.jaltero.news.todaynet.adapter.NewsListAdapter;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Channel;
import com.jaltero.ui.pojo.ChannelList;
import com.jaltero.ui.pojo.SimpleNewsListItem;
import com.jaltero.ui.view.ApplyTheme;
import com.jaltero.widget.MyViewPager2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsListFragment extends ListBaseFragment implements ApplyTheme{
	
	private ImageView broadcast;
	private ImageView deep;
	private ImageView tv;
	private ImageView video;
	MyViewPager2 viewpager;
	int viewpager_size ;
	int viewfilpper_child_num = 3;
	private String currentRecNewsID = null;
    private String currentRecNewsTitle = null;
	List<View> views;
	/**
	 * Banner stories in page order: index i here is the story on banner page i, which onPic relies
	 * on.
	 */
	List<SimpleNewsListItem> topList = null;
	private List<Map<String, Object> > recList = null;
	private View headerView2;
	
	/**
	 * 静态创建该对象
	 */
	public static NewsListFragment newInstance(int position){
		// The position goes into the arguments bundle so it survives re-creation of the fragment;
		// initDate reads it back.
		NewsListFragment f = new NewsListFragment();
		Bundle args = new Bundle();
		args.putInt("position", position);
		f.setArguments(args);
		return f;
	}
	
	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return (ViewGroup) inflater.inflate(R.layout.other_news_list_lyt, container,false);
	}
	
	private void initDate() {
		// Resolves the channel at this position in the shared channel list; the category id also
		// serves as the intent action.
		position = getArguments().getInt("position");
		Channel channel = (Channel) ChannelList.getIntance().getChildAt(position);
		categoryId = channel.getChlID();
		categoryName = channel.getChlname();
		intentAction = categoryId;
		// This fetcher is sized for list thumbnails, 73 by 54 dp; the banner gets its own fetcher
		// in initViewPager.
		imageFetcher = new ImageFetcher(context, DimentionUtil.dp2px(context, 73),DimentionUtil.dp2px(context, 54));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDate();
		// Keeps this fragment instance across re-creation of the host activity, so the fields set
		// above are kept.
		setRetainInstance(true);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("fragment life", "onActivityCreated");
	}
	
	@Override
	public void init() {
		// The factory is in place before the base initialization runs.
		factory = new NewsListFragmentFactory(context, this, this);
		super.init();
	}

	@Override
	public void initListView() {
		super.initListView();
		Log.d("fragment life", "initListView position#" + position);
		// Only the first channel refreshes as soon as its list is built.
		if(position == 0){
			pullToRefresh();
		}
	}
	
	public void addHeaderView2(){
		int resLayout = R.layout.viewpager_as_header2;
		// The null check makes this run once, so repeated banner fills do not stack a second
		// shortcut row.
		if(headerView2 == null && resLayout != 0){
			headerView2 = LayoutInflater.from(context).inflate(resLayout, null, false);
			listView.addHeaderView(headerView2);
			deep = (ImageView) headerView2.findViewById(R.id.deep);
			tv = (ImageView) headerView2.findViewById(R.id.tv);
			video = (ImageView) headerView2.findViewById(R.id.video);
			broadcast = (ImageView) headerView2.findViewById(R.id.broadcast);
			
			// All four shortcuts route to this fragment's onClick, which tells them apart by view
			// id.
			deep.setOnClickListener(this);
			tv.setOnClickListener(this);
			video.setOnClickListener(this);
			broadcast.setOnClickListener(this);
		}
	}
	
	@Override
	public void addHeaderView() {
		super.addHeaderView();
		// The shortcut row belongs to the first channel only; other channels get just the base
		// header.
		if(position == 0){
			addHeaderView2();
		}
	}

	public void initViewPager() {
		viewpager = (MyViewPager2) headerView.findViewById(R.id.viewpager2);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewpager.getLayoutParams();
		// The banner spans the screen and is half as tall, e.g. a 1080 px wide screen gives a 1080
		// by 540 banner.
		lp.width = DimentionUtil.getScreenWidthPx(context);
		lp.height = lp.width / 2;
		viewpager.setLayoutParams(lp);
		
		// A second fetcher sized to the banner, so banner images load at full width rather than
		// thumbnail size.
		imageFetcher1 = new ImageFetcher(context, lp.width, lp.height);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				setPager(index);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// While a swipe is dragging or settling, parents may not take the touch, so a
				// sideways drag stays with the banner.
				viewpager.requestDisallowInterceptTouchEvent( state != ViewPager.SCROLL_STATE_IDLE);
			}
		});
	}
	
	
	public  void setPager(int index){
		if( headerView == null)
			return;
		// On the first channel's first page, or the last channel's last page, the sliding menu may
		// take the swipe; otherwise the banner is ignored by the menu so its swipes stay with the
		// pager.
		if( position == 0 && index == 0 
				|| position == ChannelList.getIntance().getCount() - 1 && index == viewpager_size -1)
		{
			((MainActivity) activity).getSlidingMenu().removeIgnoredView(viewpager);
		}else{
			((MainActivity) activity).getSlidingMenu().addIgnoredView(viewpager);
		}
		
		// A single page has no dots, so there is nothing to mark.
		if(viewpager_size > 1){
			for(int i = 0 ; i < viewpager_size ; i++){
				
				// Dots carry ids equal to their index, set in addInditor, so id i finds the dot
				// for page i.
				ImageView imageView = (ImageView) headerView.findViewById(i);
				if(i == index){
					imageView.setImageResource(R.drawable.dot_f);
				}else{
					imageView.setImageResource(R.drawable.dot_);
				}
			}
		}
	}
	
	@Override
	public void initOtherView() {
		initViewPager();
		
	}

	@Override
	public void fillFlipper(List<Map<String, Object>> list) {
		if(list != null && list.size() > 0){
			
			addHeaderView();
			// Caps the banner at three pages: five stories give three pages, two stories give two.
			viewpager_size = list.size() >= viewfilpper_child_num ? viewfilpper_child_num : list.size();
			// Dots are built before setPager(0) so the first dot can be marked as current.
			addInditor(viewpager_size);
			setPager(0);
			views = new ArrayList<View>();
			topList = new ArrayList<SimpleNewsListItem>();
			for(int i = 0; i < viewpager_size; i++){
				String title = (String) list.get(i).get("title");
                String url = (String) list.get(i).get("top_img_url");
                String id = (String) list.get(i).get("id");
                String live_flag = (String) list.get(i).get("live_flag");
                // Each page pairs a story item with its own inflated view; the adapter receives
                // both lists in the same order.
                SimpleNewsListItem item = new SimpleNewsListItem(title, id, url, live_flag);
                topList.add(item);
                View child = LayoutInflater.from(context).inflate(R.layout.viewflipper_as_header_subframe, null);
                views.add(child); 
			}
			viewpager.setAdapter(new ChildPagerAdapter(context, topList, views, getFragmentManager(), imageFetcher1));
		}else{
			// With no lead stories the banner header is taken off the list.
			removeHeaderView();
		}
	}
	
	public void addInditor(int size){
		LinearLayout parent = (LinearLayout) headerView.findViewById(R.id.indictor);
		// Old dots are cleared first so a refill does not add to those of the last fill.
		parent.removeAllViews();
		if(size > 1 && headerView != null){
			for(int i = 0 ; i < size ; i++){
				addInditor(parent, i);
			}
		}
	}
	
	public void addInditor(ViewGroup parent ,int index){
		ImageView imageView = new ImageView(context);
		// Zero width with weight 1 makes all dots share the row equally.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT , 1);
		imageView.setLayoutParams(lp);
		imageView.setId(index);
		parent.addView(imageView);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void pullToRefresh(){
		// A first page already on its way is not asked for twice.
		if(refreshListView != null && !(isPageAdding && page == 1)){
			refreshListView.demo();
			listViewFresh();
		}
	}
	
	@Override
	public void loadData() {
		Log.d("network", "loadData");
		Interface itf = Interface.getInstance();
		// Asks for the current page of this category; the reply goes to the base class through
		// handlerData.
		itf.doGetNewsList(context, page , categoryId, new Interface.DataCallBack() {
			@Override
			public void data(int what, String xml,
					List<List<Map<String, Object>>> list) {
				handlerData(what, xml, list);
			}
		});
	}
	
	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		// The first map of a reply carries the paging data, so the list needs at least one entry;
		// the view is filled only when both the page and the last page are non-blank.
		currentPage = (String) list.get(0).get(Interface.PAGE);
        maxPage = (String) list.get(0).get(Interface.MAXPAGE);
        return !StringUtil.isBlank(currentPage) && !StringUtil.isBlank(maxPage);
	}
	
	@Override
	public void initView() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> l, View view, int position, long itemId) {
		super.onItemClick(l, view, position, itemId);
		
		// The map behind the tapped row; when it is null nothing is opened.
		Map<String, Object> map = (Map<String, Object>) (l.getItemAtPosition(position));
        if(map != null){
            String id = (String) map.get("id");
            String title = (String) map.get("title");
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("categoryname", categoryName);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);
            // The detail screen slides in from the right.
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
        }
        
	}
	
	public void onPic(View v){
		
		if(topList != null){
			// The tapped image's tag holds its banner page index, used to find the story in
			// topList.
			SimpleNewsListItem item = topList.get((Integer) v.getTag());
			if(item != null){
				String id = item.getNewsID();
				String title = item.getTitle();
				Intent intent = new Intent(context, NewsDetailActivity.class);
	            intent.putExtra("categoryname", categoryName);
	            intent.putExtra("id", id);
	            intent.putExtra("title", title);
	            startActivity(intent);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image:
			onPic(v);
			break;
		case R.id.deep:
			// The deep shortcut moves the current main fragment, when it is a ViewPagerFragment,
			// to its page 7.
			BaseFragment baseFragment = ((MainActivity)context).currentFragment;
			if(baseFragment instanceof ViewPagerFragment){
				((ViewPagerFragment)baseFragment).setPager(7);
			}
			break;
		case R.id.video:
			// The other shortcuts switch the main screen to menu entries 1, 2 and 3.
			switchTo(1);
			break;
		case R.id.tv:
			switchTo(2);
			break;
		case R.id.broadcast:
			switchTo(3);
			break;
		default:
			// Any other view is handled by the base class.
			super.onClick(v);
			break;
		}
	}
	
	public void switchTo(int position){
		((MainActivity)context).slidingMenu.toggle(false);
		((MainActivity)context).menuFragment.setSelectedItemPosition(position);
		((MainActivity)context).changeFragment(position);
	}
	
	@Override
	public void readFromDb() {
		db = new DbNewsList(context);
		// Cached rows for this category are shown before the network reply arrives; with no cache
		// (null) the list is left as it is.
		List<Map<String, Object>> list = db.getNewsListById(categoryId);
		if(list != null){
			if(loading != null)
				loading.setVisibility(View.GONE);
			setAdapter(list);
		}
		
	}
	
	@Override
	public void createAdapter(List<Map<String, Object>> list) {
		// Type 0 is the plain news list layout of the adapter.
		type = 0;
		adapter = new NewsListAdapter(context, list, getFragmentManager(), imageFetcher, type);
	}
	
	@Override
	public void fillView(List<List<Map<String, Object>>> list) {
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("fragment life", "onResume#" + position);
		resumeListView();
	}
	
	@Override
	public void onDestroy() {
		Log.d("fragment life", "onDestroy#" + position);
		super.onDestroy();
		// Both fetchers' caches are closed as the fragment ends.
		imageFetcher.closeCache();
        imageFetcher1.closeCache();
	}
	
	public void resumeListView(){
		if(listView != null){
			// Redraws the rows so images skipped while paused are requested again.
			listView.invalidateViews();
		}
		// Lets image tasks run again after onPause told them to exit early.
		imageFetcher.setExitTasksEarly(false);
		imageFetcher1.setExitTasksEarly(false);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// On pause, background threads are paused, image tasks stop early and the caches are
		// written out. A page the pager drops leaves the queue alone: it may hold the request of
		// the page just selected.
		if (!isRemoving()) {
			ThreadPoolManager.getInstance().pauseAllThread();
		}
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
		imageFetcher1.setExitTasksEarly(true);
		imageFetcher1.flushCache();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode ==Activity.RESULT_OK){
			// A result can move the list to another page; when the extra is missing the page
			// becomes 0.
			page = data.getIntExtra("page", 0);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		super.applyTheme();
		Log.d("fragment life", "applyTheme");
		// The theme colours the shortcut row and the list divider, then redraws the rows in the
		// new theme.
		viewUtil.setBackgroundColor(context, headerView2, R.color.viewpage_bg_color);
		viewUtil.setDivider(context, listView, R.drawable.listview_divider);
		listView.invalidateViews();
	}

}
