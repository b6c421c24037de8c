/*
 * Runs the app's main screen. On create it goes full-screen without a title bar and builds a
 * sliding menu, with a MenuFragment on the left, a SettingPFragment on the right and a
 * ViewPagerFragment as content. It then sets up the header, the theme and location updates, which
 * onDestroy stops. Header buttons open the menus, and menu clicks swap the content fragment. While
 * the pager is shown, its sliding mode is saved in currentSlidingMenuMode before a button forces
 * LEFT_RIGHT, and restored when the menu closes.
 */
package com.jaltero.news.todaynet;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.common.util.DimentionUtil;
import com.jaltero.menu.MenuFragment;
import com.jaltero.news.todaynet.common.Util;
import com.jaltero.news.todaynet.fragment.OnlineFragment;
import com.jaltero.news.todaynet.fragment.SlidingMenuModeChangeInterface;
import com.jaltero.news.todaynet.fragment.VideoFragment1;
import com.jaltero.news.todaynet.fragment.ViewPagerFragment;
import com.jaltero.open.LocationManager;
import com.jaltero.setting.SettingPFragment;
import com.jaltero.system.Application;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.view.ApplyTheme;
import com.jaltero.ui.view.HeaderView;
import com.jaltero.ui.view.ViewUtil;

public class MainActivity extends FragmentActivity implements ApplyTheme,
		MenuFragment.OnMenuItemClickedListener, View.OnClickListener,
		SlidingMenuModeChangeInterface {
	/**
	 * Event time of the last back press that showed the exit toast; starts at 0.
	 */
	private long preTime = 0;
	private static int WAIT_TIME = 3000;// ms
	public BaseFragment currentFragment;
	public SlidingMenu slidingMenu;
	public MenuFragment menuFragment;
	ViewUtil viewUtil;
	String tag = MainActivity.class.getSimpleName();
	boolean isMainFragment = true;
	/**
	 * -1 means no saved mode; setSlidingMenuMode restores any other value and resets it to -1.
	 */
	int currentSlidingMenuMode = -1;
 	LocationManager locationManager;
 	Context context = this;
 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Application app = (Application) getApplication();
		app.addActivity(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		init();
	}

	void initTitle() {
		HeaderView headerView = (HeaderView) findViewById(R.id.header_view);
		headerView.setHeader(new Header(R.string.app_name, true, true,
				R.drawable.menu_btn, R.drawable.setting_btn, this));
	}

	void initSlidingMenu() {
		// Must be created before setContent below, which calls slidingMenu.setMode.
		slidingMenu = new SlidingMenu(this);
		slidingMenu.setId(1);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// Both offsets are derived from screen width, so a 1080 px screen gives 360 and 180.
		slidingMenu
				.setBehindOffset(DimentionUtil.getScreenWidthPx(context) / 3,
						DimentionUtil.getScreenWidthPx(context) / 6);

		final SettingPFragment settingPFragment = new SettingPFragment();

		currentFragment = new ViewPagerFragment();
		setContent(currentFragment);
		menuFragment = new MenuFragment();
		setLeftMenu(menuFragment);
		setRightMenu(settingPFragment);

		slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
		slidingMenu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
				Log.d("slidingMenu", "---------onClose");
				// Only the pager had its mode saved by the toggles, so only then is it put back.
				if (currentFragment instanceof ViewPagerFragment) {
					setSlidingMenuMode();
				}
			}
		});
		slidingMenu.setSecondaryOnOpenListner(new SlidingMenu.OnOpenListener() {

			@Override
			public void onOpen() {
				Log.d("slidingMenu", "---------Secondary onOpen");
				// The settings panel animates each time the right menu opens.
				settingPFragment.startAnimation();
			}
		});
	}
	private void setSlidingMenuMode() {
		if(currentSlidingMenuMode!=-1)slidingMenu.setMode(currentSlidingMenuMode);
		currentSlidingMenuMode = -1;
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	public void setLeftMenu(Fragment fragment) {
		slidingMenu.setMenu(R.layout.menu_frame);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame, fragment).commit();
	}

	public void setRightMenu(Fragment fragment) {
		slidingMenu.setSecondaryMenu(R.layout.menu_frame_two);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.menu_frame_two, fragment).commit();
	}

	void init() {
		setContentView(R.layout.main);
		initSlidingMenu();
		initTitle();
		initViewUtil();
		locationManager = LocationManager.getInstance(this.getApplicationContext());
		locationManager.start();
	}

	void initViewUtil() {
		viewUtil = ViewUtil.getInstence(context);
		viewUtil.addApplyTheme(this);
		viewUtil.applyTheme(this);
	}

	/**
	 * Exits only when back is pressed twice within WAIT_TIME.
	 */
	public void doBack(KeyEvent event) {
		long currentTime = event.getEventTime();
		// Example: a press at 10000 ms shows the toast and sets preTime to 10000. A press at 12000
		// is 2000 ms later, under 3000, so it finishes. A press at 14000 would be 4000 ms later,
		// so it shows the toast again instead.
		if (currentTime - preTime >= WAIT_TIME) {
			Toast.makeText(this, R.string.again_to_exit_program,
					1000).show();
			preTime = currentTime;
		} else {
			finish();
		}
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps a pending saved mode across recreation so the next menu close can still restore
		// it.
		outState.putInt("currentSlidingMenuMode", currentSlidingMenuMode);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		currentSlidingMenuMode = savedInstanceState.getInt("currentSlidingMenuMode");
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(Util.TAG_LIFE, getClass() + "onResume");
		Util.getcurrentTheme(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (viewUtil != null) {
			viewUtil.removeApplyTheme(this);
		}
		// Pairs with start() in init.
		locationManager.stop();
	}

	void toggleRight() {
		if (currentFragment instanceof ViewPagerFragment) {
			// Save the pager's mode before forcing LEFT_RIGHT so the secondary menu can open.
			currentSlidingMenuMode = slidingMenu.getMode();
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		}

		// Acts as a toggle: closes the right menu if it is open, otherwise opens it.
		if (slidingMenu.isSecondaryMenuShowing())
			slidingMenu.showContent(true);
		else
			slidingMenu.showSecondaryMenu(true);
	}

	void toggleLeft() {
		if (currentFragment instanceof ViewPagerFragment) {
			currentSlidingMenuMode = slidingMenu.getMode();
		}

		// Forced for every fragment, but the old mode is saved only for the pager.
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.toggle();
 	}

	@Override
	public void onClick(View v) {
		Log.d(Util.TAG_EVENT, getClass() + "onClick");
		// header buttons: 1 = left, 2 = right
		int tag = (Integer) v.getTag();
		switch (tag) {
		case 1:
			toggleLeft();
			break;
		case 2:
 			toggleRight();
			break;

		default:
			break;
		}
	}

	@Override
	public void applyTheme() {

	}

	@Override
	public void setMenu(int size, int position) {
		// Example with size 4: position 3 gives RIGHT, position 0 gives LEFT, positions 1 and 2
		// give mode 5. With size 1, position 0 takes the first branch, RIGHT.
		if (position == size - 1) {
			slidingMenu.setMode(SlidingMenu.RIGHT);
		} else if (position == 0) {
			slidingMenu.setMode(SlidingMenu.LEFT);
		} else {
			slidingMenu.setMode(5);
		}
	}

	@Override
	public void onMenuItemClick(ListView l, View v, int position, long id) {
		changeFragment(position);
	}

	public void setContent(BaseFragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fTransaction = fragmentManager.beginTransaction();
		fTransaction.replace(R.id.content_frame, fragment);
		// The flag lives statically on Application, so the pager goes on the back stack only once
		// per process; that commit also restores any saved mode. Every other call, including later
		// pager ones, forces LEFT_RIGHT.
		if (fragment instanceof ViewPagerFragment
				&& !hasHomeNewsFragmentAddToStack()) {
			fTransaction.addToBackStack(null);
			setHomeNewsFragmentAddToStack(true);
			setSlidingMenuMode();
		} else {
			slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		}
		fTransaction.commit();
	}
 
	public void changeFragment(int position) {
		switch (position) {
		case 0:
			currentFragment = new ViewPagerFragment();
			break;
		case 1:
			currentFragment = new VideoFragment1();
			break;
		case 2:
			// Positions 2 and 3 share OnlineFragment, which is told the position. Any other
			// position keeps and re-sets the current fragment.
			currentFragment = OnlineFragment.newInstance(position);
			break;
		case 3:
			currentFragment = OnlineFragment.newInstance(position);
			break;
		default:
			break;
		}
		setContent(currentFragment);
		// After the content swap, the menu is toggled.
		slidingMenu.toggle();
	}

	private void changeContent(int position, BaseFragment newFragment) {

		setContent(newFragment);

	}

	public boolean hasHomeNewsFragmentAddToStack() {
		return Application.isHomeNewsAddToStack;
	}

	public void setHomeNewsFragmentAddToStack(boolean result) {
		Application.isHomeNewsAddToStack = result;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first key-down of a back press is handled here; auto-repeats go to the
			// default handling.
			if (event.getRepeatCount() == 0) {
				if (currentFragment instanceof ViewPagerFragment) {
					doBack(event);
				} else {
					// Leaving a non-pager screen goes to a fresh pager and selects menu item 0 to
					// match; the event is consumed.
					currentFragment = new ViewPagerFragment();
					setContent(currentFragment);
					menuFragment.setSelectedItemPosition(0);
				}
			} else {
				result = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
