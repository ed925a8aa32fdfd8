/*
 * Exercises the base controller's helpers through TestSpringmvcController, on mock requests that
 * carry context codes as headers, optional parameters and an optional user session. Each request
 * is built by storing the session through the controller and then running
 * BaseIntercepter.preHandle, so the context is bound before any helper is called. Expected values
 * such as M1, A1 or CG are what the tests expect from the cached data. The tests cover session
 * cookies, tenant and channel lookups, company choice, query maps, paging, templates and URL
 * helpers.
 */
package com.altelio.laser.controller.springmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.altelio.laser.controller.core.auth.UserInfo;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.interceptor.service.BaseIntercepter;
import com.talvibex.laser.service.suppercore.transformer.SupPageTools;
import com.talvibex.laser.service.tool.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/**
 * The base controller's helpers, on requests whose context BaseIntercepter binds; the cache holds
 * src/test/resources/data.json.
 */
public class SpringmvcControllerTest {

	/**
	 * One controller and one response serve all calls within a test; JUnit 4 builds a new instance
	 * for each test method, so cookies written in one test don't carry into another.
	 */
	private final TestSpringmvcController controller = new TestSpringmvcController();

	private final MockHttpServletResponse response = new MockHttpServletResponse();

	/**
	 * Shorthand for a request with no headers.
	 */
	private MockHttpServletRequest request(UserSession session, String path, String... params) throws Exception {
		return request(session, map(), path, params);
	}

