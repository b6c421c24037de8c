/*
 * Gathers the string keys that name player options, each paired with its allowed integer codes or
 * a default value. Every key string equals its constant's name.
 */
package io.vov.vitamio.utils;

public class XDMediaConstants {

  /*
   * PLAYER
   */

  public static final String TYPE = "TYPE";
  /**
   * The four player type codes 0 to 3 are distinct values for the TYPE key.
   */
  public static final int TYPE_ONLINE_ONDEMAND = 0;
  public static final int TYPE_ONLINE_LIVE = 1;
  public static final int TYPE_LOCAL = 2;
  public static final int TYPE_DOWNLOAD_ONDEMAND = 3;

  public static final String TITLE = "TITLE";
  public static final String URL = "URL";
  public static final String PATH = "PATH";
  public static final String POSITION = "POSITION";
  /**
   * Start position defaults to 0, held as a long.
   */
  public static final long POSITION_DEFAULT = 0;

  public static final String AD_PATH = "AD_PATH";
  public static final String AD_LINK = "AD_LINK";
  public static final String BUFF_TIPS = "BUFF_TIPS";
  public static final String LIVE_END_TIPS = "LIVE_END_TIPS";
  public static final String CENTER_TIPS = "CENTER_TIPS";
  public static final String LEFT_TIPS = "LEFT_TIPS";
  public static final String RIGHT_TIPS = "RIGHT_TIPS";
  /**
   * Default buffering tip reads roughly "Trying hard to load resources, please wait..."; the
   * live-end tip below says the broadcast has ended and thanks the viewer.
   */
  public static final String BUFF_TIPS_DEFAULT = "正在努力加载资源,请稍后...";
  public static final String LIVE_END_TIPS_DEFAULT = "本次直播已经结束,感谢您的观看";

  public static final String AD_CONTROLLER_DEALY = "AD_CONTROLLER_DEALY";
  /**
   * Evaluates to 15000.
   */
  public static final int AD_CONTROLLER_DEALY_DEFAULT = 15 * 1000;

  public static final String GESTURE_CONTROLLER_DEALY =
                                                          "GESTURE_CONTROLLER_DEALY";

  public static final int GESTURE_CONTROLLER_DEALY_DEFAULT = 500;

  public static final String TRADITION_CONTROLLER_DEALY =
                                                            "TRADITION_CONTROLLER_DEALY";
  /**
   * Evaluates to 3000, six times the gesture default of 500.
   */
  public static final int TRADITION_CONTROLLER_DEALY_DEFAULT = 3 * 1000;

  public static final String TRADITION_CONTROLLER_AUTO =
                                                           "TRADITION_CONTROLLER_AUTO";
  /**
   * Boolean values for the TRADITION_CONTROLLER_AUTO key: false means gone, true means visible.
   */
  public static final boolean TRADITION_CONTROLLER_GONE = false;
  public static final boolean TRADITION_CONTROLLER_VISIBLE = true;
  
  /**解码方式 硬解/软解/**/
  public static final String MODE_DECODE = "MODE_DECODE";
  /**
   * Hard decoding is 1 and soft is 0.
   */
  public static final int MODE_DECODE_HARD = 1 ;
  public static final int MODE_DECODE_SOFT = 0 ;
  
  /**屏幕模式 适应/全屏/**/
  public static final String MODE_SCREEN = "MODE_SCREEN";
  /**
   * Fit mode is 0 and full-screen mode is 1.
   */
  public static final int MODE_SCREEN_FIT = 0 ;
  public static final int MODE_SCREEN_FULL = 1 ;
  
  public static final String SPEED = "SPEED";
  /**
   * Speed defaults to 1, held as a long.
   */
  public static final long SPEED_DEFAULT = 1 ;

}
