package com.altelio.laser.controller.springmvc;

import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Controller;

/**
 * An export controller as the application writes them: the rows of a page are the reply's list.
 */
@Controller
public class TestExportController extends SpringmvnNewController {

	@Override
	protected String getContext() {
		return "export";
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected List<Map<String, Object>> makeExcelData(String json, String apiRouter_, String excelTemplate) {
		SupQueryResult result = JsonUtil.buildNormalBinder().getJsonToObject(json, SupQueryResult.class);
		return null == result ? null : (List<Map<String, Object>>) result.getList();
	}
}
