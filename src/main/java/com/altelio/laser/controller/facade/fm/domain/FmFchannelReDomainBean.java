/*
 * Channel record with its numeric key; queryFchannelPage reads rows into this type, and
 * deleteFchannel takes the key.
 */
package com.altelio.laser.controller.facade.fm.domain;

/**
 * 文件通道记录(含主键)
 */
public class FmFchannelReDomainBean extends FmFchannelDomainBean {

	private Integer fchannelId;

	public Integer getFchannelId() {
		return fchannelId;
	}

	public void setFchannelId(Integer fchannelId) {
		this.fchannelId = fchannelId;
	}
}
