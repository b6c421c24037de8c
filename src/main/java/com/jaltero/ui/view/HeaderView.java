/*
 * A title bar inflated from R.layout.header, with left, right and second-right buttons, a centre
 * title and a line image. Construction looks up the children and gives the left and second-right
 * buttons fixed backgrounds. setHeader then pushes a Header's title, button visibility, labels and
 * click listener into them. Callers can reach each child through the getters to change it further.
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

public class HeaderView extends FrameLayout {
	private String tag = "BottomMenu";
	protected Context context;
	Header header;
	Button left, right,right2;
	View.OnClickListener leftOnClickListener, rightOnClickListener;
	TextView title;
	ImageView line;
	private static final int TOAST_SHOW_TIME = 1000;
	ViewUtil viewUtil;



	public HeaderView(Context context) {
		super(context);
		init(context);
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public Button getLeftButton() {
		return this.left;
	}

	public Button getRightButton() {
		return this.right;
	}
	
	public Button getRight2Button() {
		return right2;
	}
	

	public TextView getTitle() {
		return title;
	}

	/**
	 * context must be stored before initView runs, because initView reads it to fetch ViewUtil.
	 */
	private void init(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.header, this, true);
		left = (Button) findViewById(R.id.header_left_btn);
		right = (Button) findViewById(R.id.header_right_btn);
		right2=(Button)findViewById(R.id.header_right2_btn);
		title = (TextView) findViewById(R.id.header_center_title);
		// Tags 1 and 2 let the single listener that initTitle gives to both buttons tell them
		// apart through getTag().
		left.setTag(1);
		right.setTag(2);
		line = (ImageView) findViewById(R.id.header_line);	
		initView();
	}

	private void initView() {
		viewUtil = ViewUtil.getInstence(context);
		viewUtil.setBackgroundDrawable(context, left,
				R.drawable.header_view_back);
		viewUtil.setBackgroundDrawable(context, right2,
				R.drawable.header_view_comment);

	}

	public ImageView getLine() {
		return line;
	}

	public void setHeader(Header header) {
		this.header = header;
		initTitle();

	}

	/**
	 * setHeader must have run first, since header starts null. A nonzero title id wins; with id 0
	 * the plain header_title string is shown instead. right2 is not touched here.
	 */
	public void initTitle() {
		if (header.getHeader_title_id() != 0) {
			setContent(title, header.getHeader_title_id());
		} else {
			title.setText(header.getHeader_title());
		}
		setVisibie(header.isIs_header_left_visible(), left,
				header.getHeader_left_id());
		setVisibie(header.isIs_header_right_visible(), right,
				header.getHeader_right_id());
		left.setOnClickListener(header.getOnClickListener());
		right.setOnClickListener(header.getOnClickListener());
	}

	/**
	 * A hidden view is INVISIBLE, keeping its space so the title does not shift.
	 */
	public void setVisibie(boolean is_dispose, View view, int string_id) {
		if (is_dispose) {
			view.setVisibility(View.VISIBLE);
			setContent(view, string_id);
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	public void setContent(View view, int resource) {
		if (resource != 0) {
			// A drawable or colour id becomes the background. Any other nonzero id is set as text,
			// so the view must then be a TextView. An id of 0 leaves the view unchanged.
			if (this.viewUtil.isDrawableOrColorRes(getResources(), resource)) {
			 view.setBackgroundResource(resource);
				
			} else {
				
				((TextView) view).setText(resource);
			}
		}
	}

	
}
