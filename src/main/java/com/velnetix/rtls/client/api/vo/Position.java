/*
 * Holds a point as local X and Y doubles, both 0 until set.
 */
package com.velnetix.rtls.client.api.vo;

public class Position {
	private double localX;
	private double localY;

	public double getLocalX() {
		return localX;
	}
	public void setLocalX(double localX) {
		this.localX = localX;
	}
	public double getLocalY() {
		return localY;
	}
	public void setLocalY(double localY) {
		this.localY = localY;
	}
}
