/*
 * Holds one zone of a plan: its own id, the planId it belongs to, a name, a color, a type kept as
 * text and its outline as a points string. ReportsTest sets planId, name and type, then reads
 * zoneId back from getZones.
 */
package com.velnetix.rtls.client.api.vo;

public class Zone {
	private int zoneId;
	private int planId;
	private String name;
	private String color;
	private String type;
	private String points;

	public int getZoneId() {
		return zoneId;
	}
	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}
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
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
}
