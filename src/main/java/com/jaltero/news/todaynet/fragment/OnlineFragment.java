/*
 * Shows a news list for a TV or radio category, chosen by the position given to newInstance, with
 * a swipeable banner of up to three lead stories above it. initDate maps position 2 to category
 * 10014 with type 1 and position 3 to category 10019 with type 100; the type picks the layout used
 * by both the list adapter and the banner adapter. The list refreshes as soon as it is built,
 * cached rows come from the local database, and loadData fetches the current page and hands the
 * reply to handlerData, after which fillFlipper builds the banner. The banner is always excluded
 * from the sliding menu's swipe, and pausing stops background threads and both image fetchers.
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

import com.jaltero.common.util.DimentionUtil;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbNewsList;
import com.jaltero.factory.VideoFragmentFactory;
import com.jaltero.image.ImageFetcher;
import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.MainActivity;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.news.todaynet.adapter.ChildPagerAdapter;
import com.jaltero.news.todaynet.adapter.NewsListAdapter;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.ChannelList;
import com.jaltero.ui.pojo.SimpleNewsListItem;
import com.jaltero.ui.view.ApplyTheme;
import com.jaltero.widget.MyViewPager3;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OnlineFragment extends ListBaseFragment implements ApplyTheme{
	
	/**
	 * Banner pager; it exists only once initViewPager has run against the header view.
	 */
	MyViewPager3 myviewpager;
	int viewpager_size ;
	int viewfilpper_child_num = 3;
	private String currentRecNewsID = null;
    private String currentRecNewsTitle = null;
	List<View> views;
	List<SimpleNewsListItem> topList = null;
	private List<Map<String, Object> > recList = null;
	
	/**
	 * 静态创建该对象
	 */
	public static OnlineFragment newInstance(int position){
		OnlineFragment f = new OnlineFragment();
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
		position = getArguments().getInt("position");
		// Positions other than 2 and 3 leave the category id, name and type as they were.
		switch (position) {
		case 2:
			categoryId = "10014";
			categoryName = "电视";
			type = 1;
			break;
		case 3:
			categoryId = "10019";
			categoryName = "广播";
			type = 100;
		default:
			break;
		}
		intentAction = categoryId;
		// Fetcher for list thumbnails, 73 by 54 dp; the banner's fetcher is created in
		// initViewPager.
		imageFetcher = new ImageFetcher(context, DimentionUtil.dp2px(context, 73),DimentionUtil.dp2px(context, 54));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDate();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("fragment life", "onActivityCreated");
	}
	
	@Override
	public void init() {
		// The list object comes from the factory, and both are in place before the base
		// initialization runs.
		factory = new VideoFragmentFactory(context, this, this);
		listObj = factory.createListObj();
		super.init();
	}

	@Override
	public void initListView() {
		super.initListView();
		// The fragment listens to its own list's scrolling.
		listView.setOnScrollListener(this);
		Log.d("fragment life", "initListView position#" + position);
		// Unlike the news channels, this list refreshes on every creation, whatever the position.
		pullToRefresh();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// When the host activity does not implement the menu interface, the error is logged and
		// the field stays null.
		try {
			slidingMenuModeChangeInterface = (SlidingMenuModeChangeInterface) activity;
		} catch (ClassCastException e) {
			Log.e("接口实现异常",activity.toString() + "未实现LoginFragmentListener接口!");  
		}
	}
	
	SlidingMenuModeChangeInterface slidingMenuModeChangeInterface;

	public void initViewPager() {
		myviewpager = (MyViewPager3) headerView.findViewById(R.id.viewpager2);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) myviewpager.getLayoutParams();
		// Full screen width and half that in height, e.g. 720 px wide gives a 720 by 360 banner.
		lp.width = DimentionUtil.getScreenWidthPx(context);
		lp.height = lp.width / 2;
		myviewpager.setLayoutParams(lp);
		
		imageFetcher1 = new ImageFetcher(context, lp.width, lp.height);
		((MainActivity)activity).getSlidingMenu().addIgnoredView(myviewpager);
		myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				setPager(index);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				// While a swipe is dragging or settling, parents may not take the touch, so the
				// gesture stays with the banner.
				myviewpager.requestDisallowInterceptTouchEvent( state != ViewPager.SCROLL_STATE_IDLE);
			}
		});
	}
	
	
	public  void setPager(int index){
		if( headerView == null)
			return;
		if( position == 0 && index == 0
				|| position == ChannelList.getIntance().getCount())
		{
			
		}else{
			
		}
		
		// Dot ids match page indexes, set in addInditor; a single page has no dots to mark.
		if(viewpager_size > 1){
			for(int i = 0 ; i < viewpager_size ; i++){
				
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
			
			// At most three pages: four stories give three pages, one story gives one.
			viewpager_size = list.size() >= viewfilpper_child_num ? viewfilpper_child_num : list.size();
			addInditor(viewpager_size);
			setPager(0);
			views = new ArrayList<View>();
			topList = new ArrayList<SimpleNewsListItem>();
			for(int i = 0; i < viewpager_size; i++){
				String title = (String) list.get(i).get("title");
                String url = (String) list.get(i).get("top_img_url");
                String id = (String) list.get(i).get("id");
                String live_flag = (String) list.get(i).get("live_flag");
                SimpleNewsListItem item = new SimpleNewsListItem(title, id, url, live_flag);
                topList.add(item);
                View child = LayoutInflater.from(context).inflate(R.layout.viewflipper_as_header_subframe, null);
                views.add(child);
			}
			ChildPagerAdapter childPagerAdapter = new ChildPagerAdapter(context, topList, views, getFragmentManager(), imageFetcher1);
			// The banner adapter gets the same type as the list, so banner pages match this
			// category's layout.
			childPagerAdapter.setType(type);
			myviewpager.setAdapter(childPagerAdapter);
		}else{
			// Without lead stories the header is removed and cleared, so later calls to addInditor
			// and setPager skip it.
			if(headerView != null){
				listView.removeHeaderView(headerView);
				headerView = null;
			}
		}
	}
	
	public void addInditor(int size){
		// Dots are built only for two or more pages and while a header exists; old dots are
		// cleared first so refills do not pile up.
		if(size > 1 && headerView != null){
			LinearLayout parent = (LinearLayout) headerView.findViewById(R.id.indictor);
			parent.removeAllViews();
			for(int i = 0 ; i < size ; i++){
				addInditor(parent, i);
			}
		}
	}
	
	public void addInditor(ViewGroup parent ,int index){
		ImageView imageView = new ImageView(context);
		// Zero width with weight 1 spreads the dots evenly across the row.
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
		// Starts a refresh whenever the list view exists.
		if(refreshListView != null){
			refreshListView.demo();
			listViewFresh();
		}
	}
	
	@Override
	public void loadData() {
		Log.d("network", "loadData");
		Interface itf = Interface.getInstance();
		// Requests the current page for this category; handlerData in the base class handles the
		// reply.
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
		// Paging data comes from the reply's first map, so at least one entry is needed; both
		// values must be non-blank to fill the view.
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
		
		// Looks up the map behind the tapped row; a null map opens nothing.
		Map<String, Object> map = (Map<String, Object>) (l.getItemAtPosition(position));
        if(map != null){
            String id = (String) map.get("id");
            String title = (String) map.get("title");
            Intent intent = new Intent(context, NewsDetailActivity.class);
            intent.putExtra("categoryname", categoryName);
            intent.putExtra("id", id);
            intent.putExtra("title", title);
            startActivity(intent);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
        }
        
	}
	
	public void onPic(View v){
		
		if(topList != null){
			// The image's tag is its banner page index into topList.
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
		
		default:
			break;
		}
		// The base handler runs for every click, banner images included.
		super.onClick(v);
	}
	
	
	@Override
	public void readFromDb() {
		db = new DbNewsList(context);
		// Shows cached rows for the category before the network reply; a null result leaves the
		// list untouched.
		List<Map<String, Object>> list = db.getNewsListById(categoryId);
		if(list != null){
			if(loading != null)
				loading.setVisibility(View.GONE);
			setAdapter(list);
		}
		
	}
	
	@Override
	public void createAdapter(List<Map<String, Object>> list) {
		// Unlike the news list, the type set in initDate is passed on, so TV and radio rows get
		// their own layout.
		adapter = new NewsListAdapter(context, list, getFragmentManager(), imageFetcher, type);
	}
	
	@Override
	public void fillView(List<List<Map<String, Object>>> list) {
	}
	
	@Override
	public void onDestroy() {
		Log.d("fragment life", "onDestroy#" + position);
		super.onDestroy();
		// Closes both image caches as the fragment ends.
		imageFetcher.closeCache();
        imageFetcher1.closeCache();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		resumeListView();
	}

	public void resumeListView(){
		if(listView != null){
			// Redraws rows so images skipped during the pause load again.
			listView.invalidateViews();
		}
		imageFetcher.setExitTasksEarly(false);
		imageFetcher1.setExitTasksEarly(false);
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Every pause stops all pool threads, then image tasks exit early and caches are written
		// out.
		ThreadPoolManager.getInstance().pauseAllThread();
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();
		imageFetcher1.setExitTasksEarly(true);
		imageFetcher1.flushCache();
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode ==Activity.RESULT_OK){
			// A returning activity may set the page; without the extra it becomes 0.
			page = data.getIntExtra("page", 0);
		}
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		super.applyTheme();
		Log.d("fragment life", "applyTheme");
		viewUtil.setDivider(context, listView, R.drawable.listview_divider);
		listView.invalidateViews();
		// The themed background goes on the news list layout inside the fragment's root view.
		viewUtil.setBackgroundColor(context, parent, R.id.news_list_layout, R.color.viewpage_bg_color);
	}
}