	/** A request whose context codes (proappCode, tginfoCode, oauthEnvCode) come in headers. */
	private MockHttpServletRequest request(UserSession session, Map<String, Object> headers, String path, String... params)
			throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest("GET", path);
		headers.forEach(request::addHeader);
		request.setServletPath(path);
		// params must alternate name and value, so its length has to be even.
		for (int i = 0; i < params.length; i += 2) {
			request.addParameter(params[i], params[i + 1]);
		}
		// The session is stored before preHandle runs, so the interceptor already sees it; with
		// null the request stays anonymous.
		if (null != session) {
			// Besides storing the session, this writes the ticketTokenid cookie to the shared
			// response, which sessionAndIdentity checks.
			controller.setUserSession(request, response, session);
		}
		// Runs the interceptor as a dispatch would, with a null handler; its boolean result isn't
		// checked.
		new BaseIntercepter().preHandle(request, response, null);
		return request;
	}

	/**
	 * Every test session starts in tenant T1; tests that need another tenant overwrite it
	 * afterwards.
	 */
	private static UserSession session(String userCode, String userPcode) {
		UserSession session = new UserSession();
		session.setUserCode(userCode);
		session.setUserPcode(userPcode);
		session.setTenantCode("T1");
		return session;
	}

	/**
	 * Builds a HashMap from alternating key/value arguments; keys must be Strings and a later
	 * duplicate key replaces an earlier one. Map equality ignores order, so tests compare whole
	 * result maps with it.
	 */
	static Map<String, Object> map(Object... entries) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < entries.length; i += 2) {
			map.put((String) entries[i], entries[i + 1]);
		}
		return map;
	}

	@Test
	public void sessionAndIdentity() throws Exception {
		UserSession session = session("u1", "p1");
		session.setTicketTokenid("tok");
		session.setUserName("张三");
		// The quality list contains merchant, so checkMemquaMerchant holds while checkMemquaPlat
		// does not.
		session.setUserinfoQuality("merchant,buyer");
		MockHttpServletRequest request = request(session, "/x");
		assertSame(session, controller.getUserSession(request));
		UserInfo userInfo = controller.getUserInfo(request);
		assertEquals("张三", userInfo.getUserName());
		assertEquals("p1", userInfo.getUserInfoCode());
		assertEquals("tok", response.getCookie("ticketTokenid").getValue());
		// getToken is expected to find the token once the response's cookies are put on the
		// request.
		request.setCookies(response.getCookies());
		assertEquals("tok", controller.getToken(request));
		assertEquals("p1", controller.getMerchantCode(request));
		assertTrue(controller.checkMemquaMerchant(request));
		assertFalse(controller.checkMemquaPlat(request));

		// A null session acts as logout: the cookie is sent again with max age 0, which tells the
		// browser to delete it, and the user info and merchant check go with it.
		MockHttpServletResponse logout = new MockHttpServletResponse();
		controller.setUserSession(request, logout, null);
		assertNull(controller.getUserInfo(request));
		assertEquals(0, logout.getCookie("ticketTokenid").getMaxAge());
		assertFalse(controller.checkMemquaMerchant(request));
	}

	@Test
	public void tenantApplicationAndSubmissionContext() throws Exception {
		// Without a session the tenant T1 comes from the host (a mock request's server name is
		// localhost), and the tenant member code M1 is set.
		MockHttpServletRequest request = request(null, map("proappCode", "P1", "tginfoCode", "G1"), "/x");
		assertEquals("T1", controller.getTenantCode(request));
		assertEquals("P1", controller.getProappCode(request));
		assertEquals("G1", controller.getTginfoCode(request));
		assertEquals("M1", controller.getTeananMemberCode(request));

		// the session's tenant comes before the host's
		UserSession session = session("u1", "p1");
		session.setTenantCode("T2");
		request = request(session, "/x");
		assertEquals("T2", controller.getTenantCode(request));
		// With a session the tenant member code is null, unlike the anonymous request above.
		assertNull(controller.getTeananMemberCode(request));
	}

	@Test
	public void channelAndMember() throws Exception {
		MockHttpServletRequest request = request(session("u1", "p1"), map("proappCode", "P1", "tginfoCode", "G1"), "/x");
		assertEquals("M1", controller.getManageMember(request));
		// getChannel answers code and name joined by a comma.
		assertEquals("C0,主渠道", controller.getChannel(request));
		assertEquals("商家渠道", controller.getChannelName("C2", request));
		assertEquals("CP", controller.getProappChannel(request));
		assertEquals("CG", controller.getTginfoChannel(request));
		assertEquals("MG", controller.getTginfoMember(request));
		// With both proappCode and tginfoCode the current channel is the submission's CG; with
		// proappCode alone it is the application's CP, as the next assertion checks.
		assertEquals("CG", controller.getNowChannel(request));
		assertEquals("CP", controller.getNowChannel(request(session("u1", "p1"), map("proappCode", "P1"), "/x")));
	}

	@Test
	public void channelTriesMainThenMerchantChannel() throws Exception {
		// The channel is sought as the main channel, then as the merchant channel of the parent
		// code: M2 finds C2, M3 finds neither and gives null, and no session also gives null.
		UserSession session = session("u1", "p1");
		session.setUserinfoParentCode("M2");
		assertEquals("C2,商家渠道", controller.getChannel(request(session, "/x")));
		session.setUserinfoParentCode("M3");
		assertNull(controller.getChannel(request(session, "/x")));
		assertNull(controller.getChannel(request(null, "/x")));
	}

	@Test
	public void organisation() throws Exception {
		MockHttpServletRequest request = request(session("u1", "p1"), "/x");
		// u1 has the single company A1, so the current company is A1 and choosing A1 succeeds.
		assertEquals("A1", controller.getCompanyCode(request));
		assertEquals("A1", controller.getCompanyCodeByNow(request, response));
		assertTrue(controller.setCompanyCodeByNow(request, response, "A1"));
		controller.setOrgUsercode(request, response, "org1");
		// setOrgUsercode writes the code as a response header.
		assertEquals("org1", response.getHeader("orgUsercode"));
		// company main account, then service provider
		assertEquals("K3", controller.getCompanyCode(request(session("u3", "p3"), "/x")));
		assertEquals("D4", controller.getCompanyCode(request(session("u4", "p4"), "/x")));
		// u5 has neither, so the result is null.
		assertNull(controller.getCompanyCode(request(session("u5", "p5"), "/x")));
	}

	@Test
	public void companyByNowSingleListAndSwitched() throws Exception {
		// u1 has a single company: only A1 can be chosen, and a session attribute naming another
		// company makes the current company null.
		MockHttpServletRequest single = request(session("u1", "p1"), "/x");
		assertTrue(controller.setCompanyCodeByNow(single, response, "A1"));
		assertFalse(controller.setCompanyCodeByNow(single, response, "B1"));
		// Writes the attribute holding the chosen company directly, without going through
		// setCompanyCodeByNow.
		single.getSession().setAttribute("sessionCompanyCode", "B1");
		assertNull(controller.getCompanyCodeByNow(single, response));

		// u2 has a list of companies and no default: nothing is current until B1, which is in the
		// list, is chosen; C1 is refused.
		MockHttpServletRequest list = request(session("u2", "p2"), "/x");
		assertNull(controller.getCompanyCodeByNow(list, response));
		assertFalse(controller.setCompanyCodeByNow(list, response, "C1"));
		assertTrue(controller.setCompanyCodeByNow(list, response, "B1"));
		assertEquals("B1", controller.getCompanyCodeByNow(list, response));
		// u5 has no company, so any choice fails.
		assertFalse(controller.setCompanyCodeByNow(request(session("u5", "p5"), "/x"), response, "A1"));
	}

	@Test
	public void queryParameters() throws Exception {
		// The tenantCode parameter T9 is replaced by the session's T1 in every result, so a
		// request parameter doesn't override the tenant.
		MockHttpServletRequest request = request(session("u1", "p1"), map("proappCode", "P1"), "/x", "name", "n", "tenantCode", "T9");
		assertEquals(map("name", "n", "tenantCode", "T1"), controller.getQueryMapParams(request));
		Map<String, Object> page = controller.getPageQueryMapParams(request);
		assertEquals("T1", page.get("tenantCode"));
		// No page parameters are given, and startRow defaults to 0.
		assertEquals(0, page.get("startRow"));
		assertEquals("p1", controller.getMemberBcodeQueryMapParams(request).get("memberBcode"));
		assertEquals("p1", controller.getMemberCodeQueryMapParams(request).get("memberCode"));
		assertEquals("T1", controller.assemMapParam(request).get("tenantCode"));
		assertEquals("p1", controller.assemMapMemberParam(request).get("memberCode"));
		assertEquals("p1", controller.assemMapBuyParam(request).get("memberBcode"));
		// makeMapParam also adds proappCode from the header.
		assertEquals(map("name", "n", "tenantCode", "T1", "proappCode", "P1"), controller.makeMapParam(request));
		// getQueryMapParam pairs comma-separated keys with the values in order.
		assertEquals(map("a", 1, "b", "x"), controller.getQueryMapParam("a,b", 1, "x"));

		// Without a session memberCode is left out entirely, while assemMapBuyParam still puts a
		// memberBcode key; its value isn't checked.
		MockHttpServletRequest anonymous = request(null, "/x", "name", "n");
		assertFalse(controller.getMemberCodeQueryMapParams(anonymous).containsKey("memberCode"));
		assertTrue(controller.assemMapBuyParam(anonymous).containsKey("memberBcode"));
	}

	@Test
	public void setMapReplacesOrRemovesPlaceholders() throws Exception {
		// Each parameter's value is its own name, which marks it as a placeholder that
		// assemMapParam swaps for the context value: channelCode becomes CG, tginfoMember MG, and
		// teananMemberCode turns into memberCode M1. Other parameters pass unchanged.
		String[] placeholders = { "channelCode", "channelCode", "proappCode", "proappCode", "tginfoCode", "tginfoCode",
				"tginfoMember", "tginfoMember", "teananMemberCode", "teananMemberCode" };
		MockHttpServletRequest request = request(null, map("proappCode", "P1", "tginfoCode", "G1"), "/x", placeholders);
		request.addParameter("other", "o");
		assertEquals(map("channelCode", "CG", "proappCode", "P1", "tginfoCode", "G1", "tginfoMember", "MG", "memberCode", "M1",
				"other", "o", "tenantCode", "T1"), controller.assemMapParam(request));

		UserSession session = session("u1", "p1");
		session.setTenantCode("T2");
		// With a session and no headers no placeholder has a value, so all are removed and only
		// the tenant is left.
		assertEquals(map("tenantCode", "T2"), controller.assemMapParam(request(session, "/x", placeholders)));

		Map<String, Object> map;

		// Values that aren't placeholders are kept as they are.
		map = map("channelCode", "C9", "proappCode", "P9");
		controller.setMap(map, request(null, "/x"));
		assertEquals(map("channelCode", "C9", "proappCode", "P9"), map);
	}

	@Test
	public void queryMapParamPutsKeysAfterColonInSubMap() {
		// Keys after a colon go into a sub-map stored as JSON under the key before it: "b:x,c"
		// puts x=2 and c=3 under b, and "d:y" puts y=4 under d, leaving three keys a, b and d.
		Map<String, Object> result = controller.getQueryMapParam("a,b:x,c,d:y", 1, 2, 3, 4);
		assertEquals(3, result.size());
		assertEquals(1, result.get("a"));
		// Parsed back rather than compared as text, since the key order of the JSON isn't fixed.
		assertEquals(map("x", 2, "c", 3), JsonUtil.buildNormalBinder().getJsonToObject((String) result.get("b"), Map.class));
		assertEquals("{\"y\":4}", result.get("d"));
		// A map value is written as JSON text, and a null value drops its key.
		assertEquals(map("s", "{\"k\":\"v\"}"), controller.getQueryMapParam("s,n", map("k", "v"), null));
		// A blank key list gives an empty map.
		assertTrue(controller.getQueryMapParam(" ").isEmpty());
	}

	@Test
	public void makeMapParamKeepsRequestCodesForDefaultTenantAndApplication() throws Exception {
		UserSession session = session("u1", "p1");
		session.setTenantCode("00000000");
		// With tenant 00000000 and application 000 the request's own proappCode and tenantCode are
		// kept; with application 001 the context values replace them.
		MockHttpServletRequest request = request(session, map("proappCode", "000"), "/x", "proappCode", "A9", "tenantCode", "mine");
		assertEquals(map("proappCode", "A9", "tenantCode", "mine"), controller.makeMapParam(request));
		request = request(session, map("proappCode", "001"), "/x", "proappCode", "A9", "tenantCode", "mine");
		assertEquals(map("proappCode", "001", "tenantCode", "00000000"), controller.makeMapParam(request));
	}

	@Test
	public void paging() throws Exception {
		// startRow = (page - 1) * rows: (3 - 1) * 20 = 40.
		SupPageTools tools = controller.buildPage(new SupPageTools(), request(null, "/x", "page", "3", "rows", "20"));
		assertEquals(Integer.valueOf(40), tools.getStartRow());
		Map<String, Object> map = map("page", "3", "rows", "20");
		// makePage turns the strings into numbers and adds endRow = startRow + rows = 40 + 20 =
		// 60.
		SpringmvnNewController.makePage(map);
		assertEquals(map("page", 3, "rows", 20, "startRow", 40, "endRow", 60), map);
	}

	@Test
	public void pagingDefaults() throws Exception {
		// With no page parameter startRow stays null; page 3 alone gives (3 - 1) * 30 = 60, so 30
		// rows is the default here.
		assertNull(controller.buildPage(new SupPageTools(), request(null, "/x")).getStartRow());
		assertEquals(Integer.valueOf(60), controller.buildPage(new SupPageTools(), request(null, "/x", "page", "3")).getStartRow());
		Map<String, Object> map = new HashMap<String, Object>();
		// An empty map gets no paging keys at all.
		SpringmvnNewController.makePage(map);
		assertTrue(map.isEmpty());
		// An empty page and zero rows fall back to page 1 and 10 rows: startRow 0, endRow 10.
		map = map("page", "", "rows", "0");
		SpringmvnNewController.makePage(map);
		assertEquals(map("page", 1, "rows", 10, "startRow", 0, "endRow", 10), map);
	}

	@Test
	public void templateContent() throws Exception {
		// ${name} is filled from the map, and the unknown ${missing} becomes empty.
		assertEquals("你好世界!", SpringmvcController.getTemplateContent(map("name", "世界"), "你好${name}${missing}!").toString());
	}

	@Test
	public void requestAndViewHelpers() throws Exception {
		// The view name is prefixed with the controller's context, test.
		assertEquals("test/list", controller.getViewName("list"));
		MockHttpServletRequest request = request(null, map("oauthEnvCode", "E1"), "/orders/list");
		// For servlet path /orders/list the URL path is /orders, the permission list name is
		// orderList and the template path is /orders/.
		assertEquals("/orders", controller.getUrlPath(request));
		assertEquals("orderList", controller.getPermissionListName(request));
		assertEquals("/orders/", controller.getFtlTempPath(request));
		assertEquals("E1", controller.getOauthEnvCode(request));
		request = request(null, "/other");
		// For /other the URL path is empty, the template path falls back to the context plus a
		// slash, and a missing header gives an empty environment code, not null.
		assertEquals("", controller.getUrlPath(request));
		assertEquals("test/", controller.getFtlTempPath(request));
		assertEquals("", controller.getOauthEnvCode(request));
		request.setContextPath("/app");
		// A mock request defaults to scheme http, host localhost and port 80; the full path then
		// appends the context path /app.
		assertEquals("http://localhost:80", controller.getRequestservice(request));
		assertEquals("http://localhost:80/app", controller.getAllPathUrl(request, "T1"));
		request.setRemoteAddr("192.0.2.1");
		assertEquals("192.0.2.1", controller.getClientIp(request));
		// The x-forwarded-for header takes precedence over the remote address.
		request.addHeader("x-forwarded-for", "203.0.113.7");
		assertEquals("203.0.113.7", controller.getClientIp(request));
		// 32 characters: a UUID's 36 without its four hyphens.
		assertEquals(32, controller.createUUIDString().length());
		assertNotEquals(controller.createUUIDString(), controller.createUUIDString());
		// Builds UTF-8 bytes read as ISO-8859-1; getParamEncode turns them back into 中文 and
		// makeDescode produces the same garbled text.
		String sent = new String("中文".getBytes("UTF-8"), "iso-8859-1");
		request.addParameter("q", sent);
		assertEquals("中文", controller.getParamEncode(request, "q"));
		assertEquals(sent, controller.makeDescode("中文"));
	}
}
