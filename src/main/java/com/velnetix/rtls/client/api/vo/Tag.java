/*
 * Holds a tag by euid and serial with int type, blinkTerm and status fields. ReportsTest adds one
 * with only the euid set, and a User with the same euid holds that tag.
 */
package com.velnetix.rtls.client.api.vo;

public class Tag {
	private String euid;
	private String serial;
	private int type;
	private int blinkTerm;
	private int status;

	public String getEuid() {
		return euid;
	}
	public void setEuid(String euid) {
		this.euid = euid;
	}
	public String getSerial() {
		return serial;
	}
	public void setSerial(String serial) {
		this.serial = serial;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getBlinkTerm() {
		return blinkTerm;
	}
	public void setBlinkTerm(int blinkTerm) {
		this.blinkTerm = blinkTerm;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
