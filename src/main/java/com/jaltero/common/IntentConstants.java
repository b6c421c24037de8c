/*
 * Defines the string keys used for intent extras and the action strings used for broadcasts
 * between screens.
 */
package com.jaltero.common;

public class IntentConstants
{
    public static final String INTENT_ACTION = "intentAction";
    public static final String PAGE = "page";
    public static final String POSITION = "position";
    public static final String CURRENT_TIME = "current_time";
    
    /** 新闻 */
    public static final String NEWS = "NEWS";
    /** ids String */
    public static final String NEWS_LIST_NEWS_IDS = "ids";
    /** titles String */
    public static final String NEWS_LIST_TITLES = "titles";
    
  //栏目名称
    public static final String CATEGORY_NAME = "categoryname";
    public static final String CATEGORY_ID = "categoryId";
    /** 广播:更换字体 */
    public static final String action_change_font = "action_change_font";
    /** 评论列表 */
    public static final String NEWS_COMMENT_LIST = "newsComments";
    /** 广播:显示隐藏菜单 */
    public static final String action_toggle_menu = "action_toggle_menu";
    /** 广播:登陆成功 */
    public static final String action_Login = "action_Login";
    /** 广播:退出登陆 */
    public static final String action_Logout = "action_Logout";
    /** 广播:注册成功 */
    public static final String action_register_success = "action_register_success";
    /** 广播:发表评论成功 */
    public static final String action_post_comment = "action_post_comment";
    
    /** 列表页面的视图状态 */
    public static final String LISTVIEW_STATE = "listview_state";
}
