/*
 * Stand-in for the platform library's map helpers (com.talvibex.laser.service), which is not to be
 * had: only what this project uses.
 */
package com.talvibex.laser.service.tool.util;

import java.util.Map;

public class MapUtil {

	public static boolean isEmpty(Map<?, ?> map) {
		return null == map || map.isEmpty();
	}
}
