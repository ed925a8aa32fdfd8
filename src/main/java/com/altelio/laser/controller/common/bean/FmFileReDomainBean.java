/*
 * Extends FmFileDomainBean with a file name, owner, content bytes and address, so one object
 * carries both the entry's placement and its data; like its parent, it only stores what callers
 * set.
 */
package com.altelio.laser.controller.common.bean;

/**
 * 文件记录(含文件名、内容和访问地址)
 */
public class FmFileReDomainBean extends FmFileDomainBean {

	private String fileName;

	private String fileOwner;

	/**
	 * The getter and setter pass the array reference itself, so later changes to that array show
	 * in the record.
	 */
	private byte[] fileContext;

	private String fileUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileOwner() {
		return fileOwner;
	}

	public void setFileOwner(String fileOwner) {
		this.fileOwner = fileOwner;
	}

	public byte[] getFileContext() {
		return fileContext;
	}

	public void setFileContext(byte[] fileContext) {
		this.fileContext = fileContext;
	}

	public String getFileUrl() {
		return fileUrl;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}
}
