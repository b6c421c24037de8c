/*
 * Shows one channel's news list topped by a header pager of up to three images with dot
 * indicators. Pages of items come from the network, and cached rows come from the local database.
 * After init installs a factory-built list object, loadData hands each network reply to
 * handlerData. fillFlipper builds the header pages and topList, and onPic later reads topList by
 * the tag index of a tapped image. Two image fetchers are kept, one sized for list thumbnails and
 * one sized to the header; onPause stops and flushes both, onResume restarts both and onDestroy
 * closes both.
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

public class VideoFragment1 extends ListBaseFragment implements ApplyTheme{

	MyViewPager3 myviewpager;
	/**
	 * Number of header pages actually built: the smaller of the list size and
	 * viewfilpper_child_num. setPager and addInditor loop over this count.
	 */
	int viewpager_size;
	   /**
	    * Header page views rebuilt by fillFlipper and given to the pager adapter together with
	    * topList, so view i and entry i belong to the same page.
	    */
	   List<View> views;
	//单个viewfilpper中子界面对象个数
	int viewfilpper_child_num = 3;
	// 当前新闻ID
	private String currentRecNewsID = null;
	// 当前推荐新闻标题
	private String currentRecNewsTitle = null;
	//头部viewfilpper对应的新闻列表
	List<SimpleNewsListItem> topList =null;

	private List<Map<String, Object>> recList = null;
	
	
	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to container here, because attachToRoot is false and the
		// fragment framework adds the returned view itself.
		return (ViewGroup) inflater.inflate(
				R.layout.other_news_list_lyt, container, false);
	}

	/**
	 * Sets the channel's category id and name, reuses the id as intentAction and creates the
	 * thumbnail fetcher at 73x54 dp converted to pixels. It runs from onCreate, so categoryId is
	 * set before loadData or readFromDb read it.
	 */
	private void initDate() {
		categoryId = "10003";
		categoryName = "视频";
		intentAction = categoryId;
		imageFetcher = new ImageFetcher(context, DimentionUtil.dp2px(context,
				73), DimentionUtil.dp2px(context, 54));
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDate();
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("fragment life", "onActivityCreated");

	}

	@Override
	public void init() {
		factory = new VideoFragmentFactory(context, this, this);
		listObj = factory.createListObj();
		super.init();
        }

	/**
	 * 初始化listView
	 */
	public void initListView() {
		super.initListView();
		listView.setOnScrollListener(this);
		Log.d("fragment life", "initListView position#" + position);
		// Only the fragment at position 0 starts a pull-to-refresh as soon as its list is ready.
		if (position == 0)
			pullToRefresh();
	}

	SlidingMenuModeChangeInterface slidingMenuModeChangeInterface;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement the interface, the cast throws, the error is only
			// logged and the field stays null.
			slidingMenuModeChangeInterface = (SlidingMenuModeChangeInterface) activity;
		} catch (ClassCastException e) {
			Log.e("接口实现异常", activity.toString() + "未实现LoginFragmentListener接口!");
		}
	}

	

	/**
	 * Sizes the header pager to the full screen width at a 2:1 ratio and builds the header fetcher
	 * at exactly that size. It also keeps the sliding menu from taking swipes that start on the
	 * pager.
	 */
	public void initViewPager() {

		myviewpager = (MyViewPager3) headerView.findViewById(R.id.viewpager2);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) myviewpager.getLayoutParams();
		int screenWidth = DimentionUtil.getScreenWidthPx(context);// 得到屏宽
		lp.width = screenWidth;
		// Integer division, so a 1080 px wide screen gives 540 px and a 1081 px screen also gives
		// 540 px.
		lp.height = lp.width / 2;// 定义比例为2：1
		myviewpager.setLayoutParams(lp);
		imageFetcher1 = new ImageFetcher(context, lp.width, lp.height);
		
		((MainActivity) activity).getSlidingMenu()
		.addIgnoredView(myviewpager);

		myviewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				setPager(arg0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				// While a drag or settle is in progress, the parents are asked not to intercept
				// touches, so the list does not take over the gesture. Once the pager is idle,
				// interception is allowed again.
				myviewpager.requestDisallowInterceptTouchEvent(arg0 != ViewPager.SCROLL_STATE_IDLE);
			}

		});

	}

	/**
	 * Highlights the dot for page id and dims the others. Dots are looked up by the ids 0 to
	 * viewpager_size-1 that addInditor gave them, so addInditor must have run for the same size.
	 * With one page or fewer, no dots exist and nothing changes.
	 */
	public void setPager(int id) {
		if (headerView != null) {
			if ((position == 0 && id == 0)
					|| position == ChannelList.getIntance().getCount()) {
			}
			if (viewpager_size > 1) {
				for (int i = 0; i < viewpager_size; i++) {
					ImageView imageView = (ImageView) headerView
							.findViewById(i);
					if (i == id) {
						imageView.setImageResource(R.drawable.dot_f);
					} else {
						imageView.setImageResource(R.drawable.dot_);
					}
				}
			}
		}
	}

	/**
	 * 初始化其他视图元素
	 * 
	 */
	public void initOtherView() {
		initViewPager();
	}

	/**
	 * Builds header pages from the first entries of list, reading the keys title, top_img_url, id
	 * and live_flag. For example, 5 entries give 3 pages and 2 entries give 2. A null or empty
	 * list removes the header from the list view and nulls headerView, after which setPager and
	 * addInditor do nothing.
	 */
	public void fillFlipper(List<Map<String, Object>> list) {
		if (list != null && list.size() > 0) {
			
				if (list.size() >= viewfilpper_child_num)
					viewpager_size = viewfilpper_child_num;
				else
					viewpager_size = list.size();

				// The dots must exist before setPager(0) so the first one can be highlighted.
				addInditor(viewpager_size);
				setPager(0);
				
				
				// New lists replace the old ones, so a refill starts from scratch instead of
				// appending pages.
				views=new ArrayList<View>();
				topList=new ArrayList<SimpleNewsListItem>();
				for (int i = 0; i < viewpager_size; i++) {
					// 顶图上方标题
					String title = (String) list.get(i).get("title");
					// 新闻头图地址
					String url = (String) list.get(i).get("top_img_url");
					String id = (String) list.get(i).get("id");
					// 直播类型
					String live_flag = (String) list.get(i).get("live_flag");
					
					SimpleNewsListItem node=new SimpleNewsListItem( title,id,  url,live_flag);
					topList.add(node);

					View child = LayoutInflater.from(context).inflate(
							R.layout.viewflipper_as_header_subframe,  null);
					views.add(child);

				}
				
				
				myviewpager.setAdapter(new ChildPagerAdapter(context,topList,views,getFragmentManager(),imageFetcher1));
				
				
				
			}

		 else {
			if (headerView != null) {
				listView.removeHeaderView(headerView);
				headerView  = null;
			}
			
			return;
		}
	}
	
	
	/**
	 * Clears the indicator row and adds one dot per page. A single page gets no dots, which
	 * matches setPager skipping a viewpager_size of 1.
	 */
	public void addInditor(int size){
		if(size<=1) return ;
		if (headerView != null) {
			LinearLayout parent = (LinearLayout) headerView.findViewById(R.id.indictor);
			parent.removeAllViews();
			for (int i = 0; i < size; i++) {
				addInditor(parent,i);
			}
		}
		
	}

	/**
	 * viewpager下标
	 * @param parent
	 * @param id
	 */
	public void addInditor(ViewGroup parent, int id) {

		ImageView imageView = new ImageView(context);
		// A width of 0 with weight 1 gives each dot an equal share of the row's width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		imageView.setLayoutParams(lp);
		// The view id is the page index, which is what setPager passes to findViewById.
		imageView.setId(id);
		parent.addView(imageView);

		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void pullToRefresh() {
		if (refreshListView != null) {
			refreshListView.demo();
			listViewFresh();
		}
	}

	@Override
	public void loadData() {
		Log.d("network", "loadData");
		// Requests page number page of this category. The callback forwards the return code, raw
		// reply and parsed lists to handlerData.
		Interface itf = Interface.getInstance();
		// 获取分页新闻列表
		itf.doGetNewsList(context, page, categoryId,
				new Interface.DataCallBack() {

					@Override
					public void data(int returnCode, String xml,
							List<List<Map<String, Object>>> data) {
						handlerData(returnCode, xml, data);
					}

				});
	}
	
	
	@Override
	public boolean isFillView(List<Map<String, Object>> data) {
		currentPage = (String) data.get(0).get(Interface.PAGE);
		maxPage = (String) data.get(0).get(Interface.MAXPAGE);
		if (StringUtil.isBlank(currentPage)) {
			return false;
		}
		if (StringUtil.isBlank(maxPage)) {
			return false;
		}
		return true;
	}

	@Override
	public void initView() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The clicked row's map supplies the id and title for the detail screen. A null item opens
		// nothing.
		Map<String, Object> map = (Map<String, Object>) parent
				.getItemAtPosition(position);
		if (map != null) {
			String newsID = (String) map.get("id");
			String title = (String) map.get("title");
			Intent intent = new Intent(context, NewsDetailActivity.class);
			intent.putExtra("categoryname", categoryName);
			intent.putExtra("id", newsID);
			intent.putExtra("title", title);
			startActivity(intent);
			// Called after startActivity so the detail screen enters with the push_left_in
			// animation.
			activity.overridePendingTransition(R.anim.push_left_in,
					R.anim.eternal);
		}
	}


	/**
	 * 点击viewflipper后进入详情页
	 * 
	 *
	 */
	public void onPic(View v) {

		
		if(topList!=null){
			
			int top_index= (Integer) v.getTag();
			SimpleNewsListItem node= topList.get(top_index);
			if(node!=null){
				String newsid=node.getNewsID();
				String title=node.getTitle();
				Intent intent = new Intent(context, NewsDetailActivity.class);
				intent.putExtra("categoryname", categoryName);
				intent.putExtra("id", newsid);
				intent.putExtra("title", title);
				startActivity(intent);
				
				
			}
		}
	}

	@Override
	public void onClick(View v) {

		// Header image taps are handled here first, and the base class still receives every click
		// afterwards.
		switch (v.getId()) {
		case R.id.image:
			onPic(v);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public void readFromDb() {
		// Shows the cached rows for this category right away and hides the loading view. A null
		// result from the database leaves both the list and the loading view as they were.
		db = new DbNewsList(context);
		List<Map<String, Object>> data = db.getNewsListById(categoryId);
		// 无需切割，直接赋值
		if (data != null) {
			if (loading != null) {
				loading.setVisibility(View.GONE);
			}
			setAdapter(data);
		}

	}

	@Override
	public void createAdapter(List<Map<String, Object>> data) {
		// Type 0 is stored in the inherited field and passed to the adapter along with the
		// thumbnail fetcher.
		type = 0;
		adapter = new NewsListAdapter(context, data,
				getFragmentManager(), imageFetcher, type);
	}

	/**
	 * 重点关闭所有内存缓存，防止内存泄露
	 */
	public void onDestroy() {
		Log.d("fragment life", "onDestroy#" + position);
		super.onDestroy();
		// Closes the caches of both fetchers once the fragment is finished.
		imageFetcher.closeCache();
		imageFetcher1.closeCache();

	}

	@Override
	public void onResume() {
		super.onResume();
		resumeListView();
	}

	/**
	 * listView恢复时处理
	 */
	public void resumeListView() {
		if (listView != null)
			listView.invalidateViews();
		// Lets image loading run again after onPause told both fetchers to exit their tasks early.
		imageFetcher.setExitTasksEarly(false);
		imageFetcher1.setExitTasksEarly(false);
	}

	public void onPause() {
		super.onPause();
		// Pauses every thread in the shared pool, not only this fragment's work. It then stops
		// both fetchers early and flushes their caches.
		ThreadPoolManager.getInstance().pauseAllThread();
		imageFetcher.setExitTasksEarly(true);
		imageFetcher.flushCache();

		imageFetcher1.setExitTasksEarly(true);
		imageFetcher1.flushCache();
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> data) {
	}
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			// A page value returned by the started activity replaces the current page, and it
			// becomes 0 if the extra is missing.
			page = data.getIntExtra("page", 0);
		}
	}

	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		super.applyTheme();
		Log.d("fragment life", "applyTheme");
		// Re-applies the themed divider and background. invalidateViews makes the visible rows
		// redraw with the new look.
		viewUtil.setDivider(context, listView, R.drawable.listview_divider);
		listView.invalidateViews();
		viewUtil.setBackgroundColor(context, parent, R.id.news_list_layout,
				R.color.viewpage_bg_color);
	}
}
