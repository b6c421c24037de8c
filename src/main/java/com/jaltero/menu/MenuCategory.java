/*
 * Pairs a menu title with the drawable resource id of its icon; the constructor takes the title
 * first and the id second.
 */
package com.jaltero.menu;

public class MenuCategory {

	private int iconID;
	private String title;

	public MenuCategory(String title, int picId) {
		iconID = picId;
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public int getIconID() {
		return iconID;
	}
}
