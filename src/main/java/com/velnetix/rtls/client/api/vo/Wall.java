/*
 * Holds one wall as an id, its points as text and a Path2D shape. OfflineTest shows
 * MovementInfo.toJSON writes only id and points, renumbering walls as wall_0, wall_1, without
 * changing this object.
 */
package com.velnetix.rtls.client.api.vo;

import java.awt.geom.Path2D;
import java.io.Serializable;

public class Wall implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private Path2D path;
	private String points;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Path2D getPath() {
		return path;
	}
	public void setPath(Path2D path) {
		this.path = path;
	}
	public String getPoints() {
		return points;
	}
	public void setPoints(String points) {
		this.points = points;
	}
}
