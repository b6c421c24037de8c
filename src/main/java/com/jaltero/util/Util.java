/*
 * Static helpers for releasing bitmaps, keeping per-category refresh times, typed shared
 * preferences access and MD5 hex digests. Every preferences method opens the same private file,
 * named by the app_name string resource, through getSharePre. setCurrentTime writes two entries
 * for a category from one clock reading, and getLastTime and getLastTimeLong read them back.
 * Setters use commit, which writes to storage before returning.
 */
package com.jaltero.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Log;

import com.jaltero.todaynet.R;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <br>类描述:工具类
 */
@SuppressLint("NewApi")
public class Util {
	
	public static void recycleBitmap(Bitmap bitmap){
		// The null and isRecycled checks let callers pass a missing or already released bitmap
		// without an exception.
		if (bitmap!=null&&!bitmap.isRecycled()) {
			bitmap.recycle();
		}
		System.gc();
		System.gc();
	}
	public static final String CURRENT_TIME_LONG = "current_time_long";
	public static final String CURRENT_TIME = "current_time";
	/**
	 * 
	    * 获得当前时间<br>
	    * 功能详细描述:保存到sp
	 */
	public static String setCurrentTime(Context context,String category_id) {
		// The pattern uses the device's default locale and time zone; for example, 3 May at 14:07
		// formats as 05月03日 14:07.
		SimpleDateFormat formater = new SimpleDateFormat("MM月dd日 HH:mm");
		//long curTime.
		long currentTime_long = System.currentTimeMillis();
		
		Date date=new Date(currentTime_long);
		String currentTime = formater.format(date);
		Log.d("time","currentTime :"+currentTime);
		//saveTime.
		Util.setSharePreParam(context, category_id+CURRENT_TIME,currentTime);
		// Keys are the category id plus a suffix: for category "5" this writes "5current_time" and
		// "5current_time_long", both from the same instant.
		Util.setSharePreParam(context, category_id+CURRENT_TIME_LONG,currentTime_long);
		
		return currentTime;
	}
	
	/**
	 * 
	    * 获得最后更新时间<br>
	    * 功能详细描述:从sp中取出
	 */
	public static String getLastTime(Context context,String category_id) {
		// The (String) cast picks the String overload; the value is null until setCurrentTime has
		// run for that category.
		return Util.getSharePreParam(context, category_id+CURRENT_TIME, (String)null);
	}
	
	/**
	 * 
	    * 获得最后更新时间<br>
	    * 功能详细描述:从sp中取出
	 */
	public static long getLastTimeLong(Context context,String category_id) {
		// The 0l literal selects the long overload, and 0 means no time was ever saved.
		return Util.getSharePreParam(context, category_id+CURRENT_TIME_LONG, 0l);
	}
	public static int getSharePreParam(Context context,String key,int defaultVlaue){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		return sp.getInt(key, defaultVlaue);
	}
	public static void setSharePreParam(Context context,String key,int param){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(key,param);
		editor.commit();
	}
	public static long getSharePreParam(Context context,String key,long defaultVlaue){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		return sp.getLong(key, defaultVlaue);
	}
	public static void setSharePreParam(Context context,String key,long param){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong(key,param);
		editor.commit();
	}
	public static String getSharePreParam(Context context,String key,String defaultVlaue){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		return sp.getString(key, defaultVlaue);
	}
	

	
	public static SharedPreferences getSharePre(Context context,int id) {
		// MODE_PRIVATE keeps the file readable only by this app, and all values in this class
		// share this one file.
		return context.getSharedPreferences(context.getResources().getString(id), Context.MODE_PRIVATE);
	}

	public static void setSharePreParam(Context context,String key,String param){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key,param);
		editor.commit();
	}
	public static boolean getSharePreParam(Context context,String key,boolean defaultVlaue){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		return sp.getBoolean(key, defaultVlaue);
	}
	public static void setSharePreParam(Context context,String key,boolean param){
		SharedPreferences sp =getSharePre(context,R.string.app_name);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(key,param);
		editor.commit();
	}
	
	
	
	/*获得32位MD5字符串*/
    public static String getMessageDigest(String passString){  
        try{  
            // getBytes uses the platform default charset, so a hash matches only between runs that
            // use the same charset.
            byte[] btInput = passString.getBytes();  
            MessageDigest mdInst = MessageDigest.getInstance("MD5");  
            mdInst.update(btInput);  
              
            byte[] md = mdInst.digest();  
            return bytesToHexString(md);
        }catch (NoSuchAlgorithmException e){    
        }  
        // Reached only if MD5 is unavailable, so callers get the literal "error" instead of a
        // hash.
        return "error";
    }  
    private static String bytesToHexString(byte[] src){  
        StringBuilder sb = new StringBuilder();  
  
        for (int i = 0; i < src.length; i++) {  
            // Masking with 0xFF makes the byte unsigned: byte -1 becomes 255 and gives "ff", not a
            // negative value.
            int v = src[i] & 0xFF;  
            String hv = Integer.toHexString(v);  
            // Single-digit values are padded, so byte 10 gives "0a"; a 16-byte digest therefore
            // always yields 32 characters.
            if (hv.length() < 2) {  
                sb.append(0);  
            }  
            sb.append(hv);  
        }  
        return sb.toString();  
    }
}
