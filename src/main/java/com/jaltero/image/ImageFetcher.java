package com.jaltero.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.widget.ImageView;

import com.jaltero.common.util.StringUtil;
import com.jaltero.net.HttpClientUtil;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片到ImageView：先查内存缓存，再在后台线程查磁盘缓存、下载，完成后回到UI线程显示。
 * width and height are the size the pictures are shown at.
 */
public class ImageFetcher {

	/**
	 * Static, so all fetchers share two threads: at most two loads run at once.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(2);

	private int width;
	private int height;
	private int loadingImage;
	private ImageCache imageCache;
	private boolean exitTasksEarly = false;
	/**
	 * Bound to the main looper, so posted results touch views on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());
	/** 每个ImageView最后一次请求的url，只在UI线程读写 */
	private Map<ImageView, String> requests = new WeakHashMap<ImageView, String>();

	public ImageFetcher(Context context, int width, int height) {
		this.width = width;
		this.height = height;
	}

	public void setLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void addImageCache(FragmentManager fm, ImageCache.ImageCacheParams cacheParams) {
		imageCache = ImageCache.findOrCreateCache(fm, cacheParams);
	}

	/**
	 * A recycled view shows only the picture it was asked for last.
	 */
	public void loadImage(final String url, final ImageView imageView) {
		// Recorded first, so any older result still on its way for this view is dropped.
		requests.put(imageView, url);
		Bitmap bitmap = null;
		if (imageCache != null && !StringUtil.isBlank(url)) {
			bitmap = imageCache.getBitmapFromMemCache(url);
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		// With loadingImage 0 the view keeps its previous picture until the new one arrives.
		if (loadingImage != 0) {
			imageView.setImageResource(loadingImage);
		}
		if (StringUtil.isBlank(url)) {
			return;
		}
		// Taken now, so closeCache afterwards does not null the cache under a running task.
		final ImageCache cache = imageCache;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				// Checked only when the task starts; a load already under way runs to its end.
				if (exitTasksEarly) {
					return;
				}
				Bitmap bitmap = cache == null ? null : cache.getBitmapFromDiskCache(url, width, height);
				if (bitmap == null) {
					bitmap = new HttpClientUtil().connectHttpGetBitmap(url);
				}
				if (bitmap != null && cache != null) {
					// Stored even if the view has since moved on, so a later request for this url
					// finds it in memory.
					cache.addBitmapToCache(url, bitmap);
				}
				final Bitmap result = bitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Dropped when paused or when the view was rebound to another url; a
						// failed load leaves the placeholder.
						if (result != null && !exitTasksEarly && url.equals(requests.get(imageView))) {
							imageView.setImageBitmap(result);
						}
					}
				});
			}
		});
	}

	/**
	 * true stops the pending loads (paused screen), false lets new ones run again.
	 */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
	}

	/**
	 * Pictures are written to disk as each one arrives, so nothing is left to write here.
	 */
	public void flushCache() {
	}

	/**
	 * The cache is shared with other fetchers, so closing only lets this fetcher go of it.
	 */
	public void closeCache() {
		imageCache = null;
	}
}
