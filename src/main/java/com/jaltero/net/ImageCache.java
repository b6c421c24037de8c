/*
 * Singleton that resolves an image URL through layered caches: an LruCache of Drawables limited to
 * half the heap, maps of weak references keyed by URL, a ".ini" file under news_is/temp on
 * external storage, and finally a Task queued on ThreadPoolManager. Results reach callers through
 * the callback interfaces, synchronously on a hit or later through a Handler that reads the Task's
 * result from msg.obj. The static maps, LruCache and ImageFile are created only by the first
 * getInstance call, the sole way to get an instance. Saved files can also be copied into a sibling
 * download folder, and the temp folder is pruned through ImageFile.
 */
package com.jaltero.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.widget.Toast;

import com.jaltero.bean.Task;
import com.jaltero.common.util.FileUtils;
import com.jaltero.common.util.StringUtil;
import com.jaltero.image.ImageFile;
import com.jaltero.threadPool.ThreadPoolManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 图像下载
 * 
 */
@SuppressLint("NewApi")
public class ImageCache {
	
	private static ImageCache cache; 

	/**
	 * An entry survives only while something else holds the Bitmap strongly, so a key that is
	 * present can still yield null.
	 */
	private static HashMap<String,WeakReference<Bitmap>> imageCache; 
	/**
	 * Same scheme for Drawables, consulted by setHttpDrawable after the LruCache and before the
	 * disk.
	 */
	private static HashMap<String,WeakReference<Drawable>> imageCache1; 
	static int threadCount=0;
	/**
	 * Folder under external storage; cached images go in root/temp and copies in root/download.
	 */
	String root="news_is";
	/**
	 * Shared by every call on the singleton: setHttpDrawable and its Handler assign drawable, and
	 * setDrawableToCache caches whatever drawable holds at that moment.
	 */
	Bitmap bm;
	Drawable drawable;
	BitmapPicture bmPic;
	static ImageFile imageFile;
	 String tag = "ImageCache";
	
	private ImageCache() {
		
	}
	
	/**
	 * The first call makes both weak-reference maps, the LruCache and the ImageFile; later calls
	 * keep them.
	 */
	public static ImageCache getInstance(){
		if(cache == null){
			cache = new ImageCache();
			imageCache=new HashMap<String,WeakReference<Bitmap>>();
			imageCache1=new HashMap<String,WeakReference<Drawable>>();
			initLurCache();
			imageFile = new ImageFile();
		}
		return cache;
	}
	
	
	/**
	 * Bounded by the total of sizeOf in kilobytes; put evicts least recently used entries once
	 * that total passes the limit.
	 */
	private static LruCache<String,Drawable> mMemoryCache;

	// 初使化LruCache
	private static void initLurCache(){
	// Kilobytes, as sizeOf below reports; a 64 MB heap gives a limit of 32768 KB.
	int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
	// 什么叫LRU是Least Recently Used的缩写，字面意思就是最少最近使用，也就说，当缓存满了，会优先淘汰那些最近最不常用的缓存对象。
	// 使用最大可用内存值的1/2作为缓存的大小。
	int cacheSize = maxMemory / 2;
	mMemoryCache = new LruCache<String,Drawable>(cacheSize) {
	@Override
	protected int sizeOf(String key, Drawable drawable) {
	    
	    // 重写此方法来衡量每张图片的大小，默认返回图片数量。
	    int memSize = 0;
        // Counts bitmap pixel memory only: a 400x300 ARGB_8888 bitmap has 1600 row bytes, so
        // 1600*300 = 480000 bytes, reported as 468 KB; other Drawable types count 0 and never
        // force eviction.
        if (drawable instanceof BitmapDrawable) {
          BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
          Bitmap bitmap = bitmapDrawable.getBitmap();
          if (bitmap != null) {
              memSize = bitmap.getRowBytes() * bitmap.getHeight();
          }

      } else if (drawable instanceof AnimationDrawable) {
          AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
          // An animation counts as the sum of its bitmap frames; frames that are not bitmaps add
          // nothing.
          int frameCount = animationDrawable.getNumberOfFrames();
          memSize = 0;
          for (int i = 0; i < frameCount; i++) {
              Drawable childDrawable = animationDrawable.getFrame(i);
              if (childDrawable instanceof BitmapDrawable) {
                  Bitmap bitmap = ((BitmapDrawable) childDrawable).getBitmap();
                  if (bitmap != null) {
                      memSize += bitmap.getRowBytes() * bitmap.getHeight();
                  } 
              } 
          }
      }
        // Integer division rounds down, so a drawable under 1024 bytes counts as 0.
        return memSize / 1024;
	    }
	};
	}

