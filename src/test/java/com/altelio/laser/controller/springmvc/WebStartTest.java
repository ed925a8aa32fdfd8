/*
 * Boots the application's Spring MVC config from the webapp folder and sends requests through
 * MockMvc to check error pages, the tenant gate and the exception handler. Before each test a
 * fresh MockMvc is built from the shared web context, so requests pass through the handler
 * mappings and interceptors that the XML configures.
 */
package com.altelio.laser.controller.springmvc;

import static org.hamcrest.CoreMatchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The pages, the tenant gate and the exception handling over the application's own web config.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-mvc.xml")
public class WebStartTest {

	@Autowired
	private WebApplicationContext context;

	private MockMvc mvc;

	@Before
	public void setUp() {
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	@Test
	public void errorPages() throws Exception {
		// /noresource renders view 500 with the no-resource message, and path_servername is built
		// from the default localhost request.
		mvc.perform(get("/noresource")).andExpect(view().name("500"))
				.andExpect(content().string(containsString("没有资源")))
				.andExpect(request().attribute("path_servername", "http://localhost:80"));
		mvc.perform(get("/noper")).andExpect(view().name("500"))
				.andExpect(content().string(containsString("没有权限")));
		// /404 renders the 404 view.
		mvc.perform(get("/404")).andExpect(view().name("404"))
				.andExpect(content().string(containsString("<title>404</title>")));
	}

	@Test
	public void tenantGate() throws Exception {
		// a tenant not in the cache fails in the gate and ends in the exception handler
		mvc.perform(get("/noresource").with(r -> { r.setServerName("nobody.test"); return r; }))
				.andExpect(view().name("/404"));
		// For closed.test the request ends with an empty body and no forward.
		mvc.perform(get("/noresource").with(r -> { r.setServerName("closed.test"); return r; }))
				.andExpect(content().string("")).andExpect(forwardedUrl(null));
	}

	@Test
	public void exceptionRendersErrorViewForPages() throws Exception {
		// A NullPointerException leads to view /404 and an IllegalStateException to /500, and the
		// exception message appears both in the ex attribute and on the page.
		mvc.perform(get("/test/npe")).andExpect(view().name("/404")).andExpect(request().attribute("ex", "空值"))
				.andExpect(content().string(containsString("空值")));
		mvc.perform(get("/test/fail")).andExpect(view().name("/500"))
				.andExpect(content().string(containsString("失败")));
	}

	@Test
	public void exceptionWritesJsonForResponseBody() throws Exception {
		// For a @ResponseBody handler the failure is written as JSON with sysRecode error and the
		// exception message instead of rendering a view.
		mvc.perform(get("/test/json")).andExpect(header().string("Content-type", "application/json;charset=UTF-8"))
				.andExpect(content().string("{\"sysRecode\":\"error\",\"msg\":\"失败\"}"));
	}
}
