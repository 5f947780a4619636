/*
 * Builds value objects by hand and asserts exact outputs. It covers the JSON of walls and
 * movements, rounded Rap distances, the Rap inside test at its boundary, and the result of a call
 * when no server listens.
 */
package com.velnetix.rtls.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetix.rtls.client.api.vo.Movement;
import com.velnetix.rtls.client.api.vo.MovementInfo;
import com.velnetix.rtls.client.api.vo.Rap;
import com.velnetix.rtls.client.api.vo.Tag;
import com.velnetix.rtls.client.api.vo.Wall;

import java.awt.geom.Path2D;
import java.net.ServerSocket;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/**
 * What runs without a server: the movement JSON, the RAP geometry and a request that reaches no one.
 */
class OfflineTest {

	@Test
	void movementJSONHasPositionalIdsAndNoPathAndLeavesTheListsAlone() throws Exception {
		Wall first = new Wall();
		first.setId("north");
		first.setPoints("0,0 10,0");
		first.setPath(new Path2D.Double());
		Wall second = new Wall();
		second.setId("south");
		second.setPoints("0,5 10,5");
		Movement movement = new Movement();
		movement.setId("aisle");
		movement.setPoints("1,1 9,1");
		movement.setPath(new Path2D.Double());
		MovementInfo info = new MovementInfo();
		info.setWalls(List.of(first, second));
		info.setMovements(List.of(movement));

		// Ids in the JSON follow list position (wall_0, wall_1, movement_0), not the objects' own
		// ids, and path is omitted. The asserts after it check that the originals keep their id
		// and path.
		assertEquals("{\"walls\":[{\"id\":\"wall_0\",\"points\":\"0,0 10,0\"},{\"id\":\"wall_1\",\"points\":\"0,5 10,5\"}],"
				+ "\"movements\":[{\"id\":\"movement_0\",\"points\":\"1,1 9,1\"}]}", info.toJSON());
		assertEquals("north", first.getId());
		assertNotNull(first.getPath());
		assertEquals("aisle", movement.getId());
		assertNotNull(movement.getPath());
	}

	@Test
	void rapDistanceRoundsToHundredthsHalfEven() {
		Rap rap = new Rap();
		rap.setLocalX(10);
		rap.setLocalY(20);
		// A 3-4-5 triangle in either direction from (10,20) gives exactly 5.0.
		assertEquals(5.0, rap.carcDistance(13, 24));
		assertEquals(5.0, rap.carcDistance(7, 16));
		rap.setLocalX(0);
		rap.setLocalY(0);
		// The square root of 2, 1.41421, rounds to 1.41.
		assertEquals(1.41, rap.carcDistance(1, 1));
		// 0.125 sits exactly halfway, and half-even rounding gives 0.12 where half-up would give
		// 0.13.
		assertEquals(0.12, rap.carcDistance(0.125, 0));
		Locale before = Locale.getDefault();
		// Under a locale that writes decimals with a comma, the result must still be the number
		// 1.41.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(1.41, rap.carcDistance(1, 1));
		} finally {
			Locale.setDefault(before);
		}
	}

	@Test
	void rapIsInsideBelowTwentyOne() {
		Rap rap = new Rap();
		rap.setLocalX(100);
		rap.setLocalY(100);
		// (120,106) lies about 20.88 from (100,100) and counts as inside. (121,100) and (100,79)
		// lie exactly 21 away and do not, so the bound is strictly below 21.
		assertTrue(rap.isInside(100, 100));
		assertTrue(rap.isInside(120, 106));
		assertFalse(rap.isInside(121, 100));
		assertFalse(rap.isInside(100, 79));
	}

	@Test
	void noServerGivesConnectionError() throws Exception {
		int port;
		// Binding port 0 and closing the socket again yields a port that was just free, with
		// nothing listening on it afterwards.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		RTLSClientService client = new RTLSClientService("http://127.0.0.1:" + port);
		assertEquals("error.connection", client.getPlans().getResult());
		// A write call fails the same way as a read: error.connection in the result, not an
		// exception.
		assertEquals("error.connection", client.addTag(new Tag()).getResult());
	}
}
