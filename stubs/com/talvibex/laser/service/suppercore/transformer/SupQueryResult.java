/*
 * Stand-in for the platform library's query result (com.talvibex.laser.service), which is not to be
 * had: the page of rows that a query answers.
 */
package com.talvibex.laser.service.suppercore.transformer;

import java.util.List;

public class SupQueryResult<T> {

	private List<T> list;

	public List<T> getList() {
		return list;
	}

	public void setList(List<T> list) {
		this.list = list;
	}
}
