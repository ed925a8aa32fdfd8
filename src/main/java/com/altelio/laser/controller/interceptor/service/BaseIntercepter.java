/*
 * Runs before each handler and records the handler method in two thread-locals. It settles the
 * request's tenant code, builds an InterBean from it and three headers, and looks up the cached
 * AuthBean for the tenant and servlet path. Both are bound to the request through AuthThreadLocal.
 * It always returns true, so it never stops a request, and afterCompletion clears the
 * thread-locals so a pooled thread does not carry one request's handler into the next.
 */
package com.altelio.laser.controller.interceptor.service;

import com.altelio.laser.controller.core.auth.AuthBean;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.interceptor.bean.AuthThreadLocal;
import com.altelio.laser.controller.interceptor.bean.InterBean;
import com.altelio.laser.controller.springmvc.authlogin.RequestUtil;
import com.altelio.laser.controller.springmvc.local.GlobalHandlerMethodLocal;
import com.altelio.laser.controller.springmvc.local.HandlerMethodLocal;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 基础拦截器, registered first for every path: keeps the handler method for the exception handler
 * and binds the request's context.
 */
public class BaseIntercepter implements HandlerInterceptor {

	/** 权限资源: AuthBean JSON keyed by tenant and request path. */
	private static final String AUTH_CACHE_KEY = "AuthBean-tenant-url";

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// Other handler kinds, and a null handler, skip the thread-locals but still get a bound
		// context.
		if (handler instanceof HandlerMethod) {
			HandlerMethodLocal.set((HandlerMethod) handler);
			GlobalHandlerMethodLocal.set((HandlerMethod) handler);
		}
		UserSession userSession = BaseInterUtil.getSession(request);
		String tenantCode = null == userSession ? null : userSession.getTenantCode();
		// The session's tenant wins; a missing session or a blank tenant falls back to the tenant
		// mapped to the request's host name.
		if (StringUtils.isBlank(tenantCode)) {
			tenantCode = RequestUtil.getTenantCodeByURL(request, response);
		}
		InterBean interBean = new InterBean();
		interBean.setTenantCode(tenantCode);
		// Headers: the query parameters of these names carry setMap's placeholders.
		interBean.setProappCode(request.getHeader("proappCode"));
		interBean.setTginfoCode(request.getHeader("tginfoCode"));
		interBean.setOauthEnvCode(request.getHeader("oauthEnvCode"));
		// The field of the cached map is the tenant, a dash, then the servlet path, so tenant T1
		// at /user/list reads field T1-/user/list.
		String authJson = SupDisUtil.getMap(AUTH_CACHE_KEY, tenantCode + "-" + request.getServletPath());
		AuthThreadLocal.bind(request, interBean, JsonUtil.buildNormalBinder().getJsonToObject(authJson, AuthBean.class));
		return true;
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		// Spring calls this only after preHandle returned true, which it always does here.
		HandlerMethodLocal.remove();
		GlobalHandlerMethodLocal.remove();
	}
}
