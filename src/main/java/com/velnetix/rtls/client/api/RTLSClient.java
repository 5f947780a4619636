/*
 * Declares the operations of a client API, grouped around plans, zones, raps, tags, config,
 * history, playback, error logs, statistics, users and live streams. Every method through moveUser
 * returns a Response, so callers read each outcome from that object. The last four return void:
 * three take a LiveStreamListener, one for each of its three callbacks, and lieveStreamClose takes
 * no argument. Most adds and mods take a whole value object, while deletes and lookups take ids,
 * euids, days, times and paging numbers.
 */
package com.velnetix.rtls.client.api;

import com.velnetix.rtls.client.api.listener.LiveStreamListener;
import com.velnetix.rtls.client.api.vo.Config;
import com.velnetix.rtls.client.api.vo.Plan;
import com.velnetix.rtls.client.api.vo.Rap;
import com.velnetix.rtls.client.api.vo.Response;
import com.velnetix.rtls.client.api.vo.Tag;
import com.velnetix.rtls.client.api.vo.User;
import com.velnetix.rtls.client.api.vo.Zone;

import java.io.File;

public interface RTLSClient {
	/**
	 * Account and password go in as plain Strings, and the result comes back as a Response.
	 */
	public Response login(String account, String password);
	public Response logout();
	public Response getPlans();
	public Response addPlan(Plan plan);
	public Response modPlan(Plan plan);
	public Response delPlan(int planId);
	/**
	 * Takes a local File rather than a Plan object, unlike addPlan and modPlan.
	 */
	public Response uploadPlan(File file);
	public Response getZones(int planId);
	public Response addZone(Zone zone);
	public Response modZone(Zone zone);
	/**
	 * delZone takes a zone id and updateZone a planId. addZone and modZone take a whole Zone.
	 */
	public Response delZone(int zoneId);
	public Response updateZone(int planId);
	/**
	 * movementInfo is a String, not a MovementInfo; that class's toJSON builds a String holding
	 * walls and movements.
	 */
	public Response updateMovement(int planId, String movementInfo);
	public Response getRaps(int planId, int rcmMode);
	public Response getAddRaps();
	public Response addRap(Rap rap);
	public Response modRap(Rap rap);
	/**
	 * The euids and the three coordinates each arrive as a single String, not as numbers or lists.
	 */
	public Response modRapLocations(int planId, String euids, String localXs, String localYs, String localZs);
	public Response configRap(Rap rap);
	/**
	 * The two delRap overloads differ only in the first parameter's type. A String selects this
	 * form and an int selects the rapId form.
	 */
	public Response delRap(String euidSrc, int delType);
	public Response delRap(int rapId, int delType);
	public Response getConfig();
	public Response modConfig(Config config);
	/**
	 * getTags, getUsers and the history, error and position log queries page by startNum and
	 * scaleNum.
	 */
	public Response getTags(int startNum, int scaleNum, int active, int type, int status, int searchType,
			String keyword);
	public Response getIssuedTags();
	public Response getUnissuedTags();
	public Response getBeenIssuedTags();
	public Response delTag(String euid);
	public Response addTag(Tag tag);
	public Response modTag(Tag tag);
	/**
	 * History and playback days are looked up by year and month as ints, while the narrower
	 * queries take day as a String.
	 */
	public Response getHistoryDays(int planId, int year, int month, String sortType);
	public Response getHistoryHours(int planId, String day, String euid, String sortType);
	public Response getHistoryTags(int planId, String day, int hour);
	public Response getHistoryLogs(int planId, int startNum, int scaleNum, String day, int hour, String euid);
	public Response getPlaybackDays(int planId, int year, int month, String sortType);
	/**
	 * Unlike getHistoryHours, this takes no euid.
	 */
	public Response getPlaybackHours(int planId, String day, String sortType);
	public Response getPlaybackMins(int planId, String day, String startTime, String endTime, String sortType);
	public Response getPlaybackTags(int planId, String day, String startTime, String endTime);
	/**
	 * Once a session exists, status, speed, pause and stop are keyed by sessionId alone.
	 * playbackPlay also needs the plan, a day, a start and end time, and the euids.
	 */
	public Response getPlaybackStatus(String sessionId);
	public Response setPlaybackSpeed(String sessionId, int speed);
	/**
	 * startTime and endTime are ints here but Strings in getPlaybackMins and getPlaybackTags.
	 */
	public Response playbackPlay(int planId, String day, int startTime, int endTime, String euids);
	public Response playbackPause(String sessionId);
	public Response playbackStop(String sessionId);
	/**
	 * The tag filter is named tagEuid here where sibling queries say euid, and an int algorithm
	 * filter is added.
	 */
	public Response getPositionLogs(int planId, int startNum, int scaleNum, String day, int hour, int algorithm, String tagEuid);
	public Response getErrorDays(int planId, int year, int month, String sortType);
	public Response getErrorHours(int planId, String day, String euid, String sortType);
	public Response getErrorTags(int planId, String day, int hour);
	/**
	 * errorType is an int and errorLevel a String, the same types ErrorLog and LiveStreamError use
	 * for those fields.
	 */
	public Response getErrorLogs(int planId, int startNum, int scaleNum, String day, int hour, int errorType, String errorLevel, String euid);
	/**
	 * The plan and zone statistics take no planId, while the success, rap and error statistics do.
	 */
	public Response getStatisticsPlan(String startDay, String endDay, String startTime, String endTime, String euid);
	public Response getStatisticsZone(String startDay, String endDay, String startTime, String endTime, String euid);
	public Response getStatisticsUserZone(String startDay, String endDay, int userId);
	public Response getStatisticsUserVisit(String startDay, String endDay);
	public Response getStatisticsSuccess(int planId, String startDay, String endDay, String startTime, String endTime);
	public Response getStatisticsSuccessTime(int planId, String day, String euid);
	public Response getStatisticsRap(int planId, String startDay, String endDay, String startTime, String endTime,
			String euid);
	public Response getStatisticsError(int planId, String startDay, String endDay, String startTime, String endTime, String euid);
	public Response getCategory();
	public Response getUsers(int startNum, int scaleNum, int userGroupId, int status, int searchType, String keyword);
	public Response getActiveUsers(String startDay, String endDay);
	public Response addUser(User user);
	public Response modUser(User user);
	/**
	 * returnUser takes one int id; returnUsers takes its ids together in one String, as moveUser
	 * does.
	 */
	public Response returnUser(int userId);
	public Response returnUsers(String userIds);
	public Response moveUser(int userGroupId, int moveGroupId, String userIds);
	public void liveStreamPostion(LiveStreamListener listener);
	public void liveStreamError(LiveStreamListener listener);
	public void liveStreamPlayback(LiveStreamListener listener);
	public void lieveStreamClose();
}