	/**
	 * 将bitmap对象缓存到内存中
	 */
	public void setBitmapToImageCache(String key,WeakReference<Bitmap> bitmap){
		Bitmap bm=null;
		if(imageCache.containsKey(key)){
			WeakReference<Bitmap> weakReference = imageCache.get(key);
			bm = weakReference.get();
		}
		// A key is replaced only when it is absent or its referent has been collected; a live
		// cached bitmap is kept even if a different one is passed.
		if(bm==null){
			imageCache.put(key, bitmap);
		}

	}

	/**
	 * 从缓存中获取bitmap
	 * @param key
	 * @return
	 */
	public Bitmap getBitmapToImageCache(String key){
		// Null when the URL was never stored, was stored with a null bitmap, or its bitmap has
		// been garbage collected.
		Bitmap bm=null;
		if(imageCache.containsKey(key)){
			WeakReference<Bitmap> weakReference = imageCache.get(key);
			bm = weakReference.get();
		}
		return bm;
	}
	
	
	/**
	 * 从缓存中获取drawable
	 * @param key
	 * @return
	 */
	public Drawable getDrawableToImageCache(String key){
		Drawable drawable=null;
		if(imageCache1.containsKey(key)){
			WeakReference<Drawable> weakReference = imageCache1.get(key);
			drawable = weakReference.get();
		}
		return drawable;
	}
	
	
	public void setDrawableToImageCache(String key,WeakReference<Drawable> bitmap){
		Drawable draw=null;
		if(imageCache1.containsKey(key)){
			WeakReference<Drawable> weakReference = imageCache1.get(key);
			draw = weakReference.get();
		}
		// Same rule as the Bitmap map: a live Drawable under this key is never replaced.
		if(draw==null){
			imageCache1.put(key, bitmap);
		}

	}
	
	
	/**
	 * 提供给外调用的方法
	 * @param url 需要下载的图像网址
	 * @param position 
	 * @param defaultbm 默认的图像
	 * @param imageCallback 下载成功后的回调函数
	 */
	public void setHttpBitMap(final Context context,final String url,final int position,Bitmap defaultbm,final ImageCallback imageCallback){
		bm=null;
		//在内存缓存中查找是否存在 。
		bm=getBitmapToImageCache(url);
		
		// Hits call back synchronously on the caller's thread, and a disk hit is not added to the
		// weak map; a miss creates a no-argument Handler, which binds to the calling thread's
		// Looper, so callers need a Looper thread such as the main thread, where the result is
		// later delivered.
		if(bm!=null){
			imageCallback.imageLoaded(bm, position);
		}else{
			//判断SD卡是否存在，存在则从SD卡中查找
			bm=loadBitmap(url);
			if(bm!=null){
					imageCallback.imageLoaded(bm, position);
					
			}else{
				//在内存中没找到得情况下，使用线程开从网络上下载，并放到内存中 
				final  Handler myHandler = new Handler()  
				{  
				    // Called on the thread that created the Handler. A String in msg.obj signals
				    // failure, in which case bm is null.
				    public void handleMessage(Message msg) {  
				         super.handleMessage(msg); 

				         // The cache and callback below run even on failure, so the callback
				         // receives null then.
				         bm = msg.obj instanceof String ? null : (Bitmap) msg.obj;
	  
					     	// On failure this stores a reference to null, which the next store for
					     	// this URL replaces; on success the entry lasts only while a strong
					     	// reference, such as one kept by the callback's receiver, holds the
					     	// bitmap.
					     	setBitmapToImageCache(url, new WeakReference<Bitmap>(bm));
							imageCallback.imageLoaded(bm, position);
				     }  
				}; 
	
				ThreadPoolManager pool=ThreadPoolManager.getInstance();
				
				// A blank URL queues no task, so the callback is never called for it.
				if(StringUtil.isBlank(url)==false){
					Task task=new Task(1);
					task.setTaskType("image");
					task.setUrl(url);
					task.setPosition(position);
					pool.addTask(task, myHandler);
				}
			}
		}

	}
	
