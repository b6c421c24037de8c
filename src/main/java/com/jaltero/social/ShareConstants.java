/*
 * Share type codes 1 to 5 that ShareManager switches on, plus the string key TYPE.
 */
package com.jaltero.social;

public class ShareConstants {
	public final static String TYPE = "TYPE";
	public final static int TYPE_TEXT = 1;
	public final static int TYPE_PIC = 2;
	public final static int TYPE_PIC_TEXT = 3;
	public final static int TYPE_AUDIO = 4;
	public final static int TYPE_VIDEO = 5;
}
