/*
 * A news variant of ChannelBarBase: both constructors pass false to the base and keep the context,
 * and the channel list comes from ChannelList.getIntance().
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.jaltero.ui.pojo.ChannelList;

public class ChannelBarBaseNews extends ChannelBarBase {
	Context context;
	String tag = ChannelBarBaseNews.class.getSimpleName();

	public ChannelBarBaseNews(Context context) {
		super(context, false);
		this.context = context;
	}

	public ChannelBarBaseNews(Context context, AttributeSet attrs) {
		super(context, attrs, false);
		this.context = context;
	}

	/**
	 * The body is empty, so this hook has no effect.
	 */
	@Override
	public void on_channel_set_click() {
	}

	@Override
	public ChannelList getChannelList() {
		return ChannelList.getIntance();
	}

}
