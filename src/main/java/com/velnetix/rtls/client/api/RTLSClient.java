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

/**
 * Every request returns a Response. The live stream methods return nothing and pass data back only
 * through the listener's callbacks.
 */
public interface RTLSClient {
	public Response login(String account, String password);
	public Response logout();
	public Response getPlans();
	public Response addPlan(Plan plan);
	public Response modPlan(Plan plan);
	public Response delPlan(int planId);
	public Response uploadPlan(File file);
	public Response getZones(int planId);
	public Response addZone(Zone zone);
	public Response modZone(Zone zone);
	/**
	 * delZone and updateZone take a planId, not a zone id. addZone and modZone take a whole Zone.
	 */
	public Response delZone(int planId);
	public Response updateZone(int planId);
	public Response updateMovement(int planId, String entityId);
	public Response getRaps(int planId, int status);
	public Response getAddRaps();
	public Response addRap(Rap rap);
	public Response modRap(Rap rap);
	/**
	 * Target coordinates are passed as Strings, so their number format is left to the caller.
	 */
	public Response modRapLocations(int planId, String targetX, String targetY, String targetZ, String targetR);
	public Response configRap(Rap rap);
	/**
	 * The two delRap overloads differ only in the first parameter's type. A String selects this
	 * form and an int selects the planId form.
	 */
	public Response delRap(String raps, int placeId);
	public Response delRap(int planId, int placeId);
	public Response getConfig();
	public Response modConfig(Config config);
	/**
	 * getTags and getUsers take both page and pageSize. The history, error and position log
	 * queries take page alone.
	 */
	public Response getTags(int planId, int status, int page, int pageSize, int type, int group,
			String keyword);
	public Response getIssuedTags();
	public Response getUnissuedTags();
	public Response getBeenIssuedTags();
	public Response delTag(String tags);
	public Response addTag(Tag tag);
	public Response modTag(Tag tag);
	public Response getHistoryDays(int planId, int year, int month, String searchType);
	public Response getHistoryHours(int pid, String sd, String searchType, String searchValue);
	public Response getHistoryTags(int pid, String sd, int target);
	public Response getHistoryLogs(int pid, int status, int page, String searchType, int type, String sd);
	public Response getPlaybackDays(int pid, int year, int month, String searchType);
	public Response getPlaybackHours(int pid, String sd, String searchType);
	public Response getPlaybackMins(int pid, String sd, String hour, String searchType, String searchValue);
	public Response getPlaybackTags(int pid, String sd, String hour, String target);
	/**
	 * Once a session exists, status, speed, pause and stop are keyed by sessionId alone.
	 * playbackPlay also needs the plan, a start and end time, and an euid.
	 */
	public Response getPlaybackStatus(String sessionId);
	public Response setPlaybackSpeed(String sessionId, int speed);
	public Response playbackPlay(int pid, String sessionId, int startTime, int endTime, String euid);
	public Response playbackPause(String sessionId);
	public Response playbackStop(String sessionId);
	public Response getPositionLogs(int planId, int headless, int page, String euid, int type, int level, String sd);
	public Response getErrorDays(int planId, int year, int month, String searchType);
	public Response getErrorHours(int pid, String sd, String searchType, String searchValue);
	public Response getErrorTags(int pid, String sd, int target);
	public Response getErrorLogs(int pid, int status, int page, String searchType, int type, int level, String sd, String rapEuid);
	public Response getStatisticsPlan(String sd, String startDate, String endDate, String target, String searchType);
	public Response getStatisticsZone(String sd, String startDate, String endDate, String target, String searchType);
	public Response getStatisticsUserZone(String startDate, String endDate, int pid);
	public Response getStatisticsUserVisit(String startDate, String endDate);
	public Response getStatisticsSuccess(int pid, String sd, String startDate, String endDate, String target);
	public Response getStatisticsSuccessTime(int pid, String startDate, String endDate);
	public Response getStatisticsRap(int pid, String sd, String startDate, String endDate, String perTime,
			String searchType);
	public Response getStatisticsError(int pid, String sd, String startDate, String endDate, String perTime, String searchType);
	public Response getCategory();
	public Response getUsers(int planId, int status, int page, int pageSize, int type, String keyword);
	public Response getActiveUsers(String startDate, String endDate);
	public Response addUser(User user);
	public Response modUser(User user);
	public Response returnUser(int id);
	/**
	 * Several ids travel in one String here, while returnUser takes a single int. delTag and
	 * delRap(String, int) also take Strings.
	 */
	public Response returnUsers(String ids);
	public Response moveUser(int id, int targetId, String flag);
	public void liveStreamPostion(LiveStreamListener listener);
	public void liveStreamError(LiveStreamListener listener);
	public void liveStreamPlayback(LiveStreamListener listener);
	public void lieveStreamClose();
}
