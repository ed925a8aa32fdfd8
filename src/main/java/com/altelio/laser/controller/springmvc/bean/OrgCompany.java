/*
 * Holds one company code, with a plain getter and setter.
 */
package com.altelio.laser.controller.springmvc.bean;

/**
 * 组织
 */
public class OrgCompany {

	private String companyCode;

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}
}
