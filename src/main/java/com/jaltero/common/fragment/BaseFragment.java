/*
 * Template-method base fragment that builds its view in a fixed sequence and routes loaded data to
 * subclass hooks. onCreateView asks init_init for the root layout, init then looks up the header,
 * title and loading view inside it, and initViewUtil registers the fragment with ViewUtil for
 * theme updates, which onDestroy undoes. Loaded results enter through handlerData(int, ...), which
 * hides the loading view and either passes the tables to isFillView and fillView or shows the
 * reload view with an error toast.
 */
package com.jaltero.common.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jaltero.common.util.StringUtil;
import com.jaltero.factory.FragmentFactory;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;
import com.jaltero.ui.view.ApplyTheme;
import com.jaltero.ui.view.HeaderView;
import com.jaltero.ui.view.ViewUtil;

import java.util.List;
import java.util.Map;

/**
 * Fragment 抽象类
 * 常见功能的实现——————模板方法
 */
public abstract class BaseFragment extends AtomFragment implements View.OnClickListener ,ApplyTheme{
	
	/**
	 * 最根布局控件
	 */
	protected ViewGroup parent;


	/**
	 * fragment 工厂对象，用来过渡fragment之间的跳转
	 */
	protected FragmentFactory factory = null;
	
	
	/**
	 * 页头对象
	 */
	protected Header header;
	
	/**
	 * 页头控件id
	 */
	protected int headerView_id;
	/**
	 * 出现错误时显示的控件id
	 */
	protected int reload_view_id = 0;
	/**
	 * 页头控件
	 */
	protected HeaderView headerView;

	/**
	 * 控件点击事件处理器
	 */
	protected View.OnClickListener onClickListener;
	/**
	 * 控件工具类
	 */
	protected ViewUtil viewUtil;

	/**
	 * 正在加载的视图id
	 */
	protected int loading_view_id = 0;
	
	/**
	 * 正在加载的视图
	 */
	protected View loading;


