/*
 * Base fragment that wraps common widget operations: onCreate stores the host activity in both
 * context and activity, and each setter or getter then looks a widget up by id and casts it to the
 * expected type before changing or reading it. Most lookups search the whole activity window
 * through activity.findViewById, so they work only after onCreate has run and the layout holding
 * the id is attached; the setText overloads taking a parent search only inside that view. The
 * String and resource-id setters do nothing when given null or 0, while the image, size and
 * visibility setters always apply their argument.
 */
package com.jaltero.common.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 提供常用控件操作的 fragment 基类
 */
public abstract class AtomFragment extends Fragment {

	/**
	 * Host activity typed as a Context, set in onCreate; BaseFragment reads it for toasts and
	 * system services, so it is null before onCreate.
	 */
	public Context context = null;

	/**
	 * Host activity whose window the widget helpers search, which is why they need onCreate to
	 * have run first.
	 */
	public Activity activity = null;

	/**
	 * Log tag strings for grouping debug output; BaseFragment.initHeader logs with TAG_FRAGMENT.
	 */
	public static final String TAG_SCREEN = "screen";

	public static final String TAG_EVENT = "event";

	public static final String TAG_DB = "db";

	public static final String TAG_LIST = "liST";
	
	public static final String TAG_FRAGMENT = "fragment start";
	
	public static final String TAG_ADAPTER = "adapter";
	
	public static final String TAG_EVENT_CLICK = "event_click";
	
	public static final String TAG_TASK = "task";
	
	public static final String TAG_NETWORK = "network";
	
