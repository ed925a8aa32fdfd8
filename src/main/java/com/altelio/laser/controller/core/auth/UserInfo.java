/*
 * Serializable record of a logged-in user's identity, names, type and company codes, with a getter
 * and setter per field and no logic. UserSession extends it, and BaseInterUtil stores that
 * subclass as an HTTP session attribute. That is why it must stay serializable: a container may
 * write sessions out and read them back. Every field is a String that stays null until set.
 */
package com.altelio.laser.controller.core.auth;

import java.io.Serializable;

/**
 * 登录用户信息
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed, so that session data serialized before a compatible change to the fields can still be
	 * read back; changing it makes such stored sessions unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String ticketTokenid;

	private String userId;

	private String userCode;

	private String userName;

	private String userNickname;

	private String userRelname;

	private String userImgurl;

	private String userMsg;

	private String userType;

	private String userInfoCode;

	private String merberCompname;

	/**
	 * The user's own company. A company switched to later is kept apart, under the session
	 * attribute that BaseInterUtil.setSessionCompany writes.
	 */
	private String companyCode;

	private String empType;

	private String empTypecode;

	public String getTicketTokenid() {
		return ticketTokenid;
	}

	public void setTicketTokenid(String ticketTokenid) {
		this.ticketTokenid = ticketTokenid;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserCode() {
		return userCode;
	}

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNickname() {
		return userNickname;
	}

	public void setUserNickname(String userNickname) {
		this.userNickname = userNickname;
	}

	public String getUserRelname() {
		return userRelname;
	}

	public void setUserRelname(String userRelname) {
		this.userRelname = userRelname;
	}

	public String getUserImgurl() {
		return userImgurl;
	}

	public void setUserImgurl(String userImgurl) {
		this.userImgurl = userImgurl;
	}

	public String getUserMsg() {
		return userMsg;
	}

	public void setUserMsg(String userMsg) {
		this.userMsg = userMsg;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserInfoCode() {
		return userInfoCode;
	}

	public void setUserInfoCode(String userInfoCode) {
		this.userInfoCode = userInfoCode;
	}

	public String getMerberCompname() {
		return merberCompname;
	}

	public void setMerberCompname(String merberCompname) {
		this.merberCompname = merberCompname;
	}

	public String getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(String companyCode) {
		this.companyCode = companyCode;
	}

	public String getEmpType() {
		return empType;
	}

	public void setEmpType(String empType) {
		this.empType = empType;
	}

	public String getEmpTypecode() {
		return empTypecode;
	}

	public void setEmpTypecode(String empTypecode) {
		this.empTypecode = empTypecode;
	}
}
