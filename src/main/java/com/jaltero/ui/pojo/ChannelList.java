/*
 * Lazily created singleton holding the app's fixed news channels. The constructor fills it with
 * eight Channel leaves, each with an id, a display name and an English name. As the composite
 * node, add, remove and getChildAt work on the backing list, and createIterator wraps that list's
 * iterator in a CompositeIterator.
 */
package com.jaltero.ui.pojo;

import java.util.ArrayList;
import java.util.Iterator;

public class ChannelList extends ChannelComponent {
	ArrayList list = new ArrayList();
	static ChannelList columIntentData;
	public static ChannelList getIntance(){
		if(columIntentData == null){
			columIntentData = new ChannelList();
			
		}
		return columIntentData;
	}
	private ChannelList(){
		// The order of these calls sets the listing order and the getChildAt indexes: index 0 is
		// 10013 and index 7 is 10020.
		addItem("10013","热点","top");
		addItem("10002","独家","local");
		addItem("10015","时政"," currentpolitics");
		addItem("10016","经济","economy");
		addItem("10017","社会","society");
		addItem("10008","奇趣","Trolltech");
		addItem("10009","娱体","fun");
		addItem("10020","深度","deep");
	}
	
	public void addItem(String channelID,String channelName,String engName){
		Channel channel = new Channel(channelID,channelName,engName);
		list.add(channel);
		
	}
	
	public ArrayList<Channel> getList(){
		return list;
	}
	
	public int getCount(){
		return list.size();
	}

	public void add(ChannelComponent channelComponent) {
		list.add(channelComponent);
	}
	public void remove(ChannelComponent channelComponent) {
		list.remove(channelComponent);
	}
	public ChannelComponent getChildAt(int index) {
		return (ChannelComponent)list.get(index);
	}
	
	public String toString(){
		StringBuilder builder = new StringBuilder();
		Iterator iterator = list.iterator();
		while(iterator.hasNext()){
			// Each element is cast to Channel, so a non-Channel component added through add makes
			// toString throw ClassCastException.
			Channel channel = (Channel)iterator.next();
			builder.append(channel.toString());
		}
		return builder.toString();
	}
	
	public Iterator createIterator(){
		return new CompositeIterator(list.iterator());
	}
	
}
