/*
 * Holds the parsed JSON answer of any client call. One class serves every action, and callers read
 * only the getter that matches the action they called. speed is an int, so an answer without it
 * reads as 0 rather than null.
 */
package com.velnetix.rtls.client.api.vo;

import java.util.List;
import java.util.Map;

/**
 * The JSON answer of one request. result is success, fail, error.connection or error.system;
 * the other fields hold the payload of the action that was called and stay null otherwise.
 */
public class Response {
	/**
	 * OfflineTest gets error.connection here when nothing listens on the port. The call returns
	 * normally with no payload instead of throwing.
	 */
	private String result;
	/**
	 * Set by an upload; Example copies its file name and extension into a new Plan.
	 */
	private FileItem fileItem;
	private List<Plan> plans;
	private List<Zone> zones;
	private List<Rap> raps;
	private List<Tag> tags;
	private List<User> users;
	private Config config;
	/**
	 * Kept as a raw map, like visitChart, whose entries in ReportsTest are day and count pairs.
	 */
	private Map<String, Object> category;
	/**
	 * Filled by the tag queries of history, errors and playback.
	 */
	private List<String> tagEuids;
	/**
	 * Day answers come back as date text, in the order the call's sort argument asks for.
	 */
	private List<String> days;
	/**
	 * Hours are plain numbers such as 9 or 10.
	 */
	private List<Integer> hours;
	/**
	 * Minutes come back as HHMM numbers; a playback range given as 0800 to 0810 yields 800.
	 */
	private List<Integer> mins;
	/**
	 * Positions from history and position logs. With page size 1, page 0 held the newest entry in
	 * ReportsTest.
	 */
	private List<LiveStreamPosition> positions;
	private List<ErrorLog> errorLogs;
	/**
	 * Returned by playbackPlay and passed to every later playback call. The frames of that replay
	 * carry the same id.
	 */
	private String sessionId;
	/**
	 * getPlaybackStatus reports play, pause or stop here, and the current speed in speed.
	 */
	private String status;
	private int speed;
	private List<PlanChart> planChart;
	private List<ZoneChart> zoneChart;
	private List<Map<String, Object>> visitChart;
	/**
	 * All four of these lists use SuccessChart. In ReportsTest, hourlyChart has 24 entries indexed
	 * by hour.
	 */
	private List<SuccessChart> successChart;
	private List<SuccessChart> hourlyChart;
	private List<SuccessChart> rapChart;
	private List<SuccessChart> errorChart;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public FileItem getFileItem() {
		return fileItem;
	}
	public void setFileItem(FileItem fileItem) {
		this.fileItem = fileItem;
	}
	public List<Plan> getPlans() {
		return plans;
	}
	public void setPlans(List<Plan> plans) {
		this.plans = plans;
	}
	public List<Zone> getZones() {
		return zones;
	}
	public void setZones(List<Zone> zones) {
		this.zones = zones;
	}
	public List<Rap> getRaps() {
		return raps;
	}
	public void setRaps(List<Rap> raps) {
		this.raps = raps;
	}
	public List<Tag> getTags() {
		return tags;
	}
	public void setTags(List<Tag> tags) {
		this.tags = tags;
	}
	public List<User> getUsers() {
		return users;
	}
	public void setUsers(List<User> users) {
		this.users = users;
	}
	public Config getConfig() {
		return config;
	}
	public void setConfig(Config config) {
		this.config = config;
	}
	public Map<String, Object> getCategory() {
		return category;
	}
	public void setCategory(Map<String, Object> category) {
		this.category = category;
	}
	public List<String> getTagEuids() {
		return tagEuids;
	}
	public void setTagEuids(List<String> tagEuids) {
		this.tagEuids = tagEuids;
	}
	public List<String> getDays() {
		return days;
	}
	public void setDays(List<String> days) {
		this.days = days;
	}
	public List<Integer> getHours() {
		return hours;
	}
	public void setHours(List<Integer> hours) {
		this.hours = hours;
	}
	public List<Integer> getMins() {
		return mins;
	}
	public void setMins(List<Integer> mins) {
		this.mins = mins;
	}
	public List<LiveStreamPosition> getPositions() {
		return positions;
	}
	public void setPositions(List<LiveStreamPosition> positions) {
		this.positions = positions;
	}
	public List<ErrorLog> getErrorLogs() {
		return errorLogs;
	}
	public void setErrorLogs(List<ErrorLog> errorLogs) {
		this.errorLogs = errorLogs;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public List<PlanChart> getPlanChart() {
		return planChart;
	}
	public void setPlanChart(List<PlanChart> planChart) {
		this.planChart = planChart;
	}
	public List<ZoneChart> getZoneChart() {
		return zoneChart;
	}
	public void setZoneChart(List<ZoneChart> zoneChart) {
		this.zoneChart = zoneChart;
	}
	public List<Map<String, Object>> getVisitChart() {
		return visitChart;
	}
	public void setVisitChart(List<Map<String, Object>> visitChart) {
		this.visitChart = visitChart;
	}
	public List<SuccessChart> getSuccessChart() {
		return successChart;
	}
	public void setSuccessChart(List<SuccessChart> successChart) {
		this.successChart = successChart;
	}
	public List<SuccessChart> getHourlyChart() {
		return hourlyChart;
	}
	public void setHourlyChart(List<SuccessChart> hourlyChart) {
		this.hourlyChart = hourlyChart;
	}
	public List<SuccessChart> getRapChart() {
		return rapChart;
	}
	public void setRapChart(List<SuccessChart> rapChart) {
		this.rapChart = rapChart;
	}
	public List<SuccessChart> getErrorChart() {
		return errorChart;
	}
	public void setErrorChart(List<SuccessChart> errorChart) {
		this.errorChart = errorChart;
	}
}
