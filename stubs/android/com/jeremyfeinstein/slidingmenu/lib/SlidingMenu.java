/*
 * Stand-in for the sliding menu library's SlidingMenu view (the patched version the app calls, with
 * a left/right offset pair and mode 5), written from the app's calls only. It holds the activity's
 * content above a left menu and a right menu, shows one of them by moving the content aside, opens
 * a menu on a horizontal swipe the mode allows (touches starting on ignored views excepted), and
 * calls the open/closed listeners.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SlidingMenu extends FrameLayout {
	/** modes: which menus a swipe on the content may open */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;
	/** touch modes above the content: 1 swipes anywhere, 2 never */
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	/** what attachToActivity wraps */
	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private static final int SHOWING_CONTENT = 0;
	private static final int SHOWING_MENU = 1;
	private static final int SHOWING_SECONDARY = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnClosedListener {
		void onClosed();
	}

	private final FrameLayout menu;
	private final FrameLayout secondaryMenu;
	private View content;
	private int mode = LEFT;
	private int touchMode = TOUCHMODE_FULLSCREEN;
	private int showing = SHOWING_CONTENT;
	private final List<View> ignoredViews = new ArrayList<View>();
	private OnClosedListener closedListener;
	private OnOpenListener secondaryOpenListener;
	private final int touchSlop;
	private float downX, downY;
	private boolean swiping, closeOnUp;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		menu = new FrameLayout(context);
		secondaryMenu = new FrameLayout(context);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(secondaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	/** How much of the content stays in sight while the left menu, or the right menu, is open. */
	public void setBehindOffset(int leftOffset, int rightOffset) {
		((LayoutParams) menu.getLayoutParams()).rightMargin = leftOffset;
		((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin = rightOffset;
		requestLayout();
	}

	public void setMenu(int res) {
		menu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, menu, true);
	}

	public void setSecondaryMenu(int res) {
		secondaryMenu.removeAllViews();
		LayoutInflater.from(getContext()).inflate(res, secondaryMenu, true);
	}

	/** Moves the activity's content view into this view and puts this view in its place. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = (ViewGroup) (slideStyle == SLIDING_WINDOW
				? activity.getWindow().getDecorView()
				: activity.findViewById(android.R.id.content));
		content = parent.getChildAt(0);
		parent.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		parent.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		update();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return mode;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closedListener = listener;
	}

	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		secondaryOpenListener = listener;
	}

	public void addIgnoredView(View v) {
		if (!ignoredViews.contains(v)) {
			ignoredViews.add(v);
		}
	}

	public void removeIgnoredView(View v) {
		ignoredViews.remove(v);
	}

	public boolean isMenuShowing() {
		return showing != SHOWING_CONTENT;
	}

	public boolean isSecondaryMenuShowing() {
		return showing == SHOWING_SECONDARY;
	}

	public void toggle() {
		toggle(true);
	}

	/** Opens the left menu from the content, or goes back to the content from either menu. */
	public void toggle(boolean animate) {
		if (isMenuShowing()) {
			showContent(animate);
		} else {
			showMenu(animate);
		}
	}

	/**
	 * The animate argument is ignored in this stub: the menu shows at once, where the library
	 * scrolls the content over when animate is true.
	 */
	public void showMenu(boolean animate) {
		showing = SHOWING_MENU;
		update();
	}

	public void showSecondaryMenu(boolean animate) {
		showing = SHOWING_SECONDARY;
		update();
		if (secondaryOpenListener != null) {
			secondaryOpenListener.onOpen();
		}
	}

	public void showContent() {
		showContent(true);
	}

	/**
	 * Here too animate is ignored, and the content comes back at once instead of scrolling back.
	 */
	public void showContent(boolean animate) {
		boolean wasOpen = isMenuShowing();
		showing = SHOWING_CONTENT;
		update();
		if (wasOpen && closedListener != null) {
			closedListener.onClosed();
		}
	}

	/** Shows the menu in use and moves the content aside by that menu's width. */
	private void update() {
		menu.setVisibility(showing == SHOWING_MENU ? VISIBLE : INVISIBLE);
		secondaryMenu.setVisibility(showing == SHOWING_SECONDARY ? VISIBLE : INVISIBLE);
		if (content != null) {
			int width = getWidth();
			if (showing == SHOWING_MENU) {
				content.setTranslationX(width - ((LayoutParams) menu.getLayoutParams()).rightMargin);
			} else if (showing == SHOWING_SECONDARY) {
				content.setTranslationX(-(width - ((LayoutParams) secondaryMenu.getLayoutParams()).leftMargin));
			} else {
				content.setTranslationX(0);
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		update();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// a touch on the moved-aside content while a menu is open closes the menu
			closeOnUp = isMenuShowing() && onContent(downX);
			swiping = canSwipe(ev);
			return closeOnUp;
		case MotionEvent.ACTION_MOVE:
			return swiping && opens(swipeDirection(ev));
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return closeOnUp || swiping;
		case MotionEvent.ACTION_MOVE:
			int direction = swiping ? swipeDirection(ev) : 0;
			if (opens(direction)) {
				closeOnUp = swiping = false;
				if (direction > 0) {
					showMenu(true);
				} else {
					showSecondaryMenu(true);
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (closeOnUp) {
				closeOnUp = false;
				showContent(true);
			}
			return true;
		default:
			return true;
		}
	}

	private boolean onContent(float x) {
		float left = content.getLeft() + content.getTranslationX();
		return x >= left && x < left + content.getWidth();
	}

	/** A swipe may open a menu: content showing, touch mode not 2 (none), not on an ignored view. */
	private boolean canSwipe(MotionEvent ev) {
		if (isMenuShowing() || touchMode == TOUCHMODE_NONE) {
			return false;
		}
		float x = ev.getRawX(), y = ev.getRawY();
		int[] loc = new int[2];
		for (View v : ignoredViews) {
			if (v.isShown()) {
				v.getLocationOnScreen(loc);
				if (x >= loc[0] && x < loc[0] + v.getWidth() && y >= loc[1] && y < loc[1] + v.getHeight()) {
					return false;
				}
			}
		}
		return true;
	}

	/** The mode lets a rightward swipe (1) open the left menu, a leftward one (-1) the right menu. */
	private boolean opens(int direction) {
		if (direction > 0) {
			return mode == LEFT || mode == LEFT_RIGHT;
		}
		return direction < 0 && (mode == RIGHT || mode == LEFT_RIGHT);
	}

	/** 1 for a rightward swipe, -1 for a leftward one, 0 while not yet a horizontal swipe. */
	private int swipeDirection(MotionEvent ev) {
		float dx = ev.getX() - downX;
		float dy = ev.getY() - downY;
		if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
			return dx > 0 ? 1 : -1;
		}
		return 0;
	}
}
