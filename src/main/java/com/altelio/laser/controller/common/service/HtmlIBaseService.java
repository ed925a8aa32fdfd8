package com.altelio.laser.controller.common.service;

import com.altelio.laser.controller.common.send.PostParamMap;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

/**
 * 后台服务调用: sends an api code with its parameters to the back-end platform.
 */
public interface HtmlIBaseService {

	/** The reply as JSON text. */
	String sendMesReJson(PostParamMap<String, Object> pmap);

	/** The reply read as clazz. */
	<T> T senReObject(PostParamMap<String, Object> pmap, Class<T> clazz);

	/** The reply read as a page of clazz rows. */
	<T> SupQueryResult<T> sendReSupObject(PostParamMap<String, Object> pmap, Class<T> clazz);
}
