/*
 * Shows the comment list for one news item, paging comments in through Interface and the
 * ListBaseActivity flow, with a bottom menu that shows a send control. It can start from comments
 * and a list scroll state handed over in the launching intent. Leaving by the header back button
 * or a left-to-right fling turns the adapter's rows back into NewsComment objects. It then returns
 * them with the id, page and scroll state as the activity result. A broadcast receiver is
 * registered in initView and removed in onDestroy.
 */
package com.jaltero.news.todaynet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.jaltero.common.util.StringUtil;
import com.jaltero.factory.NewsCommentActivityFactory;
import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.activity.ListBaseActivity;
import com.jaltero.news.todaynet.adapter.NewsCommentAdapter;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.NewsComment;
import com.jaltero.ui.view.BottomMenu1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论界面 Activity 继承 ListBaseActivity 使用 NewsCommentAdapter 使用 BottomMenu1
 * 
 */
@SuppressLint("ResourceAsColor")
public class CommentActivity extends ListBaseActivity implements
		View.OnTouchListener, GestureDetector.OnGestureListener, ListItemClick {
	public String tag = "CommentActivity";
	BottomMenu1 bottomMenu;
	ArrayList<NewsComment> newsComments = null;
	public String newsID = null;
	/**
	 * Minimum horizontal travel in pixels for a fling to count; with minVelocity at 0 any speed
	 * passes.
	 */
	private int verticalMinDistance = 200;
	private int minVelocity = 0;
	/**
	 * Saved ListView scroll position, carried between this screen and its caller and across
	 * instance state.
	 */
	Parcelable state;
	GestureDetector mGestureDetector;
	MyReceiver receiver; 
	@Override
	public void loadData() {
		// Requests the current page of comments for newsID; the callback hands the result to
		// handlerData in the base class.
		Interface itf = Interface.getInstance();

		Interface.DataCallBack dataCallBack = new Interface.DataCallBack() {

			@Override
			public void data(int returnCode, String xml,
					List<List<Map<String, Object>>> list) {
				handlerData(returnCode, xml, list);
			}
		};
		itf.doGetCommentList(context, page, newsID, dataCallBack);
	}

	@Override
	public void fillListView(List<List<Map<String, Object>>> result) {
		// The first inner list holds the comment rows and is removed from result before being
		// shown. A null or empty result changes nothing, while a blank comment list shows the
		// empty state.
		if (result != null && !result.isEmpty()) {
			List<Map<String, Object>> comment = result.remove(0);

			if (!StringUtil.isBlank(comment)) {
				setAdapter(comment);
			} else {
				handlerListEmpty();
			}
		}
	}

	@Override
	public void readFromDb() {
	}

	@Override
	public void createAdapter(List<Map<String, Object>> data) {
		adapter = new NewsCommentAdapter(context, data, this);
	}

	@Override
	public void onLoad(View view) {

	}

	@Override
	public void initView() {
		setContentView(R.layout.news_comment);

		factory = new NewsCommentActivityFactory(context, this, this);
		loading_view_id = factory.createLoadingView();
		listObj = factory.createListObj();

		header = factory.createHeader();
		headerView_id = factory.createHeaderView();
		extras = getIntent().getExtras();
		// The launching intent must carry an id and a newsComments list; without the list, the
		// size checks here and in initListView throw.
		newsID = extras.getString("id");
		newsComments = extras.getParcelableArrayList("newsComments");
		state = extras.getParcelable("listview_state");
		mGestureDetector = new GestureDetector(this);
		FrameLayout layout = (FrameLayout) findViewById(R.id.comment_content_layout);
		if (newsComments.size() > 0) {
			// Cleared only when comments were handed over; ListBaseActivity reads this flag.
			flag_list = false;
		}
		registerReceive();

	}

	@Override
	public void initListView() {
		super.initListView();
		if (newsComments.size() > 0) {

			// Rows are rebuilt as maps with the same keys MapToObject reads. The saved scroll
			// position is reapplied after the adapter is set so it lands on the filled list.
			List<Map<String, Object>> data = ObjctToMap(newsComments);
			setAdapter(data);
			listView.onRestoreInstanceState(state);
		}
		listView.setOnScrollListener(this);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> extras) {
		// Reads page and maxPage from the first map; if either is blank the view is not filled.
		currentPage = (String) extras.get(0).get(Interface.PAGE);
		maxPage = (String) extras.get(0).get(Interface.MAXPAGE);
		if (StringUtil.isBlank(currentPage) || StringUtil.isBlank(maxPage)) {
			return false;
		}
		return true;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> result) {

	}

	@Override
	protected void initOtherView() {
		bottomMenu = (BottomMenu1) findViewById(R.id.bottom_menu);
		bottomMenu.getBefore_show_lyt().setVisibility(View.GONE);
		bottomMenu.getSend().setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		Log.d(tag, " onClick ");
		if (v.getId() == R.id.header_left_btn) {
			makeBack();
		} else {
			bottomMenu.doHideNoBeforeShow();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		bottomMenu.doHideNoBeforeShow();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The saved bundle's values replace those read from the intent in initView.
		newsComments.clear();
		newsComments = savedInstanceState
				.getParcelableArrayList("newsComments");
		state = savedInstanceState.getParcelable("listview_state");
		page = savedInstanceState.getInt("page");
		newsID = savedInstanceState.getString("id");
	}

	// 保存
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("id", newsID);
		outState.putParcelableArrayList("newsComments", newsComments);
		outState.putInt("page", page);
		outState.putParcelable("listview_state", state);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A move of more than 200 pixels to the right goes back; the opposite direction is matched
		// but does nothing. For example, a drag from x=50 to x=300 travels 250 and leaves the
		// screen.
		if ((e2.getX() - e1.getX() > verticalMinDistance)
				&& (Math.abs(velocityX) > this.minVelocity)) {
			makeBack();
		} else if (e1.getX() - e2.getX() > verticalMinDistance
				&& Math.abs(velocityX) > minVelocity) {

		}

		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	public GestureDetector getmGestureDetector() {
		return mGestureDetector;
	}

	public void setmGestureDetector(GestureDetector mGestureDetector) {
		this.mGestureDetector = mGestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector before normal dispatch, so a fling over the
		// list is still seen. Returning true marks the event consumed whatever the children did.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public void makeBack() {
		backToParent();
	}

	/**
	 * Builds one NewsComment per map from the user_id, content, create_time, praise and location
	 * keys; null or empty input gives an empty list.
	 */
	private List<NewsComment> MapToObject(List<Map<String, Object>> data) {
		List<NewsComment> newsComments = new ArrayList<NewsComment>();
		if (data != null && data.size() > 0) {
			for (Map<String, Object> map : data) {

				NewsComment newsComment = new NewsComment();
				newsComment.set_user_id((String) map.get("user_id"));
				newsComment.set_content((String) map.get("content"));
				newsComment.set_create_time((String) map.get("create_time"));
				newsComment.set_praise((String) map.get("praise"));
				newsComment.set_user_locationname((String) map.get("location"));
				newsComments.add(newsComment);
			}
			return newsComments;
		} else {
			return newsComments;
		}

	}

	List<Map<String, Object>> ObjctToMap(List<NewsComment> list) {
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		for (NewsComment newsComment : list) {
			map = new HashMap<String, Object>();
			map.put("user_id", newsComment.get_user_id());
			map.put("content", newsComment.get_content());
			map.put("create_time", newsComment.get_create_time());
			map.put("praise", newsComment.get_praise());
			map.put("location", newsComment.get_user_locationname());
			data.add(map);
		}

		return data;

	}

	public void backToParent() {
		Intent intent = new Intent();
		// The scroll position is captured before finish so the caller can restore it next time.
		state = listView.onSaveInstanceState();
		newsComments.clear();
		if (adapter != null) {
			List<Map<String, Object>> data = adapter.getList();
			// Converted from the adapter's current rows so the result matches what the list shows
			// now; with no adapter, the cleared empty list is returned.
			newsComments = (ArrayList<NewsComment>) MapToObject(data);
		}
		intent.putExtra("id", newsID);
		intent.putExtra("newsComments", newsComments);
		intent.putExtra("listview_state", state);
		intent.putExtra("page", page);
		setResult(RESULT_OK, intent);
		finish();
		// Applied right after finish so the close uses these animations.
		overridePendingTransition(R.anim.eternal, R.anim.push_right_out);
	}

	@Override
	public void onClick(View item, int floor, int position) {

	}

	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		super.applyTheme();
		View layout = findViewById(R.id.layout);
		viewUtil.setBackgroundColor(context, layout, R.color.background_color);
		viewUtil.setBackgroundColor(context, headerView, R.color.header_bg);
		viewUtil.setImageDrawable(context, headerView.getLine(),
				R.drawable.news_detail_line);
		viewUtil.setBackgroundColor(context, bottomMenu, R.color.bottom_menu_bg);

	}
	public void registerReceive() { 
 
        IntentFilter post_comment = new IntentFilter("action_post_comment");  

        receiver = new MyReceiver(); 
 
        // Unregistered in onDestroy, which checks for null first.
        registerReceiver(receiver, post_comment);  
    } 

	/**
	 * 内部类，需要注册的广播
	 */
	public class MyReceiver extends BroadcastReceiver { 
 
        @Override 
        public void onReceive(Context context, Intent intent) { 
        	Log.d("event", "onReceive");
            String action = intent.getAction();
            if(action.equals("action_toggle_menu")){

            }
            else if(action.equals("action_change_font")){

            }
        } 
 
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(receiver != null){
			unregisterReceiver(receiver);				
		}
		
	}
}
