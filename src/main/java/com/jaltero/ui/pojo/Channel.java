/*
 * Leaf node of the channel composite. It holds one category's id, name, English name and position,
 * and its iterator yields nothing because a leaf has no children. It overrides the base getters so
 * that they return field values instead of throwing.
 */
package com.jaltero.ui.pojo;

import java.io.Serializable;
import java.util.Iterator;

public class Channel extends ChannelComponent  implements Serializable{
	private String categoryID;
	private String categoryName;
	private String engName;
	
	public String getEngName() {
		return engName;
	}
	public void setEngName(String engName) {
		this.engName = engName;
	}
	/**
	 * Set only by the position constructor or by setPosition; the engName constructor leaves it at
	 * 0.
	 */
	int position;//保存分类频道的坐标
	
	Channel(String categoryID,String categoryName,int position){
		this.categoryID = categoryID;
		this.categoryName = categoryName;
		this.position = position;
	}
	Channel(String categoryID,String categoryName,String engName){
		this.categoryID = categoryID;
		this.categoryName = categoryName;
		this.engName = engName;
	}
	public String getChlID() {
		return categoryID;
	}
	
	public void setChlID(String categoryID) {
		this.categoryID = categoryID;
	}

	public String getChlname() {
		return categoryName;
	}
	
	public void setChlName(String categoryName) {
		this.categoryName = categoryName;
	}


	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	
	/**
	 * There is no separator, so id 10013 gives "categoryID10013".
	 */
	public String toString(){
		return "categoryID" + categoryID;
	}
	
	public Iterator createIterator(){
		return new NullIterator();
	}
}
