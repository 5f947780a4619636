/*
 * Drives RTLSClientService end to end against the in-process server that StandInBase starts once
 * per class, with a freshly signed-in client before each test, and checks the result strings the
 * service answers: "success", "fail", "error.session" and "error.system". The server and its
 * stores are shared by every test in the class, so each test works only with plans, tags, users
 * and groups it creates itself and looks them up by its own names, ids or euid prefix. The RAP
 * test fills the server through report(), which posts the kind of position report a device would
 * send. The helpers at the end build the smallest Tag and User the server accepts.
 */
package com.velnetix.rtls.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.velnetix.rtls.client.api.vo.Config;
import com.velnetix.rtls.client.api.vo.Movement;
import com.velnetix.rtls.client.api.vo.MovementInfo;
import com.velnetix.rtls.client.api.vo.Plan;
import com.velnetix.rtls.client.api.vo.Rap;
import com.velnetix.rtls.client.api.vo.Response;
import com.velnetix.rtls.client.api.vo.Tag;
import com.velnetix.rtls.client.api.vo.User;
import com.velnetix.rtls.client.api.vo.Wall;
import com.velnetix.rtls.client.api.vo.Zone;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * RTLSClientService against the stand-in: sign-in, plans, zones, movement, RAPs, engine settings,
 * tags, users and groups.
 */
class StoresTest extends StandInBase {

	@Test
	void signInAndOut() {
		assertEquals("success", client.getPlans().getResult());
		assertEquals("success", client.logout().getResult());
		// Logging out invalidates the server session, so the same client is then refused with
		// error.session rather than fail.
		assertEquals("error.session", client.getPlans().getResult());

		// A failed sign-in answers "fail" and creates no session, so this client's next call is
		// refused like a signed-out one.
		RTLSClientService stranger = new RTLSClientService(url);
		assertEquals("fail", stranger.login(ACCOUNT, "wrong").getResult());
		assertEquals("error.session", stranger.getPlans().getResult());
	}

