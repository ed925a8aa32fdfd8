/*
 * Plain record of a file channel: tenant code, name, sort, numeric type, address, user and path,
 * with a getter and setter per field and no checks. FileServiceRepository.saveFchannel sends one
 * to the back-end as JSON, and FmFchannelReDomainBean adds the key that paged queries return.
 */
package com.altelio.laser.controller.facade.fm.domain;

/**
 * 文件通道记录: the placeholder of an export in progress
 */
public class FmFchannelDomainBean {

	private String tenantCode;

	private String fchannelName;

	private String fileSort;

	/**
	 * Boxed Integer, so an unset type stays null rather than defaulting to 0.
	 */
	private Integer fchannelType;

	private String fchannelUrl;

	private String fchannelUser;

	private String fchannelPath;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getFchannelName() {
		return fchannelName;
	}

	public void setFchannelName(String fchannelName) {
		this.fchannelName = fchannelName;
	}

	public String getFileSort() {
		return fileSort;
	}

	public void setFileSort(String fileSort) {
		this.fileSort = fileSort;
	}

	public Integer getFchannelType() {
		return fchannelType;
	}

	public void setFchannelType(Integer fchannelType) {
		this.fchannelType = fchannelType;
	}

	public String getFchannelUrl() {
		return fchannelUrl;
	}

	public void setFchannelUrl(String fchannelUrl) {
		this.fchannelUrl = fchannelUrl;
	}

	public String getFchannelUser() {
		return fchannelUser;
	}

	public void setFchannelUser(String fchannelUser) {
		this.fchannelUser = fchannelUser;
	}

	public String getFchannelPath() {
		return fchannelPath;
	}

	public void setFchannelPath(String fchannelPath) {
		this.fchannelPath = fchannelPath;
	}
}
