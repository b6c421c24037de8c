/*
 * Builds a channel bar in code: one fixed-width label per channel in a row inside a horizontal
 * scroll view, with a thin cursor laid over the bottom edge of the row. Tapping a label only
 * reports its index to the SetIndex, if one is set. The labels are recoloured, the chosen one
 * scrolled into view and the cursor moved only through setSelector, startAnimation and
 * changeTextColor.
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltero.common.util.DimentionUtil;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Channel;
import com.jaltero.ui.pojo.ChannelList;
import com.jaltero.widget.SetIndex;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道栏: 可横向滚动的一排频道名,下面的游标跟着页面移动;点频道名通过 SetIndex 切换页面。
 * hasSetButton 为 true 时末尾多一个"+"按钮,点击调用 on_channel_set_click()。
 */
public abstract class ChannelBarBase extends LinearLayout {
	List<TextView> channelViews = new ArrayList<TextView>();
	HorizontalScrollViewEx scrollView;
	View cursor;
	SetIndex setIndex;
	/**
	 * Every label and the cursor share this width (60 dp in pixels), so an index times this width
	 * gives a label's left edge.
	 */
	int channelWidth;
	/**
	 * The selected index, kept so that init can recolour the labels again after a day/night
	 * switch.
	 */
	int current = 0;

	public ChannelBarBase(Context context, boolean hasSetButton) {
		super(context);
		initBar(context, hasSetButton);
	}

	public ChannelBarBase(Context context, AttributeSet attrs, boolean hasSetButton) {
		super(context, attrs);
		initBar(context, hasSetButton);
	}

	public abstract void on_channel_set_click();

	public abstract ChannelList getChannelList();

	private void initBar(Context context, boolean hasSetButton) {
		channelWidth = DimentionUtil.dp2px(context, 60);
		scrollView = new HorizontalScrollViewEx(context);
		scrollView.setHorizontalScrollBarEnabled(false);
		FrameLayout strip = new FrameLayout(context);
		LinearLayout row = new LinearLayout(context);
		// getChannelList is abstract and is called from the constructor, before a subclass's own
		// field initialisers run, so it must answer without relying on them.
		List<Channel> channels = getChannelList().getList();
		for (int i = 0; i < channels.size(); i++) {
			// Copied to a final local so each click listener reports its own label's index.
			final int index = i;
			TextView name = new TextView(context);
			name.setText(channels.get(i).getChlname());
			name.setGravity(Gravity.CENTER);
			name.setTextSize(16);
			name.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (setIndex != null) {
						setIndex.setIndex(index);
					}
				}
			});
			row.addView(name, new LinearLayout.LayoutParams(channelWidth, LayoutParams.MATCH_PARENT));
			channelViews.add(name);
		}
		strip.addView(row, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		cursor = new View(context);
		strip.addView(cursor, new FrameLayout.LayoutParams(channelWidth,
				DimentionUtil.dp2px(context, 3), Gravity.BOTTOM));
		scrollView.addView(strip, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		// Width 0 with weight 1 gives the scroll view whatever space the optional set button
		// leaves.
		addView(scrollView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		if (hasSetButton) {
			Button set = new Button(context);
			set.setText("+");
			set.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					on_channel_set_click();
				}
			});
			addView(set, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Runs last because it colours the cursor, which must already exist.
		init(context);
	}

	/**
	 * 按当前的日间/夜间模式上色。
	 */
	public void init(Context context) {
		ViewUtil viewUtil = ViewUtil.getInstence(context);
		viewUtil.setBackgroundColor(context, this, R.color.channel_bar_bg);
		cursor.setBackgroundColor(viewUtil.getColorObject(context, R.color.channel_cursor_color));
		changeTextColor(current);
	}

	public void setSetIndex(SetIndex setIndex) {
		this.setIndex = setIndex;
	}

	/**
	 * 页面滑动时游标跟着移动: position 是左边的页, offset 是滑过的比例。
	 */
	public void startAnimation(int position, float offset) {
		// Example: with position 2 and offset 0.5, the cursor sits 2.5 label widths from the left,
		// halfway between labels 2 and 3.
		cursor.setTranslationX((position + offset) * channelWidth);
	}

	public void setSelector(int index) {
		changeTextColor(index);
		setFocus(index);
		startAnimation(index, 0);
	}

	public void changeTextColor(int index) {
		current = index;
		ViewUtil viewUtil = ViewUtil.getInstence(getContext());
		for (int i = 0; i < channelViews.size(); i++) {
			viewUtil.setTextColor(getContext(), channelViews.get(i),
					i == index ? R.color.channel_text_selected_color : R.color.channel_text_color);
		}
	}

	/**
	 * 把选中的频道滚到栏的中间。
	 */
	public void setFocus(int index) {
		// Example: labels 180 px wide, bar 1080 px wide, index 5: 900 - (1080 - 180) / 2 = 450, so
		// the label spans 450 to 630 and its centre, 540, is the bar's centre.
		scrollView.smoothScrollTo(index * channelWidth - (scrollView.getWidth() - channelWidth) / 2, 0);
	}
}
