package io.vov.vitamio.widget;

import android.content.Context;
import android.media.AudioManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltero.video.widget.MediaConstants;

import io.vov.vitamio.R;
import io.vov.vitamio.utils.ScreenBrightness;

/**
 * Stand-in for the app's customised Vitamio MediaController: the platform's
 * android.widget.MediaController (play/pause, progress, popup, fade out) with a file name, a music
 * volume bar and a window brightness bar above it, the public fields the player screen reads and
 * writes, and onSize for the picture size mode.
 */
public class MediaController extends android.widget.MediaController {

	/** Picture size modes: 1 keeps the video's aspect ratio, 2 fills the screen. */
	static final int VIDEO_LAYOUT_SCALE = 1;
	static final int VIDEO_LAYOUT_STRETCH = 2;

	public static int videoLayout = VIDEO_LAYOUT_SCALE;
	public int sDefaultTimeout = MediaConstants.CONTROLLER_DEFALUT_TIMEOUT;
	public int mType;
	public VideoView mPlayer;
	public AudioManager mAM;
	public int volume, maxVolume;
	/** Window brightness on the 0-255 scale of ScreenBrightness. */
	public int brightness, maxBrightness = 255;
	public SeekBar mVolume, mBrightness;
	/** True while the controller is shown. */
	public boolean mAlive;
	/** True while the user drags one of the controller's bars. */
	public boolean mOperate;

	private ViewGroup mBars, mControls;
	private TextView mFileName;

	public MediaController(Context context) {
		super(context);
		mAM = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAM.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		volume = mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
		brightness = ScreenBrightness.getScreenBrightness(context);
		mBars = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.media_controller, null);
		mControls = (ViewGroup) mBars.findViewById(R.id.mediacontroller_controls);
		mFileName = (TextView) mBars.findViewById(R.id.mediacontroller_file_name);
		mVolume = (SeekBar) mBars.findViewById(R.id.mediacontroller_volume);
		mBrightness = (SeekBar) mBars.findViewById(R.id.mediacontroller_brightness);
		mVolume.setMax(maxVolume);
		mVolume.setProgress(volume);
		mBrightness.setMax(maxBrightness);
		mBrightness.setProgress(brightness);
		mVolume.setOnSeekBarChangeListener(new BarListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				mAM.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
			}
		});
		mBrightness.setOnSeekBarChangeListener(new BarListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				ScreenBrightness.setScreenBrightness(getContext(), progress);
				if (fromUser)
					brightness = progress;
			}
		});
	}

	/** The platform builds its controls when the player attaches; they go under the bars. */
	@Override
	protected View makeControllerView() {
		mControls.removeAllViews();
		mControls.addView(super.makeControllerView());
		return mBars;
	}

	public void setFileName(String name) {
		mFileName.setText(name);
	}

	@Override
	public void show() {
		mAlive = true;
		show(sDefaultTimeout);
	}

	@Override
	public void hide() {
		super.hide();
		mAlive = false;
	}

	/**
	 * Applies the picture size mode for a layout number that grows by one at each switch (odd:
	 * aspect ratio kept, even: full screen) and returns the mode applied.
	 */
	public int onSize(int layout) {
		videoLayout = layout % 2 == 0 ? VIDEO_LAYOUT_STRETCH : VIDEO_LAYOUT_SCALE;
		mPlayer.requestLayout();
		return videoLayout;
	}

	private abstract class BarListener implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			mOperate = true;
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			mOperate = false;
		}
	}
}
