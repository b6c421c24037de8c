/*
 * Resolves drawable and color resources for a day or night theme and applies them to views. The
 * mode sits in a static field: it is read from settings when the single instance is built, and
 * changeMode updates it and saves it. For each lookup the requested resource's entry name is
 * taken, prefixed with night_ in night mode, and looked up under the same type; the original id is
 * used if that fails. Registered ApplyTheme objects are called on every changeMode, so screens can
 * apply their resources again.
 */
package com.jaltero.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltero.setting.SettingUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class ViewUtil {
	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;
	private static ViewUtil viewUtil = null;
	private static int theme_mode;
	private Context context;
	String tag = "ViewUtil";
	
	private final ArrayList<ApplyTheme> arrayList = new ArrayList<ApplyTheme>();
	
	/**
	 * Creates one shared instance on first use; only the first call's context is used, to read the
	 * stored theme.
	 */
	public static ViewUtil getInstence(Context con){
		if(viewUtil == null){
			viewUtil = new ViewUtil(con);
		}
		return viewUtil;
	}
	
	private ViewUtil(Context con){
		setMode(con, SettingUtil.getcurrentTheme(con));
	}
	
	private Object getDrawableOrColorObject(Context con,int resInt){
		Resources res = con.getResources(); 
		return getDrawableOrColorObject(res, resInt, res.getResourceTypeName(resInt));
	}

	/**
	 * Looks up a resource by name and type in the app's own package; getIdentifier yields 0 when
	 * there is no such resource, and the null returned then tells changeModeRes to fall back.
	 */
	private Object getDrawableOrColorObject(Context con,String resName, String type){
		Resources res = con.getResources();
		resName = resName.trim();
		String packageName = con.getPackageName();
		int resInt = res.getIdentifier(resName, type, packageName);
		if(resInt == 0){
			return null;
		}
		return getDrawableOrColorObject(res, resInt, type);
	}
	
	/**
	 * Colors come back as a boxed Integer from getColor; every other type, including ones not
	 * recognized here, comes back as a Drawable, so callers must cast to the kind they asked for.
	 */
	private Object getDrawableOrColorObject(Resources res, int resInt, String type){
		if("drawable".equals(type)){
			return res.getDrawable(resInt);
		}else if("color".equals(type)){
			return res.getColor(resInt);
		}
		return res.getDrawable(resInt);
	}
	
	public boolean isDrawableOrColorRes(Resources res,int resInt){
		String type = res.getResourceTypeName(resInt); 
		if("drawable".equals(type) || "color".equals(type)){
			return true;
		}
		return false;
	}
	
	private void setMode(Context con, int mode){
		theme_mode = mode;
	}
	
	public int getCurrentMode(){
		return theme_mode;
	}
	
	/**
	 * The id must name a drawable resource; a color resource resolves to an Integer and this cast
	 * fails.
	 */
	public Drawable getDrawableObject(Context con, int resInt){
		return (Drawable) changeModeRes(con, resInt);
	}
	
	/**
	 * Example: in night mode, an id whose entry name is user_line is looked up as night_user_line
	 * of the same type. If the app defines no such resource, the lookup returns null and the
	 * original id is resolved instead, so the day resource is shown.
	 */
	private Object changeModeRes(Context con, int resInt){
		Resources res = con.getResources(); 
		String resName = "";
		if(is_night_mode()){
			resName = "night_"+ res.getResourceEntryName(resInt);
		}
		if(is_day_mode()){
			resName = res.getResourceEntryName(resInt);
		}
		Object robj = getDrawableOrColorObject(con, resName, res.getResourceTypeName(resInt));
		if(robj == null){
			robj = getDrawableOrColorObject(con, resInt);
		}
		return robj;
	}
	
	/**
	 * The id must name a color resource; callers unbox the Integer when they pass it to view
	 * setters.
	 */
	public Integer getColorObject(Context con, int resInt){
		return (Integer)changeModeRes(con, resInt);
	}
	
	/**
	 * Settings are written and the mode is updated only when it differs. Every registered callback
	 * still runs on each call, even when the mode is unchanged; null entries are skipped.
	 */
	public void changeMode(Context con, int mode){
		if(theme_mode != mode){
			SettingUtil.setcurrentTheme(con, mode);
			setMode(con, mode);
		}
		if(arrayList !=null && arrayList.size() > 0){
			Iterator<ApplyTheme> iter = arrayList.iterator();
			while(iter.hasNext()){
				ApplyTheme apply = iter.next();
				if(apply != null){
					apply.applyTheme();
				}
			}
		}
	}
	
	public void setPageMarginDrawable(Context con, ViewPager viewPager,int margine_drawble){
		if(viewPager != null){
			viewPager.setPageMarginDrawable(getDrawableObject(con,margine_drawble));
		}
	}
	
	public void setBackgroundDrawable(Context con, View view, int resInt){
		if(view != null){
			view.setBackgroundDrawable(getDrawableObject(con, resInt));
		}
	}
	
	/**
	 * The context must be an Activity, since the view is looked up in its window; an id of 0 is
	 * ignored.
	 */
	public void setBackgroundDrawable(Context con, int view_id, int resInt){
		if(view_id != 0){
			View view = ((Activity) con).findViewById(view_id);
			view.setBackgroundDrawable(getDrawableObject(con, resInt));
		}
	}
	
	public void setImageDrawable(Context con, ImageButton view, int resInt){
		if(view != null){
			view.setImageDrawable(getDrawableObject(con, resInt));
		}
	}
	
	public void setImageDrawable(Context con, ImageView view, int resInt){
		if(view != null){
			view.setImageDrawable(getDrawableObject(con, resInt));
		}
	}
	
	public void setDivider(Context con, ListView listView, int resInt){
		if(listView != null){
			// The first visible position is saved before setDivider and restored after it, so the
			// list stays on the same row once the new divider is applied.
			int position = listView.getFirstVisiblePosition();
			listView.setDivider(getDrawableObject(con, resInt));
			listView.setSelection(position);
		}
		
	}
	
	public void setTextColor(Context con, TextView textView, int resInt){
		if(textView != null){
			textView.setTextColor(getColorObject(con, resInt));
		}
	}
	
	public void setTextColor(Context con, int view_id, int resInt){
		if(view_id != 0){
			TextView view = (TextView)((Activity) con).findViewById(view_id);
			view.setTextColor(getColorObject(con, resInt));
		}
	}
	
	public void setTextColor(Context con, View parent, int view_id, int resInt){
		if(view_id != 0){
			TextView view = (TextView)parent.findViewById(view_id);
			view.setTextColor(getColorObject(con, resInt));
		}
	}
	
	public void setHintTextColor(Context con, TextView textView, int resInt){
		if(textView != null){
			textView.setHintTextColor(getColorObject(con, resInt));
		}
	}
	
	public void setHintTextColor(Context con, int view_id, int resInt){
		if(view_id != 0){
			TextView view = (TextView)((Activity) con).findViewById(view_id);
			view.setHintTextColor(getColorObject(con, resInt));
		}
	}
	
	
	public void setTextCompoundDrawables(Context con, TextView textView, int resInt,int direction){
		if(textView != null){
			// The direction is checked before any resource lookup, so an invalid value fails
			// without touching the view.
			if(direction != LEFT && direction != TOP && direction != RIGHT && direction != BOTTOM){
				throw new IllegalStateException("direction must be LEFT, RIGHT, TOP,or BOTTOM");
			}
			Drawable drawable = getDrawableObject(con, resInt);
			// setCompoundDrawables draws with the drawable's existing bounds, so they are set to
			// its minimum size here; the other three sides are cleared to null.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			switch (direction) {
			case LEFT:
				textView.setCompoundDrawables(drawable,null,null,null);
				break;
			case TOP:
				textView.setCompoundDrawables(null,drawable,null,null);
				break;
			case RIGHT:
				textView.setCompoundDrawables(null,null,drawable,null);
				break;
			case BOTTOM:
				textView.setCompoundDrawables(null,null,null,drawable);
				break;
			}
		}
	}
	
	public void setBackgroundColor(Context con, View view, int resInt){
		if(view != null){
			view.setBackgroundColor(getColorObject(con, resInt));
		}
	}
	public void setBackgroundColor(Context con, int view_id, int resInt){
		if(view_id != 0){
			View view = ((Activity) con).findViewById(view_id);
			view.setBackgroundColor(getColorObject(con, resInt));
		}
	}
	public void setBackgroundColor(Context con, View parent, int view_id, int resInt){
		if(view_id != 0){
			View view = parent.findViewById(view_id);
			view.setBackgroundColor(getColorObject(con, resInt));
		}
	}
	
	public void setSelector(Context con, ListView view, int resInt){
		if(view != null){
			view.setSelector(getDrawableObject(con, resInt));
		}
	}

	public boolean is_day_mode(){
		return theme_mode == SettingUtil.DAYMODE;
	}
	
	public boolean is_night_mode(){
		return theme_mode == SettingUtil.NIGHTMODE;
	}
	
	/**
	 * Duplicates are allowed, so an object added twice is called twice per changeMode, and
	 * removeApplyTheme drops one occurrence per call.
	 */
	public void addApplyTheme(ApplyTheme apply){
		arrayList.add(apply);
	}
	
	/**
	 * Runs one callback at once without registering it for later mode changes.
	 */
	public void applyTheme(ApplyTheme apply){
		if(apply != null){
			apply.applyTheme();
		}
	}
	
	public void removeApplyTheme(ApplyTheme apply){
		arrayList.remove(apply);
	}
	
}
