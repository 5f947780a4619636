/*
 * Checks the report queries of the client against one fixed data set. It covers history days,
 * hours, tags and logs, error logs, the plan, zone, user-zone, visit, success, hourly, RAP and
 * error statistics, and active users. record builds the data once and the tests only read it, so
 * every expected count below follows from its four positions and two errors. position builds one
 * position report with its zone, error case, algorithm and the RAPs of its raw data.
 */
package com.velnetix.rtls.client.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnetix.rtls.client.api.vo.ErrorLog;
import com.velnetix.rtls.client.api.vo.LiveStreamPosition;
import com.velnetix.rtls.client.api.vo.PlanChart;
import com.velnetix.rtls.client.api.vo.SuccessChart;
import com.velnetix.rtls.client.api.vo.Tag;
import com.velnetix.rtls.client.api.vo.User;
import com.velnetix.rtls.client.api.vo.Zone;
import com.velnetix.rtls.client.api.vo.ZoneChart;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Position history, error logs, statistics and the active users through RTLSClientService, over
 * reports sent to the stand-in: T1 (held by Una) at 09:00 and 09:10 on day 1 and at 11:00 on day 2,
 * T2 at 10:05 on day 1, all in one zone; errors from R1 at 09:30 and T1 at 10:30 on day 1.
 */
class ReportsTest extends StandInBase {
	static final String DAY1 = "2026-03-04";
	static final String DAY2 = "2026-03-05";

	/**
	 * Static because JUnit makes a new instance per test; 0 means the data is not recorded yet.
	 */
	static int planId;
	static int zoneId;
	static int unaId;

	@BeforeEach
	void record() throws Exception {
		// Without this guard each test would add another plan and report everything again,
		// doubling every count.
		if (planId != 0)
			return;
		planId = addPlan("Reports");
		Zone zone = new Zone();
		zone.setPlanId(planId);
		zone.setName("Dock");
		zone.setType("2");
		assertEquals("success", client.addZone(zone).getResult());
		zoneId = client.getZones(planId).getZones().get(0).getZoneId();
		Tag tag = new Tag();
		tag.setEuid("T1");
		assertEquals("success", client.addTag(tag).getResult());
		User una = new User();
		una.setName("Una");
		una.setEuid("T1");
		assertEquals("success", client.addUser(una).getResult());
		unaId = client.getUsers(0, 0, -1, -1, 0, "Una").getUsers().get(0).getUserId();

		// The second T1 report has error case 2 and sees only R1. T2 alone uses algorithm 2.
		position("T1", DAY1 + "T09:00", 0, 1, "[{\"euid\":\"R1\"},{\"euid\":\"R2\"}]");
		position("T1", DAY1 + "T09:10", 2, 1, "[{\"euid\":\"R1\"}]");
		position("T2", DAY1 + "T10:05", 0, 2, "[]");
		position("T1", DAY2 + "T11:00", 0, 1, "[]");
		report("error", "{\"planId\":" + planId + ",\"euid\":\"R1\",\"errorType\":1,\"errorLevel\":\"WARN\",\"errorCase\":3,\"addTime\":"
				+ at(DAY1 + "T09:30") + "}");
		report("error", "{\"planId\":" + planId + ",\"euid\":\"T1\",\"errorType\":2,\"errorLevel\":\"ERROR\",\"errorMessage\":\"lost\",\"addTime\":"
				+ at(DAY1 + "T10:30") + "}");
	}

	private static void position(String euid, String time, int errorCase, int algorithm, String raps) throws Exception {
		report("position", "{\"planId\":" + planId + ",\"zoneId\":" + zoneId + ",\"tagEuid\":\"" + euid + "\",\"errorCase\":" + errorCase
				+ ",\"algorithm\":" + algorithm + ",\"addTime\":" + at(time) + ",\"rawData\":[{\"raps\":" + raps + "}]}");
	}

	@Test
	void positionHistory() {
		assertEquals(List.of(DAY1, DAY2), client.getHistoryDays(planId, 2026, 3, "ASC").getDays());
		// Both of T1's day-1 reports fall in hour 9.
		assertEquals(List.of(9), client.getHistoryHours(planId, DAY1, "T1", "ASC").getHours());
		// With hour -1 both tags come back. With hour 10, getErrorTags below returns only T1,
		// whose error is at 10:30, and drops R1's 09:30 error.
		assertEquals(List.of("T2", "T1"), client.getHistoryTags(planId, DAY1, -1).getTagEuids());

		// Page 0 of size 1 holds T1's newest hour-9 report, 09:10; page 1 holds the 09:00 one.
		List<LiveStreamPosition> newest = client.getHistoryLogs(planId, 0, 1, DAY1, 9, "T1").getPositions();
		assertEquals(List.of(at(DAY1 + "T09:10")), addTimes(newest));
		assertEquals(List.of(at(DAY1 + "T09:00")), addTimes(client.getHistoryLogs(planId, 1, 1, DAY1, 9, "T1").getPositions()));

		// Filtering on algorithm 2 leaves only T2's report.
		List<LiveStreamPosition> byAlgorithm = client.getPositionLogs(planId, 0, 10, DAY1, -1, 2, null).getPositions();
		assertEquals("T2", byAlgorithm.get(0).getTagEuid());
		assertEquals(1, byAlgorithm.size());
	}

