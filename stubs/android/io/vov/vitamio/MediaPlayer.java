package io.vov.vitamio;

import android.content.Context;
import android.media.TimedText;

/**
 * Stand-in for Vitamio's MediaPlayer: a wrapper round the platform's android.media.MediaPlayer,
 * which does the decoding. Only the members the app calls, its listener interfaces and its
 * MEDIA_INFO codes exist; the codes are the platform's, so platform info events pass through.
 */
public class MediaPlayer {

	public static final int MEDIA_INFO_BUFFERING_START = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START;
	public static final int MEDIA_INFO_BUFFERING_END = android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END;
	/** The platform's network bandwidth info (703), whose extra is the rate in kbps. */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 703;

	final android.media.MediaPlayer mPlayer;

	public MediaPlayer(Context ctx) {
		this(new android.media.MediaPlayer());
	}

	/** The platform chooses the decoder itself, so hardware decoding needs nothing more. */
	public MediaPlayer(Context ctx, boolean preferHWDecoder) {
		this(ctx);
	}

	/** Wraps a platform player; widget.VideoView hands its callbacks the player this way. */
	public MediaPlayer(android.media.MediaPlayer player) {
		mPlayer = player;
	}

	public void setPlaybackSpeed(float speed) {
		// PlaybackParams exists only from API level 23, so this call fails on older platforms.
		// Vitamio sets the speed in its own decoder instead.
		mPlayer.setPlaybackParams(mPlayer.getPlaybackParams().setSpeed(speed));
	}

	public void release() {
		mPlayer.release();
	}

	public void setOnPreparedListener(final OnPreparedListener listener) {
		mPlayer.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				listener.onPrepared(MediaPlayer.this);
			}
		});
	}

	public void setOnTimedTextListener(final OnTimedTextListener listener) {
		mPlayer.setOnTimedTextListener(new android.media.MediaPlayer.OnTimedTextListener() {
			@Override
			public void onTimedText(android.media.MediaPlayer mp, TimedText text) {
				// Only plain text reaches the listener here, and onTimedTextUpdate is never
				// called. Vitamio hands image subtitles to onTimedTextUpdate as pixels.
				listener.onTimedText(text == null ? null : text.getText());
			}
		});
	}

	public void setOnErrorListener(final OnErrorListener listener) {
		mPlayer.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(android.media.MediaPlayer mp, int what, int extra) {
				return listener.onError(MediaPlayer.this, what, extra);
			}
		});
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnBufferingUpdateListener {
		void onBufferingUpdate(MediaPlayer mp, int percent);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnTimedTextListener {
		void onTimedText(String text);

		void onTimedTextUpdate(byte[] pixels, int width, int height);
	}
}
