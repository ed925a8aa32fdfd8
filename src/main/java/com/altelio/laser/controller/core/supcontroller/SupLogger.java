/*
 * Wraps a commons-logging Log named after the given class and writes only error and info lines;
 * where a value is given, it is joined to the message with one space.
 */
package com.altelio.laser.controller.core.supcontroller;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 控制器日志: a message with an optional value, written through commons-logging. A Throwable value
 * is logged as the cause.
 */
public class SupLogger {

	private final Log log;

	public SupLogger(Class<?> clazz) {
		this.log = LogFactory.getLog(clazz);
	}

	public void error(Object message) {
		// A Throwable passed alone is logged with its own message as the text and itself as the
		// cause, so its stack trace is kept.
		if (message instanceof Throwable) {
			log.error(((Throwable) message).getMessage(), (Throwable) message);
		} else {
			log.error(message);
		}
	}

	public void error(String message, Object value) {
		if (value instanceof Throwable) {
			log.error(message, (Throwable) value);
		} else {
			// Example: error("save failed", 42) logs "save failed 42", and a null value logs "save
			// failed null".
			log.error(message + " " + value);
		}
	}

	public void error(String message, Object value, Throwable e) {
		log.error(message + " " + value, e);
	}

	public void info(Object message) {
		log.info(message);
	}

	public void info(String message, Object value) {
		log.info(message + " " + value);
	}
}
