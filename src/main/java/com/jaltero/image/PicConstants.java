/*
 * Holds one string constant, PICS_LIST_PIC, whose value is url.
 */
package com.jaltero.image;

public class PicConstants {
	public static final String PICS_LIST_PIC = "url";
	
}
