package io.vov.vitamio.utils;

import java.util.Locale;

/**
 * <p>
 * Description: 播放时间格式化
 * </p>
 */
public class StringUtils {

    /**
     * 毫秒转为播放时间
     *
     * @param time 毫秒
     * @return mm:ss, or hh:mm:ss from one hour on
     */
    public static String generateTime(long time) {
        // E.g. 3725000 ms is 3725 s, shown as 01:02:05; 65000 ms gives 01:05. Hours are not
        // wrapped, and parts of a second are dropped.
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0)
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

}
