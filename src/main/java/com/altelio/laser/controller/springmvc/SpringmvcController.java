/*
 * Base class for Spring MVC controllers. It resolves the caller's tenant, merchant, channel,
 * organisation and application codes from the request session and from distributed-cache lookups
 * (SupDisUtil.getMap), and uses them to build query parameter maps for backend calls. Most helpers
 * start from getTenantCode or getUserSession, which read request-bound state through
 * BaseInterUtil, and then combine those codes into cache keys such as "code-tenantCode". setMap is
 * called by the map-assembly methods and replaces placeholder parameters with resolved values. The
 * class also handles exceptions, rendering either an error view or a JSON error body, and provides
 * FreeMarker rendering, paging and client-IP helpers.
 */
package com.altelio.laser.controller.springmvc;

import com.altelio.laser.controller.common.enumc.MemQua;
import com.altelio.laser.controller.common.send.PostParamMap;
import com.altelio.laser.controller.common.service.HtmlIBaseService;
import com.altelio.laser.controller.core.auth.AuthBean;
import com.altelio.laser.controller.core.auth.UserInfo;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.core.bean.HtmlJsonReBean;
import com.altelio.laser.controller.core.supcontroller.SupController;
import com.altelio.laser.controller.core.util.HtmlUtil;
import com.altelio.laser.controller.interceptor.bean.AuthThreadLocal;
import com.altelio.laser.controller.interceptor.bean.InterBean;
import com.altelio.laser.controller.interceptor.service.BaseInterUtil;
import com.altelio.laser.controller.springmvc.bean.CmsTginfo;
import com.altelio.laser.controller.springmvc.bean.DisChannel;
import com.altelio.laser.controller.springmvc.bean.OrgCompany;
import com.altelio.laser.controller.springmvc.bean.TmProappEnv;
import com.altelio.laser.controller.springmvc.bean.TmTenant;
import com.altelio.laser.controller.springmvc.local.GlobalHandlerMethodLocal;
import com.altelio.laser.controller.springmvc.local.HandlerMethodLocal;
import com.talvibex.laser.service.suppercore.SupperSysException;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.suppercore.transformer.SupPageTools;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.VfinOpenConstants;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.method.HandlerMethod;

/**
 * springmvc控制的基类
 * 
 */
public abstract class SpringmvcController extends SupController {

	/**
	 * Module prefix that getViewName prepends to view names. getFtlTempPath also falls back to it
	 * when the current request has no resource URL path.
	 */
	protected abstract String getContext();

	/**
	 * Backend service client that getTenantCodeself uses to send the tenant page query.
	 */
	@Autowired
	public HtmlIBaseService htmlIBaseService;

	/**
	 * getQueryMapParam:通用查询参数. 租户
	 * 
	 * @param request
	 * @return
	 */
	protected Map<String, Object> getQueryMapParams(HttpServletRequest request) {
		// Starts from the raw request parameters. The tenant code is written last, so it overrides
		// any tenantCode the client sent.
		Map<String, Object> result = HtmlUtil.getParameterMap(request);
		result.put("tenantCode", getTenantCode(request));
		return result;
	}

	protected boolean checkMemquaPlat(HttpServletRequest request) {
		return checkMemqua(request, MemQua.PLAT.getCode());
	}

	/**
	 * 根据租户获取商家编码 getTeananMemberCode
	 *
	 * @param request
	 * @return
	 */
	protected String getTeananMemberCode(HttpServletRequest request) {
		// An example of the two-step lookup: tenant "T1" is looked up in the "tmtenant-user-code"
		// cache map, and the member code stored there, or null, is returned.
		String tenantCode = getTenantCode(request);
		if (StringUtils.isBlank(tenantCode)) {
			return null;
		}
		// 查找是否有租户
		return SupDisUtil.getMap("tmtenant-user-code", tenantCode); // 根据登录账户查找对应客户,取所有老maui隔离数据
	}

	/**
	 * getManageMember:取商品，客户，用户分类 的商家账户(O2).
	 * 
	 * @param request
	 * @return
	 */
	protected String getManageMember(HttpServletRequest request) {
		// Resolution order: the session's parent user code wins. Only when that code is blank is
		// the tenant-to-member mapping in the cache consulted. A missing session or a blank tenant
		// gives null.
		UserSession userSession = this.getUserSession(request);
		if (userSession == null) {
			return null;
		}
		String memberCode = userSession.getUserinfoParentCode();
		if (StringUtils.isBlank(memberCode)) {
			// 租户管理--找老mauicode
			String tenantCode = userSession.getTenantCode();
			if (StringUtils.isBlank(tenantCode)) {
				return null;
			}
			// 查找是否有租户
			memberCode = SupDisUtil.getMap("tmtenant-user-code", tenantCode);
		}
		return memberCode;
	}

