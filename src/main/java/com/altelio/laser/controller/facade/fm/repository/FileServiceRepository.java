/*
 * Front for the back-end's file channel calls. Each method builds a PostParamMap under its own api
 * code and hands it to the injected HtmlIBaseService, except that deleting goes through
 * FchannelServiceRepository. The bean and the query map travel as JSON text.
 */
package com.altelio.laser.controller.facade.fm.repository;

import com.altelio.laser.controller.common.send.PostParamMap;
import com.altelio.laser.controller.common.service.HtmlIBaseService;
import com.altelio.laser.controller.facade.fm.domain.FmFchannelDomainBean;
import com.altelio.laser.controller.facade.fm.domain.FmFchannelReDomainBean;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 文件服务: the file channel (export placeholder) records on the back-end.
 */
@Repository
public class FileServiceRepository {

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	@Autowired
	private FchannelServiceRepository fchannelServiceRepository;

	public String saveFchannel(FmFchannelDomainBean fmFchannelDomainBean) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.fchannel.saveFchannel");
		pmap.putParamToJson("fmFchannelDomainBean", fmFchannelDomainBean);
		return htmlIBaseService.sendMesReJson(pmap);
	}

	/**
	 * The query map travels as one JSON parameter named map, and the reply's rows come back typed
	 * as FmFchannelReDomainBean.
	 */
	public SupQueryResult<FmFchannelReDomainBean> queryFchannelPage(Map<String, Object> map) {
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("fm.fchannel.queryFchannelPage");
		pmap.putParamToJson("map", map);
		return htmlIBaseService.sendReSupObject(pmap, FmFchannelReDomainBean.class);
	}

	public String deleteFchannel(Integer fchannelId) {
		// Same call and reply as FchannelServiceRepository.deleteFchannel.
		return fchannelServiceRepository.deleteFchannel(fchannelId);
	}
}
