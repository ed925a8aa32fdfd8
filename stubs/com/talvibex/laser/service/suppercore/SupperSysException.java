/*
 * Stand-in for the platform library's system exception (com.talvibex.laser.service), which is not
 * to be had: only what this project uses.
 */
package com.talvibex.laser.service.suppercore;

public class SupperSysException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public SupperSysException(String message) {
		super(message);
	}
}
