/*
 * Mutable value for one position event, the type LiveStreamListener passes to both its position
 * and its playback callbacks. It bundles plan geometry, the current zone, descriptive tag fields,
 * local coordinates with algorithm and four long time values, and two lists, movePath and rawData.
 * Each setter just stores its argument and each getter returns it, so the class does no
 * conversion, validation or copying. workType is also a public field and can be read or written
 * without its accessors.
 */
package com.velnetix.rtls.client.api.vo;

import java.util.List;

public class LiveStreamPosition {
	/**
	 * Same name and type as the key that RTLSClient's playback status, speed, pause and stop calls
	 * take.
	 */
	private String sessionId;
	private int eventType;
	private int planId;
	private String planName;
	private int planWidth;
	private int planHeight;
	/**
	 * planWidth and planHeight are ints while planMeter and planPixels are doubles; nothing here
	 * converts between them.
	 */
	private double planMeter;
	private double planPixels;
	/**
	 * sportsWidth and sportsHeight are held apart from planWidth and planHeight, alongside the int
	 * offsets below.
	 */
	private int sportsWidth;
	private int sportsHeight;
	private int offsetX;
	private int offsetY;
	private int zoneId;
	private String zoneName;

	/**
	 * In the tag block, euid and alias are Strings, while type, size, gender and group are ints.
	 */
	private int tagSeq;
	private String tagEuid;
	private int tagType;
	private String tagAlias;
	private int tagSize;
	private String tagColor;
	private int tagGender;
	private int tagGroup;
	/**
	 * Battery level is a String but battery state is an int.
	 */
	private String tagBatteryLevel;
	private int tagBatteryState;
	private String tagVersion;

	private int tagTilt;
	/**
	 * Coordinates are doubles stored as given, with no unit or offset applied by this class.
	 */
	private double localX;
	private double localY;
	private double localZ;
	/**
	 * Shares its name and double type with Config.baseHeight, but nothing here links the two.
	 */
	private double baseHeight;
	/**
	 * An int, matching the algorithm filter of RTLSClient.getPositionLogs.
	 */
	private int algorithm;
	private double distance;
	private int blinkTerm;
	/**
	 * errorCase is an int, as in ErrorLog and LiveStreamError.
	 */
	private int errorCase;
	/**
	 * syncMaster is a String, as in LiveStreamError.
	 */
	private String syncMaster;
	private int status;
	/**
	 * delayTime, processTime, nanoTime and addTime are longs; this class states no unit for any of
	 * them.
	 */
	private long delayTime;
	private long processTime;
	private long nanoTime;
	private long addTime;
	/**
	 * Both lists are stored by reference and stay null when never set.
	 */
	private List<Position> movePath;
	private List<RawData> rawData;
	/**
	 * Public unlike every other field, so callers may set it directly and skip setWorkType.
	 */
	public int workType;

	public int getWorkType() {
		return workType;
	}

	public void setWorkType(int workType) {
		this.workType = workType;
	}

	public int getEventType() {
		return eventType;
	}

