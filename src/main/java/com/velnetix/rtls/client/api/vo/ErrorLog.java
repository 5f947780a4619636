/*
 * Mutable record of one stored error entry, with a getter and setter per field and no checks. Its
 * planId, euid, errorType and errorLevel carry the same names and types as the filters of
 * RTLSClient.getErrorLogs.
 */
package com.velnetix.rtls.client.api.vo;

public class ErrorLog {
	/**
	 * errorLogId has no counterpart in LiveStreamError, which has all the other fields here.
	 */
	private int errorLogId;
	private int planId;
	private String euid;
	private int errorType;
	private String errorLevel;
	private int errorCase;
	private String errorMessage;
	/**
	 * addTime is a long; no unit is set by this class.
	 */
	private long addTime;

	public int getErrorLogId() {
		return errorLogId;
	}
	public void setErrorLogId(int errorLogId) {
		this.errorLogId = errorLogId;
	}
	public int getPlanId() {
		return planId;
	}
	public void setPlanId(int planId) {
		this.planId = planId;
	}
	public String getEuid() {
		return euid;
	}
	public void setEuid(String euid) {
		this.euid = euid;
	}
	public int getErrorType() {
		return errorType;
	}
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}
	public String getErrorLevel() {
		return errorLevel;
	}
	public void setErrorLevel(String errorLevel) {
		this.errorLevel = errorLevel;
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
}
