/*
 * Drives the personal settings page. initView wires the page's entries to onClick, shows a
 * nickname, and registers a receiver for login, registration and logout broadcasts that refreshes
 * the nickname. onClick routes each entry to a screen change, a login or logout flow, a day/night
 * toggle, an update check, platform binding or a background cache wipe. Login state lives in the
 * account number and nickname stored by UserUtil: initNickName reads them and Logout clears them.
 * The receiver is unregistered in onDestroyView, which pairs its lifetime with the view.
 */
package com.jaltero.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltero.anim.Rotate;
import com.jaltero.common.fragment.BaseFragment;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbNewsDetai;
import com.jaltero.db.DbNewsList;
import com.jaltero.net.ImageCache;
import com.jaltero.news.todaynet.AdvancedActivity;
import com.jaltero.open.UpdateManager;
import com.jaltero.social.ShareManager;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.ViewUtil;
import com.jaltero.user.LoginActivity;
import com.jaltero.user.UserUtil;
import com.jaltero.widget.PopupDialog;

import java.util.List;
import java.util.Map;

public class SettingPFragment extends BaseFragment{
	String tag = getClass().toString();
	TextView go_setting_mode;
	ImageView go_setting_logo;
	PopupDialog user_logout_dialog;
	/**
	 * Passed to Toast.makeText as its duration argument.
	 */
	private static final int TOAST_SHOW_TIME = 1000;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated with no parent, so its root layout parameters are not applied
		// against the container.
		return (ViewGroup) inflater.inflate(R.layout.setting_p, null);
	}				
	//检查版本更新
	public void doVersionUpdate(){		
		UpdateManager update = new UpdateManager(context);
		// Only two results are handled. UPDATE_NONE shows a toast, and UPDATE_EXIT finishes the
		// host, which requires context to be an Activity. Any other result is ignored here.
		update.setOnUpdateListener(new UpdateManager.OnUpdateListener() {	
			@Override
			public void onUpdate(int result) {
				switch (result) {
				case UpdateManager.UPDATE_NONE: //已是最新版
					Toast.makeText(context, R.string.is_the_latest_version, TOAST_SHOW_TIME).show();
					break;
				case UpdateManager.UPDATE_EXIT:
						((Activity) context).finish();
					break;
				}
			}
		});
		update.checkUpdateInfo();
	}
	
	public void changeMode() {
		// Flips the stored theme: day becomes night, and any other value, including an unknown
		// one, becomes day. ViewUtil then applies the chosen mode.
		int mode;
		if (SettingUtil.getcurrentTheme(context) == SettingUtil.DAYMODE) {
			mode = SettingUtil.NIGHTMODE;
		} else {
			mode = SettingUtil.DAYMODE;
		}
		ViewUtil.getInstence(context).changeMode(context, mode);
	}
	public void changeTheme() {
	}

	/**
	 * Starts cls with an explicit intent. The new screen slides in from the left while this screen
	 * runs the eternal animation.
	 */
	public void switchToActivity(Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
		
	}

	@Override
	public void applyTheme() {
		viewUtil.setTextCompoundDrawables(context,go_setting_mode,R.drawable.go_setting_mode,0);	
		// The label defaults to the mode string. In day mode it reads night_mode, naming the mode
		// a tap would switch to.
		int res_id = R.string.mode;
		if(viewUtil.is_day_mode())res_id = R.string.night_mode;
		go_setting_mode.setText(res_id);
	}


	@Override
	public void initView() {
		initTextView();
		registerReceiver();
	}

	/**
	 * A single receiver instance is registered under three filters, one per action string.
	 * onDestroyView removes it with one unregister call.
	 */
	public void registerReceiver() {
		receiver = new MyReceiver();
		IntentFilter action_register_success = new IntentFilter("action_register_success");
		IntentFilter action_Login = new IntentFilter("action_Login");
		IntentFilter action_Logout = new IntentFilter("action_Logout");
		context.registerReceiver(receiver, action_Login);
		context.registerReceiver(receiver, action_register_success);
		context.registerReceiver(receiver, action_Logout);
	}

	public void startAnimation() {
		Rotate rotate = new Rotate(go_setting_logo);
		rotate.startAnim();
	}
	private void bindPlatform() {
		ShareManager shareManager = new ShareManager(context);
		shareManager.login();
		
	}
	/**
	 * Every entry uses this fragment as its click listener, so a new entry needs a matching case
	 * in onClick, or its clicks fall through to the default that does nothing.
	 */
	void initTextView() {
		TextView go_setting_aboat = (TextView) parent.findViewById(R.id.go_setting_aboat);
		go_setting_aboat.setOnClickListener(this);	
		TextView go_setting_beginners_guide = (TextView) parent.findViewById(R.id.go_setting_beginners_guide);
		go_setting_beginners_guide.setOnClickListener(this);	
		TextView go_setting_clean_cache = (TextView) parent.findViewById(R.id.go_setting_clean_cache);
		go_setting_clean_cache.setOnClickListener(this);	
		TextView go_setting_change_password = (TextView) parent.findViewById(R.id.go_setting_change_password);
		go_setting_change_password.setOnClickListener(this);	
		TextView go_setting_favorite = (TextView) parent.findViewById(R.id.go_setting_favorite);
		go_setting_favorite.setOnClickListener(this);	
		go_setting_mode = (TextView) parent.findViewById(R.id.go_setting_mode);
		go_setting_mode.setOnClickListener(this);	
		parent.findViewById(R.id.go_setting_advanced_setting).setOnClickListener(this);
		TextView go_setting_version_update = (TextView) parent.findViewById(R.id.go_setting_version_update);
		go_setting_version_update.setOnClickListener(this);	
		go_setting_logo = (ImageView) parent.findViewById(R.id.go_setting_logo);
		go_setting_logo.setOnClickListener(this);			
		initNickName();
		TextView go_setting_bind_platform = (TextView) parent.findViewById(R.id.go_setting_bind_platform);
		go_setting_bind_platform.setOnClickListener(this);		
	}

	/**
	 * Picks the label by priority: a non-blank nickname first, then a non-blank account number,
	 * then the login prompt string. For example, a null nickname with an account set shows the
	 * account.
	 */
	public void initNickName() {
		TextView setting_comment_nickname = (TextView) parent.findViewById(R.id.setting_comment_nickname);
		String nickName = UserUtil.getNickName(context);
		if(!StringUtil.isBlank(nickName)){
			setting_comment_nickname.setText(nickName);
		}else {
			String accountNum = UserUtil.getAccountNum(context);
			if(!StringUtil.isBlank(accountNum)){
				setting_comment_nickname.setText(accountNum);
			}else{
				setting_comment_nickname.setText(R.string.atonce_login);
			}
		}
	}


	@Override
	public void onClick(View view) {
		// The yes_btn and no_btn cases serve a logout popup that uses this fragment as its
		// listener. user_logout_dialog must be assigned before no_btn can be clicked.
		switch (view.getId()) {
		case R.id.go_setting_logo://点击头像登录
			makeLogin();
			break;
		case R.id.go_setting_favorite://我的收藏
			switchToActivity(FavoriteActivity.class);
			break;
		case R.id.go_setting_change_password://修改密码
			switchToActivity(ChangePasswordActivity.class);
			break;
		case R.id.go_setting_bind_platform://绑定平台
			bindPlatform();
			break;
		case R.id.go_setting_clean_cache://清除缓存
			new AsynCleanTemp().execute();
			break;
		case R.id.go_setting_mode:
			changeMode();
			break;
		case R.id.go_setting_advanced_setting://高级设置
			switchToActivity(AdvancedActivity.class);
			break;
		case R.id.go_setting_version_update:
			doVersionUpdate();			
			break;
		case R.id.go_setting_beginners_guide://新手指南
			switchToActivity(GuideActivity.class);
			break;
		case R.id.go_setting_aboat://关于
			switchToActivity(AboatActivity.class);
			break;
		case R.id.yes_btn://退出提示的确认按钮
			Logout();			
			break;
		case R.id.no_btn://退出提示的取消按钮
			user_logout_dialog.dismiss();
			break;
		default:
			break;
		}
	}
	/**
	 * A null account number means logged out and opens LoginActivity. Any other value, even an
	 * empty string, asks the user to confirm logout instead.
	 */
	public void makeLogin() {
		String accountNum = UserUtil.getAccountNum(context);	
		if(accountNum==null){
			switchToActivity(LoginActivity.class);
		}else{
			showDialog(context);
		}
	}
	private void showDialog(Context context) {
		// Only the positive button logs out. The negative button's empty handler just lets the
		// dialog close, since AlertDialog buttons dismiss it by default.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("确认");
		builder.setMessage("您是否要退出登录？");
		builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Logout();
			}
		});
		builder.setNegativeButton("否", new DialogInterface.OnClickListener() { 
		     public void onClick(DialogInterface dialog, int whichButton) {
		     } 
		    }); 
		builder.show();	
	}
	public void Logout() {
		// Clearing both stored values and then calling initNickName makes the label fall back to
		// the login prompt at once, without waiting for a broadcast.
		UserUtil.setAccountNum(context, null);
		UserUtil.setNickName(context, null);
		initNickName();	
	}
	//广播退出登录信息
	public void sendBroadcast(){
		// Sends the action_Logout broadcast, which this fragment's own receiver also handles by
		// refreshing the nickname.
		Intent intent = new Intent();
		intent.setAction("action_Logout");
		context.sendBroadcast(intent);	
	}
	MyReceiver receiver ;
	class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			initNickName();			
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The null check and the reset stop a second onDestroyView from unregistering again, which
		// would throw IllegalArgumentException.
		if(receiver!=null){
		context.unregisterReceiver(receiver);
		receiver = null;
		}
	}
	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> result) {		
	}
	/**
	 * Clears the image caches and the news list and detail databases off the main thread. It then
	 * shows a toast on the main thread when the work is done.
	 */
	class AsynCleanTemp extends AsyncTask<Integer, Integer, Void>{
		@Override
		protected Void doInBackground(Integer... params) {
			ImageCache imageCache = ImageCache.getInstance();
			imageCache.clean();
			com.jaltero.image.ImageCache.ImageCacheParams cacheParams = new com.jaltero.image.ImageCache.ImageCacheParams(context, "image");
			// Finds or creates the cache named image through the fragment manager, so an existing
			// instance is the one that gets cleared.
			com.jaltero.image.ImageCache imageCache2 = com.jaltero.image.ImageCache.findOrCreateCache(getFragmentManager(), cacheParams);
			imageCache2.clearCache();
			DbNewsDetai dbNewsDetai = new DbNewsDetai(context);
			dbNewsDetai.clear();
			DbNewsList dbNewsList =  new DbNewsList(context);
			dbNewsList.clear();
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// This runs on the main thread after doInBackground returns, so the toast appears only
			// after every clear call has finished.
			Toast.makeText(context, R.string.has_been_clean_cache,
					TOAST_SHOW_TIME).show();
		}
		
	}	
}
