/*
 * Downloads the image at a URL on the calling thread with a fresh HttpClientUtil, shuts that
 * client's connection manager down, and saves a non-null result to external storage through
 * ImageCache.saveBitmap.
 */
package com.jaltero.net;

import android.graphics.Bitmap;

import java.io.IOException;

public class BitmapPicture {
	
	public Bitmap bm;
	
	private String url;
	
	private int position;
	
	public BitmapPicture(String url,ImageCache imageCache) throws OutOfMemoryError, IOException
	{
	    this.url=url;
		HttpClientUtil httpClientUtil=new HttpClientUtil();
		bm=httpClientUtil.connectHttpGetBitmap(url);
		httpClientUtil.getHttpClient().getConnectionManager().shutdown();
		if(bm!=null)
		{
			imageCache.saveBitmap(url, bm);
		}
	}
	
	public String getUrl()
	{
		return url;
	}
	
	public int getPosition()
	{
	    return position;
	}
}
