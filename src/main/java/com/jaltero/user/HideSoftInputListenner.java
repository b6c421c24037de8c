/*
 * One-method callback, hide(), with no arguments; implementers define its effect.
 */
package com.jaltero.user;

public interface HideSoftInputListenner {
	
	public void hide();

}
