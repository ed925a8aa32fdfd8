package com.altelio.laser.controller.core.auth;

/**
 * 资源: the resource a request path matched
 */
public class ResBean {

	private String urlPath;

	public String getUrlPath() {
		return urlPath;
	}

	public void setUrlPath(String urlPath) {
		this.urlPath = urlPath;
	}
}
