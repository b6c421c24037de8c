/*
 * Full-screen video player activity built on Vitamio's VideoView and MediaController, driven by
 * intent extras. onCreate reads the extras, binds the views and a network-state receiver, then
 * picks a source by play type (online on-demand, live, local file, or download-while-playing) and
 * wires completion, info, buffering, error and prepared callbacks. Touch input goes to a
 * GestureDetector. Taps show the controller, double taps cycle the video layout, and drags seek,
 * or change volume on the right half and brightness on the left half of the screen. Buffering
 * callbacks pause and resume playback, and onDestroy stops playback and unbinds the receiver.
 */
package com.jaltero.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltero.netjudge.DefaultOnNetworkAvailableListener;
import com.jaltero.netjudge.ListenNetStateReceiver;

import io.vov.vitamio.LibsChecker;
import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.R;
import io.vov.vitamio.utils.StringUtils;
import io.vov.vitamio.utils.XDMediaConstants;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class VitamioActivity extends Activity implements MediaPlayer.OnCompletionListener,MediaPlayer.OnInfoListener,MediaPlayer.OnBufferingUpdateListener {
	private VideoView mVideoView;
	private TextView mSizeLayout,mTimeCurrent,mTimeTotal;
	private LinearLayout mVolumeBrightnessLayout,rateView;
	private ImageView mOperationBg;
	private MediaController mMediaController;
	private MediaPlayer mediaPlayer;
	private ProgressBar mOperationPercent;
	private TextView mOperationPercentText;
	private GestureDetector mGestureDetector;
	/**
	 * True from the first scroll of a drag until endGesture; while true, the delayed dismiss
	 * message leaves the overlays visible.
	 */
	private boolean isGestureEnd;
	/**
	 * way is the drag direction locked on the first scroll: 0 undecided, 1 horizontal (seek), 2
	 * vertical (volume or brightness). brightness holds the baseline taken on ACTION_DOWN and then
	 * the latest slide value.
	 */
	private int way,brightness;
	/**
	 * Starts as the POSITION extra, then is overwritten on each ACTION_DOWN so horizontal slides
	 * seek relative to where the drag began.
	 */
	private long position;
	private TextView mSubtitleView;
	private TextView downloadRateView, loadRateView;// 下载速度, 缓冲进度
	/**
	 * Set only when this class paused playback for buffering, so BUFFERING_END resumes only a
	 * pause it caused itself.
	 */
	private boolean isStart;
	private int type;
	private long speed;
	private int modeScreen;
	private int modeDecode;
	private String url;
	private String path;
	private String title;
	private String adPath;
	private String adLink;
	Context context;
	private Uri uri;
	private int traditionControllerDelay;
	private boolean traditionControllerAuto;
	private int gestureControllerDelay;
	private int adControllerDelay;
	private String buffTips;
	private String liveEndTips;
	ListenNetStateReceiver listenNetStateReceiver;
	@SuppressWarnings("unused")
	private String leftTips,centerTips,rightTips;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.media_gesture_controller);
		context = this;
		// If the native libraries are not ready, setup stops here and mVideoView stays null; the
		// null checks in onResume, onPause and onDestroy cover that case.
		if (!LibsChecker.checkVitamioLibs(this))
			return;
		getIntentData();
		initContent();
		registerReceiver();
		
		// Every invalid or missing address, and any unknown type, shows a toast and finishes
		// before the controller and listeners are created.
		switch (type) {
		case XDMediaConstants.TYPE_ONLINE_ONDEMAND:
			if(url == null || url.equals("")) {
				Toast.makeText(getApplicationContext(),"播放地址为空", Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
			uri = Uri.parse(url);
			mVideoView.setVideoURI(uri);
			break;
		case XDMediaConstants.TYPE_ONLINE_LIVE:
			// 如果是直播流
			if(url == null || url.equals("")) {
				Toast.makeText(getApplicationContext(),"播放地址为空", Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
			uri = Uri.parse(url);
			mVideoView.setVideoURI(uri);
			break;
		case XDMediaConstants.TYPE_LOCAL:
			if(path == null || path.equals("")) {
				Toast.makeText(getApplicationContext(),"播放地址为空", Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
			mVideoView.setVideoPath(path);
			break;
		case XDMediaConstants.TYPE_DOWNLOAD_ONDEMAND:
			if(url == null || url.equals("") || path == null || path.equals("")) {
				Toast.makeText(getApplicationContext(),"播放或储存地址为空", Toast.LENGTH_LONG).show();
				this.finish();
				return;
			}
			// The cache URI joins the storage path and the remote url, e.g. path "v/a.mp4" and url
			// u give "cache:/sdcard/v/a.mp4:u"; the toast reports the same file under the external
			// storage directory.
			uri = Uri.parse("cache:/sdcard/"+path+":"+url);
			mVideoView.setVideoURI(uri);
			Toast.makeText(this,"已为您缓存至"
					+ Environment.getExternalStorageDirectory()+ ("/")+path, Toast.LENGTH_LONG)
					.show();
			break;
		default:
			Toast.makeText(getApplicationContext(),"播放类型错误", Toast.LENGTH_LONG).show();
			this.finish();
			return;
		}
		mMediaController = new MediaController(this);
		mVideoView.setMediaController(mVideoView, mMediaController);
		mVideoView.requestFocus();
		mVideoView.setOnCompletionListener(this);
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnBufferingUpdateListener(this);
		// The controller and the view read these public fields, so they are set after
		// setMediaController and before playback starts.
		mMediaController.mType = type;
		mVideoView.mAuto = traditionControllerAuto;
		// Any modeDecode other than the hard-decode constant falls back to the one-argument
		// constructor, as the soft branch does.
		switch(modeDecode) {
		// 正常模式
			case XDMediaConstants.MODE_DECODE_SOFT:
				mediaPlayer = new MediaPlayer(this);
				break;
			// 硬解码模式
			case XDMediaConstants.MODE_DECODE_HARD:
				mediaPlayer = new MediaPlayer(this, true);
				break;
			default:
				mediaPlayer = new MediaPlayer(this);
				break;
			}
			// 设置播放速度
			mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mediaPlayer) {
					// Speed is applied once the source is prepared, because setPlaybackSpeed on
					// the player passed to this callback needs a prepared stream.
					mediaPlayer.setPlaybackSpeed(speed);
				}
			});
			mediaPlayer
					.setOnTimedTextListener(new MediaPlayer.OnTimedTextListener() {
						@Override
						public void onTimedText(String text) {
							mSubtitleView.setText(text);
						}
						@Override
						public void onTimedTextUpdate(byte[] pixels, int width, int height) {

						}
					});
			mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
				
				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					// Only extra code -1004 shows the error_no_net_or_res_inexistence toast and
					// closes the player. Returning true marks every error as handled, so other
					// codes are silently ignored.
					switch(extra)
					{
					case -1004:
						Toast.makeText(context, com.jaltero.todaynet.R.string.error_no_net_or_res_inexistence, 2*1000).show();
						finish();
						break;
					}
					return true;
				}
			});
			if(title != null && !title.equals("")) {
				mMediaController.setFileName(title);
			}
			// A start offset from the intent is applied as a seek on the view before playback
			// begins.
			if (position > 0) {
				mMediaController.setFileName(title);
				mVideoView.seekTo(position);
			}
			// videoLayout is a static field on MediaController, so a positive MODE_SCREEN sets the
			// layout for every controller instance.
			if(modeScreen > 0) {
				MediaController.videoLayout = modeScreen;
			}
			if(traditionControllerDelay > 0) {
				mMediaController.sDefaultTimeout = traditionControllerDelay;
			}
			// The buffering panel first shows the configured tip; onBufferingUpdate later replaces
			// it with a percentage.
			loadRateView.setText(buffTips);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mVideoView != null)
			mVideoView.resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null)
			mVideoView.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mVideoView != null)
			mVideoView.stopPlayback();
		if (mediaPlayer != null)
			mediaPlayer.release();
		unregisterReceiver();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mMediaController != null)
			mMediaController.onSize(MediaController.videoLayout);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Live streams show the end-of-broadcast tip; every play type finishes the activity once
		// playback completes.
		if(type == XDMediaConstants.TYPE_ONLINE_LIVE) {
			Toast.makeText(getApplicationContext(),liveEndTips, Toast.LENGTH_LONG).show();
		}
		this.finish();
	}
	
	/**
	 * Runs gestureControllerDelay ms after a gesture ends and hides the volume, brightness, size
	 * and time overlays. If a new drag has started in the meantime (isGestureEnd true), it leaves
	 * them shown.
	 */
	private Handler mDismissHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isGestureEnd) {
				mVolumeBrightnessLayout.setVisibility(View.GONE);
				mSizeLayout.setVisibility(View.GONE);
				mTimeCurrent.setVisibility(View.GONE);
				mTimeTotal.setVisibility(View.GONE);
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events the detector does not consume fall through, so ACTION_DOWN can snapshot baselines
		// and ACTION_UP can end the gesture.
		if (mGestureDetector.onTouchEvent(event))
		    return true;

		// 处理手势结束
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Snapshots brightness, stream volume and playback position when the finger goes down.
			// Every slide during this drag adds its offset to these values instead of compounding
			// on each scroll event.
			way = 0;
			brightness = mMediaController.brightness;
			mMediaController.volume = mMediaController.mAM
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			position = mMediaController.mPlayer.getCurrentPosition();
			break;
		case MotionEvent.ACTION_UP:
			endGesture();
			break;
		}

		return super.onTouchEvent(event);
	}
	
	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// A tap only shows the controller when it is not already alive, so repeated taps do
			// not restart it.
			if (mMediaController.mAlive == false) {
				mMediaController.mAlive = true;
				mMediaController.show();
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			mSizeLayout.setVisibility(View.VISIBLE);
			// Pre-increments the shared static layout index, so each double tap moves to the next
			// mode. onSize returns the mode it applied: 1 labels adaptive, 2 labels full screen,
			// anything else clears the label.
			int layout = ++MediaController.videoLayout;
			int size = mMediaController.onSize(layout);
			switch (size) {
			case 1:
				mSizeLayout.setText("自适应");
				break;
			case 2:
				mSizeLayout.setText("全屏幕");
				break;
			default:
				mSizeLayout.setText("");
			}
			return true;
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			// Marks the gesture as active so a dismiss message still pending from an earlier
			// gesture will not hide the overlays mid-drag.
			isGestureEnd = true;

			float mOldX = e1.getX(), mOldY = e1.getY();
			int x = (int) e2.getRawX();
			int y = (int) e2.getRawY();
			@SuppressWarnings("deprecation")
			Display disp = getWindowManager().getDefaultDisplay();
			int windowWidth =disp.getWidth();
			@SuppressWarnings("deprecation")
			int windowHeight = disp.getHeight();

			// The direction is chosen once per drag from the total displacement since the down
			// event. For example, 300 px sideways and 40 px down locks way to 1 (seek) until
			// ACTION_UP resets it.
			if (way == 0)
				if (Math.abs(x - mOldX) > Math.abs(mOldY - y))
					way = 1;
				else
					way = 2;
			switch (way) {
			case 1:
				// Live streams cannot be seeked, so horizontal drags are ignored for them.
				if(type == XDMediaConstants.TYPE_ONLINE_LIVE) {
					break;
				}
				onTimeSlide((x - mOldX) / windowWidth);
				break;
			case 2:
				// The starting x of the drag picks the control: the right half of the display
				// adjusts volume, the left half adjusts brightness. Upward movement gives a
				// positive fraction.
				if (mOldX > windowWidth / 2)
					onVolumeSlide((mOldY - y) / windowHeight);
				else
					onBrightnessSlide((mOldY - y) / windowHeight);
				break;
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	
	/**
	 * 手势结束
	 */
	private void endGesture() {
		// Clears the direction lock and saves the volume and brightness reached by the gesture as
		// the controller's new baselines. It then rearms the dismiss timer.
		isGestureEnd = false;
		way = 0;
		
		mMediaController.volume = mMediaController.mAM
				.getStreamVolume(AudioManager.STREAM_MUSIC);
		mMediaController.brightness = brightness;

		// 隐藏
		mDismissHandler.removeMessages(0);
		mDismissHandler.sendEmptyMessageDelayed(0, gestureControllerDelay);
	}
	
	/**
	 * 滑动改变声音大小
	 * 
	 * @param percent
	 */
	private void onVolumeSlide(float percent) {
		mOperationBg.setImageResource(R.drawable.video_volumn_bg);
		mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		// Maps the drag fraction onto the volume range and adds it to the baseline. For example,
		// 0.25 of the height with maxVolume 15 and a baseline of 5 gives (int)3.75 + 5 = 8, shown
		// as 8*100/15 = 53%. The result is clamped to 0..maxVolume.
		int v = (int) (percent * mMediaController.maxVolume) + mMediaController.volume;
		if (v > mMediaController.maxVolume)
			v = mMediaController.maxVolume;
		else if (v < 0)
			v = 0;
		
		mMediaController.mVolume.setProgress(v);
		mOperationPercent.setMax(mMediaController.maxVolume);
		mOperationPercent.setProgress(v);
		mOperationPercentText.setText(new StringBuilder().append(v * 100 / mMediaController.maxVolume).append("%").toString());
	}
	
	/**
	 * 滑动改变亮度
	 * 
	 * @param percent
	 */
	private void onBrightnessSlide(float percent) {
		mOperationBg.setImageResource(R.drawable.video_brightness_bg);
		mVolumeBrightnessLayout.setVisibility(View.VISIBLE);
		// Same mapping as volume, but the floor is 40 rather than 0, so a downward drag never
		// makes the screen fully dark. The clamped value is kept in brightness for endGesture to
		// save.
		int b = (int) (percent * mMediaController.maxBrightness) + mMediaController.brightness;
		if (b > mMediaController.maxBrightness)
			b = mMediaController.maxBrightness;
		else if (b < 40)
			b = 40;
		brightness = b;
		
		mMediaController.mBrightness.setProgress(b);
		mOperationPercent.setMax(mMediaController.maxBrightness);
		mOperationPercent.setProgress(b);
		mOperationPercentText.setText(new StringBuilder().append(b * 100 / mMediaController.maxBrightness).append("%").toString());
	}
	
	/**
	 * 滑动改变播放位置
	 * 
	 * @param percent
	 */
	private void onTimeSlide(float percent) {
		mTimeCurrent.setVisibility(View.VISIBLE);
		mTimeTotal.setVisibility(View.VISIBLE);
		// The drag fraction of the window width is scaled by the full duration and added to the
		// start position. For example, starting at 60000 ms in a 600000 ms video, a 10% swipe
		// seeks to 120000 ms. The result is clamped to 0..duration.
		long p = (long) (position + mMediaController.mPlayer.getDuration() * percent);
		if (p > mMediaController.mPlayer.getDuration())
			p = mMediaController.mPlayer.getDuration();
		else if (p < 0)
			p = 0;
		
		mMediaController.mPlayer.seekTo(p);
		mTimeCurrent.setText(StringUtils.generateTime(p));
		mTimeTotal.setText(StringUtils.generateTime(mMediaController.mPlayer.getDuration()));
	}
	
	/**
	 * Each extra is read in its own try block, so a failure in one leaves its field at the
	 * previous or default value and the remaining extras are still read. Out-of-range numbers are
	 * then replaced with defaults.
	 */
	private void getIntentData(){
		// 取得上一个页面传递过来的参数
		Intent intent = getIntent();
		try {
			type = intent.getIntExtra	("TYPE", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(type < 0) {
			type = 0;
		}
		try {
			if(intent.getStringExtra	("URL") != null) {
				url = intent.getStringExtra	("URL");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("PATH") != null) {
				path = intent.getStringExtra	("PATH");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("TITLE") != null) {
				title = intent.getStringExtra	("TITLE");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			position	= intent.getLongExtra	("POSITION", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(position < 0) {
			position = 0;
		}
		try {
			// Speed defaults to 1, and negative values are reset to 1; zero is kept as given.
			speed 		= intent.getLongExtra	("SPEED", 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(speed < 0) {
			speed = 1;
		}
		try {
			modeScreen = intent.getIntExtra			("MODE_SCREEN", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(modeScreen < 0) {
			modeScreen = 0;
		}
		try {
			modeDecode = intent.getIntExtra			("MODE_DECODE", 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(modeDecode < 0) {
			modeDecode = 0;
		}
		try {
			traditionControllerAuto	= intent.getBooleanExtra	("TRADITION_CONTROLLER_AUTO", false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			traditionControllerDelay	= intent.getIntExtra	("TRADITION_CONTROLLER_DEALY", XDMediaConstants.TRADITION_CONTROLLER_DEALY_DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Zero or negative delays fall back to the XDMediaConstants defaults, so the dismiss
		// timers always get a positive delay.
		if(traditionControllerDelay <= 0) {
			traditionControllerDelay = XDMediaConstants.TRADITION_CONTROLLER_DEALY_DEFAULT;
		}
		try {
			gestureControllerDelay 		= intent.getIntExtra	("GESTURE_CONTROLLER_DEALY", XDMediaConstants.GESTURE_CONTROLLER_DEALY_DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(gestureControllerDelay <= 0) {
			gestureControllerDelay = XDMediaConstants.GESTURE_CONTROLLER_DEALY_DEFAULT;
		}
		try {
			if(intent.getStringExtra	("AD_PATH") != null) {
				adPath  	= intent.getStringExtra	("AD_PATH");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("AD_LINK") != null) {
				adLink  	= intent.getStringExtra	("AD_LINK");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			adControllerDelay  	= intent.getIntExtra	("AD_CONTROLLER_DEALY",XDMediaConstants.AD_CONTROLLER_DEALY_DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(adControllerDelay <= 0) {
			adControllerDelay = XDMediaConstants.AD_CONTROLLER_DEALY_DEFAULT;
		}
		/**************************************
		 * 提示
		 */
		try {
			if(intent.getStringExtra	("BUFF_TIPS") != null) {
				buffTips  	= intent.getStringExtra	("BUFF_TIPS");
			}
			else {
				// When no tips are supplied, built-in Chinese texts are used for the buffering and
				// live-end messages.
				buffTips = "正在努力加载资源,请稍后...";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("LIVE_END_TIPS") != null) {
				liveEndTips  	= intent.getStringExtra	("LIVE_END_TIPS");
			}
			else {
				liveEndTips = "本次直播已经结束,感谢您的观看";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("LEFT_TIPS") != null) {
				leftTips  	= intent.getStringExtra	("LEFT_TIPS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("CENTER_TIPS") != null) {
				centerTips  	= intent.getStringExtra	("CENTER_TIPS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			if(intent.getStringExtra	("RIGHT_TIPS") != null) {
				rightTips  	= intent.getStringExtra	("RIGHT_TIPS");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void initContent(){
		mVideoView = (VideoView) findViewById(R.id.surface_view);
		rateView = (LinearLayout) findViewById(R.id.Rate_view);
		downloadRateView = (TextView) findViewById(R.id.download_rate);
		loadRateView = (TextView) findViewById(R.id.load_rate);
		mVolumeBrightnessLayout = (LinearLayout) findViewById(R.id.operation_volume_brightness);
		mSizeLayout = (TextView) findViewById(R.id.operation_size);
		mOperationBg = (ImageView) findViewById(R.id.operation_bg);
		mOperationPercent = (ProgressBar) findViewById(R.id.operation_percent);
		mOperationPercentText = (TextView) findViewById(R.id.operation_percent_text);
		mTimeCurrent = (TextView) findViewById(R.id.time_current);
		mTimeTotal = (TextView) findViewById(R.id.time_total);

		// The detector calls MyGestureListener, which reads the views bound above, so it is
		// created after them.
		mGestureDetector = new GestureDetector(this, new MyGestureListener());
	}
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Buffering pauses playback only when the user is not working the controller (mOperate
			// false) and the video is playing. isStart records that this pause came from
			// buffering.
			if (!mMediaController.mOperate && this.isPlaying()) {
				this.stopPlayer();
				isStart = true;
				rateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			// Resumes only if the pause came from buffering, so a pause the user made stays in
			// place.
			if (!mMediaController.mOperate && isStart) {
				this.startPlayer();
				isStart = false;
				rateView.setVisibility(View.GONE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			// extra carries the download rate, shown in kb/s.
			downloadRateView.setText("(" + extra + "kb/s)");
			break;
		}
		return true;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Any update below 100% while playing also pauses and shows the buffering panel. Resuming
		// is left to MEDIA_INFO_BUFFERING_END; the percentage label updates on every call.
		if (!mMediaController.mOperate && this.isPlaying() && percent != 100) {
			this.stopPlayer();
			isStart = true;
			rateView.setVisibility(View.VISIBLE);
		}
		loadRateView.setText("缓冲" + percent + "%");
	}
	/**
	 * 暂停播放
	 */
	private void stopPlayer() {
		if (mVideoView != null)
			mVideoView.pause();
	}

	/**
	 * 开始播放
	 */
	private void startPlayer() {
		if (mVideoView != null)
			mVideoView.start();
	}
	/**
	 * 播放器是否正在播放
	 */
	private boolean isPlaying(){
		return mVideoView != null && mVideoView.isPlaying();
	}
	/**
     * 注册监听网络广播
     */
	public void registerReceiver()
	{
		// Binds a ListenNetStateReceiver whose network-available listener is given this activity
		// and the video view. It is called from onCreate after initContent, so mVideoView is
		// already set.
		listenNetStateReceiver = new ListenNetStateReceiver(this);
		DefaultOnNetworkAvailableListener ona = new DefaultOnNetworkAvailableListener(this,mVideoView);
		listenNetStateReceiver.setOnNetworkAvailableListener(ona);
		listenNetStateReceiver.bind();
	}
	/**
     * 反注册监听网络广播
     */
	public void unregisterReceiver()
	{
		// The receiver is null when onCreate returned before registerReceiver ran, for example
		// when the library check failed.
		if(listenNetStateReceiver == null)
			return;
		listenNetStateReceiver.unbind();
	}
}
