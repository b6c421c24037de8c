/*
 * Reacts to connectivity events for a screen that plays video. Losing the network shows a toast
 * and closes the activity. A switch from Wi-Fi to mobile pauses the VideoView and asks the user
 * whether to go on. A mobile connection found on demand only shows a toast. onNetworkAvailable and
 * onOtherToMobile do nothing.
 */
package com.jaltero.netjudge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.jaltero.todaynet.R;

import io.vov.vitamio.widget.VideoView;

public class DefaultOnNetworkAvailableListener implements OnNetworkAvailableListener{

	/**
	 * Cast to Activity whenever the listener closes the screen, so it must be an Activity
	 * instance.
	 */
	Context context;
	VideoView videoView;

	public DefaultOnNetworkAvailableListener(Context context, VideoView videoView){
		this.context = context;
		this.videoView = videoView;
	}
	
	@Override
	public void onNetworkAvailable() {
		
	}

	@Override
	public void onNetworkUnavailable() {
		Toast.makeText(context, R.string.no_network, 2000).show();
		((Activity)context).finish();
		
	}

	@Override
	public void onOtherToMobile(String network_name) {
		
	}

	@Override
	public void onWifiToMobile(String network_name) {
		// Paused before the dialog so nothing keeps streaming while the user decides; the positive
		// button resumes playback and the negative one closes the activity.
		videoView.pause();
		showDialog(network_name);
	}

	private void showDialog(String network_name) {
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
		builder.setTitle(R.string.flowrate_alert);
		builder.setMessage("正在使用"+network_name+"网络，将会消耗网络流量");
		builder.setPositiveButton(R.string.continue_use, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				videoView.start();
				
			}
		});
		builder.setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				((Activity)context).finish();
				
			}
		});
		builder.show();
	}

	@Override
	public void onMobileAvailable(String network_name) {
		Toast.makeText(context, "正在使用"+network_name+"网络，将会消耗网络流量", 2000).show();
		
	}

}
