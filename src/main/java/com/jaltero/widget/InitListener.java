/*
 * Callback MyViewPager1 posts after its first layout when the current page isn't 0.
 */
package com.jaltero.widget;

public interface InitListener {

	public void setInit();
	
}
