/*
 * Provides a base FragmentActivity with helpers that each look up a view by id, cast it, and read
 * or set its text, image, colour or visibility. onCreate removes the title bar and stores this
 * activity in context. Every helper relies on findViewById, so it only works after the subclass
 * has set its content view.
 */
package com.jaltero.common.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class AtomActivity extends FragmentActivity
{
	// for show logv
	public static final String TAG_LIFE = "life";
	public static final String TAG_DB = "db";
	public static final String TAG_TASK = "task";
	public static final String TAG_FRAGMENT = "fragment start";
	public static final String TAG_SCREEN = "screen";
	public static final String TAG_EVENT = "event";
	public static final String TAG_EVENT_CLICK = "event_click";
	public static final String TAG_FRAGMENT_LIFE = "fragment life";
	public static final String TAG_NETWORK = "network";
	public static final String TAG_ADAPTER = "adapter";
	public static final String TAG_LIST = "liST";

	protected String tag;

	public Context context;

	public Bundle extras;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// A window feature must be requested before any content view is set; once content is set,
		// this call throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		context = this;
	}

	/**
	 * 设置按钮的文字和点击事件
	 */
	public void setBtnVisbleAndText(boolean is_visible, int btn_id, int text_id, View.OnClickListener onClickListener)
	{
		// When hidden, the button uses INVISIBLE, so it keeps its layout space.
		if (is_visible)
		{
			setVisble(btn_id, View.VISIBLE);
			setBtnTextAndOnClick(btn_id, text_id, onClickListener);
		} else
		{
			setVisble(btn_id, View.INVISIBLE);
		}
	}

	/**
	 * 设置控件 设置GONE或者INVISBLE或者VISIBLE是否显示
	 */
	public void setVisble(int id, int visible)
	{
		// The id must exist in the current content view; otherwise findViewById returns null and
		// the next line throws.
		View param = findViewById(id);
		param.setVisibility(visible);
	}

	// ---------------------------------------------------------
	/**
	 * @Title: setText
	 * @Description: 设置TextView或TextView的子类EditText的值
	 * @param id
	 *            控件的ID
	 * @param text
	 *            字符串
	 * @return void 返回类型
	 */
	public void setText(int id, String text)
	{
		// A null text leaves the old text unchanged, while an empty string clears it.
		if (text != null)
		{
			TextView param = (TextView) findViewById(id);
			param.setText(text);
		}
	}

	/**
	 * 在给定的父View中根据id查找TextView并设置文字
	 */
	public void setText(View parent, int id, String text)
	{
		// Searches only within parent, for example a single list row, instead of the whole window.
		if (text != null && parent != null)
		{
			TextView param = (TextView) parent.findViewById(id);
			param.setText(text);
		}
	}

	public void setText(int id, int resId)
	{
		// A resId of 0 means no resource, so the call is skipped.
		if (resId != 0)
		{
			TextView param = (TextView) findViewById(id);
			param.setText(resId);
		}
	}

	public void setTextSize(int id, int size)
	{
		TextView param = (TextView) findViewById(id);
		// The int is widened to the float overload, which treats it as scaled pixels (sp).
		param.setTextSize(size);
	}

	public void setEditText(int id, String text)
	{
		if (text != null)
		{
			EditText param = (EditText) findViewById(id);
			// Writes the whole string as characters 0 through length.
			param.setText(text.toCharArray(), 0, text.length());
		}
	}

	public void setEditText(int id, String text, int lines)
	{
		if (text != null)
		{
			EditText param = (EditText) findViewById(id);
			param.setText(text.toCharArray(), 0, text.length());
			param.setMaxLines(lines);
		}
	}

	// 设置ImageView的显示图片
	public void setImage(int id, Bitmap bm)
	{
		ImageView param = (ImageView) findViewById(id);
		param.setImageBitmap(bm);
	}

	public void setImage(int id, int resId)
	{
		ImageView param = (ImageView) findViewById(id);
		param.setImageResource(resId);
	}

	// ---------------------------------------------------------
	// button文字
	public void setBtnText(int id, String text)
	{
		if (text != null)
		{
			Button param = (Button) findViewById(id);
			param.setText(text);
		}
	}

	public void setBtnText(int id, int resId)
	{
		if (resId != 0)
		{
			Button param = (Button) findViewById(id);
			param.setText(resId);
		}
	}

	public void setBtnTextAndOnClick(int btn_id, int text_id, View.OnClickListener onClickListener)
	{

		Button param = (Button) findViewById(btn_id);
		// A text_id of 0 keeps the button's current text, and a null listener keeps its current
		// click handler.
		if (text_id != 0)
		{
			param.setText(text_id);
		}
		if (onClickListener != null)
		{
			param.setOnClickListener(onClickListener);
		}
	}

	public void setBtnTextColor(int id, int resId)
	{
		if (resId != 0)
		{
			Button param = (Button) findViewById(id);
			// The colour resource id is resolved to a colour value first, because setTextColor
			// expects the colour and not the id.
			param.setTextColor(getResources().getColor(resId));
		}
	}

	public void setBtnBGResources(int id, int resId)
	{
		if (resId != 0)
		{
			Button param = (Button) findViewById(id);
			param.setBackgroundResource(resId);
		}
	}

	/**
	 * 设置按钮顶部图片
	 * 
	 * @param id
	 * @param DrawableTop
	 */
	public void setBtnTResources(int id, Drawable DrawableTop)
	{
		Button param = (Button) findViewById(id);
		// The drawable is sized to its intrinsic bounds, and passing null for the other sides
		// clears any existing left, right or bottom images.
		param.setCompoundDrawablesWithIntrinsicBounds(null, DrawableTop, null, null);
	}

	// ---------------------------------------------------------
	// GettextView文字
	public String getTextText(int id)
	{
		TextView param = (TextView) findViewById(id);
		// Leading and trailing spaces are dropped; "  a b " becomes "a b".
		return param.getText().toString().trim();
	}

	// 获取TextView的文件长度
	public int getTextLength(int id)
	{
		TextView param = (TextView) findViewById(id);
		// Counts the raw text, spaces included, unlike getTextText.
		return param.getText().length();
	}

	// ---------------------------------------------------------
	// getEdittext文字
	public String getEditText(int id)
	{
		EditText param = (EditText) findViewById(id);
		return param.getText().toString().trim();
	}

	// 光标
	// --------------
	public void insertEditText(int id, String text)
	{
		EditText param = (EditText) findViewById(id);
		int index = param.getSelectionStart();
		// 获取Edittext编辑内容
		Editable edit = param.getEditableText();
		// getSelectionStart returns -1 when there is no cursor, and a cursor at the end equals the
		// length, so both cases append. For "abc" with the cursor at 1, inserting "X" gives
		// "aXbc"; with the cursor at 3 it gives "abcX".
		if (index >= 0 && index < edit.length())
		{
			edit.insert(index, text); // 光标所在位置插入文字
		} else
		{
			edit.append(text); // 在末尾追加文字
		}

	}

	public enum TAG
	{
		VISIBLE, INVISIBLE, GONE;
		public static TAG getTag(String tagStr)
		{
			// valueOf needs the exact constant name, such as "VISIBLE"; any other string throws
			// IllegalArgumentException, and null throws NullPointerException.
			return valueOf(tagStr);
		}
	}

	private static String mStr;
}
