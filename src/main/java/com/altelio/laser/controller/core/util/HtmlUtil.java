package com.altelio.laser.controller.core.util;

import com.altelio.laser.controller.springmvc.SpringmvnNewController;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

/**
 * 页面参数工具
 */
public class HtmlUtil {

	/** The request's parameters, one value a name. */
	public static Map<String, Object> getParameterMap(HttpServletRequest request) {
		return tranMap(request.getParameterMap());
	}

	/** One value a name: the first one given. */
	public static Map<String, Object> tranMap(Map<String, String[]> parameterMap) {
		Map<String, Object> result = new HashMap<String, Object>();
		if (null == parameterMap) {
			return result;
		}
		for (Map.Entry<String, String[]> entry : parameterMap.entrySet()) {
			String[] values = entry.getValue();
			result.put(entry.getKey(), null == values || values.length == 0 ? null : values[0]);
		}
		return result;
	}

	/** The parameters plus the paging keys page, rows, startRow and endRow (page 1 when absent). */
	public static Map<String, Object> buildPageMap(HttpServletRequest request) {
		Map<String, Object> result = getParameterMap(request);
		if (null == result.get("page")) {
			result.put("page", "1");
		}
		SpringmvnNewController.makePage(result);
		return result;
	}
}
