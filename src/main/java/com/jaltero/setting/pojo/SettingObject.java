package com.jaltero.setting.pojo;

/**
 * One settings row: its name, its position code and its icon drawable.
 */
public class SettingObject {
	private String name;
	private int position;
	private int res_id;

	/**
	 * Values are fixed at construction; there are no setters.
	 */
	public SettingObject(String name, int position, int res_id) {
		this.name = name;
		this.position = position;
		this.res_id = res_id;
	}

	public String getName() {
		return name;
	}

	public int getRes_id() {
		return res_id;
	}
}
