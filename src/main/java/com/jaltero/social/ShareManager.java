/*
 * Holds one shared set of share parameters, pushes them into the Umeng social SDK, and keeps a
 * local list of platform entries for a chooser screen. Callers set type, title, content, url and
 * one image source through initParameters, then call init. init builds the local list, fetches the
 * SDK service and registers each platform's handler and content according to type. open starts
 * SocialChooseActivity, and choose posts to a given SHARE_MEDIA through the current service. The
 * Context is shared state: getInstance replaces it on each call, and several setters cast it to
 * Activity, so it must be an Activity when init or open runs.
 */
package com.jaltero.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMInstagramHandler;
import com.umeng.socialize.controller.UMLWHandler;
import com.umeng.socialize.controller.UMLWService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMYXHandler;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.CircleShareContent;
import com.umeng.socialize.media.InstagramShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.media.WeiXinShareContent;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMWXHandler;
import com.umeng_social_sdk_res_lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1.只需在相应 activity 的点击事件内调用open()方法，即可打开友盟社交分享界面
 * 2.可以选择任意Platform作为分享平台
 * */
public class ShareManager
{
	/**
	 * Replaced on every getInstance call; getUMImage, open, choose and the platform setters all
	 * read it.
	 */
	private  Context context;
	/**
	 * Null until init, open or login assigns it. Every platform setter and choose dereferences it,
	 * so one of those must run first.
	 */
	private  UMSocialService mController;
	
	/**
	 * Each map holds the keys name (label), pic (drawable id) and media (SHARE_MEDIA). The list is
	 * null until initShareList builds it.
	 */
	private List<Map<String,Object>> list;
    private static ShareManager shareManager;
    
    /**
     * Expected to be a ShareConstants type code; any other value reaches the default branches,
     * which share image plus text.
     */
    private int type=0;
    private String des;
    private String source;
    /**
     * Drawable resource id; getUMImage uses it only when picMode is 0.
     */
    private int picPath;
    private Bitmap picBitmap;
    private String picLink;
    private String title;
    private String content;
    private String url;
    /**
     * 0 means drawable id, 1 means Bitmap, 2 means image link. It is set by whichever
     * initParameters overload last received an image, and getUMImage reads it.
     */
    private int picMode;
    
    public ShareManager(Context context){
    	this.context=context;
    	// The last argument is a String, so the link overload runs: type becomes 3 (TYPE_PIC_TEXT)
    	// and picMode becomes 2.
    	initController("com.umeng.share");
    	initParameters(3,"友盟分享组件","来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能","来自友盟社会化组件（SDK）让移动应用快速整合社交分享功能","http://www.umeng.com/social","http://www.umeng.com/images/pic/banner_module_social.png");
    }
    
    /**
     * Lazy singleton without synchronization; each call hands it the caller's Context, which
     * several setters cast to Activity.
     */
    public static ShareManager getInstance(Context context){
    	// Only the first call applies the constructor's defaults; later calls keep whatever
    	// parameters earlier callers set.
    	if(shareManager==null){
    		shareManager=new ShareManager(context);
    	}
    	shareManager.context=context;
    	return shareManager;
    }

	/**
	 * Only stores the descriptor; init passes it to UMServiceFactory later.
	 */
	public void initController(String des){
		this.des=des;
	}
	/**分享初始化设置*/
	//本地资源图片类
	public void initParameters(int type,String source,String title,String content,String url,int picPath){	
		if(type!=0){
			this.type=type;
		}
		if(source!=null){
			this.source=source;
		}
		if(title!=null){
			this.title=title;
		};
		if(content!=null){
			this.content=content;
		};
		if(url!=null){
			this.url=url;
		};
		// A zero id leaves picMode alone, so the image source chosen by an earlier call still
		// applies.
		if(picPath!=0){
			this.picPath=picPath;
			this.picMode=0;
		};
	};
	//bitmap类
	public void initParameters(int type,String source,String title,String content,String url,Bitmap picBitmap){	
		if(type!=0){
			this.type=type;
		}
		if(source!=null){
			this.source=source;
		}
		if(title!=null){
			this.title=title;
		};
		if(content!=null){
			this.content=content;
		};
		if(url!=null){
			this.url=url;
		};
		if(picBitmap!=null){
			this.picBitmap=picBitmap;
			this.picMode=1;
		};
	};
	//图片链接类
	public void initParameters(int type,String source,String title,String content,String url,String picLink){	
		if(type!=0){
			this.type=type;
		}
		if(source!=null){
			this.source=source;
		}
		if(title!=null){
			this.title=title;
		};
		if(content!=null){
			this.content=content;
		};
		if(url!=null){
			this.url=url;
		};
		if(picLink!=null){
			this.picLink=picLink;
			this.picMode=2;
		};
	};

