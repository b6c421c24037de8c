/*
 * Runs a Runnable on the view's next animation frame, an API 16 call.
 */
package com.jaltero.news.todaynet.extra;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {
	public static void postOnAnimation(View view, Runnable runnable) {
		view.postOnAnimation(runnable);
	}
}
