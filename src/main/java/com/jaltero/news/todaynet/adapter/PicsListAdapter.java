package com.jaltero.news.todaynet.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.net.ImageCache;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;

/**
 * Adapter for the picture list; each row map holds "title" and "url".
 */
public class PicsListAdapter extends BaseAdapter {

	private int lineTitle;
	private List<Map<String, Object>> list;
	private Context context;
	private Bitmap bim ;
	
	public PicsListAdapter(Context context, List<Map<String, Object>> list
			) {
		this.context = context;
		this.list = list;
		bim = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_pic);
		SharedPreferences shareBaseInfo = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
		// When the pic_mode preference is true, images are not downloaded, and rows show the
		// placeholder.
		flag = shareBaseInfo.getBoolean(context.getString(R.string.pic_mode), false);
		// Logs the list size, so a null list throws here even though getCount allows null.
		Log.d("pics", "list.size()"+list.size());
	}
	
	private boolean flag;

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(int position, View contertView, ViewGroup parent) {
		Log.d("pics", "position :"+position);
		Holder holder = null;
		if (contertView == null) {
			holder = new Holder();
			contertView = LayoutInflater.from(context).inflate(
					R.layout.pics_list_item, null);
			holder.pic = (ImageView) contertView.findViewById(R.id.pics_list_item_pic);
			holder.title = (TextView) contertView
					.findViewById(R.id.pics_list_item_describe);
			contertView.setTag(holder);
		} else {
			holder = (Holder) contertView.getTag();
		}

		String title = (String) list.get(position).get("title");
		
		String url = (String) list.get(position).get("url");

		
		Log.d("pics", "url == "+url+ "position"+position);
		
		// A recycled view first gets this row's title and the placeholder, and is tagged with its
		// new position.
		holder.title.setText(title);
		holder.pic.setImageBitmap(bim);
		holder.pic.setTag(position);
		if (url!=null && !url.isEmpty()){
			Log.d("pics", "url =="+url);
			if(!flag){
				// The callback may fire after this view has been recycled for another position,
				// so a late bitmap for a position other than the view's tag is dropped.
				final Holder holder1 = holder;
				ImageCache.getInstance().setHttpBitMap(
						context, url, position, bim,
						new ImageCache.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap bm, int position) {
								if (Integer.valueOf(position).equals(holder1.pic.getTag())) {
									holder1.pic.setImageBitmap(bm);
								}
							}
							
						});
			

			}
		}
				
		return contertView;
	}

	private final class Holder {
		public ImageView pic;
		public TextView title;
	}
}