	/**
	 * Must follow initParameters, because each setter copies the current fields into SDK content
	 * now. Changing the parameters later needs another init.
	 */
	public void init(){
		// Builds the local list first, because removePlatform(String[]) at the end walks it.
		initShareList();
		// Every setter below calls through mController, so it has to be assigned before them.
		mController = UMServiceFactory.getUMSocialService(des, RequestType.SOCIAL);
		setWeiXinShare("YOUR_WEIXIN_APP_ID");
		setTencentShare("YOUR_QQ_APP_ID");
		setFacebookShare();
		setYiXinShare("YOUR_YIXIN_APP_ID");
		setLaiWangShare("YOUR_LAIWANG_APP_TOKEN","YOUR_LAIWANG_APP_ID");
		setRenRenShare();
		setInstagramShare();
		setSSO("YOUR_QQ_APP_ID");
		setShare();
		
		sortPlatform(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.TENCENT,SHARE_MEDIA.QZONE,SHARE_MEDIA.QQ,SHARE_MEDIA.EMAIL,SHARE_MEDIA.SMS,SHARE_MEDIA.LAIWANG,SHARE_MEDIA.LAIWANG_DYNAMIC,SHARE_MEDIA.YIXIN,SHARE_MEDIA.YIXIN_CIRCLE,SHARE_MEDIA.TWITTER,SHARE_MEDIA.FACEBOOK,SHARE_MEDIA.GOOGLEPLUS,SHARE_MEDIA.DOUBAN,SHARE_MEDIA.RENREN,SHARE_MEDIA.GENERIC,SHARE_MEDIA.INSTAGRAM);
		// This String[] overload edits only the local list, not the SDK config that the line above
		// orders. It removes 9 of the 16 entries, leaving 腾讯微博, QQ空间, QQ好友, 邮件, 短信, 豆瓣 and 人人网 in
		// initShareList order.
		removePlatform(new String[]{"微信","朋友圈","微博","facebook","来往","来往动态","易信","易信朋友圈","instagram"});
	}
	/**微信分享*/
	public void setWeiXinShare(String appIdWeiXin)
	{
		// 添加微信平台
		UMWXHandler wxHandler = mController.getConfig().supportWXPlatform(context,appIdWeiXin,url);
		wxHandler.setWXTitle(title);
		
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = mController.getConfig().supportWXCirclePlatform(context,appIdWeiXin,url);
		wxCircleHandler.setCircleTitle(title);
		
		// Each case builds a WeiXinShareContent and a CircleShareContent and sets both on the
		// service. Their text is content+url, so content "abc" with url "u" gives "abcu". TYPE_PIC
		// carries no text, and the default case matches TYPE_PIC_TEXT.
		switch (type) {
		case ShareConstants.TYPE_TEXT:
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent = new WeiXinShareContent(content+url);
			//设置分享内容跳转URL
			weixinContent.setTargetUrl(url);
			weixinContent.setShareContent(content+url);
			mController.setShareMedia(weixinContent);
		    // 设置朋友圈分享内容
		    CircleShareContent circleMedia = new CircleShareContent(content+url);
		    circleMedia.setTargetUrl(url);
		    circleMedia.setShareContent(content+url);
		    mController.setShareMedia(circleMedia);
			break;
		case ShareConstants.TYPE_PIC:
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent1 = new WeiXinShareContent(getUMImage());
			weixinContent1.setTargetUrl(url);
			mController.setShareMedia(weixinContent1);
		    // 设置朋友圈分享内容
		    CircleShareContent circleMedia1 = new CircleShareContent(getUMImage());
		    circleMedia1.setTargetUrl(url);
		    mController.setShareMedia(circleMedia1);
			break;
		case ShareConstants.TYPE_PIC_TEXT:
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent2 = new WeiXinShareContent(getUMImage());
			weixinContent2.setTargetUrl(url);
			weixinContent2.setShareContent(content+url);
			mController.setShareMedia(weixinContent2);
		    // 设置朋友圈分享内容
		    CircleShareContent circleMedia2 = new CircleShareContent(getUMImage());
		    circleMedia2.setTargetUrl(url);
		    circleMedia2.setShareContent(content+url);
		    mController.setShareMedia(circleMedia2);
			break;
		// The same url serves both as the music source and as the target url.
		case ShareConstants.TYPE_AUDIO:
			//微信分享音乐,设置歌曲缩略图，点击分享内容即可进入音乐页面
			UMusic uMusic = new UMusic(url);
			uMusic.setThumb(getUMImage());
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent3 = new WeiXinShareContent(uMusic);
			weixinContent3.setTargetUrl(url);
			weixinContent3.setShareContent(content+url);
			mController.setShareMedia(weixinContent3);
		    // 设置朋友圈分享内容
		    CircleShareContent circleMedia3 = new CircleShareContent(uMusic);
		    circleMedia3.setTargetUrl(url);
		    circleMedia3.setShareContent(content+url);
		    mController.setShareMedia(circleMedia3);
			break;
		case ShareConstants.TYPE_VIDEO:
			//微信视频分享需上传视频并设置缩略图
			UMVideo umVideo = new UMVideo(url);
			umVideo.setThumb(getUMImage());
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent4 = new WeiXinShareContent(umVideo);
			weixinContent4.setShareContent(content+url);
			weixinContent4.setTargetUrl(url);
			mController.setShareMedia(weixinContent4);
		    // 设置朋友圈分享内容
		    CircleShareContent circleMedia4 = new CircleShareContent(umVideo);
		    circleMedia4.setTargetUrl(url);
		    circleMedia4.setShareContent(content+url);
		    mController.setShareMedia(circleMedia4);
			break;
		default:
			// 设置微信好友分享内容
			WeiXinShareContent weixinContent5 = new WeiXinShareContent(getUMImage());
			weixinContent5.setTargetUrl(url);
			weixinContent5.setShareContent(content+url);
			mController.setShareMedia(weixinContent5);
		    // 设置朋友圈分享内容
		    CircleShareContent circleMedia5 = new CircleShareContent(getUMImage());
		    circleMedia5.setTargetUrl(url);
		    circleMedia5.setShareContent(content+url);
		    mController.setShareMedia(circleMedia5);
			break;
		}
	}
	/**腾讯系分享*/
	public void setTencentShare(String appIdTencent)
	{
		// QQ分享
		mController.getConfig().supportQQPlatform((Activity) context,appIdTencent,url);
				
		// Uses the same per-type layout as setWeiXinShare, with one QQShareContent per case. The
		// registration above casts context, so it must be an Activity.
		switch (type) {
		case ShareConstants.TYPE_TEXT:
			// 设置分享内容
			QQShareContent qqContent = new QQShareContent(content+url);
			qqContent.setTargetUrl(url);
			qqContent.setShareContent(content+url);
			mController.setShareMedia(qqContent);
			break;
		case ShareConstants.TYPE_PIC:
			// 设置分享内容
			QQShareContent qqContent1 = new QQShareContent(getUMImage());		
			qqContent1.setTargetUrl(url);
			mController.setShareMedia(qqContent1);
			break;
		case ShareConstants.TYPE_PIC_TEXT:
			// 设置分享内容
			QQShareContent qqContent2 = new QQShareContent(getUMImage());
			qqContent2.setTargetUrl(url);
			qqContent2.setShareContent(content+url);
			mController.setShareMedia(qqContent2);
			break;
		case ShareConstants.TYPE_AUDIO:
			//qq分享音乐,设置歌曲缩略图，点击分享内容即可进入音乐页面
			UMusic uMusic = new UMusic(url);
			uMusic.setThumb(getUMImage());
			// 设置分享内容
			QQShareContent qqContent3 = new QQShareContent(uMusic);
			qqContent3.setTargetUrl(url);
			qqContent3.setShareContent(content+url);
			mController.setShareMedia(qqContent3);
			break;	
		case ShareConstants.TYPE_VIDEO:
			//qq视频分享需上传视频并设置缩略图
			UMVideo umVideo = new UMVideo(url);
			umVideo.setThumb(getUMImage());
			// 设置分享内容
			QQShareContent qqContent4 = new QQShareContent(umVideo);
			qqContent4.setShareContent(content+url);
			qqContent4.setTargetUrl(url);
			mController.setShareMedia(qqContent4);
			break;
		default:
			// 设置分享内容
			QQShareContent qqContent5 = new QQShareContent(getUMImage());
			qqContent5.setTargetUrl(url);
			qqContent5.setShareContent(content+url);
			mController.setShareMedia(qqContent5);
			break;
		}
	}
	/**facebook分享 */
	public void setFacebookShare()
	{
	}
	/**易信分享*/
	public void setYiXinShare(String appIdYiXin)
	{
		// 添加易信平台
		UMYXHandler yixinHandler = new UMYXHandler((Activity) context,appIdYiXin);
		// addToSocialSDK registers each handler; the second handler passes true, which the
		// existing comment marks as the circle variant.
		yixinHandler.addToSocialSDK();
		// 添加易信朋友圈
		UMYXHandler yxCircleHandler = new UMYXHandler((Activity) context,appIdYiXin,true);
		yxCircleHandler.addToSocialSDK();
	}
	/**来往分享*/
	public void setLaiWangShare(String appTokenLaiWang,String appIdLaiWang)
	{
		// Both handlers get the same url, title and source. This method is the only place the
		// source field is read.
		String targetUrl = url;
		// 支持来往
		UMLWHandler umlwDynamicHandler = UMLWService.supportLWPlatform((Activity) context,appTokenLaiWang,appIdLaiWang, targetUrl);
		umlwDynamicHandler.setTitle(title);//标题
		umlwDynamicHandler.setMessageFrom(source);//消息来源
		// 支持来往动态
		UMLWHandler umlwHandler = UMLWService.supportLWDynamicPlatform((Activity) context,appTokenLaiWang,appIdLaiWang, targetUrl);
		umlwHandler.setTitle(title);//标题
		umlwHandler.setMessageFrom(source);//消息来源
	}
	/**人人网分享*/
	public void setRenRenShare()
	{
	    mController.setAppWebSite(SHARE_MEDIA.RENREN,url);
	}
	/**Instagram分享*/
	public void setInstagramShare()
	{
		// 添加Instagram平台
		UMInstagramHandler instagramHandler = new UMInstagramHandler((Activity) context);
		// Sets image-only content whatever the type. If picMode were outside 0–2, getUMImage would
		// return null here.
		instagramHandler.addToSocialSDK();
		// 设置分享内容
		InstagramShareContent instagramShareContent = new InstagramShareContent(getUMImage());
		mController.setShareMedia(instagramShareContent);
	}
	/**通用分享*/
	public void setShare()
	{
		// Unlike the platform setters, the text here is title+url, so title "t" and url "u" give
		// "tu". Audio and video carry the title on the media object instead.
		switch (type) {
		case ShareConstants.TYPE_TEXT:
			// 设置分享的内容
			mController.setShareContent(title+url);
			break;
		case ShareConstants.TYPE_PIC:
			// 设置分享图片
			mController.setShareMedia(getUMImage());
			break;
		case ShareConstants.TYPE_PIC_TEXT:
			// 设置分享内容
			mController.setShareContent(title+url);
			mController.setShareMedia(getUMImage());
			break;
		case ShareConstants.TYPE_AUDIO:
			//音乐分享,设置歌曲缩略图，点击分享内容即可进入音乐页面
			UMusic uMusic = new UMusic(url);
			uMusic.setTitle(title);
			uMusic.setThumb(getUMImage());
			mController.setShareMedia(uMusic);
			break;
		case ShareConstants.TYPE_VIDEO:
			//视频分享需上传视频并设置缩略图
			UMVideo umVideo = new UMVideo(url);
			umVideo.setTitle(title);
			umVideo.setThumb(getUMImage());
			mController.setShareMedia(umVideo);
			break;
		default:
			// 设置分享内容
			mController.setShareContent(title+url);
			mController.setShareMedia(getUMImage());
			break;
		}
	}
	/**新浪，腾讯授权*/
	public void setSSO(String appIdTencent)
	{
		/**QQ空间和QQ SSO授权使用同一Appid*/
		// QQ空间SSO授权
	    mController.getConfig().setSsoHandler(new QZoneSsoHandler((Activity) context,appIdTencent));
	    // 新浪微博SSO
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// 腾讯微博SSO
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	}
	/**开启腾讯，新浪授权*/
	public void openSSO()
	{
		// QQZone授权	
		mController.getConfig().openQQZoneSso();
		// Sina授权
		mController.getConfig().openSinaSso();
		// TencentWB授权
		mController.getConfig().openTencentWBSso();
	}
	/**关闭腾讯，新浪授权*/
	public void closeSSO()
	{
		// QZone授权
		mController.getConfig().closeQQZoneSso();
		// Sina授权
	    mController.getConfig().closeSinaSSo();
	    // TencentWB授权
	    mController.getConfig().closeTencentWBSso();
	}
	/**平台移除*/
	public void removePlatform(SHARE_MEDIA... shareMedia)
	{
		// Acts on the SDK config only; entries in the local list built by initShareList stay.
		mController.getConfig().removePlatform(shareMedia);
	}
	/**平台排序*/
	public void sortPlatform(SHARE_MEDIA... shareMedia)
	{
		// Sets the SDK's platform order; the local list keeps its own order unless
		// sortPlatform(String[]) reorders it.
		mController.getConfig().setPlatformOrder(shareMedia);
	}
	/**打开用户中心*/
	public void login(){
		// Replaces the shared service with one for descriptor com.umeng.login, so later setters or
		// choose calls use it until init or open reassigns mController.
		mController = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
        mController.openUserCenter(context, 16);
	}
	/**初始化分享数据*/
	public void initShareList(){
		// The three arrays are index-aligned with 16 entries each. The loop takes its length from
		// nameList, so an entry added to one array must be added at the same index in the other
		// two.
		String nameList[]={"微信","微博","朋友圈","腾讯微博","QQ空间","QQ好友",
                             "邮件","短信","来往","来往动态","易信","易信朋友圈",
                             "facebook","豆瓣","人人网","instagram",};
		int picList[]={R.drawable.umeng_socialize_wechat,
				        R.drawable.umeng_socialize_sina_on,
				        R.drawable.umeng_socialize_wxcircle,
				        R.drawable.umeng_socialize_tx_on,
				        R.drawable.umeng_socialize_qzone_on,
				        R.drawable.umeng_socialize_qq_on,
				        R.drawable.umeng_socialize_gmail,
				        R.drawable.umeng_socialize_sms,
				        R.drawable.umeng_socialize_laiwang,
				        R.drawable.umeng_socialize_laiwang_dynamic,
				        R.drawable.umeng_socialize_yixin,
				        R.drawable.umeng_socialize_yixin_circle,
				        R.drawable.umeng_socialize_facebook,
				        R.drawable.umeng_socialize_douban_on,
				        R.drawable.umeng_socialize_renren_on,
				        R.drawable.umeng_socialize_instagram_on
				        };
		SHARE_MEDIA mediaList[]={SHARE_MEDIA.WEIXIN,
				                  SHARE_MEDIA.SINA,
				                  SHARE_MEDIA.WEIXIN_CIRCLE,
				                  SHARE_MEDIA.TENCENT,
				                  SHARE_MEDIA.QZONE,
				                  SHARE_MEDIA.QQ,
				                  SHARE_MEDIA.EMAIL,
				                  SHARE_MEDIA.SMS,
				                  SHARE_MEDIA.LAIWANG,
				                  SHARE_MEDIA.LAIWANG_DYNAMIC,
				                  SHARE_MEDIA.YIXIN,
				                  SHARE_MEDIA.YIXIN_CIRCLE,
				                  SHARE_MEDIA.FACEBOOK,
				                  SHARE_MEDIA.DOUBAN,
				                  SHARE_MEDIA.RENREN,
				                  SHARE_MEDIA.INSTAGRAM
				                  };
		// Making a new list on each call discards any earlier removals and reordering.
		list=new ArrayList<Map<String,Object>>();
		for (int i = 0; i < nameList.length; i++) {
			Map<String,Object> map=new HashMap<String, Object>();
			map.put("name", nameList[i]);
			map.put("pic", picList[i]);
			map.put("media", mediaList[i]);
			list.add(map);			
		}
	}
	
