/*
 * Mutable value for one error event, the type LiveStreamListener.liveStreamError receives. It
 * carries every field of ErrorLog except errorLogId, plus eventType, algorithm, syncMaster and
 * rawData; its getters and setters only store and return values.
 */
package com.velnetix.rtls.client.api.vo;

public class LiveStreamError {
	private int eventType;
	private int planId;
	/**
	 * algorithm is an int, the same type RTLSClient.getPositionLogs uses as a filter and
	 * LiveStreamPosition stores.
	 */
	private int algorithm;  
	private String euid;
	private String syncMaster;
	/**
	 * errorLevel is a String while errorType and errorCase are ints.
	 */
	private String errorLevel;
	private int errorType;
	private int errorCase;
	/**
	 * rawData is a single String here, while LiveStreamPosition keeps a List of RawData.
	 */
	private String rawData;
	private String errorMessage;
	private long addTime;
	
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
	
	public int getAlgorithm() {
		return algorithm;
	}
	
	public void setAlgorithm(int algorithm) {
		this.algorithm = algorithm;
	}
	
	public String getEuid() {
		return euid;
	}
	
	public void setEuid(String euid) {
		this.euid = euid;
	}
	
	public String getSyncMaster() {
		return syncMaster;
	}
	
	public void setSyncMaster(String syncMaster) {
		this.syncMaster = syncMaster;
	}
	
	public String getErrorLevel() {
		return errorLevel;
	}
	
	public void setErrorLevel(String errorLevel) {
		this.errorLevel = errorLevel;
	}
	
	public int getErrorType() {
		return errorType;
	}
	
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}
	
	public int getErrorCase() {
		return errorCase;
	}
	
	public void setErrorCase(int errorCase) {
		this.errorCase = errorCase;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	
	public long getAddTime() {
		return addTime;
	}
	
	public void setAddTime(long addTime) {
		this.addTime = addTime;
	}

	public String getRawData() {
		return rawData;
	}

	public void setRawData(String rawData) {
		this.rawData = rawData;
	}
}
