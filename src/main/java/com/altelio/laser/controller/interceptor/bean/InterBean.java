/*
 * Per-request context that BaseIntercepter builds fresh each time: the tenant code comes from the
 * session or the host, and the other three from request headers of matching names, any of which
 * may be null. BaseInterUtil's getters read it back through AuthThreadLocal.
 */
package com.altelio.laser.controller.interceptor.bean;

/**
 * 请求上下文: tenant, application, submission and authentication environment codes
 */
public class InterBean {

	private String tenantCode;

	private String proappCode;

	private String tginfoCode;

	private String oauthEnvCode;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getProappCode() {
		return proappCode;
	}

	public void setProappCode(String proappCode) {
		this.proappCode = proappCode;
	}

	public String getTginfoCode() {
		return tginfoCode;
	}

	public void setTginfoCode(String tginfoCode) {
		this.tginfoCode = tginfoCode;
	}

	public String getOauthEnvCode() {
		return oauthEnvCode;
	}

	public void setOauthEnvCode(String oauthEnvCode) {
		this.oauthEnvCode = oauthEnvCode;
	}
}