	@Test
	void nullArgumentsSendTheDefaults() {
		// With a null order the days come newest first, the reverse of ASC.
		assertEquals(List.of(DAY2, DAY1), client.getHistoryDays(planId, 2026, 3, null).getDays());
		// A null tag lists the hours of both tags, and the null order puts 10 before 9.
		assertEquals(List.of(10, 9), client.getHistoryHours(planId, DAY1, null, null).getHours());
		// Hour -1 and a null tag take all three day-1 positions.
		assertEquals(3, client.getHistoryLogs(planId, 0, 10, DAY1, -1, null).getPositions().size());
		assertEquals(2, client.getStatisticsPlan(null, null, null, null, null).getPlanChart().get(0).getCount());
	}

	@Test
	void errorLogs() {
		assertEquals(List.of(DAY1), client.getErrorDays(planId, 2026, 3, "ASC").getDays());
		assertEquals(List.of(9, 10), client.getErrorHours(planId, DAY1, null, "ASC").getHours());
		assertEquals(List.of("T1"), client.getErrorTags(planId, DAY1, 10).getTagEuids());

		List<ErrorLog> logs = client.getErrorLogs(planId, 0, 10, DAY1, -1, 2, "ERROR", null).getErrorLogs();
		assertEquals(1, logs.size());
		assertEquals("T1", logs.get(0).getEuid());
		assertEquals("lost", logs.get(0).getErrorMessage());
		// The T1 error is the second error reported, so its log id is 2.
		assertEquals(2, logs.get(0).getErrorLogId());
	}

	@Test
	void statistics() {
		PlanChart plan = client.getStatisticsPlan(DAY1, DAY1, null, null, null).getPlanChart().get(0);
		assertEquals("Reports", plan.getPlanName());
		assertEquals(2, plan.getCount());
		// 600000 ms is the ten minutes between T1's 09:00 and 09:10 reports. It equals the sum, so
		// the percent is 100.0.
		assertEquals(600000, plan.getWasTime());
		assertEquals(600000, plan.getSumWasTime());
		assertEquals("100.0", plan.getPercent());

		// The 0900 to 0930 window keeps only T1's day-1 pair, one visit of 600000 ms.
		ZoneChart zone = client.getStatisticsZone(DAY1, DAY2, "0900", "0930", null).getZoneChart().get(0);
		assertEquals("Dock", zone.getZoneName());
		assertEquals(1, zone.getCount());
		assertEquals(600000, zone.getWasTime());
		ZoneChart una = client.getStatisticsUserZone(DAY1, DAY2, unaId).getZoneChart().get(0);
		// Counting only the user's tag T1, the time runs from 09:00 on day 1 to 11:00 on day 2,
		// which is 26 hours.
		assertEquals(26 * 3600000L, una.getWasTime());

		// The user's tag reports on both days, so each day counts one visit.
		assertEquals(List.of(Map.of("day", DAY1, "count", 1), Map.of("day", DAY2, "count", 1)),
				client.getStatisticsUserVisit(DAY1, DAY2).getVisitChart());

		SuccessChart t1 = client.getStatisticsSuccess(planId, DAY1, DAY1, null, null).getSuccessChart().get(0);
		assertEquals("T1", t1.getEuid());
		// T1 has 2 reports on day 1: error case 0 counts as a success and error case 2 as a fail,
		// so both percents are 50.0.
		assertEquals(List.of(2, 1, 1, 1), List.of(t1.getTotalCount(), t1.getSuccessCount(), t1.getFailCount(), t1.getErrorCase2()));
		assertEquals(50.0, t1.getPercent());
		assertEquals(50.0, t1.getErrorPercent2());

		List<SuccessChart> hourly = client.getStatisticsSuccessTime(planId, DAY1, "T1").getHourlyChart();
		// One entry per hour of the day, indexed by hour. Both T1 reports sit in hour 9 and none
		// in hour 10.
		assertEquals(24, hourly.size());
		assertEquals(2, hourly.get(9).getTotalCount());
		assertEquals(0, hourly.get(10).getTotalCount());

		List<SuccessChart> rap = client.getStatisticsRap(planId, DAY1, DAY1, null, null, "R1").getRapChart();
		assertEquals(List.of("R1"), rap.stream().map(SuccessChart::getEuid).collect(Collectors.toList()));
		// R1 is in the RAP lists of both T1 reports on day 1, so its total is 2.
		assertEquals(2, rap.get(0).getTotalCount());

		List<SuccessChart> errors = client.getStatisticsError(planId, DAY1, DAY1, null, null, null).getErrorChart();
		// The first entry counts the one error case 3, which only R1's error report carries.
		assertEquals(1, errors.get(0).getErrorCase3());
		assertEquals(1, errors.get(1).getSuccessCount());
	}

	@Test
	void activeUsers() {
		// Only T1 reports on day 2, so only its user is active. A range with no reports gives an
		// empty list rather than null.
		assertEquals(List.of("Una"), client.getActiveUsers(DAY2, DAY2).getUsers().stream().map(User::getName).collect(Collectors.toList()));
		assertTrue(client.getActiveUsers("2026-03-06", "2026-03-07").getUsers().isEmpty());
	}

	private static List<Long> addTimes(List<LiveStreamPosition> positions) {
		return positions.stream().map(LiveStreamPosition::getAddTime).collect(Collectors.toList());
	}
}
