/*
 * Lists saved favourites from DbFavorite and opens the chosen one in NewsDetailActivity, passing
 * its id and title. The header's right button, recognised by tag 2, switches an edit mode on and
 * off. In edit mode the adapter's flag is set and a bottom bar with check-all, invert and delete
 * buttons appears. Selection is a map from row position to Boolean held by the adapter. Check-all
 * replaces that map, invert flips it in place, and delete gathers the ids of selected rows. It
 * then removes those rows from the database, reloads the list into the adapter and calls initDate
 * on it.
 */
package com.jaltero.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltero.common.activity.BaseActivity;
import com.jaltero.db.DbFavorite;
import com.jaltero.news.todaynet.NewsDetailActivity;
import com.jaltero.todaynet.R;
import com.jaltero.ui.pojo.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	/**
	 * This is the adapter from com.jaltero.news.todaynet.adapter, not the FavoriteListAdapter in
	 * this package.
	 */
	private com.jaltero.news.todaynet.adapter.FavoriteListAdapter adapter;
	
	@Override
	public void initView() {
		setContentView(R.layout.setting_favorite);
		header = new Header(R.string.my_favorite, true,true, R.drawable.setting_back, R.string.oper, this);
		headerView_id = R.id.header_view;
		initListView();
	}
	
	public void initListView(){
		ListView favoriteList = (ListView) findViewById(R.id.setting_favorite_list);
		DbFavorite db = new DbFavorite(this);
		List<Map<String, Object>> list = db.getAll();
		Log.d("luna", "list"+list);
		// With no favourites the empty message is shown, but the adapter is still attached with
		// the empty list.
		if(list.isEmpty()){
			TextView msg = (TextView) findViewById(R.id.setting_favorite_msg);
			msg.setVisibility(View.VISIBLE);
		}
		adapter = new com.jaltero.news.todaynet.adapter.FavoriteListAdapter(this, list,false);
		favoriteList.setAdapter(adapter);
		favoriteList.setOnItemClickListener(this);
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long arg3) {
		// Each row is a map; its "id" and "title" entries become the extras of the detail intent.
		Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
		String newsID = (String) map.get("id");	
		String title = (String) map.get("title");
		Intent intent = new Intent(this,NewsDetailActivity.class);
		intent.putExtra("id", newsID);
		intent.putExtra("title", title);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		// Header buttons are told apart by an Integer tag; tag 2 toggles edit mode and every other
		// tag goes to the base class.
		if(((Integer) v.getTag()).intValue() == 2){
			makeOper((Button)v);
		}else{
			super.onClick(v);
		}
	}
	
	public void makeOper(Button v){
		// The adapter's current flag decides the direction: true means edit mode is on, so it is
		// switched off and the bottom bar hidden.
		boolean flag = adapter.getFlag();
		LinearLayout layout = (LinearLayout) findViewById(R.id.setting_favorite_bottom_lyt);
		if(flag){
			flag = false;
			layout.setVisibility(View.GONE);
			v.setText(R.string.oper);
		}else{
			flag = true;
			layout.setVisibility(View.VISIBLE);
			v.setText(R.string.finish);
			Button checkAll = (Button) findViewById(R.id.setting_favorite_check_all);
			Button invert = (Button) findViewById(R.id.setting_favorite_invert);
			Button delete = (Button) findViewById(R.id.setting_favorite_delete);
			// New listeners are attached each time edit mode is entered; each replaces the
			// previous one on its button.
			checkAll.setOnClickListener(new OperOnClickListener());
			invert.setOnClickListener(new OperOnClickListener());
			delete.setOnClickListener(new OperOnClickListener());
		}
		adapter.setFlag(flag);
		adapter.notifyDataSetChanged();
	}
	/**
	 * Finds the three bottom buttons when constructed and compares the clicked view by identity.
	 * Any view that is neither check-all nor invert runs delete.
	 */
	class OperOnClickListener implements View.OnClickListener {
		Button checkAll = (Button) findViewById(R.id.setting_favorite_check_all);
		Button invert = (Button) findViewById(R.id.setting_favorite_invert);
		Button delete = (Button) findViewById(R.id.setting_favorite_delete);
		@Override
        public void onClick(View v) {
			if(v == checkAll){
				checkAll();
			}else if(v == invert){
				invert();
			}else{
				delete();
			}
        }
	}	
	public void checkAll() {
		// Builds a new map with true for every position from 0 to getCount() - 1 and hands it to
		// the adapter.
		HashMap<Integer, Boolean> isSelected = new HashMap<Integer, Boolean>();
		for (int i = 0; i < adapter.getCount(); i++) {
			isSelected.put(i, true);
		}
		Log.d("luna", "isSelected"+isSelected);
		adapter.setIsSelected(isSelected);
		adapter.notifyDataSetChanged();
	}
	
	public void invert(){
		HashMap<Integer, Boolean> isSelected = adapter.getIsSelected();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Flips each position's entry in the adapter's own map, so every position needs an
			// entry; for example true at 0 and false at 1 become false and true.
			if(isSelected.get(i)){
				isSelected.put(i, false);
			}else{
				isSelected.put(i, true);
			}
		}
		adapter.setIsSelected(isSelected);
		adapter.notifyDataSetChanged();
	}
	
	public void delete(){
		DbFavorite db = new DbFavorite(getApplicationContext());
		List<String> newsIDs = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++){
            // Collects the "id" of each row whose position is marked true; unselected rows are
            // left alone.
            if (adapter.getIsSelected().get(i)){  
            	Map<String, Object> map = new HashMap<String, Object>();
        		map = (HashMap<String, Object>) adapter.getItem(i);
        		String newsID = (String) map.get("id");	
        		newsIDs.add(newsID);
            }  
        }	
        // Deletes every favourite whose NEWS_ID matches one of the collected ids.
        db.deleteByIDs("NEWS_ID", newsIDs);
        // The reloaded list decides whether to show the empty message; the adapter then receives
        // its own fresh getAll result. Edit mode stays on after deleting.
        List<Map<String, Object>> list = db.getAll();
		if(list.isEmpty()){
			TextView msg = (TextView) findViewById(R.id.setting_favorite_msg);
			msg.setVisibility(View.VISIBLE);
		}	
        adapter.setList(db.getAll());
		// Called after setList, so it works on the reloaded list before the redraw.
		adapter.initDate();
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void makeBack() {
		doBack(R.anim.eternal, R.anim.push_right_out);
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> lists) {

	}

	@Override
	protected void initOtherView() {

	}
	
	@Override
	@SuppressLint("ResourceAsColor")
	public void applyTheme() {
		super.applyTheme();
		viewUtil.setBackgroundColor(context, R.id.parent, R.color.background_color);
		viewUtil.setBackgroundDrawable(context, headerView, R.drawable.header_bg);
		viewUtil.setTextColor(context, R.id.setting_favorite_msg, R.color.news_extra);
	}

}
