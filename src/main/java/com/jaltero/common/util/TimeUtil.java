/*
 * Time formatting helpers: two turn a millisecond count into clock-style text and one turns a
 * yyyy-MM-dd HH:mm:ss timestamp into a relative Chinese label in minutes, hours or days. All
 * methods are static and keep no state.
 */
package com.jaltero.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class TimeUtil {
	
	
	public static String millsecondToHMS(int s) {
		StringBuilder mFormatBuilder= new StringBuilder();
		String hh = null;
		// Integer division strips each unit in turn: 3,725,000 ms gives h 1, remainder 125,000
		// gives m 2, remainder 5,000 gives s 5, so "01:02:05"; values under 10 get a leading zero,
		// and hours above 99 print in full.
		int h = s / (60 * 60 * 1000);
		
		if(h < 10){
			hh = "0" +h;
		}else{
			hh = "" + h;
		}
		
		int mm = (s % (60 * 60 * 1000));
		int m = mm / (60 * 1000);
		String mmm = null;
		if(m < 10){
			mmm = "0" + m;
		}else{
			mmm = ""+m;
		}
		
		int ss = (mm % (60 *  1000));
		int s1 = ss / (1000);
		String sss =null;
		if(s1 < 10){
			sss = "0" + s1;
		}else{
			sss = "" +s1;
		}
		
		mFormatBuilder.append(hh).append(":").append(mmm).append(":").append(sss);
		
		return mFormatBuilder.toString();
	}
	
	 public static String stringForTime(int timeMs) {
	     int totalSeconds = timeMs / 1000;
	 
	     int seconds = totalSeconds % 60;
	     int minutes = (totalSeconds / 60) % 60;
	     int hours   = totalSeconds / 3600;
	     StringBuilder mFormatBuilder= new StringBuilder();
	     Formatter mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
	     // Hours appear only when nonzero and are not padded: 3,725,000 gives "1:02:05", while
	     // 125,000 gives "02:05".
	     if (hours > 0) {
	          return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
	     } else {
	          return mFormatter.format("%02d:%02d", minutes, seconds).toString();
	     }
	 }

	 
	 
	 /**
	  * 将 yyyy-MM-dd HH:mm:ss 格式的时间转换为 X分钟前、X小时前或X天前（最多显示7天前）.
	  */
	 public static String standardTime2NickTime(String pretime){
			String re_str = "";
			
			if(!StringUtil.isBlank(pretime)){
			    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
                StringBuffer re =  new StringBuffer(); 
			    Date d;
			    try {
			        d = sdf.parse(pretime);
			        
			        long dvalue = 0;
			        dvalue = d.getTime();
			        
			        long d1 = System.currentTimeMillis();
			        long d2 = dvalue;
			        long bt = (d1 - d2) / 1000;
			        // The difference is made absolute, so future times get the same labels as past
			        // ones.
			        if (bt<0)
			        {
			            bt = 0 - bt;
			            
			        }
			        // Thresholds are seconds in 365 days, 31 days, a day, an hour and a minute;
			        // any gap of 8 days or more ends as "7天前", and 5,400 seconds gives "1小时前".
			        int bt_year = (int)bt/31536000;
			        int bt_date = (int)bt/2678400;
			        int days_date = (int)bt/86400;
			        int hours_date = (int)bt/3600;
			        int min_date = (int)bt/60;
			        if(bt_year>0){
			        	re.append("7"+"天"+"前");
			        }else if(bt_date>0){
			        	re.append("7"+"天"+"前");
			        }else if(days_date>0){	
			        	if (days_date<=7) {
			        		re.append(days_date);
			        		re.append("天"+"前");
						}else {
				        	re.append("7"+"天"+"前");
						}
			        }else if(hours_date>0){
			           int d_hour = hours_date;
			           re.append(d_hour);
			           re.append("小时前");
			        }else if (min_date == 0)
					{
						// Gaps under a minute show "1分钟前" rather than zero minutes.
						re.append("1分钟前");
					}else {
						re.append(min_date);
						re.append("分钟前");
					}
			    } catch (ParseException e) {
			        
			        // On a parse failure re stays empty, so "" is returned, as for blank input.
			        e.printStackTrace();
			    }
			    
				re_str = re.toString();
			}
			
			return re_str;
		
	}

}
