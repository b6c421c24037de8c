package com.jaltero.ui.pojo;

import java.util.Iterator;

/**
 * Iterator over nothing, for a leaf channel.
 */
public class NullIterator implements Iterator {

	public boolean hasNext() {
		return false;
	}

	/**
	 * Always throws, since there is never a next element.
	 */
	public Object next() {
		throw new java.util.NoSuchElementException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
