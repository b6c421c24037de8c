/*
 * Backs a favourites list: each row shows the "title" value from its map. While flag is true, each
 * row also shows a checkbox bound to isSelected, a map from row position to Boolean. initDate
 * writes false for every position of the current list, and clicking a checkbox flips that row's
 * entry. Callers that replace the list or the map must call notifyDataSetChanged themselves for
 * rows to redraw.
 */
package com.jaltero.setting;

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
	 * When true, getView shows a checkbox on every row; when false, the checkboxes are hidden.
	 */
	private boolean flag;
	/**
	 * Keyed by row position, not by item, so a changed list needs initDate to give every new
	 * position an entry.
	 */
	private HashMap<Integer, Boolean> isSelected;
	
	public FavoriteListAdapter(Context context, List<Map<String, Object>> list,boolean flag){
		this.context = context;
		this.list = list;
		this.flag = flag;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public void setFlag(boolean flag){
		this.flag = flag;
	}
	
	public boolean getFlag(){
		return flag;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return list == null?0:list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null?null:list.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int index, View contertView, ViewGroup parent) {
		Holder holder = null;
		int position = index;
		// Rows are reused: a new view gets its title and checkbox looked up once and kept in a
		// Holder tag.
		if(contertView == null){
			holder = new Holder();
			contertView = LayoutInflater.from(context).inflate(R.layout.favorite_list_item,null);
			holder.title = (TextView) contertView.findViewById(R.id.favorite_list_item_title);
			holder.flag = (CheckBox) contertView.findViewById(R.id.favorite_list_item_flag);
			contertView.setTag(holder);
		}else{
			holder = (Holder) contertView.getTag();
		}
		
		String title = (String) list.get(position).get("title");
		holder.title.setText(title);
		if(flag){
			holder.flag.setVisibility(View.VISIBLE);
			Log.d("luna", "position)"+position);
			Log.d("luna", "getIsSelected().get(position)"+String.valueOf(getIsSelected().get(position)));
			
			// Unboxes the stored Boolean, so the map must hold an entry for this position.
			holder.flag.setChecked(getIsSelected().get(position));
			// Each bind attaches a fresh listener that captures this row's index. A click flips
			// the map entry without redrawing, since the checkbox already shows its own new state.
			holder.flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
					if(getIsSelected().get(index)){
	            		getIsSelected().put(index, false);
	            		Log.d("luna", "getIsSelected().get(position)"+getIsSelected());
	            	}else{
	            		getIsSelected().put(index, true);
	            		Log.d("luna", "getIsSelected().get(position)"+getIsSelected());
	            	}
                    
                }
            });
		}else{
			holder.flag.setVisibility(View.GONE);
		}
		return contertView;
	}
	
	
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}
	
	public void setList(List<Map<String, Object>> list){
		this.list = list;
	}
	
	public void initDate() {
		// Only overwrites keys 0 to size - 1 with false; keys beyond that, left from a longer
		// earlier list, stay. list must not be null here, although getCount allows null.
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
	}


	private final class Holder {
		public TextView title;
		public CheckBox flag;
	}
}
