/*
 * Stand-in for the platform library's paging bean (com.talvibex.laser.service), which is not to be
 * had: only what this project uses.
 */
package com.talvibex.laser.service.suppercore.transformer;

public class SupPageTools {

	private Integer startRow;

	public Integer getStartRow() {
		return startRow;
	}

	public void setStartRow(Integer startRow) {
		this.startRow = startRow;
	}
}
