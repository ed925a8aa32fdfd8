/*
 * Holds one channel code, with a plain getter and setter and no checks.
 */
package com.altelio.laser.controller.springmvc.bean;

/**
 * 应用环境
 */
public class TmProappEnv {

	private String channelCode;

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}
}
