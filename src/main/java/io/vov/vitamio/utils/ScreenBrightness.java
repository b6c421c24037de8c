/*
 * Reads the system-wide screen brightness setting and overrides brightness for one activity window
 * only. Reading goes through the content resolver's system settings, while writing changes just
 * the window's layout attributes and leaves the system setting as it was.
 */
package io.vov.vitamio.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * <p>
 * Title: ScreenBrightness.java
 * </p>
 * <p>
 * Description: 屏幕亮度调整
 * </p>
 */
public class ScreenBrightness {

    /**
     * 获取屏幕亮度
     *
     * @param mContext 上下文Context
     * @return 屏幕亮度值
     */
    public static int getScreenBrightness(Context mContext) {
        // Stays 0 when the setting is missing, because the exception below is swallowed.
        int nowBrightnessValue = 0;
        ContentResolver resolver = mContext.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {}
        return nowBrightnessValue;
    }

    /**
     * 设置亮度
     *
     * @param mContext 上下文Context
     * @param brightness 亮度值
     */
    public static void setScreenBrightness(Context mContext, int brightness) {
        // The cast needs the context to be an Activity; any other context throws
        // ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // Maps the 0–255 setting scale onto the window's 0.0–1.0 scale, so 128 gives about 0.502.
        lp.screenBrightness = (float) brightness / 255f;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

}
