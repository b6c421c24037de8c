/*
 * Lists favorite titles with an optional checkbox per row. When flag is true the checkboxes show
 * and each tap toggles that row's entry in isSelected, keyed by position. The constructor fills
 * isSelected with false for every current row. setList and setIsSelected replace their data
 * without touching the other, so the map must still have an entry for every shown position.
 */
package com.jaltero.news.todaynet.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltero.todaynet.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, Object>> list;
	/**
	 * Maps row position to whether that row is checked; getIsSelected hands out this same map, so
	 * callers see each toggle.
	 */
	private HashMap<Integer, Boolean> isSelected;
	/**
	 * True shows the checkboxes; false hides them.
	 */
	private boolean flag;

	public FavoriteListAdapter(Context context, List<Map<String, Object>> list,
			boolean flag) {
		this.context = context;
		this.list = list;
		this.flag = flag;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View contertView, final ViewGroup parent) {
		Holder holder = null;
		if (contertView == null) {
			holder = new Holder();
			contertView = LayoutInflater.from(context).inflate(
					R.layout.favorite_list_item, null);
			holder.title = (TextView) contertView
					.findViewById(R.id.favorite_list_item_title);
			holder.flag = (CheckBox) contertView
					.findViewById(R.id.favorite_list_item_flag);
			contertView.setTag(holder);
		} else {
			holder = (Holder) contertView.getTag();
		}
		String title = (String) list.get(position).get("title");
		holder.title.setText(title);
		if (flag) {
			holder.flag.setVisibility(View.VISIBLE);
			Log.d("luna", "position)" + position);
			Log.d("luna",
					"getIsSelected().get(position)"
							+ getIsSelected().get(position));
			// The stored Boolean is unboxed here, so each position shown in edit mode needs an
			// entry in isSelected.
			holder.flag.setChecked(getIsSelected().get(position));
			// A new listener is set on each bind, so a recycled checkbox always toggles its
			// current position.
			holder.flag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Flips the stored state to match the checkbox's own toggle.
					if (getIsSelected().get(position)) {
						getIsSelected().put(position, false);
						Log.d("luna",
								"getIsSelected().get(position)"
										+ getIsSelected());
					} else {
						getIsSelected().put(position, true);
						Log.d("luna",
								"getIsSelected().get(position)"
										+ getIsSelected());
					}
				}
			});
		} else {
			holder.flag.setVisibility(View.GONE);
		}
		return contertView;
	}

	public void setIsSelected(HashMap<Integer, Boolean> hashMap) {

		this.isSelected = hashMap;
	}

	/**
	 * isSelected is not rebuilt; call initDate or setIsSelected so its keys match the new rows.
	 */
	public void setList(List<Map<String, Object>> list) {
		this.list = list;
	}

	private final class Holder {
		public CheckBox flag;
		public TextView title;
	}

	public void initDate() {
		// Puts false for positions 0 to size-1. Keys past the current size in a map set earlier
		// are left as they were.
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
}
