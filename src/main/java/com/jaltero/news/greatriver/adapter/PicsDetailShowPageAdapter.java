/*
 * Pages through a set of pictures, each page being a prebuilt view from the supplied list. Each
 * page shows one image loaded by ImageShow, its caption, and a header with a position counter. The
 * ViewPager calls instantiateItem and destroyItem to add and remove those views. setPrimaryItem
 * records the page on screen so that save acts on the picture the user is looking at. Saving
 * copies an already downloaded temporary image into the saved location through ImageFile.
 */
package com.jaltero.news.greatriver.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltero.image.ImageFile;
import com.jaltero.image.ImageShow;
import com.jaltero.image.extra.PhotoViewAttacher;
import com.jaltero.net.ImageCache;
import com.jaltero.news.todaynet.PicsDetailShowActivity;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.view.HeaderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class PicsDetailShowPageAdapter extends PagerAdapter implements View.OnClickListener {
	PhotoViewAttacher mAttacher;	
	private Context context;
	private String[] titles;
	private String[] urls;
	private boolean flag;
	/**
	 * Index of the page currently shown, set by setPrimaryItem and read by save; starts at 0.
	 */
	int positiong;
	List<View> list;
	ImageShow imageShow;
	public PicsDetailShowPageAdapter(Context context,String[] pic_urls,String[] describes,List<View> list){
		this.context=context;
		this.titles=describes;
		this.urls=pic_urls;
		this.list=list;
		imageShow = new ImageShow(context);
	}

	@Override
	public int getCount() {
		// The page count comes from the captions, so urls and the view list must hold at least as
		// many entries or instantiateItem indexes past their ends.
		return titles== null? 0 : titles.length;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(list.get(position));
	}	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view= list.get(position);
		ImageView pic=(ImageView) view.findViewById(R.id.pics_show_item_pic);
		mAttacher = new PhotoViewAttacher(pic);
		LinearLayout loadBefore=(LinearLayout)view.findViewById(R.id.loading_before_lyt); 
		TextView text=(TextView)view.findViewById(R.id.pics_show_item_describe);
		text.setVisibility(View.VISIBLE);
		text.setText(titles[position]);
		// For example, the third of five pages shows 3/5; the total is the view list's size, not
		// the caption count.
		String text_over= (position+1)+"/"+list.size();
		HeaderView headerView = (HeaderView)view.findViewById(R.id.header_view);
		// The adapter itself is passed into the Header; onClick below expects the clicked view's
		// tag to be an Integer.
		headerView.setHeader(new Header(text_over,true, true,R.drawable.setting_back,R.drawable.header_pic_save,this));
		ProgressBar bar=(ProgressBar)view.findViewById(R.id.pics_show_item_pro);
		final String url=urls[position];
		imageShow.showPic(url, position, pic, loadBefore, mAttacher);
		container.addView(view);
		return view;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position,
			Object object) {
		super.setPrimaryItem(container, position, object);
		positiong=position;
	}

	void back(){
		((PicsDetailShowActivity)context).finish();
	}
	void save(){
		String url=urls[positiong];
		
		ImageCache.getInstance();
		ImageFile file = new ImageFile();
		// Already in download: reported as saved. Not yet downloaded to temp: save later. Otherwise
		// the temp copy is copied to download.
		if(file.isSaved(url, 1)){
			Toast.makeText(context, R.string.has_been_saved, 1000).show();
		}else if(!file.isSaved(url, 0)){
			Toast.makeText(context, R.string.save_later, 1000).show();
		}else{
			if(!file.transferFile(url)){
				Toast.makeText(context, R.string.error_save_pic_failed_SDcard_check, 1000).show();
			}else{
				Toast.makeText(context, R.string.save_success, 1000).show();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		// The tag must be an Integer: 1 closes the picture screen, 2 saves the current picture,
		// and any other value is ignored. A missing tag makes the unboxing throw.
		int id=(Integer) v.getTag();
		switch (id) {
		case 1:
			back();
			break;
		case 2:
			save();
			break;
		default:
			break;
		}
	}
	/**
	 * 异步保存图片
	 */
	class AsynSave extends AsyncTask<Object, Object, Void>{
		private ProgressBar _proBar;
		
		@Override
		protected Void doInBackground(Object... params) {
			_proBar=(ProgressBar)params[1];
			URL url = null;
			try {
				url = new URL((String)params[0]);
				try {
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					conn.connect();
					InputStream is = conn.getInputStream();
					int totalSize = conn.getContentLength(); // 获取图片总大小
					// The bar's maximum is the byte length, so the published counts fill it
					// exactly when the whole body has arrived.
					_proBar.setMax(totalSize);
					if(totalSize>=1 && is!=null){
						
						ImageCache.getInstance();
						ImageFile file = new ImageFile();
						File f = file.getFile((String)params[0]);
						if(f!=null){
							FileOutputStream fos = new FileOutputStream(f);
							byte[] bytes = new byte[1024];
							int len;
							int downLoadSize = 0;
							while((len = is.read(bytes)) != -1) {
								fos.write(bytes,0,len);
								downLoadSize += len;
								this.publishProgress(downLoadSize);
							}
							try {
								fos.flush();
							} catch (IOException e) {
								e.printStackTrace();
							}catch (Exception e) {
								e.printStackTrace();
							}
							try {
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (MalformedURLException e1) {
				e1.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			_proBar.setVisibility(View.VISIBLE);
			_proBar.setProgress((Integer)values[0]);
		}
		
		@Override
		protected void onPostExecute(Void result) {
			Log.d("luna","savePic down");
			// Runs after doInBackground returns, including when it wrote nothing, then hides the
			// bar and shows the success message.
			_proBar.setVisibility(View.GONE);
			Toast.makeText(context, R.string.save_success, 1000).show();
		}
	}

}