	public static final String TAG_FRAGMENT_LIFE = "fragment life";

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both fields get the same getActivity() result here, before onCreateView, so helpers
		// called while the view is being built can already use them.
		context = getActivity();
		activity = getActivity();
	}

	
	/**
	 * 设置按钮文本，可见属性
	 * @param is_visble 控制是否可见
	 * @param btn_id 按钮id
	 * @param text_id 按钮文本静态资源id
	 * @param onClickListener 按钮点击事件
	 */
	public void setBtnVisbleAndText(
			boolean is_visble, int btn_id,
			int text_id,
			View.OnClickListener onClickListener) {
		// Hiding uses INVISIBLE, so the button keeps its layout space, and its text and listener
		// are left as they were.
		if (is_visble) {
			setVisble(btn_id, View.VISIBLE);
			// setBtnTextAndOnClick does nothing when text_id is 0, so a visible button given 0
			// keeps its old text and listener.
			setBtnTextAndOnClick(btn_id, text_id, onClickListener);
		} else {
			setVisble(btn_id, View.INVISIBLE);
		}
	}

	/**
	 * 设置可见属性，根据id
	 * @param id
	 * @param visibility
	 */
	public void setVisble(int id, int visibility) {
		View view = activity.findViewById(id);
		view.setVisibility(visibility);
	}

	/**
	 * 设置文本内容，根据id
	 * @param id
	 * @param text
	 */
	public void setText(int id, String text) {
		// A null text is ignored rather than clearing the view, so the previous text stays.
		if (text != null) {
			TextView textView = (TextView) activity.findViewById(id);
			textView.setText(text);
		}
	}
	/**
	 * 设置文本内容，根据id
	 * @param id
	 * @param text
	 */
	public void setText(View parent,int id, String text) {
		// The lookup runs only under parent, not the activity window; a null parent or null text
		// makes the call a no-op.
		if (text != null && parent != null) {
			TextView textView = (TextView) parent.findViewById(id);
			textView.setText(text);
		}
	}
	/**
	 * 设置文本内容，根据id
	 * @param parent
	 * @param id
	 * @param res_id
	 */
	public void setText(View parent,int id, int res_id) {
		// Resource id 0 is treated as no text and skipped.
		if (res_id != 0 && parent != null) {
			TextView textView = (TextView) parent.findViewById(id);
			textView.setText(res_id);
		}
	}
	/**
	 * 设置文本内容，根据id，设置文本的静态资源id
	 * @param id
	 * @param res_id
	 */
	public void setText(int id, int res_id) {
		if (res_id != 0) {
			TextView textView = (TextView) activity.findViewById(id);
			textView.setText(res_id);
		}
	}

	/**
	 * 设置文本大小，根据id
	 * @param id
	 * @param size
	 */
	public void setTextSize(int id, int size) {
		TextView textView = (TextView) activity.findViewById(id);
		textView.setTextSize(size);
	}

	/**
	 * 设置编辑框文本内容，根据id
	 * @param id
	 * @param text
	 */
	public void setEditText(int id, String text) {
		if (text != null) {
			EditText editText = (EditText) activity.findViewById(id);
			// Passing offset 0 and the full length makes the whole string replace the current
			// contents.
			editText.setText(text.toCharArray(), 0, text.length());
		}
	}

	/**
	 * 设置编辑框文本内容，设置编辑框最大行数，根据id
	 * @param id
	 * @param text
	 * @param maxLine 编辑框最大行数
	 */
	public void setEditText(int id, String text, int maxLine) {
		if (text != null) {
			EditText editText = (EditText) activity.findViewById(id);
			editText.setText(text.toCharArray(), 0, text.length());
			// The maximum line count is applied only when text is non-null.
			editText.setMaxLines(maxLine);
		}
	}

	/**
	 * 设置图片，根据id
	 * @param id
	 * @param bm
	 */
	public void setImage(int id, Bitmap bm) {
		ImageView imageView = (ImageView) activity.findViewById(id);
		imageView.setImageBitmap(bm);
	}

	/**
	 * 设置图片，设置图片资源
	 * @param id
	 * @param resource_id
	 */
	public void setImage(int id, int resource_id) {
		ImageView imageView = (ImageView) activity.findViewById(id);
		imageView.setImageResource(resource_id);
	}
	/**
	 * 设置按钮文本，根据id
	 * @param id
	 * @param text
	 */
	public void setBtnText(int id, String text) {
		if (text != null) {
			Button button = (Button) activity.findViewById(id);
			button.setText(text);
		}
	}

	/**
	 * 设置按钮文本，根据id
	 * @param id
	 * @param res_id
	 */
	public void setBtnText(int id, int res_id) {
		if (res_id != 0) {
			Button button = (Button) activity.findViewById(id);
			button.setText(res_id);
		}
	}

	/**
	 * 设置按钮文本、点击事件，根据id
	 * @param btn_id
	 * @param text_id
	 * @param onClickListener
	 */
	public void setBtnTextAndOnClick(int btn_id, int text_id,
			View.OnClickListener onClickListener) {
		if (text_id != 0) {
			Button button = (Button) activity.findViewById(btn_id);
			button.setText(text_id);
			if (onClickListener != null) {
				button.setOnClickListener(onClickListener);
			}
		}
	}

	/**
	 * 设置按钮文本颜色，根据id
	 * @param btn_id
	 * @param color_id
	 */
	public void setBtnTextColor(int btn_id, int color_id) {
		if (color_id != 0) {
			Button button = (Button) activity.findViewById(btn_id);
			// color_id is a color resource id resolved through getResources(), not a packed color
			// value.
			button.setTextColor(getResources().getColor(color_id));
		}

	}

	/**
	 * 设置按钮背景，根据id
	 * @param btn_id
	 * @param drawable_id
	 */
	public void setBtnBGResources(int btn_id, int drawable_id) {
		if (drawable_id != 0) {
			Button button = (Button) activity.findViewById(btn_id);
			button.setBackgroundResource(drawable_id);
		}

	}

	/**
	 * 设置按钮顶部图片
	 * @param btn_id
	 * @param DrawableTop
	 */
	public void setBtnTResources(int btn_id, Drawable DrawableTop) {
		Button button = (Button) activity.findViewById(btn_id);
		// Only the top drawable is supplied; null on the other three sides clears any left, right
		// or bottom drawable, and the intrinsic bounds size the top one.
		button.setCompoundDrawablesWithIntrinsicBounds(null, DrawableTop, null,
				null);
	}


	public String getTextText(int id) {
		TextView connectEt = (TextView) activity.findViewById(id);
		// Leading and trailing whitespace is removed by trim before returning.
		return connectEt.getText().toString().trim();
	}
	public int getTextLength(int id) {
		TextView connectEt = (TextView) activity.findViewById(id);
		// Counts the untrimmed text, so it can differ from getTextText(id).length(): " ab " gives
		// 4 here but "ab" there.
		return connectEt.getText().length();
	}

	/**
	 * 获取编辑框内容
	 * 
	 * @param id
	 * @return
	 */
	public String getEditText(int id) {
		EditText connectEt = (EditText) activity.findViewById(id);
		return connectEt.getText().toString().trim();
	}

	/**
	 * 编辑框添加内容
	 * 
	 * @param id
	 * @param text
	 */
	public void insertEditText(int id, String text) {
		EditText connectEt = (EditText) activity.findViewById(id);
		int index = connectEt.getSelectionStart();
		Editable editable = connectEt.getEditableText();
		// A negative position (no selection) or a cursor at or past the end appends; otherwise
		// text goes in at the cursor. With "abc" and "X", cursor 1 gives "aXbc" and cursor 3 gives
		// "abcX".
		if (index < 0 || index >= editable.length()) {
			editable.append(text);
		} else {
			editable.insert(index, text);
		}

	}

}
