/*
 * Holds the menu categories in a static array shared by all instances, in the order news, video,
 * TV, broadcast. init must run before getCount or getCategory, since both read the array directly.
 */
package com.jaltero.menu;

import com.jaltero.todaynet.R;

public class MenuObject {
	public static String ICON = "icon";
	public static String TITLE = "title";
	private static MenuCategory[] mMenuCategories = null;
	
	public MenuObject() {	
	}
	
	public static void init() {
		mMenuCategories = new MenuCategory[] {
				new MenuCategory(MenuConstants.CATEGORY_NEWS_NAME,
						R.drawable.lefta),
				new MenuCategory(MenuConstants.CATEGORY_VIDEO_NAME,
						R.drawable.leftb),
				new MenuCategory(MenuConstants.CATEGORY_TV_NAME,
						R.drawable.leftc),
				new MenuCategory(MenuConstants.CATEGORY_BROADCAST_NAME,
						R.drawable.leftd) };

	}
	
	
	public static int getCount(){
		return mMenuCategories.length;
	}
	
	public static MenuCategory getCategory(int i){
		// There is no bounds check, so an index outside 0 to 3 throws
		// ArrayIndexOutOfBoundsException.
		return mMenuCategories[i];
	}
	
}
