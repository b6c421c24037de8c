package io.vov.vitamio.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

/**
 * Stand-in for Vitamio's VideoView: the platform's android.widget.VideoView plays the source and
 * is the player the MediaController drives. Adds the members the app calls: the two-argument
 * setMediaController, the Vitamio listeners, seekTo(long), mAuto, a resume that goes on playing
 * after pause() and "cache:" sources; plus the stretched picture size the controller's onSize
 * asks for.
 */
public class VideoView extends android.widget.VideoView {

	/** Shows the controller by itself once the video is prepared. */
	public boolean mAuto;
	private MediaController mController;
	private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
	private MediaPlayer.OnPreparedListener mOnPreparedListener;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				if (mOnBufferingUpdateListener != null)
					mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
						@Override
						public void onBufferingUpdate(android.media.MediaPlayer mp, int percent) {
							// Each callback gets a fresh wrapper of the platform player, whereas
							// Vitamio hands over the same MediaPlayer every time, so wrappers from
							// two callbacks are different objects.
							mOnBufferingUpdateListener.onBufferingUpdate(new MediaPlayer(mp), percent);
						}
					});
				if (mAuto && mController != null)
					mController.show();
				if (mOnPreparedListener != null)
					mOnPreparedListener.onPrepared(new MediaPlayer(mp));
			}
		});
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		mOnPreparedListener = l;
	}

	public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
		super.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return l.onError(new MediaPlayer(mp), what, extra);
			}
		});
	}

	public void setMediaController(VideoView player, MediaController controller) {
		mController = controller;
		controller.mPlayer = player;
		player.setMediaController(controller);
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
		super.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				l.onCompletion(new MediaPlayer(mp));
			}
		});
	}

	public void setOnInfoListener(final MediaPlayer.OnInfoListener l) {
		super.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(android.media.MediaPlayer mp, int what, int extra) {
				return l.onInfo(new MediaPlayer(mp), what, extra);
			}
		});
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		mOnBufferingUpdateListener = l;
	}

	/**
	 * A "cache:<file>:<url>" source plays <url> while keeping a copy in <file>; the platform has
	 * no such scheme, so the url itself is played and no copy is kept.
	 */
	@Override
	public void setVideoURI(Uri uri) {
		if ("cache".equals(uri.getScheme())) {
			String source = uri.getSchemeSpecificPart();
			uri = Uri.parse(source.substring(source.indexOf(':') + 1));
		}
		super.setVideoURI(uri);
	}

	public void seekTo(long msec) {
		// Vitamio takes the position as a long, but the platform takes an int. Past
		// Integer.MAX_VALUE ms (about 24.8 days) this cast wraps.
		super.seekTo((int) msec);
	}

	/** Goes on playing after pause(); the platform's resume() would open the source again. */
	@Override
	public void resume() {
		start();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Full screen (the controller's picture size mode) fills the whole area; the platform keeps
		// the video's aspect ratio.
		if (MediaController.videoLayout == MediaController.VIDEO_LAYOUT_STRETCH)
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		else
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
