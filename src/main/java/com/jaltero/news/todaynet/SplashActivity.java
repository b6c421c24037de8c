/*
 * Launch screen that runs once at startup and then hands over to MainActivity. onCreate makes the
 * window full screen and creates the UpdateManager with a listener. It then makes sure a serial id
 * is stored, starts the push state and creates the home shortcut. The update check runs only when
 * a serial id is available, either already stored or just fetched with status "1". Any other
 * outcome calls init directly. The listener finishes the screen on UPDATE_EXIT and calls init for
 * any other type, so init is where every path that continues meets, with a 3000 ms delay before
 * MainActivity opens.
 */
package com.jaltero.news.todaynet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.jaltero.common.util.StringUtil;
import com.jaltero.net.Interface;
import com.jaltero.net.XmlKey;
import com.jaltero.netjudge.NetworkUtils;
import com.jaltero.open.ShortCut;
import com.jaltero.open.UpdateManager;
import com.jaltero.push.PushState;
import com.jaltero.todaynet.R;

import java.util.List;
import java.util.Map;

public class SplashActivity extends Activity{
	
	String tag="SplashActivity";
	Context context;
	Handler handler;
	UpdateManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                                  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        context=this;
        // The manager must exist before getSerialId runs, because both of its update paths call
        // manager.checkUpdateInfo.
        manager=new UpdateManager(SplashActivity.this);
		manager.setOnUpdateListener(new UpdateManager.OnUpdateListener() {
			
			@Override
			public void onUpdate(int type) {
				switch(type){
					case UpdateManager.UPDATE_EXIT:finish();
					break;
					// Any result other than UPDATE_EXIT, including values this switch does not
					// name, continues to the main screen.
					default: init();
				}
			}
		});
        // Runs after the listener is registered, so a check started from here always has a
        // listener to report to.
        getSerialId();
        startPushServices();
        ShortCut.createShortCut(this);
    }
    private void init(){
        handler=new Handler();

        // Waits 3000 ms, then finishes the splash before starting MainActivity so that back does
        // not return to it. The slide-left animation replaces the default transition.
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashActivity.this,MainActivity.class);
                finish();
                startActivity(intent);
                overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        }, 3000);
    }
    
    /**
     * A non-blank stored id skips the network and goes straight to the update check. Without an id
     * and offline, the update check is skipped and init runs.
     */
    public void getSerialId() {
    	Log.d(tag, "getSerialId");
        String ret = XmlKey.getSerialId(getApplicationContext());
        if (!StringUtil.isBlank(ret)) {
        	Log.d(tag, "getSerialId  un  donetwork");
        	manager.checkUpdateInfo();
            return;
        } else {
        	Log.d(tag, "getSerialId   donetwork");
        	if(NetworkUtils.isNetworkAvailable(this)){
            	Interface itf = Interface.getInstance();
                itf.doGetSerialId(getApplicationContext(), new Interface.DataCallBack(){
    				@Override
    				public void data(int returnCode, String xml,
    						List<List<Map<String, Object>>> date) {
    					 // Only returnCode 0 is parsed, reading status from the first map of the
    					 // first list. Status "1" stores serial_id before the update check; any
    					 // other status or code goes to init.
    					 if (returnCode == 0) {
    		                    List<Map<String, Object>> listDate = date.get(0);
    		                    Map<String, Object> itemData = listDate.get(0);
    		                    String status = (String) itemData.get("status");
    		                    if (status.equals("1")) {
    		                        String serial_id = (String) itemData.get("serial_id");
    		                        XmlKey.setSerialId(getApplicationContext(), serial_id);
    		                        manager.checkUpdateInfo();
    		                    }else{
    		                    	init();
    		                    }
    		                } else {
    		                	init();
    		                }
    				}
                });
            }else{
            	init();
            }

        }
    }
    
    
    public void startPushServices(){
    	Log.d(tag, "startPushServices ");
	   // Created on the application context, so the push state does not hold this short-lived
	   // activity.
	   PushState pushState = new PushState(getApplicationContext());
	   pushState.initPushState();
    }
}
