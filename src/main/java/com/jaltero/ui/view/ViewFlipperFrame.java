/*
 * A frame that inflates its own child layout, keeps handles to the image and title views inside
 * it, and passes clicks on the image on to a listener supplied from outside. The frame itself is
 * the image's click handler, so that listener can be set or replaced at any time after
 * construction.
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltero.todaynet.R;

public class ViewFlipperFrame extends FrameLayout implements View.OnClickListener{
	
	protected Context context;
	private static final int DEFAULT_SIZE = 3;
	private static final int TOAST_SHOW_TIME = 1000;
	private String tag = "ViewFlipperFrame";
	
	public ViewFlipperFrame(Context context) {
        super(context);
        init(context);
    }

    public ViewFlipperFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    
    public void setImageOnClickListener(OnClickListener listenner){
    	this.imageOnClickListener = listenner;
    }
    
	private void init(Context context){
		this.context = context;
		// Inflating with attachToRoot true makes this frame the parent, so the findViewById calls
		// below search its new children.
		LayoutInflater.from(context).inflate(R.layout.viewflipper_as_header_subframe, this, true);
		img = (ImageView) findViewById(R.id.image);
		title = (TextView) findViewById(R.id.title);
		img.setOnClickListener(this);
	}

	ImageView img;
	TextView title;
	ImageView dot;
	int size = DEFAULT_SIZE;
	OnClickListener imageOnClickListener;
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.image:
			if(imageOnClickListener != null){
				imageOnClickListener.onClick(view);
			}
			break;

		default:
			break;
		}
	}

}
