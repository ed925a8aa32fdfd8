/*
 * Stand-in for the platform library's Base64 codec (com.talvibex.laser.service), which is not to be
 * had; hands on to commons-codec.
 */
package com.talvibex.laser.service.tool.codec;

public class Base64 {

	public static byte[] encodeBase64(byte[] bytes) {
		return org.apache.commons.codec.binary.Base64.encodeBase64(bytes);
	}
}
