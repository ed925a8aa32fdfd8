/*
 * Static helpers over the servlet session, cookies and the bound request context. The login user
 * and a switched company live as session attributes: reads never create a session, storing a value
 * creates one, and storing null only removes from an existing one. The token travels in an
 * HttpOnly cookie scoped to the context path. Tenant, application and submission codes come from
 * the InterBean that BaseIntercepter binds, so they are null before it runs.
 */
package com.altelio.laser.controller.interceptor.service;

import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.interceptor.bean.AuthThreadLocal;
import com.altelio.laser.controller.interceptor.bean.InterBean;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * 会话、令牌和请求上下文工具
 */
public class BaseInterUtil {

	private static final String USER_SESSION = "userSession";

	private static final String SESSION_COMPANY = "sessionCompanyCode";

	private static final String TOKEN_COOKIE = "ticketTokenid";

	private static final String ORG_USERCODE_HEADER = "orgUsercode";

	public static UserSession getSession(HttpServletRequest request) {
		return (UserSession) getSessionAttribute(request, USER_SESSION);
	}

	/** A null userSession removes the one held. */
	public static void putSession(HttpServletRequest request, HttpServletResponse response, UserSession userSession) {
		setSessionAttribute(request, USER_SESSION, userSession);
	}

	public static String getToKen(HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		// getCookies returns null, not an empty array, when the request has none; the first cookie
		// of the name wins.
		if (null != cookies) {
			for (Cookie cookie : cookies) {
				if (TOKEN_COOKIE.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}

	/** A null token clears the cookie. */
	public static void putTokenCookie(HttpServletRequest request, HttpServletResponse response, String token) {
		Cookie cookie = new Cookie(TOKEN_COOKIE, null == token ? "" : token);
		// An empty context path means the root application, and the cookie path then becomes /.
		cookie.setPath(request.getContextPath().isEmpty() ? "/" : request.getContextPath());
		cookie.setHttpOnly(true);
		// A max age of 0 tells the browser to drop the cookie; -1 keeps it only until the browser
		// closes.
		cookie.setMaxAge(null == token ? 0 : -1);
		response.addCookie(cookie);
	}

	/** 切换后的组织 */
	public static String getSessionCompany(HttpServletRequest request, HttpServletResponse response) {
		return (String) getSessionAttribute(request, SESSION_COMPANY);
	}

	public static void setSessionCompany(HttpServletRequest request, HttpServletResponse response, String companyCode) {
		setSessionAttribute(request, SESSION_COMPANY, companyCode);
	}

	public static void putOrgUsercodeHeader(HttpServletRequest request, HttpServletResponse response, String orgUsercode) {
		// setHeader replaces any earlier value of this header on the response.
		response.setHeader(ORG_USERCODE_HEADER, orgUsercode);
	}

	public static String getTenantCode(HttpServletRequest request) {
		InterBean interBean = AuthThreadLocal.getInterBean(request);
		// Null when preHandle has not bound an InterBean to this request.
		return null == interBean ? null : interBean.getTenantCode();
	}

	public static String getProappCode(HttpServletRequest request) {
		InterBean interBean = AuthThreadLocal.getInterBean(request);
		return null == interBean ? null : interBean.getProappCode();
	}

	public static String getTginfoCode(HttpServletRequest request) {
		InterBean interBean = AuthThreadLocal.getInterBean(request);
		return null == interBean ? null : interBean.getTginfoCode();
	}

	/** 请求地址: the scheme, host and port the request came to. */
	public static String getRequestservice(HttpServletRequest request, String tenantCode) {
		// The port is always written, even when it is the scheme's default 80 or 443.
		return request.getScheme() + "://" + request.getServerName() + ":" + request.getServerPort();
	}

	private static Object getSessionAttribute(HttpServletRequest request, String name) {
		// getSession(false), so reading never creates a session.
		HttpSession session = request.getSession(false);
		return null == session ? null : session.getAttribute(name);
	}

	private static void setSessionAttribute(HttpServletRequest request, String name, Object value) {
		if (null != value) {
			// getSession() creates a session when none exists, so a value always has somewhere to
			// go.
			request.getSession().setAttribute(name, value);
		} else if (null != request.getSession(false)) {
			request.getSession(false).removeAttribute(name);
		}
	}
}
