/*
 * Static helpers around two preference files: the one named by app_name holds the picture mode
 * flag, per-category refresh times and the resume flag, while SHAREPEREFERENCE_NAME holds the
 * theme code. Util also keeps a static registry of up to VIEWSIZE views, filled by setViewInfo.
 * changeViewInfo walks that registry to apply day or night text colors, backgrounds or list
 * layouts. The registry is shared by every caller in the process.
 */
package com.jaltero.news.todaynet.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaltero.common.ListBaseAdapter;
import com.jaltero.news.todaynet.adapter.NewsListAdapter;
import com.jaltero.news.todaynet.fragment.ListBaseFragment;
import com.jaltero.todaynet.R;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("NewApi")
public class Util {

	/**
	 * Type codes stored in column 0 of viewInfos; changeViewInfo acts on TEXTVIEW, VIEWGROUP and
	 * NEWSLISTFRAGMENT and does nothing for the others.
	 */
	public static final int LISTVIEW = 2;
	public static final int VIEWGROUP = 1;
	public static final int TEXTVIEW = 0;
	public static final int BUTTON = 5;
	/**
	 * DAYMODE and NIGHTMODE double as column indexes into viewInfos, picking the day resource in
	 * column 1 or the night one in column 2.
	 */
	public static final int DAYMODE = 1;
	public static final int NIGHTMODE = 2;
	public static final int VIEWSIZE = 20;
    public static final String CURRENT_THEME = "currentTheme";
    public static final String CURRENT_TIME = "current_time";
    public static final String CURRENT_TIME_LONG = "current_time_long";
    //写入PreferenceName
    public static final String SHAREPEREFERENCE_NAME = "com.jaltero.redpper";
    public static final int NEWSLISTFRAGMENT = 3;
    public static final int VIEWPAGER = 4;
	public static String TAG_FRAGMENT_LIFE = "fragment life";
	public static String TAG_LIFE = "life";
	public static String TAG_TASK = "task";
	public static String TAG_BROADCAST = "broadcast";
	public static String TAG_SCREEN = "screen";
	public static String TAG_EVENT = "event";
	public static String TAG_DB = "db";
	public static String TAG_FRAGMENT = "fragment start";
	public static String TAG_ADAPTER = "adapter";
	/**
	 * Row i pairs with viewIds[i] and holds the type, the day resource and the night resource;
	 * viewIdIndex is the next free row.
	 */
	public static int[][] viewInfos = new int[VIEWSIZE][3];
	public static int[] viewIds = new int[VIEWSIZE];
	public static int viewIdIndex = 0;

	// 判断网络加载手段
	public static boolean isNetWorkSwitcher(Context context) {
		SharedPreferences shareBaseInfo = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		// Reads the same pic_mode flag that PicsListAdapter uses to skip downloads, and gives
		// false when it is unset.
		return shareBaseInfo.getBoolean(context
				.getString(R.string.pic_mode), false);
	}
	
	//释放BitMap 的内存及 G.C.操作
	public static void recycleBitmap(Bitmap bm) {
		// A null or already recycled bitmap is skipped, but garbage collection is requested in
		// every case.
		if(bm != null && !bm.isRecycled() ){
			bm.recycle();
		}
		System.gc();
		System.gc();
	}
	
	/**
	 * Stores both a formatted time and the raw milliseconds under keys made by prefixing the
	 * category id, so category "12" writes "12current_time" and "12current_time_long". commit
	 * writes synchronously before the formatted text is returned.
	 */
	public static String setCurrentTime(Context context ,
			String categoryID){
		SimpleDateFormat formater = new SimpleDateFormat("MM月dd日 HH:mm");
		long currentTimel = System.currentTimeMillis();
		Date date = new Date(currentTimel);
		String currentTime = formater.format(date);
		Log.d("time","currentTime :"+currentTime);
		SharedPreferences preferences = context.getSharedPreferences(context
				.getResources().getString(R.string.app_name),
				context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preferences.edit();
		edit.putString(categoryID+CURRENT_TIME, currentTime);
		edit.putLong(categoryID+CURRENT_TIME_LONG, currentTimel);
		edit.commit();
		return currentTime;
	}
	
	public static String getLastTime(Context context ,
			String categoryID){
		SharedPreferences preferences = context.getSharedPreferences(context
				.getResources().getString(R.string.app_name),
				context.MODE_PRIVATE);
		// Null until setCurrentTime has run for this category.
		return preferences.getString(categoryID+CURRENT_TIME, null);
	}
	
	public static long getLastTimeLong(Context context ,
			String categoryID){
		SharedPreferences preferences = context.getSharedPreferences(context
				.getResources().getString(R.string.app_name),
				context.MODE_PRIVATE);
		// Zero until setCurrentTime has run for this category.
		return preferences.getLong(categoryID+CURRENT_TIME_LONG, 0l);
	}
	
	public static void saveFlagOnResume(Context context ,boolean flag){
		SharedPreferences sb = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sb.edit();
		edit.putBoolean(Constants.FLAG_ONRESUME, flag);
		edit.commit();
	}
	
	public static int getScreenWidth(Context context){
        return context.getResources().getDisplayMetrics().widthPixels;
    }    

    public static int getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }   

