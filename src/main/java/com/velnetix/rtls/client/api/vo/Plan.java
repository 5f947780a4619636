/*
 * Holds one floor plan as sent to and read from the server. It carries the plan's id and name, a
 * pixels and meter pair, and an isMovement flag kept as text. It also carries the name and
 * extension of its uploaded image.
 */
package com.velnetix.rtls.client.api.vo;

public class Plan {
	private int planId;
	private String name;
	private double pixels;
	private double meter;
	/**
	 * A string, not a boolean; Example sets it to N.
	 */
	private String isMovement;
	/**
	 * fileName and fileExt are taken from the FileItem of an upload answer, as Example does.
	 */
	private String fileName;
	private String fileExt;

	public int getPlanId() {
		return planId;
	}
	public void setPlanId(int planId) {
		this.planId = planId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getPixels() {
		return pixels;
	}
	public void setPixels(double pixels) {
		this.pixels = pixels;
	}
	public double getMeter() {
		return meter;
	}
	public void setMeter(double meter) {
		this.meter = meter;
	}
	public String getIsMovement() {
		return isMovement;
	}
	public void setIsMovement(String isMovement) {
		this.isMovement = isMovement;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileExt() {
		return fileExt;
	}
	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}
}
