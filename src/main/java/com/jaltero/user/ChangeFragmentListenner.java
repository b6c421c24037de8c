/*
 * Callback through which a fragment asks its host to act on one of the step codes declared here.
 */
package com.jaltero.user;

public interface ChangeFragmentListenner {
	public int SELECT_MAIL = 0x02;
	public int SELECT_PHONE = 0x01;
	public int MAIL_OVER = 0x03;
	public int DEFAULT = 0x00;
	
	public int FIND_PASSWOED_NEXT = 0x4;
	public int MAIL_SUCCESS = 0x5;
	
	public void onchage(int type);
}
