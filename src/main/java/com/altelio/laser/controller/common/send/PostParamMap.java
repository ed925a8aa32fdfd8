package com.altelio.laser.controller.common.send;

import com.talvibex.laser.service.tool.util.JsonUtil;

import java.util.HashMap;

/**
 * 发往后台的请求参数: the api code and its parameters.
 */
public class PostParamMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	private final String apiCode;

	public PostParamMap(String apiCode) {
		this.apiCode = apiCode;
	}

	public String getApiCode() {
		return apiCode;
	}

	/** Puts the value's JSON text under key. */
	@SuppressWarnings("unchecked")
	public void putParamToJson(K key, Object value) {
		put(key, (V) JsonUtil.buildNormalBinder().toJson(value));
	}
}
