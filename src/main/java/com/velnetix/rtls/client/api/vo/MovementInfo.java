/*
 * Holder of wall and movement lists whose toJSON builds one JSON object from them. toJSON copies
 * each list through ObjectClonizer.deepCopy, numbers ids by index, nulls each path, serializes
 * with Jackson, strips the null path entries and joins both arrays under walls and movements keys.
 */
package com.velnetix.rtls.client.api.vo;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.velnetix.rtls.client.api.util.ObjectClonizer;

import java.io.Serializable;
import java.util.List;

public class MovementInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private List<Wall> walls;
	private List<Movement> movements;
	
	public List<Wall> getWalls() {
		return walls;
	}

	public void setWalls(List<Wall> walls) {
		this.walls = walls;
	}

	public List<Movement> getMovements() {
		return movements;
	}

	public void setMovements(List<Movement> movements) {
		this.movements = movements;
	}

	public String toJSON() throws Exception {
		// Ids and paths are changed on the lists deepCopy returns, not on the walls and movements
		// fields directly.
		List<Wall> wallClons = (List<Wall>) ObjectClonizer.deepCopy(walls);
		Wall wall = null;
		for (int i = 0; i < wallClons.size(); i++) {
			wall = wallClons.get(i);
			// Ids follow list order, so the third wall becomes wall_2.
			wall.setId("wall_" + i);
			wall.setPath(null);
		}
		
		List<Movement> movementClons = 
				(List<Movement>) ObjectClonizer.deepCopy(movements);
		Movement movement = null;
		for (int i = 0; i < movementClons.size(); i++) {
			movement = movementClons.get(i);
			movement.setId("movement_" + i);
			movement.setPath(null);
		}

		ObjectMapper mapper = new ObjectMapper();
		String wallJSON = 
				mapper.writeValueAsString(wallClons).
				replaceAll(",\"path\":null","");
		String movementJSON = 
				mapper.writeValueAsString(movementClons).
				replaceAll(",\"path\":null","");
		
		StringBuffer json = new StringBuffer();
    	json.append("{");
    	json.append("\"walls\"").append(":").append(wallJSON).append(",");
    	json.append("\"movements\"").append(":").append(movementJSON);
    	json.append("}");

    	return json.toString();
	}
}
