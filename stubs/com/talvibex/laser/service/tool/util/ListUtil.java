/*
 * Stand-in for the platform library's list helpers (com.talvibex.laser.service), which is not to be
 * had: only what this project uses.
 */
package com.talvibex.laser.service.tool.util;

import java.util.List;

public class ListUtil {

	public static boolean isEmpty(List<?> list) {
		return null == list || list.isEmpty();
	}

	public static boolean isNotEmpty(List<?> list) {
		return !isEmpty(list);
	}
}