	public void setEventType(int eventType) {
		this.eventType = eventType;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public int getPlanWidth() {
		return planWidth;
	}

	public void setPlanWidth(int planWidth) {
		this.planWidth = planWidth;
	}

	public int getPlanHeight() {
		return planHeight;
	}

	public void setPlanHeight(int planHeight) {
		this.planHeight = planHeight;
	}

	public double getPlanMeter() {
		return planMeter;
	}

	public void setPlanMeter(double planMeter) {
		this.planMeter = planMeter;
	}

	public double getPlanPixels() {
		return planPixels;
	}

	public void setPlanPixels(double planPixels) {
		this.planPixels = planPixels;
	}

	public int getSportsWidth() {
		return sportsWidth;
	}

	public void setSportsWidth(int sportsWidth) {
		this.sportsWidth = sportsWidth;
	}

	public int getSportsHeight() {
		return sportsHeight;
	}

	public void setSportsHeight(int sportsHeight) {
		this.sportsHeight = sportsHeight;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getZoneId() {
		return zoneId;
	}

	public void setZoneId(int zoneId) {
		this.zoneId = zoneId;
	}

	public String getZoneName() {
		return zoneName;
	}

	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}

	public int getTagSeq() {
		return tagSeq;
	}

	public void setTagSeq(int tagSeq) {
		this.tagSeq = tagSeq;
	}

	public String getTagEuid() {
		return tagEuid;
	}

	public void setTagEuid(String tagEuid) {
		this.tagEuid = tagEuid;
	}

	public int getTagType() {
		return tagType;
	}

	public void setTagType(int tagType) {
		this.tagType = tagType;
	}

	public String getTagAlias() {
		return tagAlias;
	}

	public void setTagAlias(String tagAlias) {
		this.tagAlias = tagAlias;
	}

	public int getTagSize() {
		return tagSize;
	}

	public void setTagSize(int tagSize) {
		this.tagSize = tagSize;
	}

	public String getTagColor() {
		return tagColor;
	}

	public void setTagColor(String tagColor) {
		this.tagColor = tagColor;
	}

	public int getTagGender() {
		return tagGender;
	}

	public void setTagGender(int tagGender) {
		this.tagGender = tagGender;
	}

	public int getTagGroup() {
		return tagGroup;
	}

	public void setTagGroup(int tagGroup) {
		this.tagGroup = tagGroup;
	}

	public String getTagBatteryLevel() {
		return tagBatteryLevel;
	}

	public void setTagBatteryLevel(String tagBatteryLevel) {
		this.tagBatteryLevel = tagBatteryLevel;
	}

	public int getTagBatteryState() {
		return tagBatteryState;
	}

	public void setTagBatteryState(int tagBatteryState) {
		this.tagBatteryState = tagBatteryState;
	}

	public String getTagVersion() {
		return tagVersion;
	}

	public void setTagVersion(String tagVersion) {
		this.tagVersion = tagVersion;
	}

	public int getTagTilt() {
		return tagTilt;
	}

	public void setTagTilt(int tagTilt) {
		this.tagTilt = tagTilt;
	}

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

	public double getLocalZ() {
		return localZ;
	}

	public void setLocalZ(double localZ) {
		this.localZ = localZ;
	}

	public double getBaseHeight() {
		return baseHeight;
	}

	public void setBaseHeight(double baseHeight) {
		this.baseHeight = baseHeight;
	}

	public int getAlgorithm() {
		return algorithm;
	}

	public void setAlgorithm(int algorithm) {
		this.algorithm = algorithm;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public int getBlinkTerm() {
		return blinkTerm;
	}

	public void setBlinkTerm(int blinkTerm) {
		this.blinkTerm = blinkTerm;
	}

	public int getErrorCase() {
		return errorCase;
	}

	public void setErrorCase(int errorCase) {
		this.errorCase = errorCase;
	}

	public String getSyncMaster() {
		return syncMaster;
	}

	public void setSyncMaster(String syncMaster) {
		this.syncMaster = syncMaster;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getDelayTime() {
		return delayTime;
	}

	public void setDelayTime(long delayTime) {
		this.delayTime = delayTime;
	}

	public long getProcessTime() {
		return processTime;
	}

	public void setProcessTime(long processTime) {
		this.processTime = processTime;
	}

	public long getNanoTime() {
		return nanoTime;
	}

	public void setNanoTime(long nanoTime) {
		this.nanoTime = nanoTime;
	}

	public long getAddTime() {
		return addTime;
	}

	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public List<Position> getMovePath() {
		return movePath;
	}

	/**
	 * Keeps the caller's list itself, so later changes to that list show through getMovePath.
	 */
	public void setMovePath(List<Position> movePath) {
		this.movePath = movePath;
	}

	public List<RawData> getRawData() {
		return rawData;
	}

	/**
	 * Like setMovePath, this stores the given list without copying.
	 */
	public void setRawData(List<RawData> rawData) {
		this.rawData = rawData;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
}