	@Test
	void floorPlansWithTheirImage(@TempDir File dir) throws Exception {
		File image = new File(dir, "floor.png");
		// The server rejects an empty upload, so the file needs some content; the extension it
		// answers is the part of the file name after the last dot.
		Files.write(image.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
		Response upload = client.uploadPlan(image);
		assertEquals("success", upload.getResult());
		assertEquals("png", upload.getFileItem().getFileExt());

		Plan plan = new Plan();
		plan.setName("Hall");
		plan.setPixels(40);
		plan.setMeter(2);
		plan.setIsMovement("Y");
		// The plan is accepted only if fileName plus "." plus fileExt names a file that was
		// uploaded before.
		plan.setFileName(upload.getFileItem().getFileName());
		plan.setFileExt("png");
		assertEquals("success", client.addPlan(plan).getResult());
		Plan added = client.getPlans().getPlans().stream().filter(p -> p.getName().equals("Hall")).findFirst().get();
		assertEquals(upload.getFileItem().getFileName(), added.getFileName());
		assertEquals(40, added.getPixels());

		added.setName("Lobby");
		// A null file name reaches the server as an empty value, which leaves the stored image as
		// it was; the assertion below checks that the file name survives the rename.
		added.setFileName(null);
		assertEquals("success", client.modPlan(added).getResult());
		Plan modified = client.getPlans().getPlans().stream().filter(p -> p.getPlanId() == added.getPlanId()).findFirst().get();
		assertEquals("Lobby", modified.getName());
		assertEquals(upload.getFileItem().getFileName(), modified.getFileName());

		assertEquals("success", client.delPlan(added.getPlanId()).getResult());
		assertTrue(client.getPlans().getPlans().stream().noneMatch(p -> p.getPlanId() == added.getPlanId()));
		// The id was already removed by the first delete, so the second one finds nothing and
		// fails.
		assertEquals("fail", client.delPlan(added.getPlanId()).getResult());
	}

	@Test
	void zones() {
		int planId = addPlan("Zoned");
		Zone zone = new Zone();
		zone.setPlanId(planId);
		zone.setName("Dock");
		zone.setColor("#ff0000");
		zone.setType("1");
		zone.setPoints("0,0 5,0 5,5");
		assertEquals("success", client.addZone(zone).getResult());
		// The plan was just created and zones are filtered by plan, so the new zone is the only
		// one in the list.
		Zone added = client.getZones(planId).getZones().get(0);
		assertEquals("0,0 5,0 5,5", added.getPoints());

		added.setName("Bay");
		assertEquals("success", client.modZone(added).getResult());
		assertEquals("Bay", client.getZones(planId).getZones().get(0).getName());
		// updateZone only succeeds for a plan that exists; it changes no stored zone.
		assertEquals("success", client.updateZone(planId).getResult());
		assertEquals("success", client.delZone(added.getZoneId()).getResult());
		assertTrue(client.getZones(planId).getZones().isEmpty());

		// A zone must belong to an existing plan, and -5 is never issued as an id.
		zone.setPlanId(-5);
		assertEquals("fail", client.addZone(zone).getResult());
	}

	@Test
	void wallsAndMovementPaths() throws Exception {
		int planId = addPlan("Walled");
		Wall wall = new Wall();
		wall.setPoints("0,0 9,0");
		Movement movement = new Movement();
		movement.setPoints("1,1 8,1");
		MovementInfo info = new MovementInfo();
		info.setWalls(List.of(wall));
		info.setMovements(List.of(movement));

		// toJSON sends the walls and paths as one JSON value, which the server stores per plan; an
		// unknown plan id fails.
		assertEquals("success", client.updateMovement(planId, info.toJSON()).getResult());
		assertEquals("fail", client.updateMovement(-5, info.toJSON()).getResult());
	}

	@Test
	void rapsFoundAddedPlacedConfiguredAndDeleted() throws Exception {
		int planId = addPlan("Anchored");
		// The raw data of one position names two RAP euids; every euid seen in reports that has no
		// RAP yet is offered by getAddRaps, in the order first seen.
		report("position", "{\"planId\":" + planId + ",\"tagEuid\":\"T-RAP\",\"rawData\":[{\"raps\":[{\"euid\":\"R-A\"},{\"euid\":\"R-B\"}]}]}");
		assertEquals(List.of("R-A", "R-B"), euids(client.getAddRaps().getRaps()));

		Rap rap = new Rap();
		rap.setEuidSrc("R-A");
		rap.setPlanId(planId);
		rap.setRcmMode(2);
		assertEquals("success", client.addRap(rap).getResult());
		assertEquals(List.of("R-B"), euids(client.getAddRaps().getRaps()));
		rap.setEuidSrc("R-B");
		assertEquals("success", client.addRap(rap).getResult());

		// Both RAPs use mode 2 and are listed by id, so get(0) is R-A, the one added first.
		Rap added = client.getRaps(planId, 2).getRaps().get(0);
		added.setDescription("door");
		added.setMasterDistance(3.5);
		assertEquals("success", client.modRap(added).getResult());
		// The four lists are parallel: R-A gets x 1.5, y 3, z 0 and R-B gets x 2, y 4, z 1.
		assertEquals("success", client.modRapLocations(planId, "R-A,R-B", "1.5,2", "3,4", "0,1").getResult());
		added.setGain(7);
		added.setEuidMaster("R-B");
		assertEquals("success", client.configRap(added).getResult());
		// -1 matches any mode; the first RAP is still R-A, now carrying the values set through all
		// three calls.
		Rap changed = client.getRaps(planId, -1).getRaps().get(0);
		assertEquals("door", changed.getDescription());
		assertEquals(3.5, changed.getMasterDistance());
		assertEquals(1.5, changed.getLocalX());
		assertEquals(7, changed.getGain());
		assertEquals("R-B", changed.getEuidMaster());
		// Every euid must name an added RAP before any RAP is moved, so the unknown R-X fails the
		// whole call.
		assertEquals("fail", client.modRapLocations(planId, "R-A,R-X", "1,1", "1,1", "1,1").getResult());

		// One overload deletes by RAP id and the other by source euid; deleting R-B a second time
		// removes nothing and fails.
		assertEquals("success", client.delRap(added.getRapId(), 0).getResult());
		assertEquals("success", client.delRap("R-B", 0).getResult());
		assertTrue(client.getRaps(planId, -1).getRaps().isEmpty());
		assertEquals("fail", client.delRap("R-B", 0).getResult());
	}

	@Test
	void engineSettings() {
		// The full config is read and sent back, since the server replaces every engine field it
		// is given in one call.
		Config config = client.getConfig().getConfig();
		config.setSpeed(12);
		config.setThresh(0.75);
		config.setIsKalman("Y");
		assertEquals("success", client.modConfig(config).getResult());
		Config stored = client.getConfig().getConfig();
		assertEquals(12, stored.getSpeed());
		assertEquals(0.75, stored.getThresh());
		assertEquals("Y", stored.getIsKalman());
	}

	@Test
	void tagsIssuedAndReturned() {
		for (String euid : List.of("TG-1", "TG-2", "TG-3"))
			assertEquals("success", client.addTag(tag(euid)).getResult());
		Tag changed = tag("TG-2");
		changed.setSerial("S-2");
		changed.setStatus(1);
		assertEquals("success", client.modTag(changed).getResult());
		// modTag only changes a tag whose euid is already stored.
		assertEquals("fail", client.modTag(tag("TG-none")).getResult());

		// Only TG-2 had its status set to 1, so the status filter leaves it alone among the TG-
		// tags.
		assertEquals(List.of("TG-2"), tagEuids(client.getTags(0, 10, -1, -1, 1, 0, "TG-")));
		// Tags are listed by euid; starting at 1 with a page of 2 skips TG-1 and gives TG-2 and
		// TG-3.
		assertEquals(List.of("TG-2", "TG-3"), tagEuids(client.getTags(1, 2, -1, -1, -1, 0, "TG-")));

		// A tag counts as issued while some user holds its euid.
		User holder = user("Holder", "TG-1", 1, 1);
		assertEquals("success", client.addUser(holder).getResult());
		assertTrue(tagEuids(client.getIssuedTags()).contains("TG-1"));
		assertTrue(tagEuids(client.getUnissuedTags()).containsAll(List.of("TG-2", "TG-3")));
		// Been-issued lists only tags whose holder was returned, which has not happened yet.
		assertFalse(tagEuids(client.getBeenIssuedTags()).contains("TG-1"));

		int holderId = client.getUsers(0, 0, -1, -1, 0, "Holder").getUsers().get(0).getUserId();
		// Returning the user deletes them, frees TG-1 and records it as been issued.
		assertEquals("success", client.returnUser(holderId).getResult());
		assertTrue(tagEuids(client.getBeenIssuedTags()).contains("TG-1"));
		assertTrue(tagEuids(client.getUnissuedTags()).contains("TG-1"));

		assertEquals("success", client.delTag("TG-1,TG-2,TG-3").getResult());
		assertTrue(tagEuids(client.getTags(0, 10, -1, -1, -1, 0, "TG-")).isEmpty());
	}

	@Test
	void usersAndGroups() {
		assertEquals("success", client.addTag(tag("UG-1")).getResult());
		assertEquals("success", client.addUser(user("Ann", "UG-1", 1, 10)).getResult());
		// A user may hold no tag, while one naming an unknown tag is refused, as Dan's is.
		assertEquals("success", client.addUser(user("Bob Lee", null, 1, 10)).getResult());
		assertEquals("success", client.addUser(user("Cid", null, 2, 20)).getResult());
		assertEquals("fail", client.addUser(user("Dan", "UG-none", 1, 10)).getResult());

		// The category answer maps category id to group id to user count: Ann and Bob Lee in
		// category 1, group 10, give {"10": 2}.
		Map<String, Object> category = client.getCategory().getCategory();
		assertEquals(Map.of("10", 2), category.get("1"));
		assertEquals(Map.of("20", 1), category.get("2"));

		// Users come back in the order of their ids, so Ann precedes Bob Lee and Bob is at index
		// 1.
		List<User> group = client.getUsers(0, 0, 10, -1, 0, null).getUsers();
		assertEquals(List.of("Ann", "Bob Lee"), group.stream().map(User::getName).collect(Collectors.toList()));
		User bob = group.get(1);
		bob.setPhone("555");
		assertEquals("success", client.modUser(bob).getResult());
		assertEquals("555", client.getUsers(0, 0, -1, -1, 0, "Bob Lee").getUsers().get(0).getPhone());

		String ids = group.get(0).getUserId() + "," + bob.getUserId();
		// Only listed users currently in group 10 move, here both, to group 30.
		assertEquals("success", client.moveUser(10, 30, ids).getResult());
		assertEquals(2, client.getUsers(0, 0, 30, -1, 0, null).getUsers().size());
		// Both users are deleted, so the repeated call finds none of its ids and fails.
		assertEquals("success", client.returnUsers(ids).getResult());
		assertTrue(client.getUsers(0, 0, 30, -1, 0, null).getUsers().isEmpty());
		assertEquals("fail", client.returnUsers(ids).getResult());
	}

	@Test
	void answersThatAreNotTheExpectedJSON() throws Exception {
		// A second server answers an HTML page to every path and records each request URI, to show
		// how the client treats an answer that is not JSON.
		HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		List<String> asked = new CopyOnWriteArrayList<>();
		other.createContext("/", exchange -> {
			asked.add(exchange.getRequestURI().toString());
			byte[] body = "<html>maintenance</html>\n".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		other.start();
		try {
			RTLSClientService wrong = new RTLSClientService("http://127.0.0.1:" + other.getAddress().getPort());
			assertEquals("error.system", wrong.getPlans().getResult());
			assertEquals("error.system", wrong.login(ACCOUNT, PASSWORD).getResult());
			// The password goes in the body, not the url that logs and history keep.
			assertFalse(asked.get(1).contains("password"), asked.get(1));
			// For the category call the same HTML answer is asserted to come back as fail.
			assertEquals("fail", wrong.getCategory().getResult());
		} finally {
			other.stop(0);
		}
		// Signed out, the server answers a session-error object where getCategory expects a list,
		// so the result is fail with no category.
		client.logout();
		Response notArray = client.getCategory();
		assertEquals("fail", notArray.getResult());
		assertNull(notArray.getCategory());
	}

	/**
	 * The server reads type and blink term as numbers and fails a request where either is missing.
	 */
	private static Tag tag(String euid) {
		Tag tag = new Tag();
		tag.setEuid(euid);
		tag.setType(1);
		tag.setBlinkTerm(1000);
		return tag;
	}

	/**
	 * A null euid stands for a user without a tag and is sent as an empty value.
	 */
	private static User user(String name, String euid, int categoryId, int userGroupId) {
		User user = new User();
		user.setName(name);
		user.setEuid(euid);
		user.setCategoryId(categoryId);
		user.setUserGroupId(userGroupId);
		return user;
	}

	private static List<String> euids(List<Rap> raps) {
		return raps.stream().map(Rap::getEuidSrc).collect(Collectors.toList());
	}

	private static List<String> tagEuids(Response response) {
		return response.getTags().stream().map(Tag::getEuid).collect(Collectors.toList());
	}
}
