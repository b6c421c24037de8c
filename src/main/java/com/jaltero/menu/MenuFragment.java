/*
 * List fragment that shows the side menu built from MenuObject and reports item clicks to its host
 * activity. onAttach requires the activity to implement OnMenuItemClickedListener. onCreate fills
 * the static menu and sets a MenuListAdapter. A click on a row other than the selected one goes to
 * the listener, and that row is then marked as selected.
 */
package com.jaltero.menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jaltero.common.ListBaseAdapter;
import com.jaltero.todaynet.R;

public class MenuFragment extends ListFragment {

	MenuListAdapter adapter;
	OnMenuItemClickedListener onItemClickedListener;
	String tag = "MenuFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MenuObject menuObject = new MenuObject();
		// init fills the static category array that the adapter reads; without it, getCount and
		// getView would fail on a null array.
		MenuObject.init();
		adapter = new MenuListAdapter(getActivity(), menuObject);
		setListAdapter(adapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.menu_fragment, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// A click on the row that is already selected is ignored, so the listener only hears about
		// changes of selection.
		if (adapter.getMenu_position() != position) {
			onItemClickedListener.onMenuItemClick(l, v, position, id);
			setSelectedItemPosition(position);
		}
	}

	public void setSelectedItemPosition(int position) {
		adapter.setSelectedItemPosition(position);
		// invalidateViews redraws the rows so the highlight moves to the new position.
		getListView().invalidateViews();
	}

	public interface OnMenuItemClickedListener {
		public void onMenuItemClick(ListView l, View v, int position, long id);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			onItemClickedListener = (OnMenuItemClickedListener) activity;
		} catch (ClassCastException e) {
			// Rethrown with a message naming the activity, so a host without the interface fails
			// when the fragment attaches rather than at the first click.
			throw new ClassCastException(activity.toString()
					+ "must implements OnItemClickedListener");
		}
	}

	public ListBaseAdapter getAdapter() {
		return adapter;
	}

	public void UpdateAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
