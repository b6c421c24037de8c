/*
 * Shows a full-window grid of share targets built from shareManager's list and, when one is
 * tapped, sets up shareManager and passes it that entry's media value before closing. Tapping the
 * backdrop or pressing back also closes through onback, which resets the backdrop color and plays
 * a fade transition. Half a second after creation, the setColor runnable darkens the backdrop.
 */
package com.jaltero.social;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng_social_sdk_res_lib.R;
import com.jaltero.social.adapter.SocialLitemAdapter;

import java.util.List;
import java.util.Map;

public class SocialChooseActivity extends SocialActivity{

	private GridView gridView;
	/** The backdrop that the setColor runnable darkens. */
	private RelativeLayout relativeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This call comes before setContentView because Android rejects window features that are
		// requested after the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.jaltero_social_choose);

		relativeLayout = (RelativeLayout) findViewById(R.id.jaltero_social_choose);
		relativeLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onback();
			}
		});
		
		gridView = (GridView) findViewById(R.id.jaltero_social_choose_list);

		// The same list feeds both the adapter and the click handler, so a grid position indexes
		// one entry in each; each map must hold "name" and "media" keys.
		final List<Map<String, Object>> list = shareManager.getShareList();

		final SocialLitemAdapter adapter = new SocialLitemAdapter(context, list);

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The entry whose name equals this literal gets an empty string as the last
				// initParameters argument, and every other entry gets null.
				if (list.get(arg2).get("name").equals("短信")) {
					shareManager.initParameters(0, null, null,null,null,"");
				} else {
					shareManager.initParameters(0, null,
							null, null, null,(String) null);
				}
				// The order matters: parameters are set first, then init runs, and only then is
				// the chosen media passed in.
				shareManager.init();
				shareManager.choose((SHARE_MEDIA) list.get(arg2).get("media"));
				onback();
			}

		});
		timeHandler.postDelayed(setColor, 500);
	}

	private static Handler timeHandler = new Handler();

	private Runnable setColor = new Runnable() {
		public void run() {
			relativeLayout.setBackgroundColor(relativeLayout.getResources().getColor(R.color.ts_gray));
			timeHandler.removeCallbacksAndMessages(setColor);
		}
	};

	@Override
	public void onBackPressed() {
		onback();
	}
	
	private void onback(){
		
		// overridePendingTransition comes right after finish so that the fade applies to this
		// exit.
		relativeLayout.setBackgroundColor(getResources().getColor(R.color.ts));
		finish();
		overridePendingTransition(R.anim.push_fade_in ,R.anim.push_fade_out);
	}
	
	
}
