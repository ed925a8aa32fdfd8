/*
 * Plain record of a channel code and a member code, each a String held as given, with a getter and
 * setter apiece and no other logic.
 */
package com.altelio.laser.controller.springmvc.bean;

/**
 * 投稿
 */
public class CmsTginfo {

	private String channelCode;

	private String memberCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getMemberCode() {
		return memberCode;
	}

	public void setMemberCode(String memberCode) {
		this.memberCode = memberCode;
	}
}
