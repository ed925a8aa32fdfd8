/*
 * Spring MVC controller at the root path that renders error pages. noresource and noper put a
 * message under model key "ex" ("no resource" and "no permission") and return view "500", while
 * 404 returns view "404". Each handler first stores the server name from the inherited
 * getRequestservice and the request's context path as request attributes for the view.
 */
package com.altelio.laser.controller.springmvc.controller;

import com.altelio.laser.controller.core.router.HtmlRouter;
import com.altelio.laser.controller.springmvc.SpringmvcController;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 
 *  404,500控制器
 */
@Controller
@RequestMapping("/")
public class NoresourceCon extends SpringmvcController {
	
	@Autowired
	private HtmlRouter htmlRouter;

	@Override
	protected String getContext() {
		return null;
	}
	
	@RequestMapping(value = "noresource")
	public String noresource(HttpServletRequest request,ModelMap map) {
		// Every handler sets these same two attributes, so a new error handler whose view reads
		// them needs both lines too.
		request.setAttribute("path_servername", getRequestservice(request));
		request.setAttribute("sysAppContextPath", request.getContextPath());
		map.put("ex", "没有资源");
		return "500";
	}
	@RequestMapping(value = "noper")
	public String noper(HttpServletRequest request,ModelMap map) {
		request.setAttribute("path_servername", getRequestservice(request));
		request.setAttribute("sysAppContextPath", request.getContextPath());
		map.put("ex", "没有权限");
		return "500";
	}
	
	@RequestMapping(value = "404")
	public String index(HttpServletRequest request,ModelMap map) {
		request.setAttribute("path_servername", getRequestservice(request));
		request.setAttribute("sysAppContextPath", request.getContextPath());
		return "404";
	}
	
}