	public void callback(Bitmap bm ,int position,ImageCallback imageCallback){

	}
	
	
	/**
	 * 将drawable缓存到LruCache中
	 */
	public void setDrawableToMemoryCache(String key, Drawable drawable) {
	    // Put-if-absent; the lookup also marks an existing entry as most recently used.
	    if (getDrawableFromMemCache(key) == null) {
	        mMemoryCache.put(key, drawable);
	    }
	}

	/**
	 * LruCache rejects a null key with NullPointerException.
	 */
	public Drawable getDrawableFromMemCache(String key) {
		return mMemoryCache.get(key);
	}
	
	/**
	 * 提供给外调用的方法
	 * @param url 需要下载的图像网址
	 * @param position 
	 * @param imageCallback 下载成功后的回调函数
	 */
	public void setHttpDrawable(final Context context,final String url,final int position,final ImageDrawableCallback imageCallback){
		// 在内存缓存中查找是否存在 。
		drawable = null;
		// Three local tiers come before the network: the LruCache, the weak map, then the temp
		// file; a disk hit is promoted into both memory tiers, while a weak-map hit is not copied
		// into the LruCache.
		drawable = getDrawableFromMemCache(url);
		if(drawable != null){
			imageCallback.imageLoaded(drawable,position);
		}else{
			
		// 在弱引用缓存中查找
		drawable = getDrawableToImageCache(url);
		if (drawable != null){
				imageCallback.imageLoaded(drawable, position);
		}else{
			// 判断SD卡是否存在，存在则从SD卡中查找
			drawable = loadDrawable(url);
			if (drawable != null){
				imageCallback.imageLoaded(drawable, position);
		        // setDrawableToCache reads the drawable field, so it must follow the assignment
		        // above.
		        setDrawableToCache(url);
			} else{
		        // 都没找到的情况下，使用线程从网络上下载，并放到内存中
		        final Handler myHandler = new Handler() {
					public void handleMessage(Message msg) {
					super.handleMessage(msg);
					
					// A String result shows a toast and delivers null, while a Bitmap is wrapped,
					// cached in both tiers and delivered; the callback runs in both cases.
					if (msg.obj instanceof String) {
						Toast.makeText(context, "系统内存不足,请重新登陆！", 2000).show();
						drawable = null;
					} else {
						Bitmap bit = (Bitmap) msg.obj;
						drawable = new BitmapDrawable(bit);
						setDrawableToCache(url);
					}
					imageCallback.imageLoaded(drawable, position);
				}
			};

		// 线程池接口
		ThreadPoolManager pool = ThreadPoolManager.getInstance();
		// As in setHttpBitMap, a blank URL leaves the callback uncalled.
		if (StringUtil.isBlank(url) == false){
			Task task = new Task(1);
			task.setTaskType("image");
			task.setUrl(url);
			task.setPosition(position);
			pool.addTask(task, myHandler);
			}
			}
		   }
		 }	         
	}
	
	
	/**
	 * Caches the current drawable field rather than a parameter; callers assign a non-null
	 * drawable first, since LruCache.put throws NullPointerException on a null value.
	 */
	public void setDrawableToCache(String url){
		setDrawableToImageCache(url, new WeakReference<Drawable>(drawable));
		setDrawableToMemoryCache(url, drawable);
	}
	
	/**
	 * 下载图片并缓存至sd卡
	 * @param url
	 * @return
	 * @throws OutOfMemoryError
	 * @throws IOException
	 */
	public BitmapPicture getBitmapPicture(String url) throws OutOfMemoryError, IOException{
		// Downloads and saves synchronously on the calling thread; the returned object's bm is
		// null when the download or the decode failed.
		return new BitmapPicture(url,this);
	}
	
