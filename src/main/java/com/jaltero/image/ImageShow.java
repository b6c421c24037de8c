/*
 * Shows an image from a URL in an ImageView, with a default drawable in place until the real one
 * arrives and an optional loading view. The shorter showPic overloads fill in defaults and call
 * the full one. The full showPic puts the default image and the row position on the view. It then
 * asks ImageCache for the drawable when picture mode is on, or just hides the loading view. The
 * position tag lets the callback ignore results for a view that now shows another row.
 */
package com.jaltero.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.jaltero.common.util.ImageScale;
import com.jaltero.common.util.StringUtil;
import com.jaltero.image.extra.PhotoViewAttacher;
import com.jaltero.net.ImageCache;
import com.jaltero.setting.Config;
import com.jaltero.todaynet.R;

public class ImageShow {
	String tag = "ImageShow";
	Context context;
	/**
	 * Read once from Config in the constructor, so this instance does not see a later change of
	 * picture mode.
	 */
	boolean isPicMode;
	int defaultImageResId;

	public ImageShow(Context context) {
		this.context = context;
		isPicMode = Config.getPicMode(context);
		defaultImageResId = R.drawable.default_pic;
	}

	public void setDefaultImage(int res_id) {
		this.defaultImageResId = res_id;
	}

	public void showPic(String url, int position, ImageView imageView,
			View loading) {
		showPic(url, position, imageView, loading, false, null);
		
	}
	public void showPic(String url, int position, ImageView imageView,
			View loading,PhotoViewAttacher mAttacher) {
		showPic(url, position, imageView, loading, false, mAttacher);
		
	}

	public void showPic(String url, int position, ImageView imageView,
			View loading, Boolean flagIsPicVisible,PhotoViewAttacher mAttacher) {
		showPic(url, position, imageView, loading, flagIsPicVisible, mAttacher, false, null);
	}

	public void showPic(String url, int position, final ImageView imageView,
			final View loadding, Boolean flagIsPicVisible,final PhotoViewAttacher mAttacher,
			final Boolean flagIsImageScaleChange, final View playBtn) {
		// The default image is set first, so a reused view does not keep showing its previous
		// picture while the new one loads.
		imageView.setImageResource(defaultImageResId);
		imageView.setTag(new Integer(position));

		if (StringUtil.isBlank(url)) {
			// With flagIsPicVisible false, a blank url leaves the view visible with the default
			// image; with true the view is hidden.
			if (flagIsPicVisible)
				imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			if (isPicMode) {
				ImageCache.getInstance().setHttpDrawable(context, url,
						position, new ImageCache.ImageDrawableCallback() {
							@Override
							public void imageLoaded(Drawable imageDrawable,
									int position) {
								int currentPosition = ((Integer) imageView
										.getTag()).intValue();
								// A view reused for another row carries a new tag by now. For
								// example, a late result for position 3 is dropped when the view
								// is tagged 7.
								if (position == currentPosition) {
									if (flagIsImageScaleChange) {
										ImageScale.setScale(context,
												imageDrawable, imageView, playBtn);
									}
									// A null drawable keeps the default image, but the loading
									// view is still hidden below.
									if (imageDrawable != null) {
										imageView.setImageDrawable(imageDrawable);
										if(mAttacher != null){
											mAttacher.update();
										}
									}
									if (loadding != null)
										loadding.setVisibility(View.GONE);
								}
							}
						});
			} else {
				if (loadding != null)
					loadding.setVisibility(View.GONE);
			}
		}
	}

	public void showBitmap(String u) {
	}
}
