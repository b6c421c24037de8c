/*
 * Drives the video player screen through the intent extras the article page sends: TYPE and URL,
 * plus an optional SPEED. It checks the VideoView the screen plays into. Gestures are sent to the
 * activity as raw MotionEvents: horizontal drags seek, vertical drags on the right or left half
 * set music volume or window brightness, and a double tap changes the picture size. Player
 * callbacks are invoked through the VideoView's shadow. Network changes are set on the
 * ConnectivityManager shadow and announced with a CONNECTIVITY_ACTION broadcast.
 */
package com.jaltero.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import io.vov.vitamio.R;
import io.vov.vitamio.utils.FileUtils;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

@RunWith(RobolectricTestRunner.class)
public class VitamioActivityTest {

	private static final String URL = "http://127.0.0.1/video/news.mp4";

	/** Starts the player the way the article page's playVideo does: TYPE and URL extras. */
	private static VitamioActivity start(int type, String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VitamioActivity.class);
		intent.putExtra("TYPE", type);
		intent.putExtra("URL", url);
		return Robolectric.buildActivity(VitamioActivity.class, intent).setup().get();
	}

	private static VitamioActivity play() {
		// TYPE is 1 when FileUtils.isLive reports the URL as live, and 0 otherwise.
		return start(FileUtils.isLive(URL) ? 1 : 0, URL);
	}

	private static VideoView video(Activity a) {
		return (VideoView) a.findViewById(R.id.surface_view);
	}

	private static void touch(Activity a, long down, long time, int action, float x, float y) {
		a.dispatchTouchEvent(MotionEvent.obtain(down, time, action, x, y, 0));
	}

	private static void drag(Activity a, float x0, float y0, float x1, float y1) {
		// One move is enough: down, a move 50 ms later straight to the end point, and up 50 ms
		// after that at the same point. All three events share the same down time.
		long t = SystemClock.uptimeMillis();
		touch(a, t, t, MotionEvent.ACTION_DOWN, x0, y0);
		touch(a, t, t + 50, MotionEvent.ACTION_MOVE, x1, y1);
		touch(a, t, t + 100, MotionEvent.ACTION_UP, x1, y1);
	}

	@Test
	public void playsTheArticleVideo() {
		VideoView v = video(play());
		assertEquals(URL, shadowOf(v).getVideoURIString());
		assertTrue(v.isPlaying());
	}

	@Test
	public void horizontalDragSeeks() {
		VitamioActivity a = play();
		VideoView v = video(a);
		shadowOf(v).setDuration(600000);
		int w = a.getWindowManager().getDefaultDisplay().getWidth();
		drag(a, 10, 100, 10 + w / 4f, 100);
		// The duration is 600000 ms and the drag spans a quarter of the screen width. The expected
		// seek is therefore 600000 / 4 = 150000 ms, shown as 02:30 in the current-time label.
		assertEquals(150000, v.getCurrentPosition());
		assertEquals("02:30", ((TextView) a.findViewById(R.id.time_current)).getText().toString());
	}

	@Test
	public void rightHalfVerticalDragChangesMusicVolume() {
		VitamioActivity a = play();
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		int before = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		Display d = a.getWindowManager().getDefaultDisplay();
		// The drag starts 10 px above the bottom at three quarters of the width and moves up by
		// half the screen height. The volume is expected to rise by half the stream maximum, using
		// integer division.
		drag(a, d.getWidth() * 3 / 4, d.getHeight() - 10, d.getWidth() * 3 / 4, d.getHeight() - 10 - d.getHeight() / 2);
		assertEquals(before + am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2, am.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void leftHalfVerticalDragChangesWindowBrightness() {
		VitamioActivity a = play();
		Display d = a.getWindowManager().getDefaultDisplay();
		drag(a, d.getWidth() / 4, d.getHeight() - 10, d.getWidth() / 4, d.getHeight() - 10 - d.getHeight() / 2);
		// The same upward half-height drag, made at a quarter of the width, must set the window's
		// screenBrightness to 127/255, within 0.01.
		assertEquals(127 / 255f, a.getWindow().getAttributes().screenBrightness, 0.01f);
	}

	@Test
	public void doubleTapSwitchesPictureSize() {
		// videoLayout is static, so it is set before the activity starts; this makes the expected
		// value of 2 independent of earlier tests.
		MediaController.videoLayout = 1;
		VitamioActivity a = play();
		long t = SystemClock.uptimeMillis();
		touch(a, t, t, MotionEvent.ACTION_DOWN, 100, 100);
		touch(a, t, t + 50, MotionEvent.ACTION_UP, 100, 100);
		// The second down comes 100 ms after the first up, within the platform's default
		// double-tap timeout.
		touch(a, t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 100);
		touch(a, t + 150, t + 200, MotionEvent.ACTION_UP, 100, 100);
		assertEquals(2, MediaController.videoLayout);
		assertEquals("全屏幕", ((TextView) a.findViewById(R.id.operation_size)).getText().toString());
	}

	@Test
	public void completionClosesIt() {
		VitamioActivity a = play();
		shadowOf(video(a)).getOnCompletionListener().onCompletion(null);
		assertTrue(a.isFinishing());
	}

	@Test
	public void preparedVideoTakesTheSpeedAndNoNetworkErrorCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VitamioActivity.class);
		intent.putExtra("TYPE", 0).putExtra("URL", URL).putExtra("SPEED", 2L);
		VitamioActivity a = Robolectric.buildActivity(VitamioActivity.class, intent).setup().get();
		final PlaybackParams[] speed = new PlaybackParams[1];
		// This MediaPlayer subclass records the PlaybackParams the prepared callback sets, so the
		// SPEED extra of 2 can be read back as a speed of 2.0.
		shadowOf(video(a)).getOnPreparedListener().onPrepared(new android.media.MediaPlayer() {
			public PlaybackParams getPlaybackParams() {
				return new PlaybackParams();
			}

			public void setPlaybackParams(PlaybackParams params) {
				speed[0] = params;
			}
		});
		assertEquals(2f, speed[0].getSpeed(), 0f);

		// -1004 is the value of MediaPlayer.MEDIA_ERROR_IO. With it, the screen must close and
		// show the no-network-or-missing-resource toast.
		shadowOf(video(a)).getOnErrorListener().onError(null, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, -1004);
		assertTrue(a.isFinishing());
		assertEquals(a.getString(com.jaltero.todaynet.R.string.error_no_net_or_res_inexistence), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void emptyUrlOrUnknownTypeToastsAndCloses() {
		// Both failures are checked right after setup returns, so the screen must close itself
		// during its startup.
		assertTrue(start(0, "").isFinishing());
		assertEquals("播放地址为空", ShadowToast.getTextOfLatestToast());
		assertTrue(start(7, URL).isFinishing());
		assertEquals("播放类型错误", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void networkSwitchPausesAndAsksAndLosingItCloses() {
		VitamioActivity a = play();
		VideoView v = video(a);
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected GPRS mobile network replaces the current one. The broadcast reaches the
		// screen only after the main looper is idled.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS, true, NetworkInfo.State.CONNECTED));
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(v.isPlaying());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(v.isPlaying());

		// Losing the network entirely must close the screen with the no-network toast instead of
		// asking.
		shadowOf(cm).setActiveNetworkInfo(null);
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(a.getString(com.jaltero.todaynet.R.string.no_network), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wifiToFourGAsksButFourGToTwoGDoesNot() {
		VitamioActivity a = play();
		VideoView v = video(a);
		// Wi-Fi is set first so that the next change goes from Wi-Fi to LTE, which must pause
		// playback and ask. The later change from LTE to GPRS must leave playback running.
		connect(a, ConnectivityManager.TYPE_WIFI, 0);
		connect(a, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
		assertFalse(v.isPlaying());
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		connect(a, ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_GPRS);
		assertTrue(v.isPlaying());
	}

	/**
	 * Sets a connected network of the given type and subtype, broadcasts the change and idles the
	 * main looper, so the receiver has run before the caller asserts.
	 */
	private static void connect(Activity a, int type, int subtype) {
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				type, subtype, true, NetworkInfo.State.CONNECTED));
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
