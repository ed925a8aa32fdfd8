/*
 * Holds a tenant code and a numeric data state, with plain getters and setters.
 */
package com.altelio.laser.controller.springmvc.bean;

/**
 * 租户
 */
public class TmTenant {

	private String tenantCode;

	/**
	 * Boxed, so an unset state is null rather than 0.
	 */
	private Integer dataState;

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public Integer getDataState() {
		return dataState;
	}

	public void setDataState(Integer dataState) {
		this.dataState = dataState;
	}
}
