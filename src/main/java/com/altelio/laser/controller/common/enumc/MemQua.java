/*
 * Each role carries the lowercase code stored in userinfoQuality; compare stored text with
 * getCode(), not with name().
 */
package com.altelio.laser.controller.common.enumc;

/**
 * 用户角色(userinfoQuality 中的编码)
 */
public enum MemQua {
	/** 平台 */
	PLAT("plat"),
	/** 商家 */
	MERCHANT("merchant");

	private final String code;

	MemQua(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
