/*
 * Integration tests for the exports of the web context loaded from spring-mvc.xml. A
 * PlatformServer answers the back-end calls, and each test reads the .xls or zip files the exports
 * leave under FILES, one folder per tenant. Requests are built per tenant with a user session and
 * a context bound by BaseIntercepter, and they hide session and attributes from other threads, so
 * an export reading them from a worker thread gets null. Exports finish on other threads, so the
 * helpers poll files and channel records with short sleeps before asserting.
 */
package com.altelio.laser.controller.springmvc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.altelio.laser.controller.springmvc.SpringmvcControllerTest.map;

import com.altelio.laser.controller.common.service.HtmlBaseService;
import com.altelio.laser.controller.common.service.HtmlIBaseService;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.facade.fm.repository.FileServiceRepository;
import com.altelio.laser.controller.interceptor.service.BaseIntercepter;
import com.altelio.laser.controller.springmvc.excelTemplate.StoreExcel;
import com.altelio.laser.controller.springmvc.thread.ThreadPoolFactory;
import com.talvibex.laser.service.platform.PlatformServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.servlet.http.HttpSession;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletContext;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.util.FileSystemUtils;
import org.springframework.util.StreamUtils;

/**
 * The exports and the tenant lookup against the back-end stand-in, started here on a free port.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration("src/main/webapp")
@ContextConfiguration("file:src/main/webapp/WEB-INF/spring-mvc.xml")
public class ExportTest {

	/**
	 * Root where exports are stored, one folder per tenant. The system property laser.file.dir
	 * must be set, since new File(null) throws.
	 */
	private static final File FILES = new File(System.getProperty("laser.file.dir"));

	/** A servlet container's layout: the exports write to temp/, two levels above webapps/ROOT. */
	private static final File CONTAINER = new File(FILES.getParentFile(), "container");

	/**
	 * Started once for the class and stopped after all tests; its port is read before each test.
	 */
	private static PlatformServer platform;

	@Autowired
	private HtmlIBaseService htmlIBaseService;

	@Autowired
	private TestExportController controller;

	@Autowired
	private FileServiceRepository fileServiceRepository;

	@BeforeClass
	public static void startPlatform() throws Exception {
		// Wiping the folder first keeps files from an earlier run from satisfying stored() too
		// early.
		FileSystemUtils.deleteRecursively(FILES);
		platform = new PlatformServer(0, new File(System.getProperty("laser.data.file")), FILES);
		// Both folders are made before any request builds a servlet context on webapps/ROOT.
		new File(CONTAINER, "webapps/ROOT").mkdirs();
		new File(CONTAINER, "temp").mkdirs();
	}

	@AfterClass
	public static void stopPlatform() {
		platform.stop();
	}

	/**
	 * The back-end URL is repointed before each test because the server's port is only known once
	 * it has started.
	 */
	@Before
	public void pointAtPlatform() {
		((HtmlBaseService) htmlIBaseService).setUrl("http://localhost:" + platform.getPort() + "/api");
	}

	/** Like a container's request once the response is sent: no session and no attributes on another thread. */
	private static class EndedRequest extends MockHttpServletRequest {

		/**
		 * The thread that built the request; only it sees the session and attributes.
		 */
		private final Thread caller = Thread.currentThread();

		EndedRequest(MockServletContext servletContext) {
			super(servletContext, "GET", "/export");
		}

		@Override
		public HttpSession getSession(boolean create) {
			return caller == Thread.currentThread() ? super.getSession(create) : null;
		}

		@Override
		public Object getAttribute(String name) {
			return caller == Thread.currentThread() ? super.getAttribute(name) : null;
		}
	}

	private MockHttpServletRequest request() throws Exception {
		return request("T1");
	}

	/** A request of a user of the tenant, which the exports store under. */
	private MockHttpServletRequest request(String tenantCode) throws Exception {
		// The context's base is webapps/ROOT, so any real path resolved from it falls inside
		// CONTAINER.
		MockServletContext servletContext = new MockServletContext(new File(CONTAINER, "webapps/ROOT").toURI().toString(),
				new FileSystemResourceLoader());
		MockHttpServletRequest request = new EndedRequest(servletContext);
		UserSession session = new UserSession();
		session.setUserCode("u1");
		session.setUserPcode("p" + tenantCode);
		session.setTenantCode(tenantCode);
		// The session goes in first because preHandle reads its tenant code to bind the context.
		controller.setUserSession(request, new MockHttpServletResponse(), session);
		// A null handler skips the handler-method thread-locals, so no afterCompletion is needed;
		// the bound InterBean carries this tenant.
		new BaseIntercepter().preHandle(request, new MockHttpServletResponse(), null);
		return request;
	}

	private static File stored(String name) throws InterruptedException {
		return stored("T1", name);
	}

	private static File stored(String tenantCode, String name) throws InterruptedException {
		File file = new File(FILES, tenantCode + "/" + name);
		// Polls up to 100 times at 100 ms, ten seconds in all. A file still absent is returned
		// anyway and fails when read.
		for (int i = 0; i < 100 && !file.exists(); i++) {
			Thread.sleep(100);
		}
		// One more pause, so a file that just appeared has time to be fully written.
		Thread.sleep(100);
		return file;
	}

	/** The sheet's rows as lists of cell texts. */
	private static List<List<String>> cells(File file) throws Exception {
		List<List<String>> cells = new ArrayList<List<String>>();
		try (InputStream in = new FileInputStream(file); HSSFWorkbook workbook = new HSSFWorkbook(in)) {
			HSSFSheet sheet = workbook.getSheetAt(0);
			for (Row row : sheet) {
				List<String> texts = new ArrayList<String>();
				// Every cell is read as text; a numeric cell would make getStringCellValue throw,
				// so the exports are expected to write strings.
				row.forEach(cell -> texts.add(cell.getStringCellValue()));
				cells.add(texts);
			}
		}
		return cells;
	}

	private static Map<String, Object> infoMap(String fileName) {
		// Each headMap entry pairs a column title with the row key it reads, in column order.
		return map("userCode", "u1", "fileName", fileName, "headMap",
				Arrays.asList(map("showName", "会员ID", "dataName", "userinfoId"), map("showName", "会员名称", "dataName", "userNickname")));
	}

	private void assertNoPlaceholder() throws InterruptedException {
		// Polls up to 50 times at 100 ms for tenant T1's channel records to be gone, then asserts
		// they are; an export is expected to remove its placeholder once done.
		for (int i = 0; i < 50 && !fileServiceRepository.queryFchannelPage(map("tenantCode", "T1")).getList().isEmpty(); i++) {
			Thread.sleep(100);
		}
		assertTrue(fileServiceRepository.queryFchannelPage(map("tenantCode", "T1")).getList().isEmpty());
	}

	@Test
	public void tenantCodeOfOperator() {
		// op1 resolves to tenant T1 through the back-end, and an unknown operator gives null.
		assertEquals("T1", controller.getTenantCodeself("op1"));
		assertNull(controller.getTenantCodeself("nobody"));
	}

	@Test
	public void exportComExcelWritesEveryPageUntilAnEmptyOne() throws Exception {
		// With 2 rows a page and three users, pages 1 and 2 hold 2 and 1 rows and page 3 is empty,
		// which ends the loop.
		Map<String, Object> paramMap = map("tenantCode", "T1", "rows", 2);
		controller.exportComExcel(request(), paramMap, infoMap("users"), "test.user.queryPage", null);
		// Without a name type, the stored name is today's yyyyMMdd date, a dash and the fileName.
		String name = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis()) + "-users";
		assertEquals(Arrays.asList(Arrays.asList("会员ID", "会员名称"), Arrays.asList("1", "甲"), Arrays.asList("2", "丙"),
				Arrays.asList("3", "丁")), cells(stored(name + ".xls")));
		// The export advances page in the caller's map, leaving it at the empty page 3.
		assertEquals(3, paramMap.get("page"));
	}

	@Test
	public void exportComExcelLrName() throws Exception {
		Map<String, Object> infoMap = infoMap("lr-users");
		infoMap.put("startDate", "20260101");
		infoMap.put("endDate", "20260131");
		// With lr, the name is startDate, endDate and fileName joined by dashes, instead of
		// today's date.
		controller.exportComExcel(request(), map("tenantCode", "T1"), infoMap, "test.user.queryPage", "lr");
		assertEquals(4, cells(stored("20260101-20260131-lr-users.xls")).size());
	}

	@Test
	public void exportFileZipRefusesNamesLeavingTheFolder() throws Exception {
		Map<Object, List<String>> listMap = new HashMap<Object, List<String>>();
		listMap.put("a", Arrays.asList("一"));
		// A file name climbing out with ../, and below it an entry key doing the same, must both
		// be refused.
		controller.exportFileZip(request(), listMap, map("tenantCode", "T1", "userCode", "u1"), map("fileType", "txt", "fileName", "../out"));
		listMap.put("../b", Arrays.asList("二"));
		controller.exportFileZip(request(), listMap, map("tenantCode", "T1", "userCode", "u1"), map("fileType", "txt", "fileName", "in"));
		// Nothing may appear outside the tenant folder, nor, for these refused calls, inside it.
		assertFalse(new File(CONTAINER, "out.zip").exists());
		assertFalse(new File(CONTAINER, "b-0.txt").exists());
		assertFalse(new File(FILES, "out.txt").exists());
		assertFalse(new File(FILES, "T1/in.txt").exists());
	}

	@Test
	public void exportExcelAsyByTemplate() throws Exception {
		controller.exportExcelAsy(map("tenantCode", "T1", "rows", 2, "excelTemplate", "user"), request(), "asy-users",
				"test.user.queryPage");
		List<List<String>> cells = cells(stored("asy-users.xls"));
		// The ten columns come from the user template; no headMap is passed.
		assertEquals(10, cells.get(0).size());
		assertEquals("会员ID", cells.get(0).get(0));
		// The third user has id and name filled and absent fields empty, with the last column
		// showing 0.
		assertEquals(Arrays.asList("3", "丁", "", "", "", "", "", "", "", "0"), cells.get(3));
		assertEquals(4, cells.size());
		assertNoPlaceholder();
	}

	@Test
	public void exportExcelByDataRewritesUserRows() throws Exception {
		// Trace: row 1 has disname 乙 and a discode, so it shows 乙 and 邀请注册, and dataState 0 shows
		// 启用. Row 2 has no discode, giving 直接注册, and state 1 gives 停用. Row 3's disname is the text
		// null, written as empty, and having no state leaves that cell empty.
		List<Map<String, Object>> rows = Arrays.asList(map("userinfoId", 1, "userinfoDisname", "乙", "userinfoDiscode", "x", "dataState", 0),
				map("userinfoId", 2, "dataState", 1), map("userinfoId", 3, "userinfoDisname", "null"));
		controller.exportExcelByData(request(), "data-users", "user", rows);
		List<List<String>> cells = cells(stored("data-users.xls"));
		assertEquals(Arrays.asList("1", "", "", "", "", "", "", "乙", "邀请注册", "启用"), cells.get(1));
		assertEquals(Arrays.asList("2", "", "", "", "", "", "", "", "直接注册", "停用"), cells.get(2));
		assertEquals(Arrays.asList("3", "", "", "", "", "", "", "", "直接注册", ""), cells.get(3));
		assertNoPlaceholder();
		// An unknown template must still leave no placeholder.
		controller.exportExcelByData(request(), "none-users", "none", rows);
		ThreadPoolExecutor pool = ThreadPoolFactory.createStoreToDepartThreadPoo();
		// Waits up to five seconds until the pool from ThreadPoolFactory has completed every task
		// it took, so the none export has run before the check.
		for (int i = 0; i < 50 && pool.getCompletedTaskCount() < pool.getTaskCount(); i++) {
			Thread.sleep(100);
		}
		assertNoPlaceholder();
	}

	/** Exports of one name at the same time, a tenant each: every tenant gets its own rows. */
	@Test
	public void concurrentExportsOfOneName() throws Exception {
		// Sixteen caller threads for the paged Excel and zip exports; the data and template
		// exports start from the test thread.
		ExecutorService callers = Executors.newFixedThreadPool(16);
		for (int i = 0; i < 16; i++) {
			final String tenantCode = "C" + i;
			// Built on the test thread, so its session is visible only there.
			MockHttpServletRequest request = request(tenantCode);
			controller.exportExcelByData(request, "same-data", "user", Arrays.asList(map("userinfoId", i)));
			controller.exportExcelAsy(map("tenantCode", tenantCode, "rows", 2, "excelTemplate", "user"), request, "same-asy", "test.user.queryPage");
			final Map<Object, List<String>> listMap = new HashMap<Object, List<String>>();
			listMap.put("a", Arrays.asList(tenantCode));
			callers.execute(() -> {
				try {
					// Each caller builds its own request, since a request built on the test thread
					// hides its session from the caller thread.
					MockHttpServletRequest own = request(tenantCode);
					controller.exportComExcel(own, map("tenantCode", tenantCode), infoMap("same"), "test.user.queryPage", null);
					controller.exportFileZip(own, listMap, map("tenantCode", tenantCode, "userCode", "u1"), map("fileType", "txt", "fileName", "same"));
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		}
		String day = new SimpleDateFormat("yyyyMMdd").format(System.currentTimeMillis());
		for (int i = 0; i < 16; i++) {
			// Each tenant's folder must hold its own row id, three template rows, three paged rows
			// and its own zip text, so no export wrote over another tenant's file.
			assertEquals(String.valueOf(i), cells(stored("C" + i, "same-data.xls")).get(1).get(0));
			assertEquals(4, cells(stored("C" + i, "same-asy.xls")).size());
			assertEquals(4, cells(stored("C" + i, day + "-same.xls")).size());
			// The zip is stored under the fileName plus the fileType, here same.txt, though it
			// holds zip data.
			try (ZipInputStream zip = new ZipInputStream(new FileInputStream(stored("C" + i, "same.txt")))) {
				zip.getNextEntry();
				assertEquals("C" + i, StreamUtils.copyToString(zip, StandardCharsets.UTF_8));
			}
		}
		// Shut down only after every file is checked; a caller that threw left no file and failed
		// those checks.
		callers.shutdown();
	}

	@Test
	public void exportFileZipStoresEveryText() throws Exception {
		Map<Object, List<String>> listMap = new HashMap<Object, List<String>>();
		listMap.put("a", Arrays.asList("一", "二"));
		controller.exportFileZip(request(), listMap, map("tenantCode", "T1", "userCode", "u1"), map("fileType", "txt", "fileName", "bundle"));
		Map<String, String> entries = new HashMap<String, String>();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(stored("bundle.txt")))) {
			for (ZipEntry entry; null != (entry = zip.getNextEntry());) {
				entries.put(entry.getName(), StreamUtils.copyToString(zip, StandardCharsets.UTF_8));
			}
		}
		// Entry names are the key, a dash, the text's index and the fileType: a-0.txt and a-1.txt.
		assertEquals(map("a-0.txt", "一", "a-1.txt", "二"), entries);
	}
}
