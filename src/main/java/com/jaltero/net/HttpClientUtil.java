/*
 * Wraps one Apache HttpClient per instance, built in the constructor with 10-second connect and
 * read timeouts, a 1024-byte socket buffer, redirect following and a fixed user-agent. The GET
 * helpers return the body as a string, return a Bitmap downsampled by width over 400, or store the
 * raw bytes on external storage through the ImageCache singleton. The POST helper sends UTF-8 form
 * fields and returns the body or a status code string. Each GET helper holds a lock on the client
 * for the whole request. Callers shut the connection manager down through getHttpClient() when
 * finished, as BitmapPicture and ImageCache.getBitmapPicture1 do after one request.
 */
package com.jaltero.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpClientUtil {
	private String mGetUrl;

	private String mPostUrl;
	
	private String mAction;

	private int mConnectionTimeout = 10;
	
	private int mSoTimeout = 10;
	
	private int mSocketBufferSize = 1024;

	private HttpClient mHttpclient = null;
	
	private HttpParams mHttpParams;
	
	private List<NameValuePair> mParams;


	/**
	 * 配置http参数
	 * @return
	 */
	private HttpClient configHttpClient() {
		HttpParams lHttpParams = new BasicHttpParams();
		setHttpParams(lHttpParams);
		mHttpclient = new DefaultHttpClient(lHttpParams);

		return mHttpclient;
	}
	
	/**
	 * 返回HTTP CLIENT
	 * @return
	 */
	public HttpClient getHttpClient() {
		return mHttpclient;
	}
	
	/**
	 * 设置HTTP参数
	 * @param aHttpParams
	 */
	private void setHttpParams(HttpParams aHttpParams) {

		// Timeouts are kept in seconds and converted to milliseconds here, so the default 10
		// becomes 10000 ms both for connecting and for waiting on socket data.
		HttpConnectionParams.setConnectionTimeout(aHttpParams,
				mConnectionTimeout * 1000);
		HttpConnectionParams.setSoTimeout(aHttpParams, mSoTimeout * 1000);
		HttpConnectionParams.setSocketBufferSize(aHttpParams,
				mSocketBufferSize);
		// Redirect responses are followed, so a moved URL still reaches the 200 checks in the GET
		// helpers.
		HttpClientParams.setRedirecting(aHttpParams, true);

		final String CONST_userAgent = "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6";
		HttpProtocolParams.setUserAgent(aHttpParams, CONST_userAgent);

	}
	
	public HttpClientUtil() {
		mHttpclient = this.configHttpClient();
	}
	
	/**
	 * Stores seconds, seconds and bytes; they are read only when configHttpClient builds a client,
	 * which the constructor does once, so values set afterwards leave the current client as it
	 * was.
	 */
	public void setHttpParams(int aConnectionTimeout, int aSoTimeout,
			int aSocketBufferSize) {
		mConnectionTimeout = aConnectionTimeout;
		mSoTimeout = aSoTimeout;
		mSocketBufferSize = aSocketBufferSize;
	}
	
	// HTTP的GET请求方式,以字符串格式返回响应
		public String connectHttpGet(String url) {
			HttpGet lHttpGet;
			String RET_httpResponse = null;
			try {
				lHttpGet = new HttpGet(url);
				// Locking the shared client serializes requests made through one instance, and the
				// body is read while the lock is still held.
				synchronized(mHttpclient){
					HttpResponse httpResponse = mHttpclient.execute(lHttpGet);
					// Null is returned for any status other than 200, when the thread has been
					// interrupted, or when execute or reading throws; a charset declared by the
					// response takes precedence over the UTF-8 default.
					if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
						if (!Thread.currentThread().isInterrupted()){
							RET_httpResponse = EntityUtils.toString(httpResponse.getEntity(),"UTF-8");
						}
					}
				}
			
			}catch (Exception e) {
				e.printStackTrace();
				Log.d("do net work", "Exception: " + e.toString());
			}
			return RET_httpResponse;
		}
	    
		public Bitmap connectHttpGetBitmap(String url) {
			//压缩的方式
			Bitmap bitmap = null;
			Log.d("luna", "传入的完整的getURL " + url);
			try {
			HttpGet lHttpGet = new HttpGet(url);
			byte[] imageByte = null;
			synchronized(mHttpclient){
				HttpResponse httpResponse = mHttpclient.execute(lHttpGet);
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
					if (!Thread.currentThread().isInterrupted()){
						Log.d("do net work", "Thread.currentThread().isInterrupted()" + Thread.currentThread().isInterrupted());
	                    imageByte = EntityUtils.toByteArray(httpResponse.getEntity());
					}
				
				}
			}
	            
	        if (imageByte != null){
	        	Log.d("do net work", "start load image time=" + System.currentTimeMillis());
				BitmapFactory.Options o = new BitmapFactory.Options();
				// The first pass fills only outWidth and outHeight without allocating pixels; the
				// second pass decodes with the sample size.
				o.inJustDecodeBounds = true; 
				BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length,o);
				o.inJustDecodeBounds = false;

			// 缩放图片的尺寸
			int be = (int)(o.outWidth / 400f);
			// be is the width divided by 400, truncated: a 1000 px image gives 2, decoded about
			// 500 wide, while anything under 400 px gives 0, raised to 1 for full size.
			if (be <= 0)
			be = 1;
			o.inSampleSize =  be;
			bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length,o);
			
	        }

	            Log.d("do net work", "end load image");
			}catch (Exception e) {
				e.printStackTrace();
			}
			return bitmap;
	    }
		
		public boolean connectHttpGet1(String url) {
			HttpGet lHttpGet;
			byte[] imageByte = null;
			boolean flag=false;
			try {
	            lHttpGet = new HttpGet(url);
	            synchronized(mHttpclient){
	                HttpResponse httpResponse = mHttpclient.execute(lHttpGet);
	                if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
	                    Log.d("do net work", "start load image");
	                    if (!Thread.currentThread().isInterrupted()){
	                        Log.d("do net work", "Thread.currentThread().isInterrupted()" + Thread.currentThread().isInterrupted());
	                        imageByte = EntityUtils.toByteArray(httpResponse.getEntity());
	                    }
	                    // If the thread was interrupted, imageByte stays null and saveBytesToFile
	                    // returns false, so true means a 200 response whose bytes were written to
	                    // the temp folder under the URL's file name.
	                    ImageCache cache = ImageCache.getInstance();
	                    flag = cache.saveBytesToFile(url, imageByte);
	                }
	            }
			} catch (Exception e) {
				e.printStackTrace();
			}
			return flag;
	    }
		
		public String connectHttpPost(String root_url, List<NameValuePair> params)
		{
			HttpPost lHttpPost = new HttpPost(root_url);
			// "2" stays if building the entity, executing or reading throws, "1" marks a non-200
			// status, and otherwise the body is returned, decoded as GBK unless the response names
			// a charset.
			String RET_Response = "2";

			try {
				lHttpPost.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
				HttpResponse lHttpResponse = mHttpclient.execute(lHttpPost);
				int statusCode = lHttpResponse.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK)
					RET_Response = EntityUtils.toString(lHttpResponse.getEntity(),"GBK");
				else
					RET_Response = "1";
			} catch (Exception e) {
				
			}
			Log.d("luna", "RET_Response: " + RET_Response);
			return RET_Response;
		}
	
}
