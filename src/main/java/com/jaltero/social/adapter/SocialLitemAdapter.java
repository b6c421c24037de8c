/*
 * Backs a grid of share targets from a list of maps. Each map must hold an Integer drawable id
 * under "pic" and a String label under "name". Cell views are inflated once and reused through
 * convertView, and both child views are looked up again on every bind.
 */
package com.jaltero.social.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng_social_sdk_res_lib.R;

import java.util.List;
import java.util.Map;

/**
 * One grid cell per share target: its icon ("pic") over its name ("name").
 */
public class SocialLitemAdapter extends BaseAdapter {

	private Context context;
	private List<Map<String, Object>> list;

	public SocialLitemAdapter(Context context, List<Map<String, Object>> list) {
		// The caller's list is kept as is, so changes to it show after notifyDataSetChanged. It
		// must not be null, or getCount throws.
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent means the layout params of the item's root are dropped,
			// and the grid supplies its own defaults.
			convertView = LayoutInflater.from(context).inflate(R.layout.jaltero_social_choose_item, null);
		}
		// If "pic" is missing, unboxing the null Integer throws.
		Map<String, Object> map = list.get(position);
		((ImageView) convertView.findViewById(R.id.jaltero_social_choose_item_pic)).setImageResource((Integer) map.get("pic"));
		((TextView) convertView.findViewById(R.id.jaltero_social_choose_item_name)).setText((String) map.get("name"));
		return convertView;
	}
}
