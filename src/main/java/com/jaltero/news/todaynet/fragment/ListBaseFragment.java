/*
 * Base for fragments that show a paged, pull-to-refresh news list; subclasses supply loadData,
 * createAdapter, fillFlipper and readFromDb. init runs initListView, which finds the
 * PullToRefreshListView through listObj, adds an optional header and shows cached rows. A pull or
 * listViewFresh restarts at page 1, while stopping a scroll at the last row loads the next page
 * through startConnectNetWork and doNetWork. A reply's sections are page info, flipper data and
 * list rows; handlerData checks the page, fills the views and moves page on, or back to 1.
 * isPageAdding blocks a second load until a reply arrives, though a refresh clears it.
 */
package com.jaltero.news.todaynet.fragment;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jaltero.bean.Task;
import com.jaltero.common.ListBaseAdapter;
import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.common.util.NetworkUtils;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbNewsList;
import com.jaltero.image.ImageFetcher;
import com.jaltero.threadPool.CachDbThread;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.ListObj;
import com.jaltero.ui.view.LoadMore;
import com.jaltero.util.Util;

import java.util.List;
import java.util.Map;

public abstract class ListBaseFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, View.OnClickListener,
		AbsListView.OnScrollListener {

	protected ListBaseAdapter adapter;

	protected ListView listView;
	
	protected View headView;
	
	/** 顶部大图 */
	protected View headerView;
	/** 顶部大图 */
	protected View headerViewChilder;

	/**
	 * The footer shown while more pages remain; it is put in its error state when a load fails.
	 */
	protected LoadMore loadMoreView;

	/**
	 * Non-null only while the footer is attached. loadMore fetches only then, so removing the
	 * footer at the last page stops further loads.
	 */
	protected View footView;

	/**
	 * Page the next request asks for: it starts at 1, is reset by listViewFresh and after the last
	 * page, and is advanced in handlerLastPage.
	 */
	protected int page = 1;

	/** 加载更多 */
	protected boolean isPageAdding = false;

	/** 图片缓存 */
	protected ImageFetcher imageFetcher;
	protected ImageFetcher imageFetcher1;

	public ListObj listObj;

	protected DbNewsList db;

	Parcelable state;

	/**
	 * Set by initRefreshListView; the methods that end the refresh animation need it to be
	 * non-null.
	 */
	PullToRefreshListView refreshListView;

	protected int position;

	/** 栏目ID */
	String categoryId = null;
	/** 栏目名称 */
	String categoryName = null;
	/** intent分发新闻时标识 */
	String intentAction = null;

	protected int type;

	@Override
	public void init() {
		super.init();

		initListView();
		initOtherView();
	}

	public void initRefreshListView() {
		// The list is looked up in the root view parent, using the id held by listObj.
		refreshListView = (PullToRefreshListView) parent
				.findViewById(listObj.getList_id());

		// Only a pull down at the top starts a refresh, which reloads from page 1.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						listViewFresh();
					}
				});
	}

	/**
	 * 用于子类重构时添加其他初始化
	 */
	protected abstract void initOtherView();

	/**
	 * 初始化ListView的属性
	 */
	public void initListView() {
		Log.d("fragment life", "initListView");

		// Needs factory to be set by the subclass before init runs; the list id, item click
		// listener and header id all come from this object.
		listObj = factory.createListObj();

		initRefreshListView();

		listView = refreshListView.getRefreshableView();
		listView.setOnItemClickListener(listObj.getOnItemClickListener());

		initHeaderView(listObj.getHeader_view_id());

		// Cached rows are shown before any network reply.
		readFromDb();

		listView.setOnScrollListener(this);
	}

	/**
	 * With id 0 nothing is inflated, and the list gets no header.
	 */
	public void initHeaderView(int id) {

		if (id != 0) {

			LayoutInflater inflaterheader = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			headerViewChilder = inflaterheader.inflate(id, null);

		}

		// Only the first header is ever added; a later call with another id inflates a view but
		// leaves the list unchanged.
		if (headerView == null && headerViewChilder != null) {
			headerView = headerViewChilder;
			listView.addHeaderView(headerView);
			
			listView.setHeaderDividersEnabled(false);
		}

	}

	public void addHeaderView() {

		if (headerView != null) {
			// Shows or hides only the pager inside the header instead of removing the header row.
			// The header layout must contain viewpager_as_header, or findViewById returns null.
			headerView.findViewById(R.id.viewpager_as_header)
					.setVisibility(View.VISIBLE);

		}

	}

	public void removeHeaderView() {

		if (headerView != null) {
			// Same lookup as addHeaderView; GONE makes the pager take no space.
			headerView.findViewById(R.id.viewpager_as_header).setVisibility(
					View.GONE);

		}

	}

	/**
	 * 向ListView添加ListView尾部
	 * 
	 * @param id
	 */
	public void addFooterView(int id) {
		// Adds the footer at most once, and never for id 0.
		if (footView == null && id != 0) {
			Log.d("liST", "addFooterView");
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			footView = (RelativeLayout) inflater.inflate(id, null);
			loadMoreView = new LoadMore(context);
			// footView ends up as the LoadMore view, so every loadMoreView.error() call guarded by
			// footView != null finds it set.
			footView = loadMoreView;
			listView.addFooterView(footView);

		}
	}

	public void listViewFresh() {
		// Clearing isPageAdding lets the refresh start even while a page load is still in flight;
		// a late reply for the old page is then dropped in handlerData.
		page = 1;
		isPageAdding = false;
		startConnectNetWork();
	}

	/**
	 * 开始联网请求数据
	 */
	public void startConnectNetWork() {
		Log.d("event", "startConnectNetWork");
		// When offline, the refresh animation is stopped and the footer shows its error, so
		// neither stays in a loading state.
		if (NetworkUtils.isNetworkAvailable(context)) {
			doNetWork();
		} else {
			Toast.makeText(context, R.string.error_not_network_connect, Toast.LENGTH_LONG)
					.show();
			refreshListView.onRefreshComplete();
			if (footView != null) {
				loadMoreView.error();

			}

		}
	}

	/**
	 * NetWork子类实现具体判断的联网功能
	 */
	public void doNetWork() {
		Log.d("network", "doNetWork");
		Log.d("network", "doNetWork isPageAdding#" + isPageAdding);

		// Set here and cleared in handlerData(int, String, List), so scroll events during a load
		// start no second request.
		if (!isPageAdding) {
			isPageAdding = true;
			loadData();
		}
	}

	/**
	 * 子类在这个loadData方法里实现联网请求,之后会调用handlerData(returnCode, xml, list)
	 */
	public abstract void loadData();

	@Override
	public void handlerData(int returnCode, String xml,
			List<List<Map<String, Object>>> list) {

		isPageAdding = false;
		Log.d("network", "handlerData isPageAdding#" + isPageAdding);
		super.handlerData(returnCode, xml, list);
	}

	String currentPage;
	String maxPage;

	/**
	 * 给界面填充数据
	 * 
	 * @param list
	 */
	@Override
	public void handlerData(List<List<Map<String, Object>>> list) {

		// The first section carries the paging info; a blank one goes to handlerError.
		List<Map<String, Object>> temp = list.remove(0);

		if (!StringUtil.isBlank(temp)) {

			if (isFillView(temp)) {

				// A reply for another page than the one asked for now (a refresh overtook it)
				// is dropped.
				if (!currentPage.equals(String.valueOf(page))) {
					return;
				}
				refreshListView.onRefreshComplete();
				/** 设置PUll-Refresh更新时间 */
				Util.setCurrentTime(context, categoryId);

				// Example: currentPage "3" with maxPage "3" is the last page, while "3" with "5"
				// is not.
				boolean islastPage = isLastPage(currentPage, maxPage);

				if (list != null && list.size() > 0) {
					temp = list.remove(0);

					// 当第一次加载的时候调用 填充轮播
					if (page == 1) {
						// The flipper is filled only for the first page; later pages skip this
						// section.
						fillFlipper(temp);

					}

					if (list != null && list.size() > 0) {
						temp = list.remove(0);
						// The third section holds the rows for the list.
						fillListView(temp);
					}
				}

				// Runs after fillListView, so the adapter and the cache still see the number of
				// the page just loaded.
				handlerLastPage(islastPage);

			} else {
				handlerErrorNoToast();
			}
		} else {
			handlerError();
		}

	}
	/**
	 * Both error paths stop the refresh animation and, if a footer exists, show its error state.
	 */
	@Override
	protected void handlerError() {
		super.handlerError();
		refreshListView.onRefreshComplete();
		if(footView != null){
			loadMoreView.error();
		}
	};

	@Override
	protected void handlerErrorNoToast() {
		super.handlerErrorNoToast();
		refreshListView.onRefreshComplete();
		if(footView != null){
			loadMoreView.error();
		}
	};

	/**
	 * 判断是否是最后一页
	 * 
	 * @param currentPage
	 * @param maxPage
	 * @return
	 */
	private boolean isLastPage(String currentPage, String maxPage) {

		boolean islastPage = false;

		// Compares the strings as they are, so "05" and "5" count as different pages.
		if (currentPage.equals(maxPage)) {

			islastPage = true;
		}

		return islastPage;
	}

	private void handlerLastPage(boolean islastPage) {
		// 如果是最后一页,则删除加载尾部,并设置下一次的页数

		if (!islastPage) {

			// Example: after page 2 of 5 loads, the next request asks for page 3.
			page++;

		} else {

			// After the last page, page goes back to 1 and the footer is removed. Scrolling to the
			// end then fetches nothing more until a new non-empty list adds the footer again.
			page = 1;

			if (footView != null) {
				listView.removeFooterView(footView);
				footView = null;
			}
		}

	}

	public void fillListView(List<Map<String, Object>> list) {
		setAdapter(list);

		if (!StringUtil.isBlank(list)) {
			cacheToDb(list);
		}
	}

	/**
	 * 第一页数据缓存到数据库
	 * 
	 * @param list
	 */
	public void cacheToDb(List<Map<String, Object>> list) {
		// Only page 1 is cached; the task is queued on the shared CachDbThread together with the
		// category id.
		if (this.page == 1) {

			thread = CachDbThread.getInstance();

			Task task = new Task(1);

			task.setContext(context);
			task.setPage(page);
			task.setCategoryId(categoryId);
			task.setList(list);

			thread.addTask(task);
		}
	}

	CachDbThread thread;

	public abstract void createAdapter(List<Map<String, Object>> list);

	/**
	 * 适配器加载本地数据
	 * 
	 * @param list
	 */
	public void setAdapter(List<Map<String, Object>> list) {

		
		// A non-empty page attaches the load-more footer if it is not already there.
		if (list != null && list.size() > 0) {
			addFooterView(listObj.getFoot_view_id());
		}

		if (adapter == null) {
			
			// createAdapter must assign the adapter field. If it leaves it null, the list gets a
			// null adapter and the next page calls createAdapter again.
			createAdapter(list);
			

			listView.setAdapter(adapter);

			// state keeps the list's scroll state right after the adapter is set.
			state = listView.onSaveInstanceState();

		} else {

			updateAdapter(list);
			
		}

	}

	public void updateAdapter(List<Map<String, Object>> list) {
		if (adapter != null) {
			
			// Page 1 replaces all items, since it comes from a refresh; any other page is
			// appended.
			if(page==1){
				adapter.setNewItems(list);
			}else{
				adapter.addNewItems(list);
			}
			
			adapter.notifyDataSetChanged();
		}

	}

	public ListBaseAdapter getAdapter() {
		return adapter;
	}

	public ListView getListView() {
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		Log.d("event","onClick");
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * 读取本地缓存显示界面
	 */
	public abstract void readFromDb();

	public abstract void fillFlipper(List<Map<String, Object>> list);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.d("event","onScrollStateChanged");
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// getCount includes header and footer rows, so this fires when the last row, often the
			// footer, is on screen after scrolling stops.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				loadMore();
			}
			break;

		default:
			break;
		}
	}

	public void loadMore() {
		// Without a footer there are no more pages, so no request is sent.
		if (this.footView != null) {
			startConnectNetWork();
		}

	}

}
