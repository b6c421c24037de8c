/*
 * Provides an abstract activity template. onCreate makes the window full screen and then runs
 * init. init calls the subclass hooks and the shared setup in a fixed order: views, header,
 * loading and reload views, other views, parameters, and theme registration. Loaded data arrives
 * in handlerData. That method hides the loading view, checks the first list, and then calls
 * fillView or shows the reload view. Both the back key and the header's left button lead to
 * makeBack. Theme registration with ViewUtil is added in initViewUtil and removed in onDestroy.
 */
package com.jaltero.common.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Toast;

import com.jaltero.common.util.StringUtil;
import com.jaltero.factory.ActivityFactory;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.view.ApplyTheme;
import com.jaltero.ui.view.HeaderView;
import com.jaltero.ui.view.ViewUtil;

import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public abstract class BaseActivity extends AtomActivity implements
		AdapterView.OnItemClickListener, View.OnClickListener, ApplyTheme
{

	protected ActivityFactory factory;// 获取工厂

	protected HeaderView headerView;
	protected View.OnClickListener onClickListener;

	protected View parent;
	/**
	 * initView must set the content view, headerView_id and header before initTitle runs, because
	 * initTitle casts the found view and calls setHeader on it.
	 */
	protected int headerView_id;
	protected Header header;
	private boolean animDirection;/* 动画的方向 */
	private int position = 0;

	private String TAG = TAG_LIFE;
	protected ViewUtil viewUtil;

	private boolean flagSwitch = false;

	/**
	 * Leave this at 0 when the screen has no loading view; initLoadView then leaves loading null.
	 */
	protected int loading_view_id;

	protected View loading;
	protected int reload_view_id;
	protected View reload;
	protected String header_title;

	// lastIsFromDB
	public boolean flag_data_from_db = false;
	boolean flag_isbind = false;
	public static final String CURRENT_TIME = "current_time";
	public static final String CURRENT_TIME_LONG = "current_time_long";
	/**
	 * 动画的方向
	 */
	private boolean ANIM_DIRECTION_LEFT = false, ANIM_DIRECTION_RIGHT = true;

	protected boolean is_header_left_visible = true; // 默认标题栏左侧图标显示
	protected boolean is_header_right_visible = true; // 默认标题栏右侧图标显示

	protected int header_left_text_id; // 标题栏左侧按钮文字
	protected int header_right_text_id; // 标题栏右侧按钮文字

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		init();
	}

	/**
	 * initView comes first because each later step finds views by the ids it sets. initViewUtil
	 * runs last, so the theme is applied to the fully built views.
	 */
	public void init()
	{
		initView();
		initTitle();
		initLoadView();
		initReloadView();
		initOtherView();
		initParam();
		initViewUtil();
	}

	public void initParam()
	{
	}

	public void initTitle()
	{
		headerView = (HeaderView) findViewById(headerView_id);
		headerView.setHeader(header);

	}

	public void initLoadView()
	{
		if (loading_view_id != 0)
		{
			loading = findViewById(loading_view_id);
		}
	}

	public void initReloadView()
	{
		if (reload_view_id != 0)
		{
			reload = findViewById(reload_view_id);
			// The reload view stays hidden until handlerError or handlerErrorNoToast shows it.
			reload.setVisibility(View.GONE);
		}
	}

	public void handlerData(int returnCode, String xml,
			List<List<Map<String, Object>>> lists)
	{
		if (loading != null)
		{
			loading.setVisibility(View.GONE);
		}
		// Only returnCode 0 counts as success. The loading view is hidden above in both cases.
		if (returnCode == 0)
		{
			handlerData(lists);
		} else
		{
			handlerError();
		}
	}

	public void handlerData(List<List<Map<String, Object>>> lists)
	{
		// Removes the first list from the caller's list, so fillView receives only the rest; for 3
		// lists, fillView gets 2. An empty outer list throws IndexOutOfBoundsException here. If
		// the first list is blank, the reload view and a toast are shown; if isFillView rejects
		// it, only the reload view is shown.
		List<Map<String, Object>> list = lists.remove(0);
		if (!StringUtil.isBlank(list))
		{
			if (isFillView(list))
			{
				fillView(lists);
			} else
			{
				handlerErrorNoToast();
			}
		} else
		{
			handlerError();
		}
	}

	protected void handlerError()
	{
		if (reload != null)
		{
			reload.setVisibility(View.VISIBLE);
		}
		Toast.makeText(context, R.string.error_load_failed_try_again,
				Toast.LENGTH_LONG).show();
	}

	protected void handlerErrorNoToast()
	{
		if (reload != null)
		{
			reload.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the header's left button is handled here; subclasses that override onClick must
		// call super to keep it.
		if (v.getId() == R.id.header_left_btn)
		{
			makeBack();
		}

	}

	public void doBack(int anim_in, int anim_out)
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// The keyboard is hidden only when softInputMode is unspecified and some view has focus.
		if (lp.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)
		{
			Log.d(TAG, "ruanjianpan");
			if (getCurrentFocus() != null)
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		finish();
		// The transition is set right after finish so that it applies to this activity's exit.
		overridePendingTransition(anim_in, anim_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.d("luna", "onKeyDown");
		// A repeat count of 0 ignores the repeats from a held key, so makeBack runs once.
		// Returning true also stops the default back handling from finishing the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			makeBack();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 子类实现页面控件的初始化
	 */
	public abstract void initView();

	/**
	 * 子类实现其他控件的初始化
	 */
	protected abstract void initOtherView();

	/**
	 * 子类实现返回按钮的逻辑
	 */
	public abstract void makeBack();

	public abstract boolean isFillView(List<Map<String, Object>> maps);

	public abstract void fillView(List<List<Map<String, Object>>> lists);

	@Override
	protected void onPause()
	{
		super.onPause();
		// Every pause of any BaseActivity pauses all threads in the shared ThreadPoolManager.
		ThreadPoolManager.getInstance().pauseAllThread(); // 暂停正在执行的线程
		Log.d(TAG_LIFE, String.valueOf(getClass()) + " onPause ");
	
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		Log.d(TAG_LIFE, String.valueOf(getClass()) + " onResume ");
		

	}

	@Override
	protected void onStop()
	{
		super.onStop();
		Log.d(TAG_LIFE, String.valueOf(getClass()) + " onStop ");
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		Log.d(TAG_LIFE, String.valueOf(getClass()) + " onRestart ");
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		Log.d(TAG_LIFE, String.valueOf(getClass()) + " onDestroy ");
		// Undoes the addApplyTheme from initViewUtil.
		viewUtil.removeApplyTheme(this);

	}

	/**
	 * 关闭键盘事件
	 */
	public void hideSofeKeyBroad()
	{
		if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 注册并应用主题
	 */
	protected void initViewUtil()
	{
		// ViewUtil is obtained through getInstence, and this activity is added to it before the
		// theme is applied once right away.
		viewUtil = ViewUtil.getInstence(context);
		viewUtil.addApplyTheme(this);
		viewUtil.applyTheme(this);
	}

	@Override
	public void applyTheme()
	{

	}
}
