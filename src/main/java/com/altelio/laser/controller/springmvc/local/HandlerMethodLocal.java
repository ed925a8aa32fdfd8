/*
 * Same per-thread HandlerMethod holder as GlobalHandlerMethodLocal, but with its own ThreadLocal,
 * so values in the two never mix.
 */
package com.altelio.laser.controller.springmvc.local;

import org.springframework.web.method.HandlerMethod;

public class HandlerMethodLocal {
	private static ThreadLocal<HandlerMethod> hm = new ThreadLocal<HandlerMethod>();

	public static void set(HandlerMethod object) {
		hm.set(object);
	}

	public static HandlerMethod get() {
		return hm.get();
	}

	public static void remove() {
		hm.remove();
	}
}
