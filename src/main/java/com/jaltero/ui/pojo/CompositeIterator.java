/*
 * Walks a channel tree depth first with a stack of iterators: next hands back a component and
 * pushes that component's own iterator, so its children come before its later siblings.
 */
package com.jaltero.ui.pojo;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Walks a channel tree depth first: each component is returned, then its own children.
 */
public class CompositeIterator implements Iterator {
	Stack<Iterator> stack = new Stack<Iterator>();

	public CompositeIterator(Iterator iterator) {
		stack.push(iterator);
	}

	public boolean hasNext() {
		while (!stack.empty()) {
			if (stack.peek().hasNext()) {
				return true;
			}
			// Dropping a spent iterator lets the one beneath it resume.
			stack.pop();
		}
		return false;
	}

	public Object next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		ChannelComponent component = (ChannelComponent) stack.peek().next();
		stack.push(component.createIterator());
		return component;
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}
}