	/**
	 * 清除sdcard图像缓存
	 */
	public void init(){
		// Resets threadCount and passes 1000*60*60 = 3600000 ms, one hour, to cleanSdcard, where
		// clean passes 0.
		threadCount=0;
		//一个小时前存储的数据将被删除
	    imageFile.cleanSdcard(1000*60*60);
	}
	public void clean(){
		imageFile.cleanSdcard(0);
	}

	/**
	 * 由URL获取SDCARD缓存中的图片
	 * @param url
	 * @return
	 */
	public Bitmap loadBitmap(String url){
		
		Bitmap bm=null;
		File sdDir; 
		// Null when FileUtils reports no card, when the file is missing or undecodable, or when
		// decoding runs out of memory, which is caught below.
		boolean sdCardExist = FileUtils.isSdcardExists();
		if (sdCardExist == false){
			return bm;
		}
		else{
			sdDir= Environment.getExternalStorageDirectory();
			Log.i("INFO", "ImageCache:loadBitmap: url=" + sdDir.toString() + "/" + root + "/temp/" + getFileName(url) + ".ini");
			try {
				 // Reads the ".ini" name that saveBitmap and saveBytesToFile write.
				 bm = BitmapFactory.decodeFile(sdDir.toString() + "/" + root + "/temp/" + getFileName(url) + ".ini");
			}catch (OutOfMemoryError err){
				err.printStackTrace();
			}catch (Exception e){
				e.printStackTrace();
			}
			return bm;
		}

	}
	
	public Drawable loadDrawable(String url){

		Bitmap bitmap = null;
		Drawable drawable = null;
		File sdDir; 
		boolean sdCardExist = FileUtils.isSdcardExists();
		if (sdCardExist == false){
			return drawable;
		}
		else{
			sdDir= Environment.getExternalStorageDirectory();
			Log.i("INFO", "ImageCache:loadBitmap: url=" + sdDir.toString() + "/" + root + "/temp/" + getFileName(url) + ".ini");
			try {
				// RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha; only Exception
				// is caught, so an OutOfMemoryError here reaches the caller.
				BitmapFactory.Options opts = new BitmapFactory.Options();   
				opts.inPreferredConfig = Bitmap.Config.RGB_565;   
				opts.inPurgeable = true;   
				opts.inInputShareable = true; 
				 bitmap = BitmapFactory.decodeFile(sdDir.toString() + "/" + root + "/temp/" + getFileName(url) + ".ini",opts);
			}catch (Exception e){
				Log.e("INFO", "e:" + e);
			}
			if(bitmap != null){	
				drawable =  new BitmapDrawable(bitmap);	
			}
			return drawable;
		}
	}
	
	/**
	 * Null unless the card exists and isSaved is true; the path is the temp file that loadBitmap
	 * reads, whether or not it exists yet.
	 */
	public String getPath(boolean isSaved,String url){
		boolean sdCardExist = FileUtils.isSdcardExists();
		String path = null;
		if (sdCardExist == true && isSaved){
		    File sdDir = Environment.getExternalStorageDirectory();
			path = sdDir.toString() + "/" + root + "/temp/" + getFileName(url) + ".ini";
		}
		return path;
	}
	
