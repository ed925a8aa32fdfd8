/*
 * Holds one HandlerMethod per thread: get returns what set stored on the same thread, or null, and
 * remove clears it.
 */
package com.altelio.laser.controller.springmvc.local;

import org.springframework.web.method.HandlerMethod;

public class GlobalHandlerMethodLocal {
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
