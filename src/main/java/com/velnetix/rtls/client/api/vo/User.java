/*
 * Holds a person who carries a tag. It has ids for the user, category and user group, the euid of
 * the held tag, and name, gender, phone, size and color. ReportsTest adds a user with only name
 * and euid set, then reads its userId back through getUsers filtered by name before passing it to
 * getStatisticsUserZone.
 */
package com.velnetix.rtls.client.api.vo;

public class User {
	private int userId;
	private int categoryId;
	private int userGroupId;
	private String euid;
	private String name;
	private int gender;
	private String phone;
	private int size;
	private String color;

	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public int getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(int categoryId) {
		this.categoryId = categoryId;
	}
	public int getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(int userGroupId) {
		this.userGroupId = userGroupId;
	}
	public String getEuid() {
		return euid;
	}
	public void setEuid(String euid) {
		this.euid = euid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
