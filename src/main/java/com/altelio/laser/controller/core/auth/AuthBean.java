/*
 * Holds the resource a request path matched and its permission list. BaseIntercepter builds it
 * from cached JSON and binds it to the request; either part stays null until set.
 */
package com.altelio.laser.controller.core.auth;

/**
 * 请求的权限信息: the matched resource and its permission list
 */
public class AuthBean {

	private ResBean resBean;

	private PermissionList permissonList;

	public ResBean getResBean() {
		return resBean;
	}

	public void setResBean(ResBean resBean) {
		this.resBean = resBean;
	}

	public PermissionList getPermissonList() {
		return permissonList;
	}

	public void setPermissonList(PermissionList permissonList) {
		this.permissonList = permissonList;
	}
}
