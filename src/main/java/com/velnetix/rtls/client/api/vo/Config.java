/*
 * Mutable settings object with a getter and setter per field and no validation, so unset fields
 * stay at Java's zero or null. RTLSClient.modConfig takes it whole.
 */
package com.velnetix.rtls.client.api.vo;

public class Config {
	/**
	 * Two identifiers are kept, id as a String and configId as an int; nothing here keeps them in
	 * step.
	 */
	private String id;
	private int configId;
	private int speed;
	/**
	 * time is a double while waitTime is an int; this class records no unit for either.
	 */
	private double time;
	private double rngmgn;
	private int waitTime;
	private int avgMinCount;
	private double baseHeight;
	private double thresh;
	private double grad;
	private String ballEuid;
	/**
	 * These three flags are Strings rather than booleans, so this class sets no rule for what
	 * values they hold.
	 */
	private String isKalman;
	private String isSports;
	private String isLogInsert;
	/**
	 * A separate value from Log.LOG_LEVEL; setting it here does not change what Log prints.
	 */
	private int logLevel;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public int getConfigId() {
		return configId;
	}
	public void setConfigId(int configId) {
		this.configId = configId;
	}
	public int getSpeed() {
		return speed;
	}
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	public double getTime() {
		return time;
	}
	public void setTime(double time) {
		this.time = time;
	}
	public double getRngmgn() {
		return rngmgn;
	}
	public void setRngmgn(double rngmgn) {
		this.rngmgn = rngmgn;
	}
	public int getWaitTime() {
		return waitTime;
	}
	public void setWaitTime(int waitTime) {
		this.waitTime = waitTime;
	}
	public int getAvgMinCount() {
		return avgMinCount;
	}
	public void setAvgMinCount(int avgMinCount) {
		this.avgMinCount = avgMinCount;
	}
	public double getBaseHeight() {
		return baseHeight;
	}
	public void setBaseHeight(double baseHeight) {
		this.baseHeight = baseHeight;
	}
	public double getThresh() {
		return thresh;
	}
	public void setThresh(double thresh) {
		this.thresh = thresh;
	}
	public double getGrad() {
		return grad;
	}
	public void setGrad(double grad) {
		this.grad = grad;
	}
	public String getBallEuid() {
		return ballEuid;
	}
	public void setBallEuid(String ballEuid) {
		this.ballEuid = ballEuid;
	}
	public String getIsKalman() {
		return isKalman;
	}
	public void setIsKalman(String isKalman) {
		this.isKalman = isKalman;
	}
	public String getIsSports() {
		return isSports;
	}
	public void setIsSports(String isSports) {
		this.isSports = isSports;
	}
	public String getIsLogInsert() {
		return isLogInsert;
	}
	public void setIsLogInsert(String isLogInsert) {
		this.isLogInsert = isLogInsert;
	}
	public int getLogLevel() {
		return logLevel;
	}
	public void setLogLevel(int logLevel) {
		this.logLevel = logLevel;
	}
}
