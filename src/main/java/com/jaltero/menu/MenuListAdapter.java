/*
 * Adapter that draws one row per menu category from MenuObject's static list and highlights the
 * row at menu_position. MenuFragment sets the selected position and then redraws. The list-data
 * methods inherited from ListBaseAdapter return null or do nothing, while the rows come only from
 * MenuObject.
 */
package com.jaltero.menu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.common.ListBaseAdapter;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;

public class MenuListAdapter extends ListBaseAdapter {

	private MenuObject menuObject;

	/**
	 * Index of the highlighted row. It starts at 0, so the first category is selected until a
	 * click changes it.
	 */
	private int menu_position;

	public int getMenu_position() {
		return menu_position;
	}

	public MenuListAdapter(Context context, MenuObject menuObject) {
		super();
		this.context = context;
		this.menuObject = menuObject;
	}

	@Override
	public int getCount() {
		// The count comes from MenuObject's static array rather than from this instance, so
		// MenuObject.init must already have run.
		return menuObject == null ? 0 : MenuObject.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setSelectedItemPosition(int position) {
		this.menu_position = position;
	}

	@Override
	public void setNewItems(List<Map<String, Object>> newItems) {
	}

	@Override
	public void addNewItems(List<Map<String, Object>> newItems) {
	}

	@Override
	public List<Map<String, Object>> getList() {
		return null;
	}

	private final class Holder {
		public TextView title;
		public ImageView icon;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	public View getView(int position, View contertView, ViewGroup parent) {
		// A new row is inflated on every call; the recycled view passed in is not reused.
		Holder holder = new Holder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.menu_list_item, null);
		holder.title = (TextView) view.findViewById(R.id.menu_list_title);
		holder.icon = (ImageView) view.findViewById(R.id.menu_list_icon);

		String title = MenuObject.getCategory(position).getTitle();
		holder.title.setText(title);
		holder.icon.setImageResource(MenuObject.getCategory(position)
				.getIconID());
		// The selected row gets a dark grey background. Other rows get a fully transparent one,
		// because the leading 00 is the alpha byte.
		if (menu_position == position)
			view.setBackgroundColor(Color.parseColor("#202a2c"));
		else
			view.setBackgroundColor(Color.parseColor("#00000000"));

		return view;
	}

	public void setItemSelected(int index) {
		menu_position = index;
	}

	@Override
	public List<Bitmap> getBitmaps() {
		return null;
	}

	@Override
	public Bitmap getDefaultBitmap() {
		return null;
	}

	@Override
	public void updateLayout() {
		
	}

}
