/*
 * Builds one shared list of eight settings entries, each pairing a drawable id, a label and a
 * SettingConstants value, in constructor order. getIntance creates the list on first use and
 * returns that same instance afterwards.
 */
package com.jaltero.setting.pojo;

import static com.jaltero.setting.settingconstants.SettingConstants.*;

import com.jaltero.todaynet.R;

import java.util.ArrayList;

public class SettingObjectList	   {
	static SettingObjectList settingObjectList;
	/**
	 * Stored position values run 0–3 then 5–8, so an entry's constant matches its list index only
	 * for the first four entries.
	 */
	ArrayList list=new ArrayList();
	private SettingObjectList(int mode) {
		//我的收藏
		addItem(R.drawable.setting_my_favorite, "我的收藏",FAVPROTE);
		//搜索新闻
		addItem(R.drawable.setting_search_news,"搜索新闻", SEARCH_NEWS);
		//白天模式

		addItem(R.drawable.setting_mode, "白天模式",MODE);
		//立即清理
		addItem(R.drawable.setting_clean_cache,"立即清理缓存", CLEAN_CACHE);
		
        //高级设置
		addItem(R.drawable.setting_advanced_setting,"高级设置",ADVANCED_SETTING);
		//版本更新
		addItem(R.drawable.setting_version_update,"版本更新",VERSION_UPDATE);
		//新手引导
		addItem(R.drawable.setting_beginners_guide,"新手引导",BEGINNERS_GUIDE);
		//关于我们
		addItem(R.drawable.setting_aboat,"关于我们",ABOAT);
		
	}
	public static SettingObjectList getIntance(int mode){
		if(settingObjectList==null){
			settingObjectList=new SettingObjectList(mode);
		}
		return settingObjectList;
	}
	/**
	 * SettingObject takes the name first and the icon id last, which is the reverse of this
	 * method's argument order.
	 */
	public void addItem(int res_id,String name,int position){
		SettingObject object=new SettingObject(name, position, res_id);
		list.add(object);
		
	}
	public ArrayList<SettingObject> getSettingObjectList(){
		return list;
	}
}
