/*
 * Contract for views that can re-apply their visual theme.
 */
package com.jaltero.ui.view;

public interface ApplyTheme {
	public void applyTheme();
}
