/*
 * Spring MVC interceptor that lets a request through only for tenants in one state. preHandle
 * takes the tenant code from the request URL through RequestUtil, reads that tenant's JSON from
 * the cached map "tmtenant", binds it to TmTenant and returns true only when its dataState is -1.
 * A false result stops the handler chain without this class writing any response. postHandle and
 * afterCompletion do nothing.
 */
package com.altelio.laser.controller.springmvc.interceptor;

import com.altelio.laser.controller.interceptor.service.BaseIntercepter;
import com.altelio.laser.controller.springmvc.authlogin.RequestUtil;
import com.altelio.laser.controller.springmvc.bean.TmTenant;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.tool.util.JsonUtil;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class UserStateInterceptor extends BaseIntercepter implements HandlerInterceptor {


	private static final String TENANT_CACHE_KEY = "tmtenant";

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		String tenantCode = RequestUtil.getTenantCodeByURL(request, response);
		TmTenant tmTenant = JsonUtil.buildNormalBinder().getJsonToObject(SupDisUtil.getMap(TENANT_CACHE_KEY, tenantCode),
				TmTenant.class);
		if(tmTenant.getDataState() == -1){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
			ModelAndView modelAndView) throws Exception {
	}

	@Override
	public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
			throws Exception {

	}


}
