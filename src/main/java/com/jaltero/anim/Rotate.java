/*
 * Runs a two-stage 3D flip on a View using Rotate3dAnimation. The first stage turns it from 0 to
 * 90 about its centre. A listener then starts a second stage from 270 to 360 when the first ends.
 * Both stages keep their final transform through setFillAfter, so the view does not snap back
 * between or after them.
 */
package com.jaltero.anim;

import android.view.View;
import android.view.animation.Animation;

public class Rotate
{
    View view;
    /**
     * Sets the length of the first stage only; the second stage always runs 500.
     */
    long durationMills = 500;
    public Rotate(View view)
    {
        this.view = view;
    }
    
    public void startAnim()
    {
        // The pivot is half the current size; for a 200x100 view this gives (100, 50). Before
        // layout the width and height are 0, which puts the pivot at the top-left corner.
        final float centerX = (float) view.getWidth() / 2.0f;
        final float centerY = (float) view.getHeight() / 2.0f;
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 90, centerX, centerY, 310.0f, true);
        rotation.setDuration(durationMills);
        rotation.setFillAfter(true);
        view.startAnimation(rotation);
        // 前半段结束后再从 270 度转到 360 度
        rotation.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationEnd(Animation arg0)
            {
                // The centre is read again here, so the second stage uses the view's size at the
                // moment the first one ends.
                float centerX = (float) view.getWidth() / 2.0f;
                float centerY = (float) view.getHeight() / 2.0f;
                Rotate3dAnimation rotation = new Rotate3dAnimation(270, 360, centerX, centerY, 310.0f, false);
                rotation.setDuration(500);
                rotation.setFillAfter(true);
                view.startAnimation(rotation);
                
            }

            @Override
            public void onAnimationRepeat(Animation arg0)
            {
            		
            }

            @Override
            public void onAnimationStart(Animation arg0)
            {
            	
            
	    	}
        });
    }
}
