/*
 * Holds the file part of an upload answer: a result string plus the name and extension that a Plan
 * later carries to refer to the uploaded image.
 */
package com.velnetix.rtls.client.api.vo;

public class FileItem {
	private String result;
	private String fileName;
	private String fileExt;

	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getFileExt() {
		return fileExt;
	}
	public void setFileExt(String fileExt) {
		this.fileExt = fileExt;
	}
}