	/**
	 * 取渠道编码().
	 * 
	 * @return 渠道编码,渠道名称
	 */
	protected String getChannel(HttpServletRequest request) {
		// A channel is resolved only for callers with a manage member, so anonymous requests get
		// null before any cache access.
		String memberCode = this.getManageMember(request);
		if (StringUtils.isBlank(memberCode)) {
			return null;
		}
		String tenantCode = this.getTenantCode(request);
		// Cache keys have the form member-type-tenant. The type "0" record is tried first, and the
		// type "2" record only when that lookup is blank. For example, member M1 in tenant T1
		// tries "M1-0-T1" and then "M1-2-T1".
		String json = SupDisUtil.getMap("DisChannel-memberCode", memberCode + "-0-" + tenantCode);// 0 默认为主渠道
		if (StringUtils.isBlank(json)) {
			json = SupDisUtil.getMap("DisChannel-memberCode", memberCode + "-2-" + tenantCode);// 2商家自定义
			if (StringUtils.isBlank(json)) {
				return null;
			}
		}

		DisChannel disChannel = JsonUtil.buildNormalBinder().getJsonToObject(json, DisChannel.class);
		if (null == disChannel) {
			return null;
		}
		// Returns code and name joined by a comma, e.g. "CH01,Main". Callers must split the result
		// on the first comma.
		return disChannel.getChannelCode() + "," + disChannel.getChannelName();

	}

	/**
	 * getChannelName:根据渠道编码查找渠道名称(). <br/>
	 * 
	 * @param channelCode
	 * @return
	 */
	protected String getChannelName(String channelCode, HttpServletRequest request) {
		if (StringUtils.isBlank(channelCode)) {
			return null;
		}
		String tenantCode = this.getTenantCode(request);
		// The JSON is not checked for blank here. A blank or missing entry relies on the JSON
		// binder returning null, which the next check turns into a null result.
		String json = SupDisUtil.getMap("DisChannel-channelCode", channelCode + "-" + tenantCode);
		DisChannel disChannel = JsonUtil.buildNormalBinder().getJsonToObject(json, DisChannel.class);
		if (null == disChannel) {
			return null;
		}
		return disChannel.getChannelName();
	}

	/**
	 * getNowChannel:根据当前系统找现在的渠道编码(). <br/>
	 *
	 * @param request
	 * @return
	 */
	protected String getNowChannel(HttpServletRequest request) {
		// Precedence: the channel of the current tginfo record wins. The channel bound to the
		// application environment is used only when the first lookup yields a blank value.
		String channelCode = this.getTginfoChannel(request);
		if (StringUtils.isBlank(channelCode)) {
			channelCode = this.getProappChannel(request);
		}
		return channelCode;
	}

	/**
	 * getProappChannel:根据应用编码找渠道(). <br/>
	 * 
	 * @param request
	 * @return
	 */
	protected String getProappChannel(HttpServletRequest request) {
		String proappCode = this.getProappCode(request);
		if (StringUtils.isBlank(proappCode)) {
			return null;
		}
		String tenantCode = this.getTenantCode(request);
		// The key order here is tenant first, then application code (e.g. "T1-APP1"). This is the
		// reverse of the tginfo and channel keys, which put the tenant last.
		String json = SupDisUtil.getMap("TmProappEnv-tenant-ProappCode", tenantCode + "-" + proappCode);
		if (StringUtils.isBlank(json)) {
			return null;
		}
		TmProappEnv tmProappEnv = JsonUtil.buildNormalBinder().getJsonToObject(json, TmProappEnv.class);
		if (null == tmProappEnv) {
			return null;
		}
		return tmProappEnv.getChannelCode();
	}

	/**
	 * getTginfoChannel:根据投稿获取渠道(). <br/>
	 * 
	 * @param request
	 * @return
	 */
	protected String getTginfoChannel(HttpServletRequest request) {
		String tginfoCode = this.getTginfoCode(request);
		if (StringUtils.isBlank(tginfoCode)) {
			return null;
		}
		String tenantCode = this.getTenantCode(request);
		// Uses the same cache entry as getTginfoMember. This method reads the channel field, while
		// that one reads the member field.
		String json = SupDisUtil.getMap("cms_tginfo_cache", tginfoCode + "-" + tenantCode);
		if (StringUtils.isBlank(json)) {
			return null;
		}
		CmsTginfo tginfo = JsonUtil.buildNormalBinder().getJsonToObject(json, CmsTginfo.class);
		if (null == tginfo) {
			return null;
		}
		return tginfo.getChannelCode();
	}

	/**
	 * getTginfoMember:根据tginfoCode 取后台的管理账号
	 * 
	 * @param request
	 * @return
	 */
	protected String getTginfoMember(HttpServletRequest request) {
		String tginfoCode = this.getTginfoCode(request);
		if (StringUtils.isBlank(tginfoCode)) {
			return null;
		}
		String tenantCode = this.getTenantCode(request);
		// Same "tginfoCode-tenantCode" cache lookup as getTginfoChannel, but returns the member
		// code of the record.
		String json = SupDisUtil.getMap("cms_tginfo_cache", tginfoCode + "-" + tenantCode);
		if (StringUtils.isBlank(json)) {
			return null;
		}
		CmsTginfo tginfo = JsonUtil.buildNormalBinder().getJsonToObject(json, CmsTginfo.class);
		if (null == tginfo) {
			return null;
		}
		return tginfo.getMemberCode();
	}

