package com.jaltero.news.todaynet;

import android.view.View;

/**
 * Click callback for detail and comment screens with two levels, item and floor.
 */
public interface ListItemClick {
	/**
	 * 详情，评论 界面 点击分为两层 item 与 floor
	 *  floor 由外部提供，面向界面而不是面向资源
	 * @param item
	 * @param floor
	 * @param position
	 */
	void onClick(View item,int floor,int position);
}
