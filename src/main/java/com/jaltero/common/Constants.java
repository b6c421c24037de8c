/*
 * Holds shared string keys for maps and intent extras, plus category identifiers. Several keys
 * share a value: ID, NEWS_LIST_NEWS_ID and NEWS_LIST_NEWS_ID_S differ, but ID and
 * NEWS_LIST_NEWS_ID are both "id", and several title keys are all "title". Because of this, a map
 * can only use one of each such pair. INTENT_ACTION, POSITION and CATEGORY_NAME hold the same
 * strings as the matching keys in IntentConstants.
 */
package com.jaltero.common;

public class Constants
{
    public static final String INTENT_ACTION = "intentAction";
    public static final String POSITION = "position";
    public static final String CURRENT_TIME = "current_time";
    
    //热图
    public static final String HOT_PICS_TITLE = "title";
    public static final String HOT_PICS_COVER = "cover";
    public static final String ID = "id";
    
    //新闻列表
    public static final String NEWS_LIST_NEWS_ID = "id";
    public static final String NEWS_LIST_NEWS_ID_S = "ids";
    public static final String NEWS_LIST_TITLE = "title";
    public static final String NEWS_LIST_TITLE_S = "titles";
    public static final String NEWS_LIST_PIC = "pic";
    public static final String NEWS_LIST_PUBDATE = "pubdate";
    public static final String NEWS_LIST_SUMMARY = "summary";
   

    
    //新闻详细
    public static final String NEWS_DETAIL_URL = "weblink";
    public static final String NEWS_DETAIL_XML = "xml";
    
  //栏目名称
    public static final String CATEGORY_NAME = "categoryname";
    public static final String CATEGORY_ID = "categoryId";
    
    //分类数据
    public static final String CATEGORY_SEARCH_ID = "000";
    /**
     * These string IDs are a separate numbering from the int indexes below; for example, the Hunan
     * category is "2" here but index 0 below.
     */
    public static final String CATEGORY_HEADLINE_ID = "1";
    public static final String CATEGORY_HUNA_NEWS_ID = "2";
    public static final String CATEGORY_WORLD_NEWS_ID = "3";
    public static final String CATEGORY_SOCIAL_NEWS_ID = "4";
    public static final String CATEGORY_LIFE_NEWS_ID = "5";
    public static final String CATEGORY_FUN_NEWS_ID = "6";
    public static final String CATEGORY_PICS_NEWS_ID = "8";
    /**
     * The enum constants are declared in the same order as the int constants below, so each
     * ordinal equals its int value; for example, CATEGORY_PICS_NEWS_INT.ordinal() is 5.
     */
    public enum CATEGORY_INT{
    	CATEGORY_HUNA_NEWS_INT,
	    CATEGORY_WORLD_NEWS_INT,
	    CATEGORY_SOCIAL_NEWS_INT,
	    CATEGORY_LIFE_NEWS_INT,
	    CATEGORY_FUN_NEWS_INT,
	    CATEGORY_PICS_NEWS_INT
    }
    /** 湖南 */
    public static final int CATEGORY_HUNA_NEWS_INT = 0;
	/** 国际 */
    public static final int CATEGORY_WORLD_NEWS_INT = 1;
    public static final int CATEGORY_SOCIAL_NEWS_INT = 2;
    public static final int CATEGORY_LIFE_NEWS_INT = 3;
    public static final int CATEGORY_FUN_NEWS_INT = 4;
	/** 热图 */
    public static final int CATEGORY_PICS_NEWS_INT = 5;
    
    //图片列表
    public static final String PICS_LIST_TITLE = "title";
    public static final String PICS_LIST_PIC = "url";
}
