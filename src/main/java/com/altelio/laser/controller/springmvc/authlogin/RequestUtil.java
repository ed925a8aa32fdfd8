package com.altelio.laser.controller.springmvc.authlogin;

import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 请求工具
 */
public class RequestUtil {

	/** 域名-租户: the tenant code of the host the request came to; null when the host has none. */
	public static String getTenantCodeByURL(HttpServletRequest request, HttpServletResponse response) {
		return SupDisUtil.getMap("tmtenant-domain", request.getServerName());
	}
}
