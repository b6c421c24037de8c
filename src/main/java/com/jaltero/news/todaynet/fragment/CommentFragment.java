/*
 * Shows the comment list for one news item, built on the shared paged list of ListBaseFragment.
 * newInstance stores the news id in the arguments, onCreate reads it back, and init fills in the
 * factory-made list settings before the base init builds the pull-to-refresh list. A refresh
 * starts at once. loadData fetches the current page of comments for that id, and isFillView reads
 * the paging fields from the first section of a reply. A GestureDetector fed by onTouch or
 * dispatchTouchEvent reports gestures to this fragment.
 */
package com.jaltero.news.todaynet.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaltero.common.util.StringUtil;
import com.jaltero.factory.NewsCommentFragmentFactory;
import com.jaltero.net.Interface;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.NewsComment;
import com.jaltero.ui.view.ApplyTheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentFragment extends ListBaseFragment implements
		ApplyTheme, GestureDetector.OnGestureListener {

	/**
	 * Set from the "news_id" argument in onCreate, and sent with every comment request in
	 * loadData.
	 */
	String news_id;
	Parcelable state;
	GestureDetector mGestureDetector;//手势检查类

	/**
	 * Compared in onFling against the difference of the two events' X coordinates, in pixels.
	 */
	private int verticalMinDistance = 150;//定义纵向移动的最小距离
	/**
	 * With 0, any fling with nonzero horizontal speed passes the speed test.
	 */
	private int minVelocity = 0;//定义纵向移动的最小速度


	/**
	 * Stores the id in the arguments Bundle, so it is restored with the fragment; initDate reads
	 * it back.
	 */
	public static CommentFragment newInstance(String news_id) {
		CommentFragment f = new CommentFragment();
		Bundle args = new Bundle();
		args.putString("news_id", news_id);
		f.setArguments(args);
		return f;
	}

	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return (ViewGroup) inflater.inflate(R.layout.news_comment,
				container, false);
	}

	private void initDate() {
		// Requires arguments, as newInstance sets them; a fragment created without them has null
		// arguments and this line throws.
		news_id = getArguments().getString("news_id");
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

		factory = new NewsCommentFragmentFactory(context,
				this, this);
		loading_view_id = factory.createLoadingView();
		listObj = factory.createListObj();
		header = factory.createHeader();
		headerView_id = factory.createHeaderView();
		// Reports gestures to this fragment's OnGestureListener methods; it is fed only through
		// onTouch and dispatchTouchEvent.
		mGestureDetector = new GestureDetector(this);
		
		// Runs last because the base init calls initListView, which needs factory to be set and
		// reads the list and header ids from what the factory made.
		super.init();
	}

	@Override
	public void initListView() {
		super.initListView();
		listView.setOnScrollListener(this);
		// Loads the first page as soon as the list exists, instead of waiting for the user to
		// pull.
		pullToRefresh();
	}

	@Override
	public void initOtherView() {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void pullToRefresh() {
		// refreshListView is set by initRefreshListView; before that, nothing happens here.
		if (refreshListView != null) {
			refreshListView.demo();
			listViewFresh();
		}
	}

	@Override
	public void loadData() {
		Log.d("network", "loadData");
		Interface itf = Interface.getInstance();

		// page is the base class's page counter: 1 after a refresh, and advanced by the base after
		// each page that is not the last.
		itf.doGetCommentList(context, page, news_id,
				new Interface.DataCallBack() {

					@Override
					public void data(int returnCode, String xml,
							List<List<Map<String, Object>>> list) {
						// In the base class this clears the in-flight flag, so the next doNetWork
						// can load again.
						CommentFragment.this.handlerData(returnCode, xml, list);
					}

				});

	}

	@Override
	public boolean isFillView(List<Map<String, Object>> list) {

		// Reads the paging fields from the first map of the first section, so that list must hold
		// at least one map or get(0) throws. The base handlerData then compares currentPage with
		// page and maxPage.
		currentPage = (String) list.get(0).get(Interface.PAGE);
		maxPage = (String) list.get(0).get(Interface.MAXPAGE);

		// Blank paging values mean the reply cannot be placed, so returning false sends the base
		// to its error path without a toast.
		if (StringUtil.isBlank(currentPage)
				|| StringUtil.isBlank(maxPage)) {
			return false;
		}

		return true;
	}

	@Override
	public void initView() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		default:
			break;
		}
		
		// Passes every click on to the base handler, which only logs it.
		super.onClick(v);
	}

	@Override
	public void createAdapter(List<Map<String, Object>> list) {
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.d("fragment life", "onResume#" + position);

		// Redraws the rows on screen each time the fragment comes back to the foreground.
		resumeListView();

	}

	@Override
	public void onDestroy() {
		Log.d("fragment life", "onDestroy#" + position);
		super.onDestroy();

	}

	public void resumeListView() {
		if (listView != null) {
			listView.invalidateViews();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		// Asks the shared ThreadPoolManager to pause its threads whenever this fragment leaves the
		// foreground.
		ThreadPoolManager.getInstance().pauseAllThread();

	}

	@Override
	public void fillView(List<List<Map<String, Object>>> list) {
		
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK the next load uses the page from the returned "page" extra, or 0 if it is
		// absent.
		if (resultCode == Activity.RESULT_OK) {
			page = data.getIntExtra("page", 0);

		}
	}

	@Override
	public void applyTheme() {
		super.applyTheme();
		Log.d("fragment life", "applyTheme");
		// Sets the themed divider; invalidateViews then redraws the existing rows with the new
		// look.
		viewUtil.setDivider(context, listView, R.drawable.listview_divider);

		listView.invalidateViews();

	}


	@Override
	public void readFromDb() {
	}

	@Override
	public void fillFlipper(List<Map<String, Object>> list) {

	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Returning true for the down event lets GestureDetector keep tracking the gesture so
		// onFling can fire, and it makes onTouch report the touch as handled.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Example: a drag from X 100 to X 300 (200 px, over 150) at any horizontal speed takes the
		// first branch, and a leftward drag of the same size takes the second.
		if(e2.getX()-e1.getX()>verticalMinDistance&&Math.abs(velocityX)>minVelocity){
			return false;
		}else if(e1.getX()-e2.getX()>verticalMinDistance&&Math.abs(velocityX)>minVelocity){
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}
	
	public GestureDetector getmGestureDetector() {
		return mGestureDetector;
	}

	public void setmGestureDetector(GestureDetector mGestureDetector) {
		this.mGestureDetector = mGestureDetector;
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector's result is ignored; this method always reports the event as consumed.
		mGestureDetector.onTouchEvent(ev);
		return true;
	}
	public boolean onTouch(View v, MotionEvent event) {
		// Returns the detector's verdict, which is true for a down event because onDown returns
		// true.
		return mGestureDetector.onTouchEvent(event);
	}
	
	
	/**
	 * Builds one NewsComment per map from its user_id, content, create_time and praise values,
	 * which must be Strings or the cast throws. A null or empty list yields an empty list.
	 */
	private List<NewsComment> MapToObject(List<Map<String, Object>> list) {
		List<NewsComment> newsComments = new ArrayList<NewsComment>();
		if(list!=null&&list.size()>0){
		for (Map<String, Object> map : list) {
			NewsComment newsComment = new NewsComment();
			newsComment.set_user_id((String) map.get("user_id"));
			newsComment.set_content((String) map.get("content"));
			newsComment.set_create_time((String) map.get("create_time"));
			newsComment.set_praise((String) map.get("praise"));
			newsComments.add(newsComment);
		}
		}
		return newsComments;
	}

	/**
	 * Reverse of MapToObject, using the same four keys; newsComments must not be null.
	 */
	List<Map<String, Object>> ObjctToMap(List<NewsComment> newsComments) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (NewsComment newsComment : newsComments) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("user_id", newsComment.get_user_id());
			map.put("content", newsComment.get_content());
			map.put("create_time", newsComment.get_create_time());
			map.put("praise", newsComment.get_praise());
			list.add(map);
		}
		return list;
	}

}
