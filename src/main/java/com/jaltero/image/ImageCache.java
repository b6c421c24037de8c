package com.jaltero.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.LruCache;

import com.jaltero.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 列表图片缓存：内存(LruCache)加磁盘两级，磁盘文件以url的MD5命名。
 * One cache per unique name lives for the process, so every fetcher and the settings screen that
 * name "image" share the same pictures.
 */
public class ImageCache {

	/**
	 * Keyed by uniqueName; reads and writes happen only while holding this map's lock.
	 */
	private static HashMap<String, ImageCache> caches = new HashMap<String, ImageCache>();

	private LruCache<String, Bitmap> memoryCache;
	private File diskCacheDir;

	private ImageCache(ImageCacheParams cacheParams) {
		diskCacheDir = cacheParams.diskCacheDir;
		// Sizes are counted in kilobytes.
		memoryCache = new LruCache<String, Bitmap>(cacheParams.memCacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				// The +1 makes each bitmap count at least 1 KB, e.g. 100x100 at 4 bytes a pixel:
				// 40000 / 1024 = 39, plus 1 gives 40.
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024 + 1;
			}
		};
	}

	/**
	 * Returns the cache already made under the params' name, or makes it.
	 */
	public static ImageCache findOrCreateCache(FragmentManager fm, ImageCacheParams cacheParams) {
		// Locked so two threads asking for the same name at once get one cache. When the name
		// exists, these params are ignored; the first ones win.
		synchronized (caches) {
			ImageCache imageCache = caches.get(cacheParams.uniqueName);
			if (imageCache == null) {
				imageCache = new ImageCache(cacheParams);
				caches.put(cacheParams.uniqueName, imageCache);
			}
			return imageCache;
		}
	}

	public Bitmap getBitmapFromMemCache(String url) {
		return memoryCache.get(url);
	}

	/**
	 * Reads the picture saved for url, scaled down to about width x height; null when none is saved.
	 */
	public Bitmap getBitmapFromDiskCache(String url, int width, int height) {
		File file = getFile(url);
		if (!file.exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// Doubles the sample while both halves still reach the target, e.g. 800x600 for 200x150
		// gives 4. Width or height of 0 or less decodes full size.
		while (width > 0 && height > 0 && options.outWidth / (sample * 2) >= width
				&& options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * Keeps the bitmap in memory and writes it to the disk cache; call it off the UI thread.
	 */
	public void addBitmapToCache(String url, Bitmap bitmap) {
		// The memory copy is stored even when the disk file already exists.
		memoryCache.put(url, bitmap);
		File file = getFile(url);
		// An existing file is kept as it is and not rewritten.
		if (file.exists()) {
			return;
		}
		// Recreates the directory in case clearCache or the system emptied it.
		diskCacheDir.mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			// PNG is lossless; the quality value is ignored for this format.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清空内存和磁盘缓存
	 */
	public void clearCache() {
		memoryCache.evictAll();
		// listFiles gives null when the directory is missing.
		File[] files = diskCacheDir.listFiles();
		if (files != null) {
			for (File file : files) {
				file.delete();
			}
		}
	}

	private File getFile(String url) {
		return new File(diskCacheDir, Util.getMessageDigest(url));
	}

	/**
	 * 缓存参数：磁盘目录在应用缓存目录下以uniqueName命名，内存默认占最大内存的1/8。
	 */
	public static class ImageCacheParams {
		String uniqueName;
		File diskCacheDir;
		/**
		 * In KB, e.g. a 64 MB heap gives 65536 / 8 = 8192.
		 */
		int memCacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);

		public ImageCacheParams(Context context, String uniqueName) {
			this.uniqueName = uniqueName;
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/**
		 * percent of the largest heap, e.g. 0.25f
		 */
		public void setMemCacheSizePercent(float percent) {
			// E.g. 0.25 of a 64 MB heap gives 16384 KB. It takes effect only if set before the
			// first findOrCreateCache for this name.
			memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
		}
	}
}
