/*
 * Stand-in for the platform library's constants (com.talvibex.laser.service), which is not to be
 * had: only what this project uses.
 */
package com.talvibex.laser.service.tool;

public class VfinOpenConstants {

	/** The name a FreeMarker template given as text is registered under. */
	public static final String FREEMAKER_STR_KEY = "freemarker_str_template";
}