	/**
	 * 获取登陆者的后台组织编码 getCompanyCode
	 *
	 * @param request
	 * @return
	 */
	protected String getCompanyCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		if (userSession == null) {
			return null;
		}
		// The employee lookup key combines user code, parent user code and tenant, e.g.
		// "U1-P1-T1". When an employee record exists, its raw cached string is returned as is.
		// getCompanyCodeByNow treats that string as a comma-separated list of company codes.
		String userinfoCode = userSession.getUserPcode();
		String userCode = userSession.getUserCode();
		String tenantCode = getTenantCode(request);// 从分布式取租户
		String json = SupDisUtil.getMap("OrgEmployee-userCode", userCode + "-" + userinfoCode + "-" + tenantCode);
		// No employee record was found, so fall through these checks in order: company main
		// account, then service-provider department, then group main account. The first hit wins
		// and null is returned when none match.
		if (StringUtils.isBlank(json)) {
			// 查找是否是主账户
			String compjson = SupDisUtil.getMap("OrgCompany-all", userinfoCode + "-" + tenantCode);
			if (StringUtils.isNotBlank(compjson)) {
				// 找到的是组织主账户，一定是管理账户 直接返回
				OrgCompany orgCompany = JsonUtil.buildNormalBinder().getJsonToObject(compjson, OrgCompany.class);
				if (null != orgCompany) {
					return orgCompany.getCompanyCode();
				}
			}
			// 查找是否是服务商 只能一个
			String departCompanyCode = SupDisUtil.getMap("OrgDepart-userinfoCode", userinfoCode + "-" + tenantCode);
			// The department and group lookups check only for null, not blank, so an empty cached
			// string would be returned as the company code.
			if (null != departCompanyCode) {
				return departCompanyCode;
			}
			// 查找是否是集团主账户 只能一个
			String groupCompanyCode = SupDisUtil.getMap("OrgGroup-userinfoCode", userinfoCode + "-" + tenantCode);
			if (null != groupCompanyCode) {
				return groupCompanyCode;
			}
			return null;
		}
		return json;
	}

	protected void setOrgUsercode(HttpServletRequest request, HttpServletResponse response, String orgUsercode) {
		// Writes the organisation user code through BaseInterUtil, which receives both the request
		// and the response.
		BaseInterUtil.putOrgUsercodeHeader(request, response, orgUsercode);
	}

	/**
	 * 找到一个有效的当前组织
	 * 
	 * @param request
	 * @return
	 */
	protected String getCompanyCodeByNow(HttpServletRequest request, HttpServletResponse response) {
		// Combines the allowed company list from getCompanyCode with any company previously chosen
		// through setCompanyCodeByNow.
		String json = this.getCompanyCode(request);
		if (StringUtils.isBlank(json)) {
			return null;
		}
		// 看下当前是否用切换过组织
		String companyCode = BaseInterUtil.getSessionCompany(request, response);
		// With no explicit choice, a single allowed company is returned directly. A list such as
		// "C1,C2" returns null until the user switches organisation.
		if (StringUtils.isBlank(companyCode)) {
			if (json.indexOf(",") < 0) {
				return json;
			} else {
				return null;
			}
		} else {
			// A stored choice is honoured only while it is still in the allowed list. If the list
			// no longer contains it, null is returned and the stored choice is not cleared here.
			if (containsCompanyCode(json, companyCode)) {
				return companyCode;
			} else {
				return null;
			}
		}
	}

	/**
	 * 切换组织
	 * 
	 * @param request
	 * @param response
	 * @param companyCode
	 * @return
	 */
	protected boolean setCompanyCodeByNow(HttpServletRequest request, HttpServletResponse response, String companyCode) {
		// The switch is accepted only for a company already in the caller's allowed list. On
		// success the choice is persisted, and getCompanyCodeByNow later reads it back.
		String json = this.getCompanyCode(request);
		if (StringUtils.isBlank(json)) {
			return false;
		}
		if (!containsCompanyCode(json, companyCode)) {
			return false;
		} else {
			BaseInterUtil.setSessionCompany(request, response, companyCode);
			return true;
		}
	}

	private boolean containsCompanyCode(String companyCodes, String companyCode) {
		// A blank list or a blank candidate is never a match.
		if (StringUtils.isBlank(companyCodes) || StringUtils.isBlank(companyCode)) {
			return false;
		}
		// Each entry is trimmed before comparing, so "C1, C2" contains "C2". The comparison itself
		// is exact and case-sensitive.
		for (String code : companyCodes.split(",")) {
			if (companyCode.equals(code.trim())) {
				return true;
			}
		}
		return false;
	}

	protected boolean checkMemquaMerchant(HttpServletRequest request) {
		// Same check as checkMemquaPlat, but against the merchant role code.
		return checkMemqua(request, MemQua.MERCHANT.getCode());
	}

	/**
	 * checkMemqua:检查当前用户 是否是 需要的角色对应.
	 * 
	 * @param request
	 *            请求对象
	 * @param quality
	 *            角色名称
	 * @return true-是,false-否
	 */
	protected boolean checkMemqua(HttpServletRequest request, String quality) {
		// Blank role, null request, missing session and blank user quality all return false, so no
		// caller ever gets true without a logged-in session.
		if (StringUtils.isBlank(quality)) {
			return false;
		}
		if (null == request) {
			return false;
		}
		UserSession userSession = this.getUserSession(request);
		if (userSession == null) {
			return false;
		}
		String userinfoQuality = userSession.getUserinfoQuality();
		if (StringUtils.isBlank(userinfoQuality)) {
			return false;
		}
		// This is a substring test on the user's quality string, not a split list. A required code
		// matches wherever it appears inside the stored value, including as part of a longer code.
		if (userinfoQuality.indexOf(quality) >= 0) {
			return true;
		} else {
			return false;
		}
	}

	protected Map<String, Object> getMemberBcodeQueryMapParams(HttpServletRequest request) {
		// Adds paging parameters, then resolves placeholders through setMap. When no session
		// exists the map is returned without memberBcode and without tenantCode.
		Map<String, Object> result = HtmlUtil.buildPageMap(request);
		this.setMap(result, request);
		UserSession userSession = this.getUserSession(request);
		if (userSession == null) {
			return result;
		}
		result.put("memberBcode", userSession.getUserPcode());
		result.put("tenantCode", getTenantCode(request));// 从分布式取租户
		return result;
	}

	/**
	 * getMemberCodeQueryMapParams:通用查询加分页. (使用memberCode)
	 * 
	 * @param request
	 * @return
	 */
	protected Map<String, Object> getMemberCodeQueryMapParams(HttpServletRequest request) {
		// Same as getMemberBcodeQueryMapParams, except the session's parent user code is stored
		// under memberCode.
		Map<String, Object> result = HtmlUtil.buildPageMap(request);
		this.setMap(result, request);
		UserSession userSession = this.getUserSession(request);
		if (userSession == null) {
			return result;
		}
		result.put("memberCode", userSession.getUserPcode());
		result.put("tenantCode", getTenantCode(request));// 从分布式取租户
		return result;
	}

	/**
	 * getPageQueryMapParams:分页参数. 租户
	 * 
	 * @param request
	 * @return
	 */
	protected Map<String, Object> getPageQueryMapParams(HttpServletRequest request) {
		// Unlike the member variants, the tenant code is added even when there is no session.
		Map<String, Object> result = HtmlUtil.buildPageMap(request);
		this.setMap(result, request);
		result.put("tenantCode", getTenantCode(request));
		return result;
	}

	protected String getMerchantCode(HttpServletRequest request) {
		UserSession userSession = getUserSession(request);
		if (null == userSession) {
			return null;
		}
		// The merchant code is the session's parent user code (getUserPcode), the same value the
		// member-based map builders use.
		return userSession.getUserPcode();
	}

	/**
	 * 拼接当前模块下的视图名
	 * 
	 * @param viewName
	 * @return
	 */
	protected String getViewName(String viewName) {
		// For example, a context of "shop" and a view of "list" give "shop/list".
		return getContext() + "/" + viewName;
	}

	/**
	 * 获取 userSession信息
	 * 
	 * @param request
	 * @return
	 */
	public UserSession getUserSession(HttpServletRequest request) {
		// All session-based helpers in this class go through this method, so a subclass override
		// changes them all.
		return BaseInterUtil.getSession(request);
	}

	public UserInfo getUserInfo(HttpServletRequest request) {
		UserSession userSession = BaseInterUtil.getSession(request);
		if (null == userSession) {
			return null;
		}
		// Copies selected session fields into a new UserInfo. userInfoCode is filled from the
		// session's parent user code, not from a field of the same name.
		UserInfo userInfo = new UserInfo();
		userInfo.setTicketTokenid(userSession.getTicketTokenid());
		userInfo.setMerberCompname(userSession.getMerberCompname());
		userInfo.setUserCode(userSession.getUserCode());
		userInfo.setUserId(userSession.getUserId());
		userInfo.setUserImgurl(userSession.getUserImgurl());
		userInfo.setUserMsg(userSession.getUserMsg());
		userInfo.setUserName(userSession.getUserName());
		userInfo.setUserNickname(userSession.getUserNickname());
		userInfo.setUserRelname(userSession.getUserRelname());
		userInfo.setUserType(userSession.getUserType());
		userInfo.setCompanyCode(userSession.getCompanyCode());
		userInfo.setEmpType(userSession.getEmpType());
		userInfo.setEmpTypecode(userSession.getEmpTypecode());
		userInfo.setUserInfoCode(userSession.getUserPcode());
		return userInfo;

	}

	/* 获取url */
	public String getUrlPath(HttpServletRequest request) {
		if (null == request) {
			return "";
		}
		// The auth bean is read from request-bound state through AuthThreadLocal. An empty string,
		// not null, means no resource path is known.
		AuthBean authBean = AuthThreadLocal.getAuthBean(request);
		if (null != authBean && null != authBean.getResBean()) {
			return authBean.getResBean().getUrlPath();
		}
		return "";
	}

	public String getPermissionListName(HttpServletRequest request) {
		if (null == request) {
			return "";
		}
		// An empty string is returned when there is no request, no auth bean or no permission
		// list.
		AuthBean authBean = AuthThreadLocal.getAuthBean(request);
		if (null != authBean && null != authBean.getPermissonList()) {
			return authBean.getPermissonList().getPermissionListName();
		}
		return "";
	}

	/**
	 * 通过cookie或token获取租户
	 * 
	 * @param request
	 * @return 租户信息
	 */
	public String getTenantCode(HttpServletRequest request) {
		// Nearly every cache key built in this class ends or begins with this value, so it
		// determines which tenant's data is read.
		return BaseInterUtil.getTenantCode(request);
	}

	/**
     * 获取应用
     *
     * @param request
     * @return 应用编码
     */
    public String getProappCode(HttpServletRequest request) {
        // Used both by getProappChannel and by setMap's proappCode placeholder.
        return BaseInterUtil.getProappCode(request);
    }
    /**
     * 获取投稿code
     *
     * @param request
     * @return 投稿编码
     */
    public String getTginfoCode(HttpServletRequest request) {
        // The tginfo code keys both getTginfoChannel and getTginfoMember lookups.
        return BaseInterUtil.getTginfoCode(request);
    }
	/**
	 * 获取页面传递参数并做相应的编码转换
	 * 
	 * @param request
	 *            请求
	 * @param paramName
	 *            请求中参数名称
	 * @return 转换后的参数串
	 * @throws UnsupportedEncodingException
	 */
	protected String getParamEncode(HttpServletRequest request, String paramName) throws UnsupportedEncodingException {
		// Re-decodes a parameter whose UTF-8 bytes were read as ISO-8859-1. A missing parameter
		// makes getParameter return null, and this line then throws NullPointerException.
		return new String(request.getParameter(paramName).getBytes("iso-8859-1"), "UTF-8");
	}

	/**
	 * 根据传递值进行编码转换
	 * 
	 * @param text
	 *            要转换的文字
	 * @return 转换后的文字
	 * @throws UnsupportedEncodingException
	 */
	protected String makeDescode(String text) throws UnsupportedEncodingException {
		// The inverse of getParamEncode: the UTF-8 bytes are reinterpreted as ISO-8859-1
		// characters.
		return new String(text.getBytes("UTF-8"), "iso-8859-1");
	}

	/**
	 * 组装页面传参参数(任意需要查询的字段)
	 * 
	 * @param request
	 *            页面服务请求
	 * @return
	 */
	protected Map<String, Object> assemMapParam(HttpServletRequest request) {
		// Converts the raw parameter arrays into a map, falling back to an empty map. setMap runs
		// before tenantCode is written, so the tenant always comes from the request context.
		Map<String, Object> resultMap = HtmlUtil.tranMap(request.getParameterMap());
		if (null == resultMap) {
			resultMap = new HashMap<String, Object>();
		}
		// 分布式业务注入
		
		
		setMap(resultMap,request);
		resultMap.put("tenantCode", getTenantCode(request));
		return resultMap;
	}
	/**
	 * 给map设置渠道或者应用编码
	 * */
	protected void setMap(Map<String, Object> resultMap, HttpServletRequest request) {
		// Placeholder convention: a parameter whose value equals its own name, such as
		// channelCode=channelCode, is replaced by the value resolved from the request. If nothing
		// resolves, the key is removed so no literal placeholder reaches the query.
		if (null == resultMap || null == request) {
			return;
		}
		// 取渠道
		String channelCodeVaule = (String) resultMap.get("channelCode");
		// A non-placeholder value, such as channelCode=CH01, is left untouched.
		if (StringUtils.isNotBlank(channelCodeVaule) && "channelCode".equals(channelCodeVaule)) {
			String vaule = getNowChannel(request);
			if (StringUtils.isNotBlank(vaule)) {
				resultMap.put("channelCode", vaule);
			}else {
				resultMap.remove("channelCode");
			}
		}
		
		// 应用编码代码:proappCodeVaule
		String proappCodeVaule = (String) resultMap.get("proappCode");
		if (StringUtils.isNotBlank(proappCodeVaule) && "proappCode".equals(proappCodeVaule)) {
			String vaule = getProappCode(request);
			if (StringUtils.isNotBlank(vaule)) {
				resultMap.put("proappCode", vaule);
			}else{
				resultMap.remove("proappCode");
			}
		}
		//tginfoCode
		String tginfoCodeVaule = (String) resultMap.get("tginfoCode");
		if (StringUtils.isNotBlank(tginfoCodeVaule) && "tginfoCode".equals(tginfoCodeVaule)) {
			String vaule = getTginfoCode(request);
			if (StringUtils.isNotBlank(vaule)) {
				resultMap.put("tginfoCode", vaule);
			}else{
				resultMap.remove("tginfoCode");
			}
		}
		//tginfoMember
		String tginfoMemberVaule = (String) resultMap.get("tginfoMember");
		if (StringUtils.isNotBlank(tginfoMemberVaule) && "tginfoMember".equals(tginfoMemberVaule)) {
			String vaule = getTginfoMember(request);
			if (StringUtils.isNotBlank(vaule)) {
				resultMap.put("tginfoMember", vaule);
			}else{
				resultMap.remove("tginfoMember");
			}
		}
		//teananMemberCode
		String teananMemberCodeVaule = (String) resultMap.get("teananMemberCode");
		// This placeholder writes its result under memberCode rather than its own key. The
		// teananMemberCode key is removed whether or not a member code was found.
		if (StringUtils.isNotBlank(teananMemberCodeVaule) && "teananMemberCode".equals(teananMemberCodeVaule)) {
			String vaule = getTeananMemberCode(request);
			if (StringUtils.isNotBlank(vaule)) {
				resultMap.put("memberCode", vaule);
			}
			resultMap.remove("teananMemberCode");
		}
		// Logs the final map contents after all placeholder substitutions.
		logger.error("====="+resultMap.toString());
	}

	/**
	 * 组装页面传参参数(商家用,用memberCode为参数)
	 * 
	 * @param request
	 *            页面服务请求
	 * @return
	 */
	protected Map<String, Object> assemMapMemberParam(HttpServletRequest request) {
		// memberCode is set after assemMapParam, so the merchant code replaces any memberCode from
		// the parameters or from the teananMemberCode placeholder. It is null when there is no
		// session.
		Map<String, Object> resultMap = assemMapParam(request);
		if (null == resultMap) {
			resultMap = new HashMap<String, Object>();
		}
		if (null != resultMap) {
			resultMap.put("memberCode", getMerchantCode(request));
		}
		return resultMap;
	}

	/**
	 * 组装页面传参参数(买家用)
	 * 
	 * @param request
	 *            页面服务请求
	 * @return
	 */
	protected Map<String, Object> assemMapBuyParam(HttpServletRequest request) {
		// Same as assemMapMemberParam, but the merchant code goes into memberBcode, leaving any
		// memberCode untouched.
		Map<String, Object> resultMap = assemMapParam(request);
		if (null == resultMap) {
			resultMap = new HashMap<String, Object>();
		}
		if (null != resultMap) {
			resultMap.put("memberBcode", getMerchantCode(request));
		}
		return resultMap;
	}

	/**
	 * 组装页面传参参数(任意需要查询的字段) 默认租户 应用
	 * 
	 * @param request
	 *            页面服务请求
	 * @return
	 */
	protected Map<String, Object> makeMapParam(HttpServletRequest request) {
		// Like assemMapParam, but it also adds proappCode, and it adds neither code when
		// tenantCode equals "00000000" and proappCode equals "000" together.
		Map<String, Object> resultMap = HtmlUtil.tranMap(request.getParameterMap());
		if (null == resultMap) {
			resultMap = new HashMap<String, Object>();
		}
		// 分布式业务注入
		setMap(resultMap,request);
		if (null != resultMap) {
			String tenantCode = getTenantCode(request);
			String proappCode = getProappCode(request);
			// Both literal values must match for the skip. Tenant "00000000" with application
			// "APP1" still gets both codes added.
			if (!("00000000".equals(tenantCode)
					&& "000".equals(proappCode))) {
				// 设置租户和应用
				resultMap.put("tenantCode", tenantCode);
				resultMap.put("proappCode", proappCode);
			}
		}
		return resultMap;
	}

	/***
	 * 得到ftl模板路径
	 * 
	 * @param request
	 * @return
	 */
	public String getFtlTempPath(HttpServletRequest request) {
		// Prefers the resource URL path of the current request and falls back to getContext().
		String context = getUrlPath(request);
		if (StringUtils.isBlank(context)){
			context=getContext();
		}
		// Appends a trailing slash when one is missing, e.g. "shop" becomes "shop/". A blank
		// result is returned unchanged.
		if (StringUtils.isNotBlank(context) && !("/".equals(context.substring(context.length() - 1)))) {
			context = context + "/";
		}
		return context;
	}

	/***
	 * 拼装分页sql
	 * 
	 * @param supPageTools
	 * @param request
	 * @return
	 */
	public SupPageTools buildPage(SupPageTools supPageTools, HttpServletRequest request) {
		// Without a page parameter the tools object is returned untouched. Non-numeric page or
		// rows values make Integer.parseInt throw NumberFormatException.
		String page = request.getParameter("page");
		String rows = request.getParameter("rows");// 默认为30
		if (StringUtils.isBlank(page)) {
			return supPageTools;
		}
		int pageNo = Integer.parseInt(page);
		if (StringUtils.isBlank(rows)) {
			rows = "30";
		}
		// Only the start offset is set: page 3 with 30 rows per page gives 30 * (3 - 1) = 60. Page
		// 1 gives 0, and page 0 gives a negative offset.
		supPageTools.setStartRow(Integer.parseInt(rows) * (pageNo - 1));
		return supPageTools;

	}

	/**
	 * getTenantCodeself:根据租户操作用户查找租户编码. <br/>
	 * 
	 * @param userPcode
	 *            租户操作用户编码
	 * @return
	 */
	public String getTenantCodeself(String userPcode) {
		// Asks the backend for tenants whose operating user is userPcode and returns the code of
		// the first row in the returned list. An empty or null result gives null.
		PostParamMap<String, Object> pmap = new PostParamMap<String, Object>("tm.tenant.queryTenantPage");
		Map<String, Object> map = new HashMap<>();
		map.put("tenantOpuser", userPcode);
		map.put("order", true);
		pmap.putParamToJson("map", map);
		SupQueryResult<TmTenant> queryResult = htmlIBaseService.sendReSupObject(pmap, TmTenant.class);
		if (queryResult != null && queryResult.getList() != null && !queryResult.getList().isEmpty()) {
			return queryResult.getList().get(0).getTenantCode();
		}
		return null;

	}

	protected void setUserSession(HttpServletRequest request, HttpServletResponse response, UserSession userSession) {
		// The session is stored first, then the token cookie is synced to its ticket token. A null
		// session passes a null token, which the setToken contract treats as clearing the cookie.
		BaseInterUtil.putSession(request, response, userSession);
		setToken(request, response, null == userSession ? null : userSession.getTicketTokenid());
	}

	protected String getToken(HttpServletRequest request) {
		return BaseInterUtil.getToKen(request);
	}

	/**
	 * 
	 * @param request
	 * @param response
	 * @param token
	 *            为null则认为清空
	 */
	protected void setToken(HttpServletRequest request, HttpServletResponse response, String token) {
		// Per the contract above, null clears the token cookie.
		BaseInterUtil.putTokenCookie(request, response, token);
	}

	/**
	 * 得到请求地址== 默认
	 * 
	 * @param request
	 * @return
	 */
	protected String getRequestservice(HttpServletRequest request) {
		// The request service address is resolved for the current tenant.
		return BaseInterUtil.getRequestservice(request, BaseInterUtil.getTenantCode(request));
	}

	/**
	 * Handles every exception thrown by subclass handlers. The exception is logged, and the server
	 * name and context path are exposed as request attributes for error pages.
	 */
	@ExceptionHandler(Exception.class)
	public String exception(HttpServletRequest request, HttpServletResponse response, Exception e) {
		logger.error(e);
		request.setAttribute("path_servername",
				BaseInterUtil.getRequestservice(request, BaseInterUtil.getTenantCode(request)));
		request.setAttribute("sysAppContextPath", request.getContextPath());

		HandlerMethod viewHandler = HandlerMethodLocal.get();
		HandlerMethod globalHandler = GlobalHandlerMethodLocal.get();
		// A view is rendered only when a view handler is recorded for this request and the global
		// handler method lacks @ResponseBody. Otherwise a JSON error body is written.
		boolean randerView = true;
		if (viewHandler == null) {
			randerView = false;
		} else {
			if (globalHandler != null) {
				if (globalHandler.getMethodAnnotation(ResponseBody.class) != null) {
					randerView = false;
				}
			}
		}
		if (randerView) {
			request.setAttribute("ex", e.getMessage());
			// In the view branch a NullPointerException maps to "/404" and every other exception
			// maps to "/500". The message is exposed as the "ex" attribute.
			if (e instanceof NullPointerException) {
				return "/404";
			} else if (e instanceof SupperSysException) {
				return "/500";
			}
			return "/500";
		} else {
			// The content type defaults to UTF-8 HTML. If the mapping declares produces, its first
			// entry is used and ";charset=UTF-8" is appended when no charset is given.
			String contentType = "text/html;charset=UTF-8";
			if (globalHandler != null) {
				RequestMapping requestMapping = globalHandler.getMethodAnnotation(RequestMapping.class);
				String[] produces = requestMapping.produces();
				if (produces != null && produces.length > 0) {
					contentType = produces[0];
					if (contentType.indexOf("charset") < 0) {
						contentType += ";charset=UTF-8";
					}
				}
			}

			// The body is an HtmlJsonReBean with status "error" and the exception message, written
			// as UTF-8. Returning null tells Spring that no view is to be rendered.
			String json = JsonUtil.buildNormalBinder().toJson(new HtmlJsonReBean("error", e.getMessage()));
			response.setHeader("Content-type", contentType);
			try {
				response.getOutputStream().write(json.getBytes("UTF-8"));

				response.getOutputStream().flush();
				response.getOutputStream().close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
			return null;
		}

	}

	/**
	 * 利用默认配置得到内容
	 *
	 * @param map
	 * @param content
	 * @return
	 * @throws IOException
	 * @throws TemplateException
	 */
	public static StringWriter getTemplateContent(Map<String, Object> map, String content)
			throws IOException, TemplateException {
		// A fresh FreeMarker configuration is built per call, so templates are never cached
		// between calls. The content is registered under a fixed key and rendered with map as the
		// data model.
		Configuration cfg = new Configuration();
		// 兼容模式, 空值不报错
		cfg.setClassicCompatible(true);
		StringTemplateLoader stringTemplateLoader = new StringTemplateLoader();
		stringTemplateLoader.putTemplate(VfinOpenConstants.FREEMAKER_STR_KEY, content);
		cfg.setTemplateLoader(stringTemplateLoader);
		cfg.setDefaultEncoding("UTF-8");
		Template template = cfg.getTemplate(VfinOpenConstants.FREEMAKER_STR_KEY);
		StringWriter writer = new StringWriter();
		template.process(map, writer);
		return writer;
	}

	/**
	 * Per-instance lock used by createUUIDString.
	 */
	private Object UUIDLock = new Object();

	/** 创建一个唯一的字符串==PS 可以用于ID 唯一性要求很高*/
	protected String createUUIDString() {
		synchronized (UUIDLock) {
			// A random UUID with its hyphens removed gives a 32-character hex string.
			return UUID.randomUUID().toString().replace("-", "");
		}
	}
	
	
	/**
	 * 获得查询需要的查询参数: key 中含 : 时, 其后的参数放入下级map
	 * @param keyStr
	 * @param values
	 * @return
	 */
	protected <P> Map<String,P> getQueryMapParam(String keyStr,Object ... values){
		// Keys and values are paired by index, so values needs an entry for each key used. A blank
		// key string gives an immutable empty map.
		if (StringUtils.isBlank(keyStr)){
			return Collections.emptyMap();
		}
		Map<String,P> result=new HashMap<>();
		String[] keys = keyStr.split(",");
		boolean isSubMap=false;
		for (int i = 0; i < keys.length; i++) {
			String k=keys[i];
			// A key "name:sub" starts a nested map stored under "name" as JSON. For example, keys
			// "a,q:x,y" with values (1, 5, 6) give a=1 and q={"x":5,"y":6}.
			if (k.contains(":")){//有子查询参数
				isSubMap=true;
				result.put(k.split(":")[0], JsonUtil.buildNormalBinder().toJson(getSubMap(keys,values,i)));
			}else if (!isSubMap){
				if(values[i]!=null){
					// Strings, numbers, booleans and characters are stored as they are. Any other
					// object is stored as its JSON text.
					if (isBaseType(values[i])){
						result.put(k, (P)values[i]);
					}else{
						result.put(k, JsonUtil.buildNormalBinder().toJson(values[i]));
					}
					
				}
			}
		}
		return result;
	}
	private boolean isBaseType(Object obj){
		return 
				obj instanceof String
				|| obj instanceof Number 
				|| obj instanceof Boolean
				|| obj instanceof Character;
	}
	/**
	 * Collects the entry at start under the part after the colon, then collects following keys
	 * until the next colon key, which starts its own nested map. Null values are kept here, unlike
	 * at the top level.
	 */
	private <P> Map<String,P> getSubMap(String[] keys,Object[] values,int start){
		Map<String,P> result=new HashMap<>();
		result.put(keys[start].split(":")[1],(P) values[start]);
		for(int i=start+1;i<keys.length;i++){
			String key=keys[i];
			if (key.contains(":")){
				return result;
			}
			result.put(key,(P) values[i]);
		}
		return result;
	}

	
	/**
	 * 获取全路径地址
	 * @param request
	 * @return
	 */
	protected String getAllPathUrl(HttpServletRequest request, String tenantCode) {
        // The full base URL is the tenant-specific service address followed by the servlet context
        // path.
        return BaseInterUtil.getRequestservice(request, tenantCode) + request.getContextPath();
    }
	
	/**
	 * 获取客户端的ip地址
	 * 
	 * @param request
	 *            请求
	 * @return 返回客户端的ip地址
	 */
	protected String getClientIp(HttpServletRequest request) {
		// Tries the forwarding headers in order, then the socket address. A header that is
		// missing, empty or "unknown" falls through. x-forwarded-for is returned unchanged, so it
		// may hold several comma-separated addresses.
		String ip = request.getHeader("x-forwarded-for");
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getHeader("WL-Proxy-Client-IP");
		}
		if (ip == null || ip.length() == 0 || "unknown".equalsIgnoreCase(ip)) {
			ip = request.getRemoteAddr();
		}
		return ip;
	}

    /**
     * 获取认证环境编码
     *
     * @param request
     * @return 认证环境编码, 无则返回空串
     */
    protected String getOauthEnvCode(HttpServletRequest request) {
		// Reads the auth environment code from request-bound state through AuthThreadLocal, and
		// returns an empty string rather than null when it is absent.
		InterBean interBean = AuthThreadLocal.getInterBean(request);
		if (null != interBean && null != interBean.getOauthEnvCode()) {
			return interBean.getOauthEnvCode();
		}
		return "";
    }
}
