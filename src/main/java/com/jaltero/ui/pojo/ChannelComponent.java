/*
 * Base class for the channel composite. Every operation throws UnsupportedOperationException
 * unless a subclass overrides it, so leaves and lists replace only what they support. Subclasses
 * must implement createIterator.
 */
package com.jaltero.ui.pojo;

import java.util.Iterator;

public abstract class ChannelComponent {
	public void add(ChannelComponent channelComponent){
		throw new UnsupportedOperationException();
	}
	public void remove(ChannelComponent channelComponent){
		throw new UnsupportedOperationException();
	}
	
	public ChannelComponent getChildAt(int index){
		throw new UnsupportedOperationException();
	}
	
	public String getChlID() {
		throw new UnsupportedOperationException();
	}

	public String getChlname() {
		throw new UnsupportedOperationException();
	}

	public int getPosition() {
		throw new UnsupportedOperationException();
	}
	
	public String toString(){
		throw new UnsupportedOperationException();
	}
	public abstract Iterator createIterator();
}
