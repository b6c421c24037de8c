/*
 * Binds news rows, each a map of string keys to values, to list item views. The layout is one of
 * two, chosen by the type passed at construction. getView reuses views through a Holder tag and
 * fills in the title, colored by a read flag from NativeStorage, then the source or the summary, a
 * live tag icon and a title image loaded by the shared ImageFetcher. The backing list is held by
 * reference, so addNewItems grows the caller's list and setNewItems swaps it out. The static
 * getTime and getStrTime turn a timestamp string into relative text for ages under a day, or a
 * month-day clock label otherwise.
 */
package com.jaltero.news.todaynet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.common.ListBaseAdapter;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbNewsList;
import com.jaltero.image.ImageCache;
import com.jaltero.image.ImageFetcher;
import com.jaltero.image.ImageShow;
import com.jaltero.news.todaynet.NativeStorage;
import com.jaltero.news.todaynet.common.Constants;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.ViewUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class NewsListAdapter extends ListBaseAdapter {
	
	private List<Bitmap> bitmaps = null;
	private Bitmap bim ;
	private List<Map<String, Object>> list;
	ViewUtil viewUtil;
	NativeStorage nativeStorage;
	DbNewsList db; 

	private int MAX_COMMENT_NUM = 3;
	
	int type;
    @SuppressWarnings("rawtypes")
	ImageShow imageShow;
	int lineTitle;
	/**
	 * Type 0 selects news_list_item2, which has source and publish time views; any other type
	 * selects news_list_item, which has a summary view, and getView looks up views to match. The
	 * fetcher is shared with the caller and gets a placeholder and an image cache named "image"
	 * here. context, cacheParams, imageFetcher and resId are fields this class uses but does not
	 * declare.
	 */
	public NewsListAdapter(Context context, List<Map<String, Object>> list,
			FragmentManager fm, ImageFetcher imageFetcher,int type) {
		this.context = context;
		this.list = list;
		bitmaps = new ArrayList<Bitmap>();
		if (type==0){
			setDefaultLayout(R.layout.news_list_item2, R.layout.news_list_item2);
		}else{
			setDefaultLayout(R.layout.news_list_item, R.layout.news_list_item);
		}
		viewUtil = ViewUtil.getInstence(context);
		nativeStorage = new NativeStorage(context);
		cacheParams = new ImageCache.ImageCacheParams(context, "image");
		this.imageFetcher = imageFetcher;
		imageFetcher.setLoadingImage(R.drawable.small_pic_default);
		imageFetcher.addImageCache(fm,cacheParams);
		this.type = type;
	}

	@Override
	public int getCount() {
		// A null list and an empty one both give zero rows.
		if(list == null || list.isEmpty()) {
			return 0;
		}
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View contertView, ViewGroup parent) {
		// A fresh view caches its lookups in a holder, but only the views for this adapter's type
		// are looked up, so the others stay null in that holder.
		Holder holder = null;
		if(contertView == null) {
			holder = new Holder();
			contertView = LayoutInflater.from(context).inflate(resId, null);
			holder.image = (ImageView)contertView.findViewById(R.id.image);
			if (type==0){
				holder.source = (TextView)contertView.findViewById(R.id.source);
				holder.publish_time = (TextView)contertView.findViewById(R.id.publish_time);
			}else{
				holder.summary = (TextView)contertView.findViewById(R.id.summary);
			}
			holder.title = (TextView)contertView.findViewById(R.id.title);
			holder.comment_num = (TextView)contertView.findViewById(R.id.comment_num);
			holder.image_tag =(ImageView)contertView.findViewById(R.id.image_tag);
			contertView.setTag(holder);
		} else {
			holder = (Holder) contertView.getTag();
		}
		// Each row map must hold a String title, since it is trimmed without a null check.
		String title = (String) list.get(position).get(Constants.NEWS_LIST_TITLE);
		setTitleColor(position, holder.title);
		holder.title.setText(title.trim());
		if (type==0){
			String source = (String) list.get(position).get("source");
			// A blank source clears whatever text a recycled row already showed.
			if(!TextUtils.isEmpty(source)) {
				holder.source.setText(source.trim());
			}else{
				holder.source.setText("");
			}
		}else{
			// For types other than 0, the summary value must be a non-null String for the same
			// reason.
			String content = ((String) list.get(position).get(Constants.NEWS_LIST_SUMMARY)).trim();
			holder.summary.setText(content);
		}
		
		setTagImage(position, holder.image_tag);
		//标题图片
		String url = (String) list.get(position).get("title_img_url");
		// The image is hidden for a blank url and shown otherwise, and loadImage runs in both
		// cases.
		if (StringUtil.isBlank(url)){
			holder.image.setVisibility(View.GONE);
		}else{
			holder.image.setVisibility(View.VISIBLE);
		}
		imageFetcher.loadImage(url, holder.image);
		return contertView;
	}
	
	@Override
	public List<Bitmap> getBitmaps(){
		return bitmaps;
	}
	
	@Override
	public Bitmap getDefaultBitmap(){
		return bim;
	}
	
	private final class Holder {
		public ImageView image ;
		public TextView title;
		public TextView source;
		public TextView comment_num;
		public TextView publish_time;
		public TextView summary;
        public ImageView image_tag;
	}

	@Override
	public void addNewItems(List<Map<String, Object>> list) {
		this.list.addAll(list);
	}

	@Override
	public void setNewItems(List<Map<String, Object>> list) {
		this.list = list;
	}

	@Override
	public List<Map<String, Object>> getList() {
		return this.list;
	}
	
	public void setTitleColor(int position ,TextView view){
		// A row takes the read color when NativeStorage holds "1" for its news id, and the normal
		// title color for any other value.
		String newsId = (String) list.get(position).get(Constants.NEWS_LIST_NEWS_ID);
		if (nativeStorage.get(newsId).equals("1")){
			viewUtil.setTextColor(context, view,
					R.color.readed_news_title_color);	
		}else{
			viewUtil.setTextColor(context, view,
					R.color.list_title_color);	
		}
	}
	
	public void setTagImage(int position ,ImageView view){
		// live_flag must be blank or a decimal integer string, or Integer.valueOf throws
		// NumberFormatException. Blank, or any value other than 0 and 1, hides the tag; 0 shows
		// the video tag; 1 shows news_list_tag_bradcast when type is 100 and the TV tag otherwise.
		String flag = (String) list.get(position).get("live_flag");
    	if (StringUtil.isBlank(flag)){
    		view.setVisibility(View.GONE);	
    		return;
    	}
    	int iflag = Integer.valueOf(flag);
    	switch(iflag){
    	case 0:
    		view.setVisibility(View.VISIBLE);
    		viewUtil.setBackgroundDrawable(context, view,
    				R.drawable.news_list_tag_video);
    		break;
    	case 1:
    		view.setVisibility(View.VISIBLE);
    		if (type==100){
    			viewUtil.setBackgroundDrawable(context, view,
        				R.drawable.news_list_tag_bradcast);	
    		}else{
    			viewUtil.setBackgroundDrawable(context, view,
        				R.drawable.news_list_tag_tv);	
    		}
    		
    		break;
    	default:
    		view.setVisibility(View.GONE);	
    	}
	}

	@Override
	public void updateLayout() {
		// Sets news_list_item for both layout arguments, whatever layout the constructor chose for
		// the type.
		setDefaultLayout(R.layout.news_list_item, R.layout.news_list_item);
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String getTime(String user_time) {
		String re_time = null;
		SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.S");
		Date d;
		try {
			d = sdf.parse(user_time);
			long now = new Date().getTime();
			long l = d.getTime();
			long temp = now - l;
			long day = temp / (1000 * 3600 * 24);
			long hour = (temp / (1000 * 60 * 60) - day * 24);
			long min = ((temp / (60 * 1000)) - day * 24 * 60 - hour * 60);
			if (day <= 0) {
				if (hour <= 0) {
					if (min <= 0) {
						return "1分钟内";
					} else {
						return min + "分钟前";
					}
				} else {
					return hour + "小时前";
				}
			} else {
				// Keeps the first ten digits of the epoch milliseconds. For a 13-digit value such
				// as 1500000000123 that is the seconds count 1500000000, which getStrTime
				// multiplies back by 1000.
				re_time = String.valueOf(l).substring(0, 10);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			// A time that does not parse is shown as given.
			return user_time;
		}

		return getStrTime(re_time);
	}

	public static String getStrTime(String cc_time) {
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
		// cc_time must be a decimal count of seconds, or Long.valueOf throws
		// NumberFormatException; the result is formatted as MM-dd HH:mm in the default time zone.
		long lcc_time = Long.valueOf(cc_time);
		return sdf.format(new Date(lcc_time * 1000));
	}
}
