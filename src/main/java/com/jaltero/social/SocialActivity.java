package com.jaltero.social;

import android.os.Bundle;

import com.jaltero.common.activity.AtomActivity;

/**
 * Base of the share screens: gives them the context and the ShareManager singleton whose share
 * list and parameters they work on. It sets no content view.
 */
public class SocialActivity extends AtomActivity {

	protected ShareManager shareManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set after super.onCreate; subclasses can use shareManager only after calling this.
		shareManager = ShareManager.getInstance(context);
	}
}
