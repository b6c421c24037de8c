/*
 * Callback interface passing a single integer index to its implementers.
 */
package com.jaltero.widget;

public interface SetIndex {

	public void setIndex(int index);
	
}
