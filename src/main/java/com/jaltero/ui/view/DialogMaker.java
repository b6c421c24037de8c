/*
 * Builds, positions and shows a PopupDialog that uses the R.style.popup_font style around a layout
 * the caller chooses.
 */
package com.jaltero.ui.view;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.jaltero.todaynet.R;
import com.jaltero.widget.PopupDialog;

public class DialogMaker {
	Context context;
	
	public DialogMaker(Context context){
		this.context=context;
	}
	
	
	/**
	 * location is a Gravity constant, and x and y offset the window from that edge in pixels; the
	 * dialog is already showing when returned, and a touch outside dismisses it.
	 */
	public PopupDialog createDialog(int layout,int x,int y,int location){
		PopupDialog font = new PopupDialog(context, R.style.popup_font, layout);
		Window window = font.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(location);
		lp.x = x;
		lp.y = y;
		window.setAttributes(lp);
		font.setCanceledOnTouchOutside(true);
		font.show();
		return font;
		
	}
	
}
