/*
 * Keeps both beans as request attributes, not thread-locals, so they follow the request object;
 * any thread holding the request reads them. Keys carry the class name to stay apart from other
 * attributes. bind overwrites earlier values, and each getter returns null until bind runs.
 */
package com.altelio.laser.controller.interceptor.bean;

import com.altelio.laser.controller.core.auth.AuthBean;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求上下文: the InterBean and AuthBean bound to a request once, kept as request attributes.
 */
public class AuthThreadLocal {

	private static final String INTER_BEAN = AuthThreadLocal.class.getName() + ".interBean";

	private static final String AUTH_BEAN = AuthThreadLocal.class.getName() + ".authBean";

	public static void bind(HttpServletRequest request, InterBean interBean, AuthBean authBean) {
		request.setAttribute(INTER_BEAN, interBean);
		request.setAttribute(AUTH_BEAN, authBean);
	}

	public static InterBean getInterBean(HttpServletRequest request) {
		return (InterBean) request.getAttribute(INTER_BEAN);
	}

	public static AuthBean getAuthBean(HttpServletRequest request) {
		return (AuthBean) request.getAttribute(AUTH_BEAN);
	}
}
