/*
 * STAND-IN SERVER, not the real RTLS server. The real server reads tags through RAP devices and
 * commands those devices; it can't be had here. This small program answers the REST actions and the
 * STOMP WebSocket that RTLSClientService uses, on one port on loopback, with everything kept in
 * memory and computed from what was put in: the stores, and the position and error reports that
 * POST /device/position and POST /device/error stand in for.
 *
 * Start: StandInServer <port> <account> <password>
 */
package rtls;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.velnetix.rtls.client.api.vo.Config;
import com.velnetix.rtls.client.api.vo.ErrorLog;
import com.velnetix.rtls.client.api.vo.LiveStreamError;
import com.velnetix.rtls.client.api.vo.LiveStreamPosition;
import com.velnetix.rtls.client.api.vo.MovementInfo;
import com.velnetix.rtls.client.api.vo.Plan;
import com.velnetix.rtls.client.api.vo.Rap;
import com.velnetix.rtls.client.api.vo.RawData;
import com.velnetix.rtls.client.api.vo.RawDataRap;
import com.velnetix.rtls.client.api.vo.Tag;
import com.velnetix.rtls.client.api.vo.User;
import com.velnetix.rtls.client.api.vo.Zone;

import io.javalin.Javalin;
import io.javalin.http.Context;
import io.javalin.http.UploadedFile;
import io.javalin.websocket.WsContext;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class StandInServer {
	private static final ObjectMapper MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private final String account;
	private final String password;
	private int nextId;
	private final Map<String, byte[]> files = new TreeMap<>();
	private final Map<Integer, Plan> plans = new TreeMap<>();
	private final Map<Integer, Zone> zones = new TreeMap<>();
	private final Map<Integer, MovementInfo> movements = new TreeMap<>();
	private final Map<Integer, Rap> raps = new TreeMap<>();
	private Config config = new Config();
	private final Map<String, Tag> tags = new TreeMap<>();
	private final Map<Integer, User> users = new TreeMap<>();
	private final Set<String> beenIssued = new HashSet<>();
	private final List<Report> positions = new ArrayList<>();
	private final List<Report> errors = new ArrayList<>();
	private final Map<String, Playback> playbacks = new TreeMap<>();
	private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
	private final AtomicInteger messageCount = new AtomicInteger();

	/** One stored report, position or error, with what the filters read. */
	private record Report(Object item, int planId, String euid, long addTime, int errorCase) {
		LocalDateTime time() {
			return LocalDateTime.ofInstant(Instant.ofEpochMilli(addTime), ZoneId.systemDefault());
		}
		String day() {
			return time().toLocalDate().toString();
		}
		int hhmm() {
			return time().getHour() * 100 + time().getMinute();
		}
	}

	private record Subscription(WsContext ws, String id, String destination) {}

	private static class Playback {
		final String sessionId = UUID.randomUUID().toString();
		volatile String status = "play";
		volatile int speed = 1;
	}

	private StandInServer(String account, String password) {
		this.account = account;
		this.password = password;
	}

	public static void main(String[] args) {
		if (args.length < 3) {
			System.err.println("usage: StandInServer <port> <account> <password>");
			System.exit(2);
		}
		start(Integer.parseInt(args[0]), args[1], args[2]);
	}

	/** Starts the stand-in on loopback; port 0 takes a free port, which app.port() then tells. */
	public static Javalin start(int port, String account, String password) {
		StandInServer server = new StandInServer(account, password);
		Javalin app = Javalin.create();
		app.get("/rest/{file}", server::rest);
		app.post("/rest/{file}", server::rest);
		app.post("/device/position", ctx -> server.position(MAPPER.readValue(ctx.body(), LiveStreamPosition.class)));
		app.post("/device/error", ctx -> server.error(MAPPER.readValue(ctx.body(), LiveStreamError.class)));
		app.ws("/rtls/socket", ws -> {
			ws.onMessage(ctx -> server.stomp(ctx, ctx.message()));
			ws.onClose(ctx -> server.subscriptions.removeIf(s -> s.ws().sessionId().equals(ctx.sessionId())));
		});
		app.exception(NumberFormatException.class, (e, ctx) -> ctx.json(Map.of("result", "fail")));
		return app.start("127.0.0.1", port);
	}

	// ---- requests -------------------------------------------------------------------------------

	/** A request value; missing, empty and the client's "null" all read as "". */
	private static String param(Context ctx, String name) {
		String value = ctx.queryParam(name);
		if (value == null)
			value = ctx.formParam(name);
		return value == null || value.equals("null") ? "" : value.trim();
	}

	private static int intParam(Context ctx, String name) {
		return Integer.parseInt(param(ctx, name));
	}

	private static double doubleParam(Context ctx, String name) {
		return Double.parseDouble(param(ctx, name));
	}

	/** A filter value matches when it is empty or -1 (any) or equals the value. */
	private static boolean is(String filter, Object value) {
		return filter.isEmpty() || filter.equals("-1") || filter.equals(String.valueOf(value));
	}

	private static Map<String, Object> answer(Object... pairs) {
		Map<String, Object> answer = new LinkedHashMap<>();
		answer.put("result", "success");
		for (int n = 0; n < pairs.length; n += 2)
			answer.put((String) pairs[n], pairs[n + 1]);
		return answer;
	}

	private static Map<String, Object> result(boolean success) {
		return Map.of("result", success ? "success" : "fail");
	}

	private static <T> List<T> page(Context ctx, List<T> rows) {
		int start = param(ctx, "startNum").isEmpty() ? 0 : intParam(ctx, "startNum");
		int scale = param(ctx, "scaleNum").isEmpty() ? 0 : intParam(ctx, "scaleNum");
		return rows.stream().skip(Math.max(start, 0)).limit(scale > 0 ? scale : Long.MAX_VALUE).collect(Collectors.toList());
	}

	/** Distinct values, ascending when sortType is ASC, else descending. */
	private static <T extends Comparable<T>> List<T> sorted(Context ctx, List<Report> reports, Function<Report, T> value) {
		Comparator<T> order = "ASC".equalsIgnoreCase(param(ctx, "sortType")) ? Comparator.naturalOrder() : Comparator.reverseOrder();
		return reports.stream().map(value).distinct().sorted(order).collect(Collectors.toList());
	}

	private synchronized void rest(Context ctx) throws Exception {
		String action = param(ctx, "action");
		Object answer;
		if (action.equals("login.manager")) {
			boolean valid = account.equals(param(ctx, "id"))
					&& Base64.getEncoder().encodeToString(password.getBytes()).equals(param(ctx, "password"));
			if (valid)
				ctx.sessionAttribute("manager", account);
			answer = result(valid);
		} else if (ctx.sessionAttribute("manager") == null) {
			answer = Map.of("result", "error.session");
		} else {
			answer = act(ctx, action);
		}
		ctx.contentType("application/json").result(MAPPER.writeValueAsString(answer));
	}

	private Object act(Context ctx, String action) throws Exception {
		switch (action) {
		case "logout.manager":
			ctx.req().getSession().invalidate();
			return result(true);
		case "upload.file":
			return upload(ctx.uploadedFile("file"));
		case "get.plans":
			return answer("plans", new ArrayList<>(plans.values()));
		case "add.plan":
			return putPlan(ctx, new Plan());
		case "mod.plan":
			return plans.containsKey(intParam(ctx, "planId")) ? putPlan(ctx, plans.get(intParam(ctx, "planId"))) : result(false);
		case "del.plan":
			return result(plans.remove(intParam(ctx, "planId")) != null);
		case "get.zones":
			return answer("zones", zones.values().stream().filter(z -> is(param(ctx, "planId"), z.getPlanId())).collect(Collectors.toList()));
		case "add.zone":
			return putZone(ctx, new Zone());
		case "mod.zone":
			return zones.containsKey(intParam(ctx, "zoneId")) ? putZone(ctx, zones.get(intParam(ctx, "zoneId"))) : result(false);
		case "del.zone":
			return result(zones.remove(intParam(ctx, "zoneId")) != null);
		case "update.zone":
			return result(plans.containsKey(intParam(ctx, "planId")));
		case "update.movement":
			if (!plans.containsKey(intParam(ctx, "planId")) || param(ctx, "movementInfo").isEmpty())
				return result(false);
			movements.put(intParam(ctx, "planId"), MAPPER.readValue(param(ctx, "movementInfo"), MovementInfo.class));
			return result(true);
		case "get.raps":
			return answer("raps", raps.values().stream()
					.filter(r -> is(param(ctx, "planId"), r.getPlanId()) && is(param(ctx, "rcmMode"), r.getRcmMode())).collect(Collectors.toList()));
		case "get.add.raps":
			return answer("raps", addableRaps());
		case "add.rap":
			return putRap(ctx, new Rap());
		case "mod.rap":
			return raps.containsKey(intParam(ctx, "rapId")) ? putRap(ctx, raps.get(intParam(ctx, "rapId"))) : result(false);
		case "mod.rap.locations":
			return moveRaps(ctx);
		case "config.rap":
			return configRap(ctx, raps.get(intParam(ctx, "rapId")));
		case "del.rap":
			if (param(ctx, "euid").isEmpty())
				return result(raps.remove(intParam(ctx, "rapId")) != null);
			return result(raps.values().removeIf(r -> Arrays.asList(param(ctx, "euid").split(",")).contains(r.getEuidSrc())));
		case "get.config":
			return answer("config", config);
		case "mod.config":
			return modConfig(ctx);
		case "get.tags":
			return answer("tags", page(ctx, tags.values().stream()
					.filter(t -> is(param(ctx, "type"), t.getType()) && is(param(ctx, "status"), t.getStatus())
							&& is(param(ctx, "active"), issued(t.getEuid()) ? 1 : 0)
							&& (t.getEuid().contains(param(ctx, "keyword")) || String.valueOf(t.getSerial()).contains(param(ctx, "keyword"))))
					.collect(Collectors.toList())));
		case "get.issued.tags":
			return answer("tags", tags.values().stream().filter(t -> issued(t.getEuid())).collect(Collectors.toList()));
		case "get.unissued.tags":
			return answer("tags", tags.values().stream().filter(t -> !issued(t.getEuid())).collect(Collectors.toList()));
		case "get.been.issued.tags":
			return answer("tags", tags.values().stream().filter(t -> beenIssued.contains(t.getEuid())).collect(Collectors.toList()));
		case "add.tag":
			if (param(ctx, "euid").isEmpty())
				return result(false);
			Tag tag = new Tag();
			tag.setEuid(param(ctx, "euid"));
			return putTag(ctx, tag);
		case "mod.tag":
			if (!tags.containsKey(param(ctx, "euid")))
				return result(false);
			tags.get(param(ctx, "euid")).setSerial(param(ctx, "serial"));
			tags.get(param(ctx, "euid")).setStatus(intParam(ctx, "status"));
			return putTag(ctx, tags.get(param(ctx, "euid")));
		case "del.tag":
			return result(tags.keySet().removeAll(Arrays.asList(param(ctx, "euid").split(","))));
		case "get.users":
			return answer("users", page(ctx, users.values().stream()
					.filter(u -> is(param(ctx, "userGroupId"), u.getUserGroupId())
							&& (u.getName().contains(param(ctx, "keyword")) || u.getEuid().contains(param(ctx, "keyword"))))
					.collect(Collectors.toList())));
		case "get.active.users":
			Set<String> seen = select(ctx, positions, null).stream().map(Report::euid).collect(Collectors.toSet());
			return answer("users", users.values().stream().filter(u -> seen.contains(u.getEuid())).collect(Collectors.toList()));
		case "add.user":
			User user = new User();
			user.setCategoryId(intParam(ctx, "categoryId"));
			return putUser(ctx, user);
		case "mod.user":
			return users.containsKey(intParam(ctx, "userId")) ? putUser(ctx, users.get(intParam(ctx, "userId"))) : result(false);
		case "del.user":
			return returnUsers(List.of(param(ctx, "userId")));
		case "clear.user":
			return returnUsers(Arrays.asList(param(ctx, "userIds").split(",")));
		case "move.user":
			return moveUsers(ctx);
		case "get.groups":
			Map<String, Map<String, Integer>> category = new TreeMap<>();
			for (User u : users.values())
				category.computeIfAbsent(String.valueOf(u.getCategoryId()), k -> new TreeMap<>())
						.merge(String.valueOf(u.getUserGroupId()), 1, Integer::sum);
			return List.of(category);
		default:
			return reportAction(ctx, action);
		}
	}

	// ---- stores ---------------------------------------------------------------------------------

	private Object upload(UploadedFile file) throws Exception {
		byte[] content = file == null ? new byte[0] : file.content().readAllBytes();
		if (content.length == 0)
			return result(false);
		String name = "plan" + ++nextId;
		String ext = file.filename().contains(".") ? file.filename().substring(file.filename().lastIndexOf('.') + 1) : "";
		files.put(name + "." + ext, content);
		return Map.of("result", "success", "fileName", name, "fileExt", ext);
	}

	private Object putPlan(Context ctx, Plan plan) {
		boolean fileKnown = param(ctx, "fileName").isEmpty() || files.containsKey(param(ctx, "fileName") + "." + param(ctx, "fileExt"));
		if (param(ctx, "name").isEmpty() || !fileKnown)
			return result(false);
		if (plan.getPlanId() == 0)
			plan.setPlanId(++nextId);
		plan.setName(param(ctx, "name"));
		plan.setPixels(doubleParam(ctx, "pixels"));
		plan.setMeter(doubleParam(ctx, "meter"));
		plan.setIsMovement(param(ctx, "isMovement"));
		if (!param(ctx, "fileName").isEmpty()) {
			plan.setFileName(param(ctx, "fileName"));
			plan.setFileExt(param(ctx, "fileExt"));
		}
		plans.put(plan.getPlanId(), plan);
		return result(true);
	}

	private Object putZone(Context ctx, Zone zone) {
		if (param(ctx, "name").isEmpty() || !plans.containsKey(intParam(ctx, "planId")))
			return result(false);
		if (zone.getZoneId() == 0)
			zone.setZoneId(++nextId);
		zone.setPlanId(intParam(ctx, "planId"));
		zone.setName(param(ctx, "name"));
		zone.setColor(param(ctx, "color"));
		zone.setType(param(ctx, "type"));
		zone.setPoints(param(ctx, "points"));
		zones.put(zone.getZoneId(), zone);
		return result(true);
	}

	private Object putRap(Context ctx, Rap rap) {
		if (param(ctx, "euid").isEmpty() || !plans.containsKey(intParam(ctx, "planId")))
			return result(false);
		if (rap.getRapId() == 0)
			rap.setRapId(++nextId);
		rap.setEuidSrc(param(ctx, "euid"));
		rap.setPlanId(intParam(ctx, "planId"));
		rap.setLocalX(doubleParam(ctx, "localX"));
		rap.setLocalY(doubleParam(ctx, "localY"));
		rap.setLocalZ(doubleParam(ctx, "localZ"));
		rap.setIsAP(param(ctx, "isAP"));
		rap.setNetworkType(intParam(ctx, "networkType"));
		rap.setRcmMode(intParam(ctx, "rcmMode"));
		rap.setMasterCount(intParam(ctx, "masterCount"));
		rap.setEuidMaster(param(ctx, "euidMaster"));
		rap.setEuidMaster2(param(ctx, "euidMaster2"));
		rap.setEuidMaster3(param(ctx, "euidMaster3"));
		rap.setEuidMaster4(param(ctx, "euidMaster4"));
		if (!param(ctx, "masterDistance").isEmpty()) {
			rap.setMasterDistance(doubleParam(ctx, "masterDistance"));
			rap.setMasterDistance2(doubleParam(ctx, "masterDistance2"));
			rap.setMasterDistance3(doubleParam(ctx, "masterDistance3"));
			rap.setMasterDistance4(doubleParam(ctx, "masterDistance4"));
		}
		rap.setDescription(param(ctx, "description"));
		raps.put(rap.getRapId(), rap);
		return result(true);
	}

	private Rap rapOf(String euid) {
		return raps.values().stream().filter(r -> euid.equals(r.getEuidSrc())).findFirst().orElse(null);
	}

	private Object moveRaps(Context ctx) {
		String[] euids = param(ctx, "euids").split(",");
		String[] xs = param(ctx, "localXs").split(","), ys = param(ctx, "localYs").split(","), zs = param(ctx, "localZs").split(",");
		boolean valid = plans.containsKey(intParam(ctx, "planId")) && xs.length == euids.length && ys.length == euids.length
				&& zs.length == euids.length && Arrays.stream(euids).allMatch(e -> rapOf(e) != null);
		for (int n = 0; valid && n < euids.length; n++) {
			Rap rap = rapOf(euids[n]);
			rap.setPlanId(intParam(ctx, "planId"));
			rap.setLocalX(Double.parseDouble(xs[n]));
			rap.setLocalY(Double.parseDouble(ys[n]));
			rap.setLocalZ(Double.parseDouble(zs[n]));
		}
		return result(valid);
	}

	private Object configRap(Context ctx, Rap rap) {
		if (rap == null)
			return result(false);
		rap.setRcmMode(intParam(ctx, "rcmMode"));
		rap.setGain(intParam(ctx, "gain"));
		rap.setReportTerm(intParam(ctx, "reportTerm"));
		rap.setAlivePeriod(intParam(ctx, "alivePeriod"));
		rap.setControl(intParam(ctx, "control"));
		rap.setMasterCount(intParam(ctx, "masterCount"));
		rap.setEuidMaster(param(ctx, "masterEuid"));
		rap.setEuidMaster2(param(ctx, "masterEuid2"));
		rap.setEuidMaster3(param(ctx, "masterEuid3"));
		rap.setEuidMaster4(param(ctx, "masterEuid4"));
		return result(true);
	}

	/** The RAP euids that the positions' raw data name and that are not added yet. */
	private List<Rap> addableRaps() {
		return positions.stream().flatMap(r -> nonNull(((LiveStreamPosition) r.item()).getRawData()).stream())
				.flatMap(raw -> nonNull(raw.getRaps()).stream())
				.map(RawDataRap::getEuid).distinct().filter(euid -> rapOf(euid) == null).map(euid -> {
					Rap rap = new Rap();
					rap.setEuidSrc(euid);
					return rap;
				}).collect(Collectors.toList());
	}

	private Object modConfig(Context ctx) {
		Config changed = MAPPER.convertValue(config, Config.class);
		changed.setSpeed(intParam(ctx, "speed"));
		changed.setTime(doubleParam(ctx, "time"));
		changed.setRngmgn(doubleParam(ctx, "rngmgn"));
		changed.setWaitTime(intParam(ctx, "waitTime"));
		changed.setAvgMinCount(intParam(ctx, "avgMinCount"));
		changed.setBaseHeight(doubleParam(ctx, "baseHeight"));
		changed.setIsKalman(param(ctx, "isKalman"));
		changed.setIsSports(param(ctx, "isSports"));
		changed.setBallEuid(param(ctx, "ballEuid"));
		changed.setThresh(doubleParam(ctx, "thresh"));
		changed.setGrad(doubleParam(ctx, "grad"));
		changed.setIsLogInsert(param(ctx, "isLogInsert"));
		changed.setLogLevel(intParam(ctx, "logLevel"));
		config = changed;
		return result(true);
	}

	private boolean issued(String euid) {
		return users.values().stream().anyMatch(u -> euid.equals(u.getEuid()));
	}

	private Object putTag(Context ctx, Tag tag) {
		tag.setType(intParam(ctx, "type"));
		tag.setBlinkTerm(intParam(ctx, "blinkTerm"));
		tags.put(tag.getEuid(), tag);
		return result(true);
	}

	private Object putUser(Context ctx, User user) {
		if (param(ctx, "name").isEmpty() || !param(ctx, "euid").isEmpty() && !tags.containsKey(param(ctx, "euid")))
			return result(false);
		if (user.getUserId() == 0)
			user.setUserId(++nextId);
		user.setUserGroupId(intParam(ctx, "userGroupId"));
		user.setEuid(param(ctx, "euid"));
		user.setName(param(ctx, "name"));
		user.setGender(intParam(ctx, "gender"));
		user.setPhone(param(ctx, "phone"));
		user.setSize(intParam(ctx, "size"));
		user.setColor(param(ctx, "color"));
		users.put(user.getUserId(), user);
		return result(true);
	}

	/** The users give their tags back and leave; those tags count as been issued. */
	private Object returnUsers(List<String> ids) {
		boolean found = false;
		for (String id : ids) {
			User user = users.remove(Integer.parseInt(id.trim()));
			if (user != null) {
				found = true;
				if (!user.getEuid().isEmpty())
					beenIssued.add(user.getEuid());
			}
		}
		return result(found);
	}

	private Object moveUsers(Context ctx) {
		boolean found = false;
		for (String id : param(ctx, "userIds").split(",")) {
			User user = users.get(Integer.parseInt(id.trim()));
			if (user != null && user.getUserGroupId() == intParam(ctx, "userGroupId")) {
				user.setUserGroupId(intParam(ctx, "moveGroupId"));
				found = true;
			}
		}
		return result(found);
	}

	// ---- reports: device input, history, errors, statistics and playback ------------------------

	private synchronized void position(LiveStreamPosition position) throws Exception {
		if (position.getAddTime() == 0)
			position.setAddTime(System.currentTimeMillis());
		positions.add(new Report(position, position.getPlanId(), position.getTagEuid(), position.getAddTime(), position.getErrorCase()));
		publish("/queue/position", MAPPER.writeValueAsString(position));
	}

	private synchronized void error(LiveStreamError error) throws Exception {
		if (error.getAddTime() == 0)
			error.setAddTime(System.currentTimeMillis());
		errors.add(new Report(error, error.getPlanId(), error.getEuid(), error.getAddTime(), error.getErrorCase()));
		publish("/queue/error", MAPPER.writeValueAsString(error));
	}

	/**
	 * The reports that the request's filters let through: plan, year, month, day, hour, the days from
	 * startDay to endDay, the HHmm window from startTime to endTime, algorithm, error type and level,
	 * and the tag euids (comma-separated) under the parameter euidParam.
	 */
	private static List<Report> select(Context ctx, List<Report> reports, String euidParam) {
		String from = param(ctx, "startDay"), to = param(ctx, "endDay"), start = param(ctx, "startTime"), end = param(ctx, "endTime");
		List<String> euids = euidParam == null || param(ctx, euidParam).isEmpty() ? null : Arrays.asList(param(ctx, euidParam).split(","));
		return reports.stream().filter(r -> is(param(ctx, "planId"), r.planId()) && is(param(ctx, "year"), r.time().getYear())
				&& is(param(ctx, "month"), r.time().getMonthValue()) && is(param(ctx, "day"), r.day()) && is(param(ctx, "hour"), r.time().getHour())
				&& (from.isEmpty() || r.day().compareTo(from) >= 0) && (to.isEmpty() || r.day().compareTo(to) <= 0)
				&& (start.isEmpty() || r.hhmm() >= Integer.parseInt(start)) && (end.isEmpty() || r.hhmm() <= Integer.parseInt(end))
				&& (euids == null || euids.contains(r.euid()))
				&& (!(r.item() instanceof LiveStreamPosition pos) || is(param(ctx, "algorithm"), pos.getAlgorithm()))
				&& (!(r.item() instanceof LiveStreamError err)
						|| is(param(ctx, "errorType"), err.getErrorType()) && is(param(ctx, "errorLevel"), err.getErrorLevel())))
				.sorted(Comparator.comparingLong(Report::addTime)).collect(Collectors.toList());
	}

	/** The reports by time, oldest first when sortType is ASC, else newest first, then paged. */
	private static List<Report> logs(Context ctx, List<Report> reports) {
		if (!"ASC".equalsIgnoreCase(param(ctx, "sortType")))
			Collections.reverse(reports);
		return page(ctx, reports);
	}

	private Object reportAction(Context ctx, String action) throws Exception {
		switch (action) {
		case "get.history.days":
		case "get.position.days":
			return answer("days", sorted(ctx, select(ctx, positions, null), Report::day));
		case "get.error.days":
			return answer("days", sorted(ctx, select(ctx, errors, null), Report::day));
		case "get.history.hours":
		case "get.position.hours":
			return answer("hours", sorted(ctx, select(ctx, positions, "euid"), r -> r.time().getHour()));
		case "get.error.hours":
			return answer("hours", sorted(ctx, select(ctx, errors, "euid"), r -> r.time().getHour()));
		case "get.position.mins":
			return answer("mins", sorted(ctx, select(ctx, positions, null), Report::hhmm));
		case "get.history.tags":
		case "get.position.tags":
			return answer("tags", sorted(ctx, select(ctx, positions, null), Report::euid));
		case "get.error.tags":
			return answer("tags", sorted(ctx, select(ctx, errors, null), Report::euid));
		case "get.history.logs":
		case "get.position.logs":
			String euidParam = action.equals("get.history.logs") ? "euid" : "tagEuid";
			return answer("positions", logs(ctx, select(ctx, positions, euidParam)).stream().map(Report::item).collect(Collectors.toList()));
		case "get.error.logs":
			return answer("errorLogs", logs(ctx, select(ctx, errors, "euid")).stream().map(r -> {
				ErrorLog log = MAPPER.convertValue(r.item(), ErrorLog.class);
				log.setErrorLogId(errors.indexOf(r) + 1);
				return log;
			}).collect(Collectors.toList()));
		case "get.history.plan.chart":
			return answer("historys", chart(select(ctx, positions, "euid"), "planId", Report::planId, (id, row) -> {
				row.put("planName", plans.containsKey(id) ? plans.get(id).getName() : null);
			}));
		case "get.history.zone.chart":
			return answer("historys", zoneChart(select(ctx, positions, "euid")));
		case "get.history.user.zone.chart":
			User user = users.get(intParam(ctx, "userId"));
			if (user == null)
				return result(false);
			return answer("historys", zoneChart(select(ctx, positions, null).stream()
					.filter(r -> r.euid().equals(user.getEuid())).collect(Collectors.toList())));
		case "get.history.user.chart":
			Map<String, Set<String>> visitors = new TreeMap<>();
			for (Report r : select(ctx, positions, null))
				if (issued(r.euid()))
					visitors.computeIfAbsent(r.day(), day -> new HashSet<>()).add(r.euid());
			return answer("users", visitors.entrySet().stream()
					.map(e -> Map.of("day", e.getKey(), "count", e.getValue().size())).collect(Collectors.toList()));
		case "get.service.chart.success":
			return answer("items", success(byEuid(select(ctx, positions, null))));
		case "get.service.chart.time":
			Map<String, List<Integer>> hourly = new LinkedHashMap<>();
			for (int hour = 0; hour < 24; hour++)
				hourly.put(String.valueOf(hour), new ArrayList<>());
			for (Report r : select(ctx, positions, "euid"))
				hourly.get(String.valueOf(r.time().getHour())).add(r.errorCase());
			List<Map<String, Object>> hours = success(hourly);
			hours.forEach(row -> row.put("euid", param(ctx, "euid")));
			return answer("items", hours);
		case "get.service.chart.rap":
			Map<String, List<Integer>> byRap = new TreeMap<>();
			for (Report r : select(ctx, positions, null))
				for (RawData raw : nonNull(((LiveStreamPosition) r.item()).getRawData()))
					for (RawDataRap rap : nonNull(raw.getRaps()))
						if (is(param(ctx, "euid"), rap.getEuid()))
							byRap.computeIfAbsent(rap.getEuid(), euid -> new ArrayList<>()).add(r.errorCase());
			return answer("items", success(byRap));
		case "get.error.chart":
			return answer("errorChart", success(byEuid(select(ctx, errors, "euid"))));
		case "play.playback":
			Playback playback = new Playback();
			playbacks.put(playback.sessionId, playback);
			List<Report> chosen = select(ctx, positions, "euids");
			Thread player = new Thread(() -> replay(playback, chosen));
			player.setDaemon(true);
			player.start();
			return answer("sessionId", playback.sessionId);
		default:
			return playbackAction(ctx, action, playbacks.get(param(ctx, "sessionId")));
		}
	}

	private Object playbackAction(Context ctx, String action, Playback playback) {
		if (playback == null)
			return result(false);
		switch (action) {
		case "get.playback.status":
			return answer("sessionId", playback.sessionId, "status", playback.status, "speed", playback.speed);
		case "set.playback.speed":
			playback.speed = intParam(ctx, "speed");
			return result(true);
		case "pause.playback":
			playback.status = "pause";
			return result(true);
		case "stop.playback":
			playback.status = "stop";
			return result(true);
		default:
			return result(false);
		}
	}

	private static <T> List<T> nonNull(List<T> list) {
		return list == null ? List.of() : list;
	}

	/**
	 * One row a key: count = distinct tags, wasTime = per tag last minus first addTime, summed;
	 * sumWasTime over all rows and each row's percent of it.
	 */
	private static List<Map<String, Object>> chart(List<Report> reports, String idName, Function<Report, Integer> key,
			BiConsumer<Integer, Map<String, Object>> describe) {
		Map<Integer, Map<String, List<Long>>> times = reports.stream().collect(Collectors.groupingBy(key, TreeMap::new,
				Collectors.groupingBy(Report::euid, Collectors.mapping(Report::addTime, Collectors.toList()))));
		List<Map<String, Object>> rows = new ArrayList<>();
		times.forEach((id, byTag) -> {
			Map<String, Object> row = new LinkedHashMap<>();
			row.put(idName, id);
			describe.accept(id, row);
			row.put("count", byTag.size());
			row.put("wasTime", byTag.values().stream().mapToLong(t -> t.get(t.size() - 1) - t.get(0)).sum());
			rows.add(row);
		});
		long sum = rows.stream().mapToLong(row -> (Long) row.get("wasTime")).sum();
		for (Map<String, Object> row : rows) {
			row.put("sumWasTime", sum);
			row.put("percent", String.format(Locale.ROOT, "%.1f", percent((Long) row.get("wasTime"), sum)));
		}
		return rows;
	}

	private List<Map<String, Object>> zoneChart(List<Report> reports) {
		return chart(reports, "zoneId", r -> ((LiveStreamPosition) r.item()).getZoneId(), (id, row) -> {
			Zone zone = zones.get(id);
			row.put("zoneName", zone == null ? null : zone.getName());
			row.put("zoneType", zone == null ? null : zone.getType());
			row.put("zoneColor", zone == null ? null : zone.getColor());
		});
	}

	private static double percent(long part, long whole) {
		return whole == 0 ? 0 : part * 100.0 / whole;
	}

	/** The reports' error cases by euid. */
	private static Map<String, List<Integer>> byEuid(List<Report> reports) {
		return reports.stream().collect(Collectors.groupingBy(Report::euid, TreeMap::new,
				Collectors.mapping(Report::errorCase, Collectors.toList())));
	}

	/** One row a key: totalCount, successCount (errorCase 0), failCount, their percent, errorCaseN and errorPercentN. */
	private static List<Map<String, Object>> success(Map<String, List<Integer>> cases) {
		List<Map<String, Object>> rows = new ArrayList<>();
		cases.forEach((key, list) -> {
			Map<String, Object> row = new LinkedHashMap<>();
			long successes = list.stream().filter(c -> c == 0).count();
			row.put("euid", key);
			row.put("totalCount", list.size());
			row.put("successCount", successes);
			row.put("failCount", list.size() - successes);
			row.put("percent", percent(successes, list.size()));
			for (int n = 1; n <= 9; n++) {
				int errorCase = n;
				long count = list.stream().filter(c -> c == errorCase).count();
				row.put("errorCase" + n, count);
				row.put("errorPercent" + n, percent(count, list.size()));
			}
			rows.add(row);
		});
		return rows;
	}

	/** Sends the positions in time order, the gaps divided by the speed, while the session plays. */
	private void replay(Playback playback, List<Report> chosen) {
		try {
			for (int n = 0; n < chosen.size(); n++) {
				long gap = n == 0 ? 0 : chosen.get(n).addTime() - chosen.get(n - 1).addTime();
				for (double played = 0; played < gap || playback.status.equals("pause");) {
					if (playback.status.equals("stop"))
						return;
					Thread.sleep(10);
					if (playback.status.equals("play"))
						played += 10.0 * playback.speed;
				}
				if (playback.status.equals("stop"))
					return;
				ObjectNode message = MAPPER.valueToTree(chosen.get(n).item());
				message.put("sessionId", playback.sessionId);
				publish("/queue/playback", MAPPER.writeValueAsString(message));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		playback.status = "stop";
	}

	// ---- STOMP over the WebSocket ---------------------------------------------------------------

	private static String header(String frame, String name) {
		Matcher m = Pattern.compile("(?m)^" + name + ":(.*)$").matcher(frame);
		return m.find() ? m.group(1) : "";
	}

	private void stomp(WsContext ctx, String text) {
		for (String frame : text.split("\0")) {
			frame = frame.replaceFirst("^[\r\n]+", "");
			switch (frame.split("\n", 2)[0]) {
			case "CONNECT":
			case "STOMP":
				send(ctx, "CONNECTED\nversion:1.2\n\n");
				break;
			case "SUBSCRIBE":
				subscriptions.add(new Subscription(ctx, header(frame, "id"), header(frame, "destination")));
				break;
			case "DISCONNECT":
				subscriptions.removeIf(s -> s.ws().sessionId().equals(ctx.sessionId()));
				break;
			default:
				break;
			}
		}
	}

	private static void send(WsContext ctx, String frame) {
		synchronized (ctx.session) {
			ctx.send(frame + "\0");
		}
	}

	private void publish(String destination, String json) {
		for (Subscription s : subscriptions) {
			if (!s.destination().equals(destination))
				continue;
			try {
				send(s.ws(), "MESSAGE\ndestination:" + destination + "\nsubscription:" + s.id() + "\nmessage-id:"
						+ messageCount.incrementAndGet() + "\ncontent-type:application/json\n\n" + json);
			} catch (Exception e) {
				subscriptions.remove(s);
			}
		}
	}
}
