/*
 * Adds tenant, parent and role codes to UserInfo. BaseInterUtil keeps one per HTTP session under
 * the userSession attribute, and BaseIntercepter reads it on each request.
 */
package com.altelio.laser.controller.core.auth;

/**
 * 登录用户的会话信息, kept in the HTTP session
 */
public class UserSession extends UserInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * BaseIntercepter uses this tenant first; when it is blank, the tenant is looked up by the
	 * request's host name.
	 */
	private String tenantCode;

	private String userPcode;

	private String userinfoParentCode;

	/**
	 * Holds a role code of the kind MemQua.getCode() returns.
	 */
	private String userinfoQuality;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getUserPcode() {
		return userPcode;
	}

	public void setUserPcode(String userPcode) {
		this.userPcode = userPcode;
	}

	public String getUserinfoParentCode() {
		return userinfoParentCode;
	}

	public void setUserinfoParentCode(String userinfoParentCode) {
		this.userinfoParentCode = userinfoParentCode;
	}

	public String getUserinfoQuality() {
		return userinfoQuality;
	}

	public void setUserinfoQuality(String userinfoQuality) {
		this.userinfoQuality = userinfoQuality;
	}
}
