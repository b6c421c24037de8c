/*
 * Static helpers that size an ImageView, and optionally a play button over it, from an image's
 * pixel dimensions and the screen size by setting new LinearLayout.LayoutParams. The width-based
 * variants fit the view to the screen width minus a 20dp margin and scale the height by the same
 * factor; the resource-only variant scales to whichever of width or height runs out first.
 * getImage reports the bitmap's own size.
 */
package com.jaltero.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaltero.ui.pojo.Image;
import com.jaltero.util.Dimention;

/**
 * 图片缩放类
 */
public class ImageScale {
	/**
	 * 按屏幕宽度缩放图片控件
	 * @param context 上下文
	 * @param src_image 图片
	 * @param imageView 目标控件
	 */
	public static void setScale(Context context, Bitmap src_image,ImageView imageView) {
		// Passes null for the play button, which the four-argument Bitmap overload skips.
		setScale(context, src_image, imageView,null);
	}
	/**
	 * 按屏幕宽度缩放图片控件和播放按钮
	 * @param context 上下文
	 * @param src_image 图片
	 * @param imageView 目标控件
	 * @param play_bt 播放按钮，可为 null
	 */
	public static void setScale(Context context, Bitmap src_image,ImageView imageView,View play_bt) {

		context.getResources().getDisplayMetrics();
		float margin = Dimention.dp2px(context, 20.0F);
		float screenwidth = Dimention.getScreenWidthPx(context)-margin;
		float pre_width = src_image.getWidth();
		// One factor keeps the aspect ratio: with a usable width of 1020 and a 500x250 bitmap,
		// pre_scale is 2.04 and the params become 1020x510.
		float pre_scale = screenwidth / pre_width;
		float pre_height = src_image.getHeight();
		int bitmap_h_new = (int) (pre_height * pre_scale);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) screenwidth, bitmap_h_new);
		imageView.setLayoutParams(lp);
		if (play_bt != null) {
			// The button gets the same params instance, so it matches the image area exactly.
			play_bt.setLayoutParams(lp);
		}
	
	}
	public static void setScale(Context context,Drawable drawable ,ImageView imageView,View play_bt) {

		context.getResources().getDisplayMetrics();
		float margin = Dimention.dp2px(context, 20.0F);
		float screenwidth = Dimention.getScreenWidthPx(context)-margin;
		
		// Same computation as the Bitmap overload, using the drawable's intrinsic size.
		float pre_width = drawable.getIntrinsicWidth();
		float pre_scale = screenwidth / pre_width;
		float pre_height = drawable.getIntrinsicHeight();
		int bitmap_h_new = (int) (pre_height * pre_scale);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) screenwidth, bitmap_h_new);
		imageView.setLayoutParams(lp);
		play_bt.setLayoutParams(lp);
	
	}
	public static void setScale(Context context, int view_id,ImageView imageView,View play_bt) {

		context.getResources().getDisplayMetrics();
		float margin = Dimention.dp2px(context, 20.0F);
		float screenwidth = Dimention.getScreenWidthPx(context)-margin;
		// The drawable is resolved from the resource id, then sized as in the Drawable overload.
		Drawable drawable = context.getResources().getDrawable(view_id);
		
		float pre_width = drawable.getIntrinsicWidth();
		float pre_scale = screenwidth / pre_width;
		float pre_height = drawable.getIntrinsicHeight();
		int bitmap_h_new = (int) (pre_height * pre_scale);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) screenwidth, bitmap_h_new);
		imageView.setLayoutParams(lp);
		play_bt.setLayoutParams(lp);
	
	}
	/**
	 * 按屏幕宽高等比缩放图片控件，使其完整显示
	 */
	public static void setScale(Context context, int view_id,ImageView imageView) {
		
		context.getResources().getDisplayMetrics();
		float margin = Dimention.dp2px(context, 0.0F);
		float screenwidth = Dimention.getScreenWidthPx(context)-margin;
		// The width keeps no margin, while 48dp is taken off the screen height.
		float screenHeight = Dimention.getScreenHeightPx(context)-Dimention.dp2px(context, 48.0F);
		Drawable drawable = context.getResources().getDrawable(view_id);
		
		float pre_width = drawable.getIntrinsicWidth();
		float pre_height = drawable.getIntrinsicHeight();
		float pre_scale_with = screenwidth / pre_width;
		float pre_scale_height = screenHeight / pre_height;
		// The smaller factor makes both sides fit: for a 1080x1776 area and a 600x1776 drawable
		// the factors are 1.8 and 1.0, so the view is 600x1776.
		float scale = Math.min(pre_scale_with, pre_scale_height);

		int bitmap_w_new = (int) (pre_width * scale);
		int bitmap_h_new = (int) (pre_height * scale);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bitmap_w_new, bitmap_h_new);
		imageView.setLayoutParams(lp);
		
	}
	
	/**
	 * 获取图片的原始宽高
	 * @param context
	 * @param src_image
	 * @return image
	 */
	public static Image getImage(Context context, Bitmap src_image
			) {

		Image image = new Image();

		float screenwidth = Dimention.getWebViewWidth(context);
		float image_src_width = src_image.getWidth();
		float image_scale = screenwidth / image_src_width;
		float image_src_height = src_image.getHeight();
		int image_end_h = (int) (image_src_height * image_scale);
		// Returns the bitmap's unscaled width and height truncated to int; the screen-based values
		// computed above do not affect the result.
		image.setHeight( (int) image_src_height);
		image.setWidth((int) image_src_width);
		return image;
	
	}
}