	/**获取分享内容列表*/
	public List<Map<String, Object>> getShareList() {
		// Returns the live list, so later removePlatform or sortPlatform calls show through to any
		// holder until initShareList replaces it.
		return list;
	}
	/**分享平台移除*/
	public void removePlatform(String[] name){		
		// Removes at most one entry per name, the first exact match, because the inner loop stops
		// after a removal. Names with no match are skipped, and list must already be built.
		for (int i = 0; i < name.length; i++) {
			for (int j = 0; j < list.size(); j++) {
				String n=(String) list.get(j).get("name");
				if(n.equals(name[i])){
					list.remove(j);
					j--;
					break;
				}
			}
		}
	}
	/**分享平台排序*/
	public void sortPlatform(String[] name){
		// Example: list A,B,C,D with names C,A gives C,A,B,D. C moves to index 0, then A is taken
		// from index 1 and put back at index 1.
		int sorted = 0;
		for (int i = 0; i < name.length; i++) {
			// If name[i] is not found, position stays -1 and the name is skipped.
			int position = -1;
			for (int j = 0; j < list.size(); j++) {
				if(list.get(j).get("name").equals(name[i])){
					position=j;
					break;
				}
			}
			if(position==-1){
				continue;
			}
			Map<String,Object> map=list.get(position);
			list.remove(position);
			// Moving matched entries to the next sorted index in turn leaves them at the front in
			// the order of the name array.
			list.add(sorted++,map);
		}
	}
	/**分享图片模式选择*/
	public UMImage getUMImage(){
		// Builds a new UMImage from whichever source picMode selects. Any other mode shows a toast
		// and returns null, which callers pass straight into share content.
		UMImage image=null;
		switch (picMode) {
		case 0://本地
			image=new UMImage(context, picPath);
			break;
		case 1://bitmap
			image=new UMImage(context, picBitmap);
			break;
		case 2://网络
			image=new UMImage(context, picLink);
			break;
		default:
			Toast.makeText(context, "分享图片格式不匹配", Toast.LENGTH_LONG).show();
			break;
		}
		return image;
	}
	/**分享*/
	public void open(){
		// Fetches the service for com.umeng.share, the same string the constructor passes to
		// initController, before starting the chooser.
		mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

		// The overridePendingTransition call below requires context to be an Activity.
		Intent intent=new Intent(context,SocialChooseActivity.class);
		context.startActivity(intent);
		((Activity)context).overridePendingTransition(R.anim.push_bottom_in,R.anim.push_bottom_out);
	}
	/**选择分享平台*/
	public void choose(SHARE_MEDIA share_MEDIA){
		
		// Posts through whatever service mController currently holds. Both listener callbacks are
		// empty, so success or failure is not reported to the caller.
		mController.postShare(context, share_MEDIA,
			    new SocializeListeners.SnsPostListener() {

					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int eCode,SocializeEntity entity) {
					}
			});
	}
}
