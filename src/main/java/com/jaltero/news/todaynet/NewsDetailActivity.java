/*
 * Shows one news article in a custom WebView, with a bottom menu, a follow-count header button and
 * horizontal swipe gestures. initView reads the article id and push flag from the launching
 * intent; for push launches it also clears notifications and starts location tracking. initParam
 * registers a receiver for menu-toggle and font-change broadcasts and then loads the article,
 * first from the local detail database and otherwise through the network interface; both paths
 * hand the parsed lists to handlerData. Page script calls back through JavaScriptInterfaceNews,
 * registered as "news", to request images, toggle the menu, open the gallery or play video. Image
 * downloads end in javascript:replaceImage calls posted on javaScriptHandler, and the comment
 * list, its list state and page travel to CommentActivity and back.
 */
package com.jaltero.news.todaynet;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.jaltero.common.InputSoft;
import com.jaltero.common.activity.BaseActivity;
import com.jaltero.common.util.DimentionUtil;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbFavorite;
import com.jaltero.db.DbNewsDetai;
import com.jaltero.db.DbNewsList;
import com.jaltero.db.Favorite;
import com.jaltero.factory.NewsDetailActivityFactory;
import com.jaltero.net.ImageCache;
import com.jaltero.net.Interface;
import com.jaltero.net.XmlConsole;
import com.jaltero.open.LocationManager;
import com.jaltero.push.MessageNotification;
import com.jaltero.push.PushUtil;
import com.jaltero.setting.SettingUtil;
import com.jaltero.threadPool.ThreadPoolManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.NewsWebViewClient;
import com.jaltero.ui.pojo.Image;
import com.jaltero.ui.pojo.NewsComment;
import com.jaltero.ui.pojo.Video;
import com.jaltero.ui.view.BottomMenu1;
import com.jaltero.util.Util;
import com.jaltero.video.VitamioActivity;
import com.jaltero.widget.NewsWebView;

