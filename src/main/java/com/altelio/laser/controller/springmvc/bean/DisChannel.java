/*
 * Plain record pairing a channel code with its channel name, both Strings stored as given, with a
 * getter and setter each.
 */
package com.altelio.laser.controller.springmvc.bean;

/**
 * 渠道
 */
public class DisChannel {

	private String channelCode;

	private String channelName;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}
}
