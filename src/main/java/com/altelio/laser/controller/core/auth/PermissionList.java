/*
 * Holds one permission list name, carried inside AuthBean and filled when BaseIntercepter reads
 * cached JSON.
 */
package com.altelio.laser.controller.core.auth;

/**
 * 资源的权限列表
 */
public class PermissionList {

	private String permissionListName;

	public String getPermissionListName() {
		return permissionListName;
	}

	public void setPermissionListName(String permissionListName) {
		this.permissionListName = permissionListName;
	}
}
