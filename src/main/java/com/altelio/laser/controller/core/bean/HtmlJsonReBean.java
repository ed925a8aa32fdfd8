/*
 * Immutable pair of a result code and a message: the constructor sets both, and there are no
 * setters.
 */
package com.altelio.laser.controller.core.bean;

/**
 * json返回: a code and a message
 */
public class HtmlJsonReBean {

	private String sysRecode;

	private String msg;

	public HtmlJsonReBean(String sysRecode, String msg) {
		this.sysRecode = sysRecode;
		this.msg = msg;
	}

	public String getSysRecode() {
		return sysRecode;
	}

	public String getMsg() {
		return msg;
	}
}
