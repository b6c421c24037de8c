/*
 * Stores and reads the nickname, phone account number and mail account number as strings under
 * fixed keys, through Util's shared preferences helpers.
 */
package com.jaltero.user;

import android.content.Context;

import com.jaltero.util.Util;

public class UserUtil {

	public static final String NICK_NAME = "nick_name"; 
	public static final String ACCOUNT_NUM = "account_num"; 
	public static final String MAIL_ACCOUNT_NUM = "mail_account_num"; 
	
	public static void setNickName(Context context,String nick_name){
		Util.setSharePreParam(context, NICK_NAME, nick_name);
	}
	public static String getNickName(Context context){
		// Returns null when no nickname has been saved, because null is the default passed in.
		return Util.getSharePreParam(context, NICK_NAME, null);
	}
	
	public static void setAccountNum(Context context,String account_num){
		Util.setSharePreParam(context, ACCOUNT_NUM, account_num);
	}
	public static String getAccountNum(Context context){
		return Util.getSharePreParam(context, ACCOUNT_NUM, null);
	}
	
	public static void setMailAccountNum(Context context,String account_num){
		// The mail account number has its own key, so saving it leaves the phone number stored
		// under ACCOUNT_NUM untouched.
		Util.setSharePreParam(context, MAIL_ACCOUNT_NUM, account_num);
	}
	public static String getMailAccountNum(Context context){
		return Util.getSharePreParam(context, MAIL_ACCOUNT_NUM, null);
	}
}
