/*
 * Serializable bean for a channel record with id, name, a recomment value and a count, all kept as
 * strings.
 */
package com.jaltero.ui.pojo;

import java.io.Serializable;

public class Channel1 implements Serializable{

	/**
	 * The fixed serialVersionUID keeps serialized instances readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 3253236462725093482L;
	private String chlid;
	private String chlname;
	private String recomment;
	private String count;
	public String getChlid() {
		return chlid;
	}
	public String getChlname() {
		return chlname;
	}
	public String getCount() {
		return count;
	}
	
	public String getRecomment(){
		return recomment;
	}
	
	public void setChlid(String chlid) {
		this.chlid = chlid;
	}
	public void setChlname(String chlname) {
		this.chlname = chlname;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public void setRecomment(String recomment) {
		this.recomment = recomment;
	}

}
