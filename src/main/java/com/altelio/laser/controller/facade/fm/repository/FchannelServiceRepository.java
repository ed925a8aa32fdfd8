/*
 * Sends a file channel delete to the back-end by key and returns its raw JSON reply; failures
 * surface as whatever sendMesReJson throws.
 */
package com.altelio.laser.controller.facade.fm.repository;

import com.altelio.laser.controller.common.send.PostParamMap;
import com.altelio.laser.controller.common.service.HtmlIBaseService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 文件通道服务
 */
@Repository
public class FchannelServiceRepository {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	public String deleteFchannel(Integer fchannelId) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.fchannel.deleteFchannel");
		// The key is put as is, not as JSON, so the id 7 is sent as the text 7.
		pmap.put("fchannelId", fchannelId);
		return htmlIBaseService.sendMesReJson(pmap);
	}
}
