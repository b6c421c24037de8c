/*
 * A BaseFragment whose overrides all do nothing: clicks and initView are empty, and no list data
 * is accepted.
 */
package com.jaltero.news.todaynet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaltero.common.fragment.BaseFragment;

import java.util.List;
import java.util.Map;

public class ConfigChannelFragment extends BaseFragment {

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void initView() {
	
		
	}

	@Override
	public boolean isFillView(List<Map<String, Object>> list) {
		// Rejects every list handed to it.
		return false;
	}

	@Override
	public void fillView(List<List<Map<String, Object>>> list) {
		
		
	}

	@Override
	public ViewGroup init_init(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// No layout is inflated; the root view returned is null.
		return null;
	}
	
}