	/**
	 * 出现错误时显示该控件
	 */
	protected View reload;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// parent must be assigned first because initTitle, initLoadView and initReloadView all
		// search under it.
		parent =init_init(inflater, container, savedInstanceState);
		init();
		// Theme registration comes last, so applyTheme runs on a view whose widgets are already
		// looked up.
		initViewUtil();
		return parent;
	}
	
	/**
	 * 初始化工作，在 onCreateView 中调用
	 * 
	 */
	protected void init(){
		initView();
		initTitle();
		initLoadView();
	}

	
	/**
	 * 初始化标题内容
	 */
	public void initTitle() {
		// header and headerView_id are read at this point, so they must be set in init_init or
		// earlier; with either missing the HeaderView is left untouched.
		headerView = (HeaderView) parent.findViewById(headerView_id);
		if (headerView != null && header != null) {
			headerView.setHeader(header);
		}
	}

	/**
	 * <pre>
	 * 需要手动调用初始化方法
	 * 需要提供本类的 Header 对象
	 * 调用 该方法 以初始化页面的头部内容
	 * 使用的 控件 id 
	 * setting_header_center_title
	 * setting_header_left_btn
	 * setting_header_right_btn
	 * <pre>
	 * 
	 */
	public void initHeader() {
		// Unlike initTitle, this uses activity-wide lookups on fixed ids, so it must run after the
		// layout is attached to the activity.
		Log.d(TAG_FRAGMENT, "initHeader ="+header);
		if (header != null) {
			setText(R.id.setting_header_center_title, header.getHeader_title());
			setBtnVisbleAndText(header.isIs_header_left_visible(),
					R.id.setting_header_left_btn, header.getHeader_left_id(),
					header.getOnClickListener());
			setBtnVisbleAndText(header.isIs_header_right_visible(),
					R.id.setting_header_right_btn, header.getHeader_right_id(),
					header.getOnClickListener());
		}
	}

	
	/**
	 * 获取正在加载的视图
	 */
	protected void initLoadView() {
		// A loading_view_id of 0 means no loading view; loading stays null and handlerData skips
		// hiding it.
		if (loading_view_id != 0) {
			loading = parent.findViewById(loading_view_id);
		}

	}

	/**
	 * init does not call this; until it runs with a nonzero reload_view_id, reload stays null and
	 * the error handlers only toast or do nothing.
	 */
	protected void initReloadView() {
		if (reload_view_id != 0) {
			reload = parent.findViewById(reload_view_id);
			// 默认隐藏
			reload.setVisibility(View.GONE);
		}
	}

	
	/**
	 * 初始化布局视图控件
	 */
	public abstract ViewGroup  init_init(
			LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState);
	/**
	 * 已经完成了核心布局控件的赋值
	 * 子类只需要完成填充的fillView方法就可以
	 */
	public abstract void initView() ;
	/**
	 * 处理加载结果，doneFlag 为 0 表示成功
	 */
	protected void handlerData(int doneFlag, String tag,
			List<List<Map<String, Object>>> map_dates) {
		// The loading view is hidden on both success and failure.
		if(loading!=null){
			loading.setVisibility(View.GONE);
		}
		// doneFlag 0 is success; every other value goes to handlerError.
		if (doneFlag == 0) {
			handlerData(map_dates);
		} else {
			handlerError();
		}
	}
	
	/**
	 * 判断数据的唯一性，如果数据唯一，则填充view，否则认为出错了。提示用户
	 * @param map_dates
	 */
	protected  void handlerData(List<List<Map<String, Object>>> map_dates){
		// 取出第一个数据表用于判断
		List<Map<String, Object>> map_data_For_Init = map_dates.remove(0);
		//judge if the data is blank
		if (!StringUtil.isBlank(map_data_For_Init)) {//if not blank,then judge if the data is needed
			// The first table was removed from map_dates, also changing the caller's list, so
			// isFillView checks it and fillView gets only the rest: [meta, rowsA, rowsB] gives
			// isFillView(meta) and fillView([rowsA, rowsB]). A null or empty first table goes to
			// handlerError with a toast, a rejected one to handlerErrorNoToast.
			if (isFillView(map_data_For_Init)) {
				//if need ,fill view with the data
				fillView(map_dates);
			}else{
				handlerErrorNoToast();
			}
		} else {
			handlerError();
		}
	}
	
	
	/**
	 * 判断是否是唯一的，就是是不是你需要的
	 * 该方法 回调完成 fillView（）之前执行
	 * @param map_dates
	 * @return
	 */
	public abstract boolean isFillView(List<Map<String, Object>> map_dates);
	
	/**
	 * 填充布局控件
	 * @param maps
	 */
	public abstract void fillView(List<List<Map<String, Object>>> maps) ;
	

	/**
	 * 展示错误页面
	 */
	protected void handlerError() {
		if (reload != null) {
			reload.setVisibility(View.VISIBLE);
		}
		// The toast is shown even when reload is null.
		Toast.makeText(context, R.string.error_load_failed_try_again, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * 展示错误页面
	 */
	protected void handlerErrorNoToast() {
		if (reload != null) {
			reload.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * <pre>
	 * 隐藏输入法
	 * </pre>
	 */
	public void hideSofeKeyBroad() {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token, so nothing is hidden.
		View view =  activity.getCurrentFocus(); 
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}

	}

	/**
	 * 初始化控件相关，主要是控制页面，即 UI 相关
	 */
	protected void initViewUtil(){
		viewUtil = ViewUtil.getInstence(context);
		viewUtil.addApplyTheme(this);
		viewUtil.applyTheme(this);
	}

	@Override
	public void applyTheme() {
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// viewUtil is set only once onCreateView reaches initViewUtil, so the check covers a
		// fragment destroyed before its view was created.
		if (viewUtil != null) {
			viewUtil.removeApplyTheme(this);
		}
	}

}