	/**
	 * 把文件从temp目录拷贝到download目录
	 * @param oldPathName
	 * @param newPathName
	 * @param imageName
	 * @throws Exception
	 */
    private void transferFile(String oldPathName,String newPathName,String imageName) throws Exception  
	{   
			// The source is the saved "<name>.ini"; the target uses the bare file name.
			File oldFile = new File(oldPathName + this.getFileName(imageName) + ".ini");  
			// newPathName names a directory: it is created if missing, and the file name without
			// ".ini" is appended for the output stream.
			File newFile = new File(newPathName);  
			FileInputStream fin = null;
			            //判断目标文件的目录是否存在     
			if (!newFile.exists()){  
			        //如果目标文件所在的目录不存在，则创建目录     
			    newFile.mkdirs();  
			}  

			try {  
    			    //如果源文件存在，则进行操作     
    			if (oldFile.exists()){  
    			        //创建输入数据流     
    			    fin = new FileInputStream(oldFile);  
    			        //创建输出数据流，向指定的路径写入数据     
    			    FileOutputStream fout = new FileOutputStream(newPathName + this.getFileName(imageName));  
    			    byte[] buffer = new byte[1024];  
    			        //buffer数组只是一个临时的存储区域，read(buffer)表示一次性从fin中读取1024字节，然后从buffer中写入fout     
    			    int byteread = 0;  
    			    // read returns -1 at end of file, and writing only byteread bytes keeps a
    			    // short final chunk from copying leftover buffer contents.
    			    while ((byteread = fin.read(buffer)) != -1){   
    			        fout.write(buffer, 0, byteread);  //直接将读取到的字内容写入目标文件中     
    			    }  
				}else{  
				    // A missing source throws, and the catch rethrows after logging, so the public
				    // transferFile reports false.
				    throw new Exception("需要转移的文件不存在!");  
				}  
			} catch (Exception e) {  
			    e.printStackTrace();  
			    throw e;  
			} finally{  
			    if (fin != null)   
			        fin.close();  
			}  
	}  
		      
    
	/**
	 * 把文件从temp目录拷贝到download目录(下载到temp目录下的文件才能缓存，也才能被拷贝)
	 * @param url 网络上的路径
	 * @return
	 */
    public boolean transferFile(String url){
        // true only when the card was present and the copy succeeded.
        boolean sdCardExist = FileUtils.isSdcardExists();
		boolean flag = false;
		if (sdCardExist == true){
        	// flag becomes true once the card exists and is cleared only by an exception from the
        	// copy.
        	flag = true;
		    File sdDir = Environment.getExternalStorageDirectory();
		    //只有下载到temp目录下的文件才能缓存，也才能被拷贝
			if (sdDir != null){
				String oldPath = sdDir.toString() + "/" + root + "/temp/";
				String newPath =  sdDir.toString() + "/" + root + "/download/";
				if (oldPath != null && newPath != null){
	    		    try{
	                    this.transferFile(oldPath, newPath, url);
	    			}catch(Exception e){
	    			    flag = false;
				    }
	    		}
		    }
        }
		return flag;
	}