import io.vov.vitamio.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewsDetailActivity extends BaseActivity implements
		View.OnClickListener, View.OnLongClickListener, GestureDetector.OnGestureListener,
		View.OnTouchListener {

	// 字体大小
	public static final String FONT_SIZE = "size";
	public static final int FONT_SMALL = 0;
	public static final int FONT_MIDDLE = 1;
	public static final int FONT_BIG = 2;

	// 手势向右滑动的判断阈值
	private int snapXDistance = 200;
	// 手势检测
	GestureDetector mGestureDetector;
	// Menu相关
	private BottomMenu1 bottomMenu;

	/**
	 * Parsed from the article's follow_count field and shown on the second header button; it stays
	 * 0 when the field is absent.
	 */
	public int comment_num;

	// JavaScriptInterface 控制菜单
	JavaScriptInterfaceNews javaScriptInterfaceNews;

	/**
	 * Created while the activity is constructed on the main thread, so runnables posted here run
	 * on the main thread; script callbacks and image callbacks use it to reach the WebView.
	 */
	Handler javaScriptHandler = new Handler();

	// 单机功能
	NativeStorage nativeStorage;

	DbNewsDetai db;
	DbFavorite dbFavorite;
	DbNewsList dbNewsList;

	List<Image> imgs;

	InputSoft inputSoft;
	// LBS功能
	LocationManager locationManager;
	String intentAction = null;
	// TAG
	String tag = "NewsDetailActivity";
	// 服务器端返回的xml
	String xml = null;
	// 要显示内容是
	public Map<String, Object> newsDetailMap;
	// MyReceiver
	MyReceiver receiver = null;

	// 当前文章的id
	public String newsID = null;

	// 直播标志，如果是1则是直播
	public String live_flag;

	// 当前新闻的url和标题
	public String url, title;
	// 来自状态栏的intent标志
	boolean isPush = false;
	// 菜单是否显示(false不显示，true显示)
	boolean visibleFlag = true;
	NewsWebView webView;


	/**
	 * Scroll state of the comment list, handed to CommentActivity and taken back from its result
	 * or the saved state so the list reopens at the same place.
	 */
	Parcelable state;
	// 新闻评论的列表
	ArrayList<NewsComment> newsComments = new ArrayList<NewsComment>();

	/**
	 * Minimum horizontal fling speed, in pixels per second as reported by GestureDetector, that
	 * onFling accepts together with snapXDistance.
	 */
	private static final int SNAP_VELOCITY = 1000;
	private String videoImgeUrl;// 视频直播图片
	/**
	 * Comment page reached in CommentActivity, starting at 1 and replaced by the page it returns.
	 */
	private int page = 1;
	private static final int TOAST_SHOW_TIME = 1000;

	/**
	 * The extras must hold the article id under "id", since getExtras() is used directly; the
	 * header, loading and reload views are built through the factory before that.
	 */
	@Override
	public void initView() {
		// 加载news_detail.xml UI
		setContentView(R.layout.news_detail);
		context = this;
		// 工厂模式创建页面
		Intent intent = getIntent();

		factory = new NewsDetailActivityFactory(this,
				this, this, intent);
		// 创建头部
		header = factory.createHeader();
		// 创建加载界面
		loading_view_id = factory.createLoadingView(R.id.loading_layout);
		// 创建重新加载界面
		reload_view_id = factory.createReloadView(R.id.reload_layout);

		// 创建头部布局
		headerView_id = factory.createHeaderView();
		// 获取上一个页面传过来的Extras
		extras = getIntent().getExtras();

		// 获取新闻id
		newsID = extras.getString("id");

		// Must exist before isFillView runs, because a successful load marks the article as read
		// through it.
		nativeStorage = new NativeStorage(context);
		// 获取是否来自状态栏
		isPush = extras.getBoolean(PushUtil.IS_PUSH, false);
		// 点击状态栏消失所有notification
		cancelAllNotification();
		// 启动LBS
		startLocationManager();

		// Feeds onFling for the back and comment swipes; dispatchTouchEvent hands it every touch,
		// as does the layout's touch listener.
		mGestureDetector = new GestureDetector(this);

		FrameLayout viewSnsLayout = (FrameLayout) findViewById(R.id.layout);

		viewSnsLayout.setOnTouchListener(this);
		viewSnsLayout.setLongClickable(true);
	}

	/**
	 * The bottom menu is looked up before the WebView is set up; fillView later calls makeFavorite
	 * on it.
	 */
	@Override
	protected void initOtherView() {
		// 初始化底部菜单
		initBottomMenu();
		// 初始化webview
		initWebView();
	}

	public void initWebView() {

		imgs = new ArrayList<Image>();
		// 定义webview
		webView = (NewsWebView) findViewById(R.id.webview);

		webView.setOnClickListener(this);
		javaScriptInterfaceNews = new JavaScriptInterfaceNews();
		webView.setOnLongClickListener(this);

		webView.setWebViewClient(new NewsWebViewClient(context));

		// Page script reaches the methods of JavaScriptInterfaceNews under the name "news"; it is
		// added before fillView loads any content.
		webView.addJavascriptInterface(javaScriptInterfaceNews, "news");

	}

	/**
	 * Only the second right header button is shown; it carries the follow count and opens the
	 * comments, while the browse button stays hidden.
	 */
	@Override
	public void initTitle() {
		super.initTitle();

		
		ImageView line = (ImageView) findViewById(R.id.header_line);
		line.setVisibility(View.VISIBLE);
		
		// 头部右边按钮
		Button header_right_btn = (Button) findViewById(R.id.header_right_btn);
		// 头部右边第二个按钮
		Button header_right2_btn = (Button) findViewById(R.id.header_right2_btn);
		// 头部右边按钮隐藏
		header_right_btn.setVisibility(View.GONE);
		// 头部右边第二个按钮可用
		header_right2_btn.setVisibility(View.VISIBLE);

		header_right2_btn.setOnClickListener(this);
	}

	/**
	 * 初始化菜单
	 */
	public void initBottomMenu() {
		// 获取menu
		bottomMenu = (BottomMenu1) findViewById(R.id.bottom_menu);
		newsID = getIntent().getStringExtra("id");

		ImageView line = (ImageView) findViewById(R.id.line);
		line.setVisibility(View.VISIBLE);
	}

	@Override
	public void initParam() {
		super.initParam();
		// 注册BroadcastReceiver
		registerReceive();

		// 获取新闻内容
		LoadNetDate();
	}

	/**
	 * Taps on the WebView also arrive here, since it uses this listener, but match no case.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.header_left_btn:
			makeBack();
			break;
		// 浏览
		case R.id.header_right_btn:
			makeBrowse();
			break;
		// 跟贴
		case R.id.header_right2_btn:
			switchToCommentActivity();
			break;

		}

	}

	/**
	 * For push launches, cancelAll removes every notification this app has posted, not only the
	 * tapped one.
	 */
	public void cancelAllNotification() {
		// 如果是来自状态栏，点击状态栏消失所有notification
		if (isPush) {
			MessageNotification messageNotification = MessageNotification
					.getInstance(context);
			NotificationManager notificationManager = messageNotification
					.getNotificationManager();
			notificationManager.cancelAll();
		}
	}

	/**
	 * Location tracking starts only for push launches; onDestroy stops it when locationManager was
	 * set.
	 */
	public void startLocationManager() {
		// 判断是否来自状态栏
		if (isPush) {
			// 启动LocationManager
			locationManager = LocationManager
					.getInstance(getApplicationContext());
			locationManager.start();
		}
	}

	// 返回操作
	@Override
	public void makeBack() {
		// 判断是否来自状态栏
		if (isPush) {
			// For a push launch, MainActivity is started with CLEAR_TOP, which reuses an instance
			// already in the task and removes activities above it, instead of only finishing.
			Intent intent = new Intent(this, MainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			finish();
			startActivity(intent);
		} else {
			finish();
		}
        // Runs on both paths, so the article always leaves with the slide-out-right animation.
        overridePendingTransition(R.anim.eternal,R.anim.push_right_out);
	}

	/**
	 * 根据visibleFlag显示或隐藏菜单
	 */
	public void toggleMenu() {
		if (visibleFlag) {
			bottomMenu.setVisibility(View.VISIBLE);
		} else {
			bottomMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		Log.d("event", "onLongClick");
		// Returning false leaves the long click unconsumed, so the WebView's own long-press
		// handling still runs.
		webView.loadUrl("javascript:tna.longClick = true");
		return false;
	}

	/**
	 * Opens the article's weblink, set in fillView, in an external viewer; before the article
	 * loads, url is null and nothing happens.
	 */
	public void makeBrowse() {

		if (url != null) {

			Log.d(tag, "url" + url);
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	// 加载新闻数据
	public void LoadNetDate() {
		// A cached XML copy in the detail database is parsed locally with the news_detail arrays
		// and passed on with flag 0; without one, the network interface fetches it and its
		// callback supplies the flag, XML and parsed lists.
		db = new DbNewsDetai(this);
		// 根据newID获取数据库
		xml = db.getNewsDetailById(newsID);

		if (xml != null) {
			// 初始化xmlConsole
			XmlConsole xmlConsole = new XmlConsole();
			Log.d(tag, "xml" + xml);
			// 创建xml定义
			List<List<Map<String, Object>>> list = xmlConsole.getListFromXml(
					context, R.array.news_detail_root,
					R.array.news_detail_map, R.array.news_detail, xml);
			handlerData(0, xml, list);
		} else {
			Interface itf = Interface.getInstance();
			itf.doGetNewsDetail(context, newsID, new Interface.DataCallBack() {

				@Override
				public void data(int flag, String xml,
						List<List<Map<String, Object>>> list) {
					// 网络获取数据处理
					handlerData(flag, xml, list);
				}
			});
		}
	}

	// 标记已读
	public void MarkAsRead() {
		// 存储已读新闻
		nativeStorage.set(newsID, "1");
	}

	// 注册BroadcastReceiver
	public void registerReceive() {
		// 初始化IntentFilter1
		IntentFilter initmenu = new IntentFilter("action_toggle_menu");
		// 初始化IntentFilter2
		IntentFilter initfont = new IntentFilter(
				"action_change_font");

		// One receiver is registered twice, one filter per action; the single unregisterReceiver
		// call in onDestroy removes both registrations.
		receiver = new MyReceiver();
		// 注册广播
		registerReceiver(receiver, initmenu);
		registerReceiver(receiver, initfont);
	}

	// 接收菜单切换和字体变更的广播
	public class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.d("event", "onReceive");
			String action = intent.getAction();
			//隐藏或显示menu
			if (action.equals("action_toggle_menu")) {
				toggleMenu();
			} else if (action.equals("action_change_font")) {
				changeFont();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ThreadPoolManager.getInstance().pauseAllThread();
		Log.d("life", getClass() + "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d("life", getClass() + "onStop");
	}

	@Override
	protected void onDestroy() {
		// The receiver is null if initParam never ran, so unregistering is skipped.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		if(locationManager!=null){
			locationManager.stop();
		}
		Log.d("life", getClass() + "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

	}

	public void setNewsDetailMap(Map<String, Object> newsDetailMap) {
		this.newsDetailMap = newsDetailMap;
	}

	/**
	 * Reads the text-size setting when the runnable runs and passes it to the page's changefont
	 * function on the main thread.
	 */
	public void changeFont() {
		javaScriptHandler.post(new Runnable() {
			public void run() {
				Log.d("luna", "Config.getTextSize(getApplicationContext():"
						+ SettingUtil.getTextSize(getApplicationContext()));
				webView.loadUrl("javascript:changefont("
						+ SettingUtil.getTextSize(getApplicationContext())
						+ ")");
			}
		});
	}

	// 无详细尺寸
	private void getImageRequest(final String url) {
		// The cache's callback flag selects which path getPath returns, and the image is then
		// sized from the decoded file.
		final ImageCache cache = ImageCache.getInstance();
		ImageCache.getInstance().doGetHttpImage(context, url,
				new ImageCache.ImageUrlCallback() {
					public void imageUrlLoaded(boolean flag) {
						Log.d("task", "replaceWebImage flag=" + flag);
						replaceWebImage(url, cache.getPath(flag, url));

					}
				});

	}

	// 替换无尺寸图片
	private void replaceWebImage(final String url, final String path) {
		try {
			if (webView != null && url != null && path != null) {
				// The page finds the image by the message digest of its URL, so the digest passed
				// here must match the one the page computed.
				final String digest = Util.getMessageDigest(url);

				Bitmap bitmap = BitmapFactory.decodeFile(path);
				final int height = bitmap.getHeight();
				final int width = bitmap.getWidth();
				javaScriptHandler.post(new Runnable() {
					public void run() {
						Log.d("task", "javascript:replaceImage=" + height
								+ "width=" + width);
						webView.loadUrl("javascript:replaceImage('" + digest
								+ "','" + path + "','" + height + "','" + width
								+ "')");
					}
				});
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	// 返回true 重新标记为已读
	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		// Only the first map of the first list is checked: status "1" marks the article read and
		// returns true; anything else shows its error text and takes the base class's error path
		// without another toast.
		boolean flag = false;
		if (list.get(0).get("status").equals("1")) {
			flag = true;
			// 标记已读
			MarkAsRead();
		} else {
			// 获取list:0中的error:对应是什么错误
			String error = (String) list.get(0).get("error");
			Toast.makeText(context, error, 2000).show();
			handlerErrorNoToast();
		}
		return flag;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> list) {
		// The lists are consumed: remove(0) takes the detail list out of the caller's list, and a
		// second list, if present, is removed too.
		if (list != null && !list.isEmpty()) {
			// 获取list的第一个子list
			List<Map<String, Object>> newsDetail = list.remove(0);
			if (list != null && !list.isEmpty()) {
				// 获取第二个list
				List<Map<String, Object>> detailArray = list.remove(0);
			}

			if (!StringUtil.isBlank(newsDetail)) {
				// 获取第一个list的第一个子list
				Map<String, Object> map = newsDetail.get(0);
				// 获取weblink
				url = (String) map.get("weblink");
				// 获取title
				title = (String) map.get("title");
 
				webView.setVisibility(View.VISIBLE);
				// follow_count is optional; when it is missing the previous count, 0 at first, is
				// shown, as in "0跟帖".
				String comment_num_s = (String) map.get("follow_count");
				if (comment_num_s != null) {
					comment_num = Integer.parseInt(comment_num_s);
				}
				// 设置跟贴的按钮文字
				setBtnText(R.id.header_right2_btn, comment_num + "跟帖");

				Log.d(tag, tag + ":map:" + map);
				// 设置要显示的内容是
				setNewsDetailMap(map);
				// 设置视频图片
				videoImgeUrl = (String) map.get("video_img");

				live_flag = (String) map.get("live_flag");
				// 追加 WebView影藏的内容是
				webView.LoadData(map);
				// The favorite button is bound to the title and id only once the article has
				// loaded.
				bottomMenu.makeFavorite(
						new Favorite(title, newsID));
			}
		}
	}

	/**
	 * Width and height from the page's image list travel through the download callback unchanged.
	 */
	private void getImageRequest(final String url, final int width,
			final int height) {
		Log.d(tag, "getImageRequest");
		final ImageCache cache = ImageCache.getInstance();
		ImageCache.getInstance().doGetHttpImage(this, url,
				new ImageCache.ImageUrlCallback() {
					public void imageUrlLoaded(boolean flag) {
						replaceWebImage(url, width, height, cache.getPath(
								flag, url));
					}
				});
	}

	// 替换图片
	private void replaceWebImage(final String url, final int width,
			final int height, final String path) {
		try {
			if (webView != null && url != null && path != null) {
				final String digest = Util.getMessageDigest(url);
				int height_ = 0;
				int width_ = 0;
				// 获取路径bitmap的宽高
				if (width == 0 || height == 0) {
					Bitmap bitmap = BitmapFactory.decodeFile(path);
					height_ = bitmap.getHeight();
					width_ = bitmap.getWidth();
				}
				final int imgHeight = height_;
				final int imgWidth = width_;
				javaScriptHandler.post(new Runnable() {
					public void run() {
						webView.loadUrl("javascript:replaceImage('" + digest
								+ "','" + path + "','" + imgHeight + "','"
								+ imgWidth + "')");
					}
				});
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * hideMenu and showMenu keep visibleFlag in step with the menu's visibility, which the script
	 * toggle relies on.
	 */
	public void hideMenu() {
		bottomMenu.setVisibility(View.GONE);
		visibleFlag = false;
	}

	public void showMenu() {
		bottomMenu.setVisibility(View.VISIBLE);
		visibleFlag = true;
	}

	/**
	 * 与JS交互的接口，将接口名为"news"，添加至webView中
	 *
	 */

	public class JavaScriptInterfaceNews {

		/**
		 * Set by imageNeedsPrepare(index); zoomImage relies on that call having run first.
		 */
		List<Image> imageList;
		Video video;
		Image videoImage;

		// 显示视频图片
		@JavascriptInterface
		public void showVideoImage() {
			// 获取视频
			video = webView.getVideo();
			// With a video_img URL from fillView, the image is downloaded with zero sizes so
			// replaceWebImage takes its size from the file.
			if (video != null) {
				// 获取当前页的视频图片
				if (!StringUtil.isBlank(videoImgeUrl)) {
					videoImage = new Image(videoImgeUrl);
					imageNeedsPrepare();
				} else {
					String imgId = Util.getMessageDigest(video.getVideoUrl());
					String path = "0";
					int imgWidth = DimentionUtil.getWebViewWidth(context);
					// With no video image URL, a 4:3 placeholder is sized to the WebView width.
					// For example, a width of 720 gives a height of 540. The path "0" is passed to
					// the page script as is. Script calls arrive off the main thread, where WebView
					// calls must run, so the call is posted to the handler.
					int imgHeight = (imgWidth * 3) / 4;
					javaScriptHandler.post(new Runnable() {
						public void run() {
							webView.loadUrl("javascript:replaceImage('" + imgId + "','"
									+ path + "','" + imgHeight + "','" + imgWidth
									+ "')");
						}
					});
				}
			}
		}

		/***
		 * 播放视频
		 * 
		 * @param currVid
		 *            视频id
		 * @param currVType
		 *            视频类型
		 * @param currVUrl
		 *            视频路径
		 */
		@JavascriptInterface
		public void playVideo(String currVid, String currVType, String currVUrl) {
			Intent intent = new Intent(context, VitamioActivity.class);
			// FileUtils.isLive decides the player's TYPE extra: 1 for a live stream, 0 otherwise.
			if (FileUtils.isLive(currVUrl)) { // 是直播
				intent.putExtra("TYPE", 1);
			} else {
				intent.putExtra("TYPE", 0);
			}
			intent.putExtra("URL", currVUrl);

			startActivity(intent);
		}

		@JavascriptInterface
		public void toggleMenu() {
			// On the main thread: if bottomMenu.doHide() returns true the toggle is skipped,
			// otherwise visibleFlag flips and the page is asked to adjust its bottom margin.
			javaScriptHandler.post(new Runnable() {
				@Override
				public void run() {
					if (!bottomMenu.doHide()) {
						if (!visibleFlag) {
							showMenu();
						} else {
							hideMenu();
						}
						webView.loadUrl("javascript:tna.adjustMarginBottom()");
					}
				}
			});
		}

		@JavascriptInterface
		public void imageNeedsPrepare() {
			// Requires videoImage, which only showVideoImage sets.
			Log.d(tag, "imageNeedsPrepare");
			// 加载网络图片
			getImageRequest(videoImage.getUrl(), 0, 0);
		}

		@JavascriptInterface
		public void zoomImage(String src, String position) {

			// 判断当前图片是否等于默认图片
			if (!src.equals("file:///android_asset/default_img.png")) {
				int listSize = imageList.size();

				String[] urls = new String[listSize];// 定义url数据
				String[] titles = new String[listSize];// 定义titles数据
				// 给得到的url和titles赋值
				for (int i = 0; i < listSize; i++) {
					urls[i] = imageList.get(i).getUrl();
					titles[i] = imageList.get(i).getDesc();
				}

				Intent intent = new Intent(getApplicationContext(),
						PicsDetailShowActivity.class);
				int position_ = Integer.parseInt(position);
				intent.putExtra("position", position_);
				Log.d(tag, "position=" + position + "position1" + position_);
				intent.putExtra("url", urls);
				intent.putExtra("title", titles);
				startActivity(intent);
			}
		}

		@JavascriptInterface
		public void imageNeedsPrepare(String index) {
			// imageList is refreshed from the WebView on each call, then the image at the given
			// index is requested with its declared width and height.
			imageList = webView.getImageList();

			int i = Integer.parseInt(index);
			if (imageList != null && imageList.size() > 0) {
				Image image = imageList.get(i);
				String url = image.getUrl();
				int width = image.getWidth();
				int height = image.getHeight();
				getImageRequest(url, width, height);
			}
		}
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void applyTheme() {
		// Recolors the content area, header, header divider and bottom menu for the current theme
		// through viewUtil.
		super.applyTheme();
		View layout = findViewById(R.id.news_detail_content_layout);
		viewUtil.setBackgroundColor(context, layout, R.color.background_color);

		viewUtil.setBackgroundColor(context, headerView, R.color.header_bg);
		viewUtil.setImageDrawable(context, headerView.getLine(), R.drawable.news_detail_line);
		viewUtil.setBackgroundColor(context, bottomMenu,
				R.color.bottom_menu_bg);
	}

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent
            intent){
        // 评论页返回的评论列表、位置和页数，下次打开评论页时直接显示
        if (requestCode == 1 && resultCode == RESULT_OK) {
            newsComments = intent.getParcelableArrayListExtra("newsComments");
            state = intent.getParcelableExtra("listview_state");
            page = intent.getIntExtra("page", 1);
            return;
        }
        // Other results go to the social sharing controller, and only a request code it has an SSO
        // handler for is forwarded.
        UMSocialService controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        UMSsoHandler ssoHandler=controller.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    	// Uses the same keys as onSaveInstanceState; the comment list is replaced, not merged.
    	super.onRestoreInstanceState(savedInstanceState);
    	newsComments.clear();
    	newsComments = savedInstanceState.getParcelableArrayList("newsComments");
    	state = savedInstanceState.getParcelable("listview_state");
    	page = savedInstanceState.getInt("page");
    	isPush = savedInstanceState.getBoolean(PushUtil.IS_PUSH);
    	newsID = savedInstanceState.getString("id");
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	outState.putString("id", newsID);
    	outState.putParcelableArrayList("newsComments", newsComments);
    	outState.putInt("page", page);
    	outState.putParcelable("listview_state", state);
    	outState.putBoolean(PushUtil.IS_PUSH, isPush);
    }

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on the down event lets GestureDetector go on to report onFling.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
			// Only mostly-horizontal swipes count: travel over snapXDistance, at least the
			// vertical travel and speed above SNAP_VELOCITY. For example, dx=+250, dy=40, vx=1500
			// goes back; dx=-250 with the same values opens the comments; dx=+150 does nothing.
			float x = e2.getX() - e1.getX();
			float y = e2.getY() - e1.getY();
			float xGap = Math.abs(x);
			float yGap = Math.abs(y);
			if(x > snapXDistance && xGap>=yGap && Math.abs(velocityX) > SNAP_VELOCITY){
				makeBack();
			}else if(e1.getX() - e2.getX() > snapXDistance && xGap>=yGap && Math.abs(velocityX) > SNAP_VELOCITY){
				switchToCommentActivity();
			}
		return false;
	}



	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	public GestureDetector getmGestureDetector() {
		return mGestureDetector;
	}

	public void setmGestureDetector(GestureDetector mGestureDetector) {
		this.mGestureDetector = mGestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch reaches the gesture detector before normal dispatch, and true is returned
		// whatever the children did, so swipes work over the WebView as well.
		mGestureDetector.onTouchEvent(ev);
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}
	
	/**
	 * Passes the cached comments, list state and page so CommentActivity can resume where it was;
	 * request code 1 makes onActivityResult store what it returns.
	 */
	private void switchToCommentActivity() {
		Intent intent = new Intent(this, CommentActivity.class);
		intent.putExtra("id", newsID);
		intent.putExtra("newsComments", newsComments);
		intent.putExtra("listview_state", state);
		intent.putExtra("page", page);
		startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
	}

}
