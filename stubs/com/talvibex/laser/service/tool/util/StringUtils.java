/*
 * Stand-in for the platform library's string helpers (com.talvibex.laser.service), which is not to
 * be had; hands on to commons-lang3.
 */
package com.talvibex.laser.service.tool.util;

public class StringUtils extends org.apache.commons.lang3.StringUtils {
}