	public static void setAllViewInfo() {
		
	}

	public static void setViewInfo(int id, int type, int pid_day, int pid_night) {
		// There is no bound check and the index is never reset, so at most VIEWSIZE (20)
		// registrations fit before an ArrayIndexOutOfBoundsException.
		viewIds[viewIdIndex] = id;
		viewInfos[viewIdIndex][0] = type;
		viewInfos[viewIdIndex][1] = pid_day;
		viewInfos[viewIdIndex][2] = pid_night;
		viewIdIndex++;
	}
	/**
	 * 从SharedPreference中读出当前的theme
	 * 
	 * @param context
	 * @return 当前应用程序的theme：DAY | NIGHT
	 */
	public static int getcurrentTheme(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPEREFERENCE_NAME, Context.MODE_WORLD_READABLE);
		// Defaults to DAYMODE when no theme is stored.
		return sharedPreferences.getInt(CURRENT_THEME, DAYMODE);
	}
	
	public static int createTheme(Context contexte , int theme) {
		int currentTheme = 0;
		// Any code other than DAYMODE, including 0, selects the night style.
		if (theme == DAYMODE) {
			currentTheme = R.style.AppTheme;
		} else {
			currentTheme = R.style.AppThemeN;
		}
		return currentTheme;
	}
	
	/**
	 * 将当前的theme写入到SharedPreference
	 * 
	 * @param context
	 * @param theme
	 *            ： 当前应用程序的theme：DAY | NIGHT
	 */
	public static void setcurrentTheme(Context context, int theme) {
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				SHAREPEREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editer = sharedPreferences.edit();
		editer.putInt(CURRENT_THEME, theme);
		editer.commit();
	}

	/**
	 * @param mode
	 *            : DAY | NIGHT
	 * @param activity
	 *            : 当前的Activity
	 * @param fManager
	 *            : 碎片管理器
	 */
	public static void changeViewInfo(int mode, Activity activity,
			FragmentManager fManager) {
		// Walks all VIEWSIZE slots, not just the filled ones; unfilled slots hold type 0 and id 0
		// and so go through the TEXTVIEW case. mode must be DAYMODE or NIGHTMODE to index a
		// resource column.
		for (int i = 0; i < viewIds.length; i++) {
			int type = viewInfos[i][0];
			switch (type) {
			case TEXTVIEW:
				TextView textView = (TextView) activity
						.findViewById(viewIds[i]);
				if (textView != null) {
					textView.setTextColor(activity.getResources().getColor(
							viewInfos[i][mode]));
				}
				break;
			case BUTTON:
				break;
			case VIEWGROUP:
				ViewGroup viewGroup = (ViewGroup) activity
						.findViewById(viewIds[i]);
				if (viewGroup != null) {
					viewGroup.setBackgroundResource(viewInfos[i][mode]);
				}
				break;
			case LISTVIEW:
				break;
			case NEWSLISTFRAGMENT:
				// The id must resolve to a ListBaseFragment. For a NewsListAdapter, the layout for
				// the mode is set and the adapter is attached again so the list rebuilds its rows
				// with it.
				ListBaseFragment fragment = (ListBaseFragment) fManager
						.findFragmentById(viewIds[i]);
				ListBaseAdapter listBaseAdapter = fragment.getAdapter();
				if (listBaseAdapter instanceof NewsListAdapter) {
					listBaseAdapter.setLayout(viewInfos[i][mode]);
					fragment.getListView().setAdapter(listBaseAdapter);
				}
				break;
			case VIEWPAGER:
				break;
			}
		}
	}
}
