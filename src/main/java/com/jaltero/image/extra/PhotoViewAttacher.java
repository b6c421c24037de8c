/*
 * Adds no behaviour of its own: the constructor passes the ImageView straight to the PhotoView
 * library's attacher.
 */
package com.jaltero.image.extra;

import android.widget.ImageView;

/**
 * 图片的手势缩放，由 PhotoView 库完成
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

	public PhotoViewAttacher(ImageView imageView) {
		super(imageView);
	}
}
