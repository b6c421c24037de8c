/*
 * Bottom bar for the news detail and comment screens, inflated from one layout, with a comment
 * box, share, font size, favorite and send buttons. Each control carries an integer tag set in
 * init, and onClick routes on that tag. Tapping the box focuses it, shows the soft keyboard
 * through InputSoft, and swaps before_show_lyt for the send button; the back key, doHide and a
 * finished post undo this. Favorite state lives in DbFavorite under NEWS_ID, and the favorite
 * button drawable follows day or night mode. The host context is cast to NewsDetailActivity or
 * CommentActivity, so the bar must sit in one of them.
 */
package com.jaltero.ui.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltero.common.InputSoft;
import com.jaltero.common.util.StringUtil;
import com.jaltero.db.DbFavorite;
import com.jaltero.db.Favorite;
import com.jaltero.net.Interface;
import com.jaltero.news.todaynet.CommentActivity;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.setting.SettingUtil;
import com.jaltero.social.ShareManager;
import com.jaltero.todaynet.R;
import com.jaltero.user.LoginActivity;
import com.jaltero.user.UserUtil;
import com.jaltero.widget.PopupDialog;

import java.util.List;
import java.util.Map;

@SuppressLint("ResourceAsColor")
public class BottomMenu1 extends FrameLayout implements View.OnClickListener{
	
	/**
	 * Passed as the duration argument of Toast.makeText in changeFavorite.
	 */
	private static final int TOAST_SHOW_TIME = 1000;//toast.show的时间
	
	public EditText getOne() {
		return one;
	}

	public Button getTwo() {
		return two;
	}


	public Button getThree() {
		return three;
	}


	public Button getFour() {
		return four;
	}


	public Button getSend() {
		return send;
	}


	public ImageView getImage() {
		return image;
	}


	public TextView getText() {
		return text;
	}

	/**
	 * Host screen; later cast to Activity, NewsDetailActivity or CommentActivity depending on the
	 * action.
	 */
	protected Context context;
	
	private String tag = "BottomMenu1";

	EditText one;
	Button two;
	Button three;
	Button four;
	Button send;
	ImageView line;
	DbFavorite dbFavorite;
	Favorite favorite;
	
	//one类型
	ImageView image;
	TextView text;
	ViewUtil viewUtil;
	
	/**
	 * 在未点弹出键盘时显示的组件
	 */
	View before_show_lyt;
	
	View one_hint;//在弹出键盘以后，one_hint隐藏
	
	InputSoft inputSoft;
	
	//分享管理器，此处统一初始化
	ShareManager shareManager;
	
	public BottomMenu1(Context context){
		super(context);
		init(context);
	}

	public BottomMenu1(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	
	/**
	 * Inflation has to come first, because every findViewById below searches the inflated children
	 * of this layout.
	 */
	private void init(Context context){
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.bottom_menu1_layout, this, true);
		one = (EditText)findViewById(R.id.one);
		// While one is not focusable, a tap on it arrives as a click, which on_one_click turns
		// into focus plus keyboard.
		one.setFocusable(false);
		one_hint = findViewById(R.id.one_hint);

		two = (Button)findViewById(R.id.two);
		three = (Button)findViewById(R.id.three);
		four = (Button)findViewById(R.id.four);

		// These tag values must match the cases in onClick, which is the only place clicks are
		// routed.
		one.setTag(1);
		two.setTag(2);
		three.setTag(3);
		four.setTag(4);
		inputSoft = new InputSoft(context, one);
		setFocusable(true);
		setFocusableInTouchMode(true);
		line = (ImageView)findViewById(R.id.line);
		send = (Button)findViewById(R.id.send);
		send.setTag(5);
		before_show_lyt = findViewById(R.id.before_show_lyt);
		setListenner();
		// initView sets viewUtil, and setFavoriteImage depends on it later to pick between day and
		// night drawables.
		initView();
		initFavorite();
		initShare();
	}
	
	private void initView(){
		image = (ImageView)findViewById(R.id.image);
		text = (TextView)findViewById(R.id.text);
		viewUtil = ViewUtil.getInstence(context);
		viewUtil.setBackgroundDrawable(context,image,R.drawable.bottom_menu_comment);
		viewUtil.setTextColor(context,text, R.color.news_detail_content);
		viewUtil.setBackgroundDrawable(context,two, R.drawable.bottom_menu_share);
		viewUtil.setBackgroundDrawable(context,three, R.drawable.bottom_menu_font);
		viewUtil.setImageDrawable(context,line, R.drawable.news_detail_line);
	}
	
