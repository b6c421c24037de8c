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
		// When the pic_mode preference is true, images are not downloaded, and rows keep the
		// placeholder or a reused row's bitmap.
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
		
		// Rows without a url leave the title and image from a recycled view unchanged.
		if (url!=null && !url.isEmpty()){
			holder.title.setText(title);
			Log.d("pics", "url =="+url);
			if(!flag){
				// The callback may fire after this view has been recycled for another position,
				// and it sets the bitmap without checking the position.
				final Holder holder1 = holder;
				ImageCache.getInstance().setHttpBitMap(
						context, url, position, bim,
						new ImageCache.ImageCallback() {
							@Override
							public void imageLoaded(Bitmap bm, int position) {
								holder1.pic.setImageBitmap(bm);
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
