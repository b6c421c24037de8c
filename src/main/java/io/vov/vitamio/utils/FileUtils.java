/*
 * Decides from its text alone whether a play address is a live stream; null is not live, and case
 * and outer spaces don't matter.
 */
package io.vov.vitamio.utils;

/**
 * 播放地址的判断
 */
public class FileUtils {

	/**
	 * 直播流：rtmp/rtsp/mms 协议或 m3u8 列表
	 */
	public static boolean isLive(String url) {
		if (url == null) {
			return false;
		}
		String u = url.trim().toLowerCase();
		return u.startsWith("rtmp://") || u.startsWith("rtsp://")
				|| u.startsWith("mms://") || u.startsWith("mmsh://")
				|| u.contains(".m3u8");
	}
}