	public View getBefore_show_lyt() {
		return before_show_lyt;
	}
	public ImageView getLine() {
		return line;
	}

	/**
	 * Public so callers can call it again; each call replaces dbFavorite with a new DbFavorite.
	 */
	public void initFavorite(){
		dbFavorite = new DbFavorite(context);
	}
	
	private void initShare(){
		shareManager = ShareManager.getInstance(context);
	}
	
	public ShareManager getShareManager() {
		return shareManager;
	}
	
	private void setListenner(){
		one.setOnClickListener(this);
		two.setOnClickListener(this);
		three.setOnClickListener(this);
		four.setOnClickListener(this);
		send.setOnClickListener(this);
		one.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
	        	boolean flag = true;
	        	// Only a back event that is not an auto-repeat is consumed here; every other key
	        	// returns false so the box handles it normally.
	        	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
	        		hideCursor();
	        	}else{
	        		flag = false;
	        	}
	        	return flag;
			}
		});
    }
	/**
	 * 如果输入框是弹出状态，收起输入框，并把焦点锁定在此处
	 */
	public boolean doHide(){
        boolean flag = false;
        if(inputSoft.isShow()){
            inputSoft.hide();
            getFocus();
            hideCursor();
            flag = true;
            one.setText("");
		}
        return flag;
	}
	
	/**
	 * 如果输入框是弹出状态，收起输入框，并把焦点锁定在此处
	 */
	public boolean doHideNoBeforeShow(){
		Log.d(tag, "one.doHideNoBeforeShow");
        boolean flag = false;
        if(inputSoft.isShow()){
            inputSoft.hide();
            getFocus();
            hideCursorNoBeforeShow();
            flag = true;
		}
        return flag;
	}

	/**
	 * Restores the idle state: hint shown, box unfocusable, InputSoft flagged as hidden,
	 * before_show_lyt visible again.
	 */
	private void  hideCursor(){
		one_hint.setVisibility(View.VISIBLE);
		one.setFocusable(false);
		one.clearFocus();
		inputSoft.setShow(false);
		showBefore_show_lyt();
	}
	
	private void  hideCursorNoBeforeShow(){
		one.setText("");
		one_hint.setVisibility(View.VISIBLE);
		one.setFocusable(false);
		one.clearFocus();
		inputSoft.setShow(false);
	}
	
	public void setFavorite(Favorite favorite) {
		this.favorite = favorite;
	}
	
	//公用，设置favorite,设置按钮
	public void makeFavorite(Favorite favorite){
		setFavorite(favorite);
		setFavoriteImage();
	}
	
	@Override
	public void onClick(View v){
		int tag = (Integer)v.getTag();
		switch(tag) {
			case 1:
				on_one_click(v);
				break;
			case 2:
				on_two_click(v);			
				break;
			case 3:
				on_three_click(v);
				break;
			case 4:
				on_four_click(v);
				break;
			case 5:
				on_send_click(v);
				break;
		}		
	}
	
	public void hide(boolean flag){
		//默认为空方法
	}
	
	private void getFocus(){
		one.setFocusable(true);
		one.requestFocus();
		one.requestFocusFromTouch();
	}
	
	/* 
	 * one
	 */
	private void on_one_click(View v){
		getFocus();
		one_hint.setVisibility(View.INVISIBLE);
		inputSoft.show();
		hideBefore_show_lyt();
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	// before_show_lyt的显示收藏以上部分
	boolean isBefore_show_lytShow = true;
	
	private void hideBefore_show_lyt(){
		if(isBefore_show_lytShow){
			Log.d(tag, "hideBefore_show_lyt()");
			before_show_lyt.setVisibility(View.GONE);
			send.setVisibility(View.VISIBLE);
			isBefore_show_lytShow = false;
		}
	}
	
	private void showBefore_show_lyt(){
		if(!isBefore_show_lytShow){
			Log.d(tag, "showBefore_show_lyt()");
			before_show_lyt.setVisibility(View.VISIBLE);
			send.setVisibility(View.GONE);	
			isBefore_show_lytShow = true;
		}
	}
	
	/*
	 * two
	 */
	private void on_two_click(View v){
		makeShare();
	}
	
	//切换收藏状态并刷新按钮
	private void makeFavorite(View v){
		changeFavorite();
		setFavoriteImage();
	}
	
	/*
	 * three
	 */
	private void on_three_click(View v){
		makeFont();
	}
	
	/**
	 * Title and url are taken from fields of the host, so this works only when the context is a
	 * NewsDetailActivity.
	 */
	private void makeShare(){
		String title = ((NewsDetailActivity)context).title;
		String url = ((NewsDetailActivity)context).url;
		// The share sheet takes the manager over while it is open; the article takes it back here.
		initShare();
		shareManager.initParameters(3, "江西新闻", title, "", url, R.drawable.logo1);
		shareManager.init();
		shareManager.open();
	}
	
	/*
	 * four
	 */
	private void on_four_click(View v){
		makeFavorite(v);
	}
	
	/**
	 * overridePendingTransition requires the context to be an Activity.
	 */
	public void switchToActivity(Class<?> cla){
		Intent intent = new Intent();
		intent.setClass(context, cla); 
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.eternal);
	}
	
	boolean flag = false;

	/*
	 *  发送
	 */
	private void on_send_click(View v){
		//判断是否已经登陆
		flag = true;
	    String account_num = UserUtil.getAccountNum(context);
	    if(account_num == null){
        	switchToActivity(LoginActivity.class);	
	    }else{
	    	String content = one.getText().toString().trim();
	    	if(!StringUtil.isBlank(content)){
	    		String newsID;
	    		// Any host that is not a NewsDetailActivity is treated as a CommentActivity.
	    		if(context instanceof NewsDetailActivity){
	    			newsID = ((NewsDetailActivity) context).newsID;
	    		}else{
	    			newsID = ((CommentActivity) context).newsID;
	    		}
	    		one.setText("");
                Interface itf = Interface.getInstance();
                itf.doPostComment(context, newsID, content, new Interface.DataCallBack() {

					@Override
					public void data(int returnCode, String xml,
							List<List<Map<String, Object>>> data) {
						// Only return code 0 is inspected; the status is read from the first map
						// of the first list, and "1" means success.
						if(returnCode == 0){
		                	List<Map<String, Object>> list = data.get(0);
		                	Map<String, Object> map = list.get(0);
		                	if(map.get("status").equals("1")){
		                    	Toast.makeText(context, R.string.publish_comment_sucess, 3000).show();
								if(context instanceof CommentActivity){
									((CommentActivity) context).listViewFresh();
									((CommentActivity) context).getListView().setSelection(0);
								}
								if(context instanceof NewsDetailActivity){
									NewsDetailActivity nDA = (NewsDetailActivity) context;
									// Updates the header count locally without refetching; for
									// example, 5 becomes 6 and the button reads "6跟帖".
									nDA.comment_num ++;
									((NewsDetailActivity) context).setBtnText(R.id.header_right2_btn, 
											nDA.comment_num + "跟帖");
								}
		                	}else{
		                		//提示详细信息
		                		String error = (String) map.get("error");
		                    	Toast.makeText(context, error, 3000).show();
		                	}
		                }
						//发送完成，隐藏文本框
						doHideNoBeforeShow();
					}
                });

	    	}else{
            	Toast.makeText(context, R.string.input_key_cannot_empty, 3000).show();
	    	}
	    }
	}
	
	/**
	 * Refreshes the list only when the host is a CommentActivity; on other hosts this does
	 * nothing.
	 */
	public void makeReflashList(){
		if(context instanceof CommentActivity){
			((CommentActivity) context).listViewFresh();
		}
	}
	
	public void initFavoriteImage(){
		setFavoriteImage();
	}
	
	//供外部调用，判断，设置按钮
	public void setFavoriteImage(){
		if(favorite!=null){
			Log.d(tag, "isFavorite():" + isFavorite());
			if(isFavorite()){
				setFavoriteImage(true);				
			}else{
				setFavoriteImage(false);	
			}
		}
	}

	//只负责设置按钮
	private void setFavoriteImage(boolean isFavorite){
		//如果为选中状态要显示的图片
		int res_id = 0;
		int night_res_id = 0;
		if(isFavorite){
			res_id = R.drawable.bottom_menu_favorite_f;
			night_res_id = R.drawable.night_bottom_menu_favorite_f;
		}else{
			res_id = R.drawable.bottom_menu_favorite_;
			night_res_id = R.drawable.night_bottom_menu_favorite_;
		}
		Log.d(tag, "isFavorite:" + isFavorite);
		if(viewUtil.is_day_mode()){
			//日间模式
			four.setBackgroundResource(res_id);
		}else{
			//夜间模式
			four.setBackgroundResource(night_res_id);
		}
	}
	
	/**
	 * Toggles against the database: if the news ID is stored its row is deleted, otherwise the
	 * favorite is inserted. Each branch shows its own toast.
	 */
	private void changeFavorite(){
		if(favorite!=null){
			if(isFavorite()){
				dbFavorite.deleteByKey("NEWS_ID", favorite.getNewsID());
				Toast.makeText(context, R.string.delete_favorite_successed, TOAST_SHOW_TIME).show();
			}else{
				dbFavorite.insert(favorite);
				Toast.makeText(context, R.string.add_favorite_successed, TOAST_SHOW_TIME).show();
			}
		}
	}
	
    /**
     * Queries the database on every call; gives false when no favorite is set.
     */
    private boolean isFavorite(){
    	boolean favoriteFlag = false;
    	if(favorite!=null){
			if(dbFavorite.contain("NEWS_ID", favorite.getNewsID())){
				favoriteFlag = true;
			}
    	}
    	return favoriteFlag;
    }
    
    //改变字体大小
    public void makeFont(){
    	Log.d(tag, "makeFont:");
        PopupDialog font = createDialog();
        View view = font.getCustomView();
        RadioGroup rg = (RadioGroup)view.findViewById(R.id.popup_font_group);
        final RadioButton small = (RadioButton)view.findViewById(R.id.popup_font_small);
        final RadioButton middle = (RadioButton)view.findViewById(R.id.popup_font_middle);
        final RadioButton big = (RadioButton)view.findViewById(R.id.popup_font_big);

        // A stored size other than the three constants leaves every radio button unchecked.
        int size = SettingUtil.getTextSize(context);

        switch(size){
		case SettingUtil.FONT_SMALL:
			small.setChecked(true);
			break;
		case SettingUtil.FONT_MIDDLE:
			middle.setChecked(true);
			break;
		case SettingUtil.FONT_BIG:
			big.setChecked(true);
			break;
        }
        
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
        	int size; //字体尺寸
        	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {				
				
				// Any checked id that is neither small nor middle is treated as big.
				if(small.getId() == checkedId){
					size = SettingUtil.FONT_SMALL;
				}else if(middle.getId() == checkedId){
					size = SettingUtil.FONT_MIDDLE;
				}else{
					size = SettingUtil.FONT_BIG;
				}
				// Saves the size first, then has the NewsDetailActivity host re-render, so the
				// host must be that activity.
				SettingUtil.setTextSize(context, size);
				Intent intent = new Intent();
				intent.setAction("action_change_font");
				((NewsDetailActivity)context).changeFont();
			}
		});
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean flag = true;
    	// Only a back event that is not an auto-repeat is handled here; other keys go to the
    	// default handling.
    	if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {       		
    		//执行返回
			if(inputSoft.isShow()){
	    		//如果是弹出状态
	    		inputSoft.setShow(false);
	    		showBefore_show_lyt();
	    		one.setText("");//清空字符串
	    		Log.d(tag, "inputSoft.isShow():" + inputSoft.isShow());
	    		//执行返回
   	    		flag = super.onKeyDown(keyCode, event);
			//不是弹出状态，但这时焦点可以在one,所以要在这里判断
			}else if(one.isFocusable()){
	    		// This branch returns true without calling super, so this back press does nothing
	    		// but make one unfocusable.
	    		inputSoft.setShow(false);
	    		Log.d(tag, "inputSoft.isShow():" + inputSoft.isShow());
	    		one.setFocusable(false);
			}else{
				//默认执行返回
				flag = super.onKeyDown(keyCode, event);
			}
    	}else{
			flag = super.onKeyDown(keyCode, event);
    	}
    	return flag;
    }
    
    /**
     * Returns an already shown dialog placed at the bottom left, offset by 20 and 100 from those
     * edges. It closes on an outside tap, and makeFont reads its radio buttons from the custom
     * view.
     */
    public PopupDialog createDialog(){
		PopupDialog dialog =  new PopupDialog(context, R.style.popup_font, R.layout.popup_font);
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);	
		lp.x = 20; 
	    lp.y = 100;
	    window.setAttributes(lp);
		
	    dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		return dialog;
	}

}
