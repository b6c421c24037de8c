/*
 * Binds setting entries from SettingObjectList to rows of layout setting_citem, each showing an
 * icon background and a name. The list is chosen by the theme that was current when the adapter
 * was built. Rows are recycled through a Holder kept as the view tag, so inflation and view lookup
 * happen only for new rows.
 */
package com.jaltero.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.setting.pojo.SettingObject;
import com.jaltero.setting.pojo.SettingObjectList;
import com.jaltero.todaynet.R;
import com.jaltero.ui.view.ViewUtil;

import java.util.ArrayList;

public class SettingListAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener{
	private Context context;
	SettingObjectList settingObjectlist;
	ArrayList<SettingObject> list;
	ViewUtil viewUtil;
	public SettingListAdapter(Context context) {
		this.context = context;
		// The theme is read only once, here, so the chosen list matches the mode at construction
		// time.
		settingObjectlist = SettingObjectList.getIntance(SettingUtil.getcurrentTheme(context));
		list = settingObjectlist.getSettingObjectList();
		viewUtil = ViewUtil.getInstence(context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty adapter instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers cannot tell rows apart by id.
		return 0;
	}

	@Override
	public View getView(int position, View contertView, ViewGroup parent) {
		Holder holder;
		if (contertView == null) {
			holder = new Holder();
			contertView = LayoutInflater.from(context).inflate(
					R.layout.setting_citem, null);
			holder.title = (TextView) contertView
					.findViewById(R.id.settings_citem_name);
			holder.icon = (ImageView) contertView.findViewById(R.id.settings_citem_pic);
			contertView.setTag(holder);
		} else {
			holder = (Holder) contertView.getTag();
		}
		//设置图标
		viewUtil.setBackgroundDrawable(context, holder.icon, list.get(position).getRes_id());
		// The icon and title are set again on every call, recycled or not, so a reused row never
		// keeps the content of the position it showed before.
		String title = list.get(position).getName();
		// The match is on the exact stored name, so renaming that entry's name would stop the
		// label swap.
		if(viewUtil.is_day_mode()&&title.equals("白天模式")){ //日间模式下显示“夜间模式”
			title = "夜间模式";
		}
		holder.title.setText(title);
		return contertView;
	}
	private final class Holder {
		public CheckBox checkBox;
		public TextView title;
		public ImageView icon;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		
	}
	public void setItemSelected(int position) {
	}
}
