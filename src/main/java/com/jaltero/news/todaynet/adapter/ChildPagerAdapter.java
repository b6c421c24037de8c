/*
 * Pager adapter that pairs each pre-built view with the news item at the same index. It loads the
 * item's image through the given ImageFetcher and sets its title. A badge is chosen from live_flag
 * and type. A tap on the image opens NewsDetailActivity for that item's news id. views and list
 * must line up by position, since both are read with the same index.
 */
package com.jaltero.news.todaynet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltero.common.util.DimentionUtil;
import com.jaltero.common.util.StringUtil;
import com.jaltero.image.ImageCache;
import com.jaltero.image.ImageFetcher;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.SimpleNewsListItem;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ChildPagerAdapter extends PagerAdapter implements View.OnClickListener{
	private Context context;
	List<SimpleNewsListItem> list;
	private List<View> views;
	private boolean flag;
	protected ImageCache.ImageCacheParams cacheParams;
	protected ImageFetcher imageFetcher;
	private int type;
	
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public ChildPagerAdapter(Context context, List<SimpleNewsListItem> list,
			List<View> views,FragmentManager fm,ImageFetcher imageFetcher){
		this.context=context;
		this.list=list;
		this.views=views;
		// Adds a "image" cache using 25% of app memory to the ImageFetcher passed in, and sets its
		// placeholder. The caller's fetcher is changed by this.
		cacheParams = new ImageCache.ImageCacheParams(context, "image");
        cacheParams.setMemCacheSizePercent(0.25f); // Set memory cache to 25% of
                                                   // app memory
        this.imageFetcher=imageFetcher;
        imageFetcher.setLoadingImage(R.drawable.small_pic_default);
        imageFetcher.addImageCache(fm,cacheParams);
	}
	
	@Override
	public int getCount() {
		// The count comes from views, so list needs at least as many items as there are views.
		return views == null ? 0 : views.size();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is only detached from the container; it stays in views and is bound again the
		// next time its page is shown.
		container.removeView(views.get(position));
	}
 
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so identity is the match.
		return view == object;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position); 
		SimpleNewsListItem sItem=list.get(position);
        ImageView pic = (ImageView)view.findViewById(R.id.image);
        pic.setOnClickListener(this);
        // The position is stored on the image so onClick can find the item again.
        pic.setTag(position);
        String url=sItem.getUrl();
        imageFetcher.loadImage(url, pic);
		
		TextView text=(TextView)view.findViewById(R.id.title);
		text.setText(sItem.getTitle());
		container.addView(view);
		ImageView tag =(ImageView)view.findViewById(R.id.tag);
		String  live_flag=sItem.get_live_flag();
		// With no badge the title gets 10dp side margins. With a badge, the left margin grows to
		// 30dp to make room for it.
		if(StringUtil.isBlank(live_flag)){
			tag.setVisibility(View.GONE);
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)text.getLayoutParams();
			lp.setMargins(DimentionUtil.dp2px(context, 10), 0,
					DimentionUtil.dp2px(context, 10), 0);
			text.setLayoutParams(lp);
		}else{
			tag.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams)text.getLayoutParams();
			lp.setMargins(DimentionUtil.dp2px(context, 30), 0,
					DimentionUtil.dp2px(context, 10), 0);
			text.setLayoutParams(lp);
			// "0" picks the video badge. Any other non-blank value picks the broadcast badge when
			// type is 100, and the tv badge otherwise.
			if(live_flag.equals("0")){
				tag.setBackgroundResource(R.drawable.news_list_tag_video);
			}else{
				if(type==100){
				tag.setBackgroundResource(R.drawable.news_list_tag_bradcast);
				}else{
				tag.setBackgroundResource(R.drawable.news_list_tag_tv);	
				}
			}
		}
		return view;
		
	}

	@Override
	public void onClick(View v) {
		// The tag holds the Integer set in instantiateItem, so the cast and lookup give the tapped
		// item.
		SimpleNewsListItem sItem=list.get((Integer)v.getTag());
		Intent intent=new Intent(context,NewsDetailActivity.class);
		intent.putExtra("id", sItem.getNewsID());
		context.startActivity(intent);
	
	}

}
