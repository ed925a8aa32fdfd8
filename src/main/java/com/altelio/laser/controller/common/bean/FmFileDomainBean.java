/*
 * Plain record of a file entry: its type, sort, tenant code and root path. Each is a String held
 * as given, with a getter and setter apiece and no checks. FmFileReDomainBean extends it with a
 * name, owner, content and address.
 */
package com.altelio.laser.controller.common.bean;

/**
 * 文件记录
 */
public class FmFileDomainBean {

	/** 0-文件 1-目录 */
	private String fileType;

	private String fileSort;

	private String tenantCode;

	private String rootPath;

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getRootPath() {
		return rootPath;
	}

	public void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}
}
