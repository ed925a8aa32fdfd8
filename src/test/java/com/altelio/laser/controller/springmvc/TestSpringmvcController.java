/*
 * Gives the base controller the context "test" and three handlers under /test that always throw,
 * so WebStartTest can check the exception handling. npe and fail render error pages, while json, a
 * response body producing JSON, gets a JSON error reply.
 */
package com.altelio.laser.controller.springmvc;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * A controller as the application writes them, with handlers that fail.
 */
@Controller
@RequestMapping("/test")
public class TestSpringmvcController extends SpringmvcController {

	@Override
	protected String getContext() {
		return "test";
	}

	@RequestMapping("npe")
	public String npe() {
		throw new NullPointerException("空值");
	}

	@RequestMapping("fail")
	public String fail() {
		throw new IllegalStateException("失败");
	}

	@RequestMapping(value = "json", produces = "application/json")
	@ResponseBody
	public String json() {
		throw new IllegalStateException("失败");
	}
}