	/**
	 * 将Bitmap缓存至sd卡
	 * @param url
	 * @param bm
	 * @return
	 * @throws IOException
	 */
	public int saveBitmap(String url,Bitmap bm) throws  IOException
	{
		String state = Environment.getExternalStorageState();	
		// Returns -1 when storage is not mounted and 0 otherwise, including when the file already
		// existed and nothing was written.
		if (!state.equals(Environment.MEDIA_MOUNTED))
		{
			return -1;
		}
		
		File sdDir = Environment.getExternalStorageDirectory();// 获取根目录

		File folder = new File(sdDir.toString() + "/" + root + "/temp"); 
		
		if(!folder.exists()) 
		{
			folder.mkdirs();
			Log.d("luna", "-----------------------创建文件夹目录成功");
		}
		String path = sdDir.toString() + "/" + root + "/temp/" + getFileName(url) + ".ini";

		File f = new File(path);
		// An existing file is left untouched, so the first bitmap saved under a file name wins;
		// saveBytesToFile, by contrast, overwrites.
		if (!f.exists()){
			f.createNewFile();
			FileOutputStream fOut = null;
			try
			{
				fOut = new FileOutputStream(f);
			} 
			catch (FileNotFoundException e)
			{
				e.printStackTrace();
			}
			
			try
			{
				// Written as JPEG at quality 100 despite the ".ini" name; JPEG keeps no alpha
				// channel.
				bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} catch(IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			try
			{
				fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return 0;
	}
	


	public String getFileName(String url){
		String tempString[]=url.split("/");
		String fileName=tempString[tempString.length-1];
		// A blank last segment, as for a url of "" or " ", falls back to default.jpg.
		if(fileName==null||fileName.trim().length()<1){
			fileName="default.jpg";
		}
		
		Log.i("INFO", "ImageCache:getFileName: fileName=" + fileName);
		return fileName;
	}
	
	/**
	 * 回收bitmap
	 */
	public void destory(Bitmap bit){
		// The check skips null and already recycled bitmaps; a recycled bitmap can no longer be
		// drawn, so callers drop it from views and caches first.
		if(bit != null && !bit.isRecycled()){
			bit.recycle();
		}
	}
	
	//异步回调的形式
	public interface ImageCallback {
		/**
		 * bit is null when a download failed; position echoes the value passed to setHttpBitMap.
		 */
		public void imageLoaded(Bitmap bit, int position);
	}
	
	public interface ImageDrawableCallback {
		/**
		 * drawable is null when a download failed.
		 */
		public void imageLoaded(Drawable drawable, int position);
	}
	
	public interface ImageUrlCallback {
		/**
		 * isfinish is true when the file was already saved or the download task reported true.
		 */
		public void imageUrlLoaded(boolean isfinish);
	}
	
	/**
	 * 异步下载文件
	 * @param url 需要下载的文件的网址
	 * @param imageUrlCallback 下载成功后的回调函数
	 */
	public void doGetHttpImage(final Context context,final String url,final ImageUrlCallback imageUrlCallback){
		// When ImageFile reports the URL as saved, the callback fires at once and no task is
		// queued.
		if (imageFile.isSaved(url,0)) {
			imageUrlCallback.imageUrlLoaded(true);
			return;
		}
		//在内存中没找到得情况下，使用线程开从网络上下载，并放到内存中 
		final  Handler myHandler = new Handler()  
		{			
		    public void handleMessage(Message msg) {  
		         super.handleMessage(msg); 
		         boolean flag=false;
		     	
				Log.i("aaron","msg.obj:"+msg.obj);
				// A String result shows a toast and reports false; any other msg.obj must be a
				// Boolean, or the cast throws ClassCastException.
				if(msg.obj instanceof String){	
		        	Toast.makeText(context, "系统内存不足,请重新登陆！", 2000).show();
				}else{
		        	flag=(Boolean) msg.obj;   
				}
				Log.i("aaron","flag:"+flag);
				imageUrlCallback.imageUrlLoaded(flag);
		     }  
		}; 
		ThreadPoolManager pool=ThreadPoolManager.getInstance();
		
		if(StringUtil.isBlank(url)==false){
			// Type "file" rather than "image", with no position set; a blank URL queues nothing,
			// so the callback never runs.
			Task task=new Task(1);
			task.setTaskType("file");
			task.setUrl(url);
			Log.i("aaron","task.getURl-----addtask:"+	task.getUrl());
			pool.addTask(task, myHandler);
		}
	}


	public boolean  getBitmapPicture1(String url) throws OutOfMemoryError, IOException{
		// Uses one client per call and shuts its connection manager down afterwards; true only
		// when the response was 200 and the bytes were written.
		HttpClientUtil httpclient = new HttpClientUtil();
		boolean flag=httpclient.connectHttpGet1(url);
		httpclient.getHttpClient().getConnectionManager().shutdown();
		return flag;
	}
	
	/**
	 * 将获取的byte写入sd卡
	 * @param url 路径 不含扩展名
	 * @param imageByte byte
	 * @return
	 */
	public boolean saveBytesToFile(String url, byte[] imageByte){
		boolean flag=true;
		// False when FileUtils reports no card, when imageByte is null, or when opening or writing
		// throws; unlike saveBitmap, an existing file is overwritten.
		if (FileUtils.isSdcardExists() == false || imageByte == null){
			flag=false;
			return flag;
		}
		else{
			flag=true;
		    File sdDir = Environment.getExternalStorageDirectory();//获取根目录
		    String path = sdDir.toString() + "/" + root + "/temp/";
		    File mk = new File(path);
		    if (!mk.exists()){
				mk.mkdirs();
			}
			try {
			    FileOutputStream outputStream = new FileOutputStream(path + this.getFileName(url) + ".ini");
				outputStream.write(imageByte);  
				outputStream.flush();  
				outputStream.close(); 
			}catch (Exception e){
				flag=false;
				e.printStackTrace();
			}
		 }
        return flag;
	}
	
}
