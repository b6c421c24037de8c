/*
 * Dialog that can carry a layout chosen by resource id: the three-argument constructor inflates it
 * once, onCreate installs it as the content, and getCustomView returns it so callers can reach its
 * child views.
 */
package com.jaltero.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class PopupDialog extends Dialog {
	private Context _context;
	private View view;

	public PopupDialog(Context context) {
		super(context);
	}

	public PopupDialog(Context context, int theme) {
		super(context, theme);
	}

	public PopupDialog(Context context, int theme, int layoutID) {
		this(context, theme);
		// Inflated with no parent, so the root layout parameters from the XML are not applied.
		view = LayoutInflater.from(context).inflate(layoutID, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context-only and theme constructors inflate nothing; their caller sets the content.
		if (view != null) {
			setContentView(view);
		}
	}

	public View getCustomView() {
		return view;
	}

}
