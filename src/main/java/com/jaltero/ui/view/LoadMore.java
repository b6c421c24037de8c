/*
 * A footer view inflated from R.layout.load_more_ that shows a progress bar and a message; error()
 * switches it to a failure state.
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

public class LoadMore extends FrameLayout {
	private String tag = "BottomMenu";
	protected Context context;
	Header header;
	Button left;
	ProgressBar process;
	TextView mssage;
	private static final int TOAST_SHOW_TIME = 1000;

	public LoadMore(Context context) {
		super(context);
		init(context);
	}

	public LoadMore(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * error() depends on both of these lookups finding their views in the layout.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.load_more_, this, true);
		process = (ProgressBar) findViewById(R.id.load_pro);
		mssage = (TextView) findViewById(R.id.load_on);
		

	}

	/**
	 * GONE, unlike INVISIBLE, also frees the progress bar's space in the layout. The message text
	 * then switches to R.string.error_load_failed_try_again.
	 */
	public void error() {
		process.setVisibility(View.GONE);
		mssage.setText(R.string.error_load_failed_try_again);
	}

	
}
