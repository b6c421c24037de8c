/*
 * Comment list adapter plugged into ListBaseAdapter's paging. setNewItems replaces the list held,
 * while addNewItems appends to it in place. Each row shows location as the name, a converted
 * create_time and the content. Colors are applied on every bind, and a label appears only on the
 * first row. Row taps are forwarded to the ListItemClick passed in, with -1 and the row position.
 */
package com.jaltero.news.todaynet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.common.ListBaseAdapter;
import com.jaltero.common.util.TimeUtil;
import com.jaltero.image.ImageShow;
import com.jaltero.news.todaynet.ListItemClick;
import com.jaltero.news.todaynet.NativeStorage;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class NewsCommentAdapter extends ListBaseAdapter {
	 private List<Bitmap> bitmaps=null;
	 private Bitmap bim;
	 int lineTitle;
	 private List<Map<String, Object>> list;
	 ViewUtil viewUtil;
	 NativeStorage nativeStorage;
	 ImageShow imageShow;
	 ListItemClick listItemClick;
	
	public NewsCommentAdapter(Context context,List<Map<String, Object>> list,ListItemClick listItemClick) {
		this.context=context;
		this.list=list;
		bitmaps=new ArrayList<Bitmap>();
		// The same layout is given for both arguments, here and in updateLayout; getView inflates
		// resId.
		setDefaultLayout(R.layout.news_comment_item,
				R.layout.news_comment_item);
		viewUtil=ViewUtil.getInstence(context);
		nativeStorage=new NativeStorage(context);
		imageShow=new ImageShow(context);
		imageShow.setDefaultImage(R.drawable.small_pic_default);
		this.listItemClick=listItemClick;
	}

	@Override
	public int getCount() {
		// An empty list counts as 0, the same as a null one.
		return list == null || list.isEmpty() ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}


	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(final int position, View contertView, ViewGroup parent) {
		Holder holder = null;
		if (contertView == null) {
			holder = new Holder();
			contertView = LayoutInflater.from(context).inflate(
					resId, null);
			holder.comment_lab=(TextView)contertView.findViewById(R.id.comment_lab);
			holder.user_logo=(ImageView)contertView.findViewById(R.id.user_logo);
			holder.content=(TextView)contertView.findViewById(R.id.content);
			holder.user_name=(TextView)contertView.findViewById(R.id.user_name);
			holder.create_time=(TextView)contertView.findViewById(R.id.create_time);
			contertView.setTag(holder);
		} else {
			holder = (Holder) contertView.getTag();
		}

		// The label marks only position 0; hiding it elsewhere also clears it on views recycled
		// from the first row.
		setLabVisible(holder.comment_lab,position);
		Map<String, Object> map = list.get(position);		
		holder.user_name.setText((String) map.get("location"));
		// The raw time string is turned into a relative display form by TimeUtil.
		String pretime=(String) map.get("create_time");
		holder.create_time.setText( TimeUtil.standardTime2NickTime(pretime));
		holder.content.setText((String) map.get("content"));
		// Colors are set again on each bind rather than once when the view is created.
		viewUtil.setTextColor(context,holder.create_time,R.color.news_extra);
		viewUtil.setTextColor(context,holder.content,R.color.news_detail_content);
		viewUtil.setTextColor(context,holder.user_name,R.color.news_title);
		viewUtil.setTextColor(context,holder.comment_lab,R.color.white);
		contertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// -1 is always passed as the second argument, and position is the final value
				// captured for this bind.
				listItemClick.onClick(v, -1, position);
			}
			
		});
		return contertView;
	}
	private void setLabVisible(TextView view,int position){
		if(position==0){
			view.setVisibility(View.VISIBLE);
		}else{
			view.setVisibility(View.GONE);
		}
	}

	@Override
	public List<Bitmap> getBitmaps() {
		return bitmaps;
	}

	@Override
	public Bitmap getDefaultBitmap() {
		return bim;
	}

	@Override
	public List<Map<String, Object>> getList() {
		return list;
	}

	@Override
	public void setNewItems(List<Map<String, Object>> list) {
		this.list = list;
	}

	@Override
	public void addNewItems(List<Map<String, Object>> list) {
		// Appends into the list held, which is the one passed to the constructor or to the last
		// setNewItems, so that caller's list grows too.
		this.list.addAll(list);
	}

	@Override
	public void updateLayout() {
		setDefaultLayout(R.layout.news_comment_item,
				R.layout.news_comment_item);
	}

	private final class Holder {
		/**
		 * Visible only on the first row.
		 */
		public TextView comment_lab;//是否是最新发布
		public ImageView user_logo;
		public TextView content;
		public TextView user_name;
		public TextView create_time;
	}
}
