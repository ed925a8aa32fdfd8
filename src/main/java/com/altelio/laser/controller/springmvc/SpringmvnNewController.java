/*
 * Builds spreadsheet (.xls) and zip exports from query results and stores them through the file
 * service. exportComExcel and exportComExcelByFileName page through an API route with makePage,
 * turn each JSON reply into row maps with the subclass's makeExcelData, and append the rows under
 * a bold header row built from head entries. exportExcelByData does the same for rows it is
 * handed. Each method writes its workbook to a temp file, reads it back as bytes, deletes it and
 * passes the bytes to saveExcel, which wraps them for saveFile. exportExcelAsy and
 * exportExcelByData run on a pool thread and bracket the work with a placeholder file-channel
 * record that they delete afterwards.
 */
package com.altelio.laser.controller.springmvc;

import com.altelio.laser.controller.common.bean.FmFileDomainBean;
import com.altelio.laser.controller.common.bean.FmFileReDomainBean;
import com.altelio.laser.controller.common.send.PostParamMap;
import com.altelio.laser.controller.common.util.ExportExcelUtlis;
import com.altelio.laser.controller.core.auth.UserSession;
import com.altelio.laser.controller.facade.fm.domain.FmFchannelDomainBean;
import com.altelio.laser.controller.facade.fm.domain.FmFchannelReDomainBean;
import com.altelio.laser.controller.facade.fm.repository.FchannelServiceRepository;
import com.altelio.laser.controller.facade.fm.repository.FileServiceRepository;
import com.altelio.laser.controller.springmvc.excelTemplate.DataExcel;
import com.altelio.laser.controller.springmvc.excelTemplate.OrderExcel;
import com.altelio.laser.controller.springmvc.excelTemplate.StoreExcel;
import com.altelio.laser.controller.springmvc.thread.ThreadPoolFactory;
import com.talvibex.laser.service.suppercore.cache.dis.SupDisUtil;
import com.talvibex.laser.service.suppercore.file.FileBean;
import com.talvibex.laser.service.suppercore.transformer.SupQueryResult;
import com.talvibex.laser.service.tool.codec.Base64;
import com.talvibex.laser.service.tool.util.ImageUtils;
import com.talvibex.laser.service.tool.util.JsonUtil;
import com.talvibex.laser.service.tool.util.ListUtil;
import com.talvibex.laser.service.tool.util.MapUtil;
import com.talvibex.laser.service.tool.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.MapUtils;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * excel生成 公共模块
 * 
 */
public abstract class SpringmvnNewController extends SpringmvcController{

	/**
	 * Supplied by subclasses: turns the JSON reply of one page request to apiRouter_ into row maps
	 * keyed by the head entries' dataName values. An empty result is what ends the paging loops
	 * below.
	 */
	protected abstract List<Map<String, Object>> makeExcelData(String json, String apiRouter_, String excelTemplate);

	/**
	 * Writes every string in listMap to a file in a fresh temp folder, zips them all into
	 * fileName.zip, and saves the zip's bytes under fileType through saveExcel. paramMap supplies
	 * tenantCode and userCode, fileMap supplies fileType and fileName, and all three maps must be
	 * non-empty.
	 */
	public void exportFileZip(HttpServletRequest request ,Map<Object,List<String>> listMap, Map<String, Object> paramMap, Map<String, Object> fileMap){ 
    	if (MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(fileMap) || MapUtil.isEmpty(listMap)) {
    		logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
    	// A missing entry becomes "", which the blank check below turns into an early return.
    	String fileType = null == fileMap.get("fileType") ? "" : fileMap.get("fileType").toString();
    	String fileName = null == fileMap.get("fileName") ? "" : fileMap.get("fileName").toString();
    	if (StringUtils.isBlank(fileType) || StringUtils.isBlank(fileName)) {
    		logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
    	//多租户标识
    	String tenantCode = MapUtils.getString(paramMap, "tenantCode");
    	// userCode may be null here. saveExcel only requires fileName and tenantCode, so a missing
    	// userCode still saves the file with no owner.
    	String userCode = (String)paramMap.get("userCode");
        // The temp folder lies two levels above the web application root; each call works in a
        // folder of its own there, so two calls with the same keys or fileName do not meet.
        String tempPath = request.getSession().getServletContext().getRealPath("/") + "/../../temp/" + UUID.randomUUID() + "/";
        new File(tempPath).mkdirs();
        String tempFile = "" ; 
        Set<Object> keySet = listMap.keySet();
        List<String> imageList = new ArrayList<String>();
        for (Object key : keySet) {
        	List<String> fileList = listMap.get(key);
        	for (int i = 0; i < fileList.size(); i++) {
        		// Files are named key-index.fileType; e.g. key "a" with two entries and fileType
        		// "xls" gives a-0.xls and a-1.xls.
        		tempFile = tempPath + key + "-" + i + "." + fileType ;
        		// Canonical-path check: a key or fileType whose text resolves outside tempPath
        		// ends the whole export, with nothing zipped or saved.
        		if (!isInsideFolder(tempPath, tempFile)) {
        			logger.error("SpringmvnNewController.exportComExcel.tempFlag", tempFile);
        			return;
        		}
        		// String.getBytes uses the platform default charset, so each file holds its string
        		// encoded that way.
        		byte[] fileBytes = fileList.get(i).getBytes();
        		// The path is added to imageList only after the write call returns, so the zip
        		// lists the entries in the order they were written.
        		ImageUtils.writeImageToDisk(fileBytes, tempFile);
        		imageList.add(tempFile);
			}
        }
        logger.error("SpringmvnNewController.exportComExcel.imageList", JsonUtil.buildNormalBinder().toJson(imageList));
        byte[] bytes = null;
        // The zip name is checked the same way. A fileName that resolves outside tempPath ends the
        // export after the entries have been written.
        if (!isInsideFolder(tempPath, tempPath + fileName + ".zip")) {
        	logger.error("SpringmvnNewController.exportComExcel.fileName", fileName);
        	return;
        }
        // If zipping or reading throws, bytes stays null, and saveExcel then logs the failure and
        // stores nothing.
        try {
        	ImageUtils.toZip(imageList, tempPath + fileName + ".zip", true);
        	bytes = ExportExcelUtlis.InputStreamByteArray(tempPath + fileName + ".zip");	
        	new File(tempPath + fileName + ".zip").delete();
        	// File.delete removes a folder only when it is empty, so this succeeds only if nothing
        	// else is left in tempPath.
        	new File(tempPath).delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
        saveExcel(bytes, fileName, userCode, fileType, tenantCode);	
	}



	/**
     * 导出excel
     * 
     * @param request
     * @param paramMap
     * @param infoMap
     * @param apiRouter
     *            :for get excel content
     * @param excelTemplate
     */
    public void exportComExcel(HttpServletRequest request,
            Map<String, Object> paramMap, Map<String, Object> infoMap,
            String apiRouter, String excelTemplate) {
    	 // Synchronous export. It pages through apiRouter from the page in paramMap (default 1)
    	 // until makeExcelData returns no rows, puts all rows into one sheet, then saves the file
    	 // for infoMap's userCode. paramMap is changed in place: makePage rewrites page, rows,
    	 // startRow and endRow on each pass.
    	 if (MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap) || StringUtils.isBlank(apiRouter)) {
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
       //多租户标识
    	String tenantCode = MapUtils.getString(paramMap, "tenantCode");
    	//登录用户标识
    	if(null == infoMap.get("userCode")) {
    		logger.error("SpringmvnNewController.exportComExcel", "userCode is null");
    		return;
    	}
    	 // The value is cast, so a non-String userCode in infoMap throws ClassCastException.
    	 String userCode = (String)infoMap.get("userCode");
    	//excel sheet name 
    	 SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    	 long timeMillis = System.currentTimeMillis();
    	 // formatData is the current day in yyyyMMdd form, in the server's default time zone.
    	 String formatData = sdf.format(timeMillis);
    	 String fileName = null == infoMap.get("fileName") ? "" : (String)infoMap.get("fileName");
    	 String endDate = null == infoMap.get("endDate") ? "" : (String)infoMap.get("endDate");
    	 String startDate = null == infoMap.get("startDate") ? "" : (String)infoMap.get("startDate");
    	 // Template "lr" names the file start-end-name from infoMap: startDate S, endDate E and
    	 // fileName N give S-E-N. Any other template prefixes the day, giving formatData-N. A
    	 // missing part stays "", so with no fileName the name ends in a hyphen.
    	 if(!StringUtils.isEmpty(excelTemplate) && excelTemplate.equals("lr")) {
    		 fileName = startDate+"-"+endDate+"-"+fileName;
    	 }else {
    		 fileName = formatData+"-"+fileName;
    	 }
         //head name
        ArrayList<String> excelHeader = new ArrayList<String>();
    	Object headMap = infoMap.get("headMap");
    	if(null == headMap) {
    		logger.error("SpringmvnNewController.exportComExcel.headMap", " =:= "+infoMap);
            return;
    	}
		// Serialising headMap to JSON and parsing it back turns whatever list shape the caller
		// stored into a list of plain maps. Each entry is then read for showName (header text) and
		// dataName (row key).
		List<Map<String, Object>> headMapList = (List) JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(headMap), Map.class);
        if (ListUtil.isEmpty(headMapList)) {
            logger.error("SpringmvnNewController.exportComExcel.headMapList", " is null " + JsonUtil.buildNormalBinder().toJson(headMap));
            return;
        }
		for(Map<String, Object> map:headMapList) {
		     // Every head entry must carry showName; toString on a missing one throws
		     // NullPointerException.
		     String  showName = map.get("showName").toString() ;
		     excelHeader.add(showName);
		}
        // headers keeps the head order, and the data loop below uses the same order, so column n
        // holds the value for head entry n.
        String[] headers = excelHeader.toArray(new String[excelHeader.size()]);
        // for excel
        HSSFWorkbook workbook = new HSSFWorkbook();
        // The sheet is named after the file name, so the day or range prefix appears in the sheet
        // name too.
        HSSFSheet sheet = workbook.createSheet(fileName);
        HSSFRow row = sheet.createRow(0);
        // Each header cell gets its own new style and font, set to 10-point bold in the named
        // font.
        for (short i = 0; i < headers.length; i++) {
            HSSFCell cell = row.createCell(i);
            HSSFRichTextString text = new HSSFRichTextString(headers[i]);
            cell.setCellValue(text);
			HSSFCellStyle cellStyle = workbook.createCellStyle();
			HSSFFont font = workbook.createFont();
			font.setFontName("仿宋_GB2312");
			font.setFontHeightInPoints((short) 10);

			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			cellStyle.setFont(font);
			cell.setCellStyle(cellStyle);
        }
        // index counts the data rows already passed to exportExcel, so each page's rows are
        // written after the earlier ones. If every page yields 10 rows, the second call gets index
        // 10 and the third gets 20.
        int index = 0; 
        // A non-numeric page throws NumberFormatException before any request is sent.
        int page = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString()) ;
        while (true) {
			// makePage reads page and rows back from paramMap and writes startRow and endRow. With
			// rows 20, the pass for page 3 asks for rows 40 to 60.
			paramMap.put("page", page);
			makePage(paramMap);
			 // 组合查询
	        PostParamMap<String, Object> pmap = new PostParamMap(apiRouter); 
			pmap.putParamToJson("map", paramMap);
			// The request body carries the whole paramMap as JSON under "map", including the
			// paging keys just set.
			String json = htmlIBaseService.sendMesReJson(pmap);
		 List<Map<String, Object>> fromDataList = makeExcelData(json,apiRouter,excelTemplate);
         // This is the loop's normal exit: paging continues until a page yields no rows, so the
         // route must return an empty page past the end. The xls format holds at most 65,536 rows
         // in one sheet.
         if (ListUtil.isEmpty(fromDataList)) {
            logger.error("SpringmvnNewController.exportComExcel.fromDataList", json);
			break;
         }
         
	     List<Object[]> dataList = new ArrayList<Object[]>();
		 ArrayList<String> data = null;
			for(Map<String, Object> map:fromDataList) {
			
				 data = new ArrayList<String>();
				 for(Map<String, Object> map1:headMapList) {
				     String  beanName = map1.get("dataName").toString() ;
				     String value = "";
                     if (StringUtils.isNotBlank(beanName)) {
                         // A missing value, or one whose text is "null", becomes an empty cell. A
                         // blank dataName gives an empty column.
                         value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
                         if("null".equals(value)) {
     						value= "";
     					}
                     }
					data.add(value);
				}
			// The row is a String[] stored as Object[], with one cell per head entry.
			Object[] array = data.toArray( new String[data.size()]);
	        dataList.add(array);
			}
         // make excelData 
    	 try {
             // An exception here returns without saving anything, including the rows from earlier
             // pages.
             ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
		} catch (Exception e1) {
			logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
			return;
		}
         index = index + dataList.size();
         page += 1; 
		}
        
        //save excel
        String fileType = "xls";
        // The same parent folder exportFileZip uses: temp, two levels above the web application
        // root.
        String tempDir = request.getSession().getServletContext().getRealPath("/") + "/../../temp/";
        // A random part keeps two exports of the same name from sharing the work file.
        String tempPath = tempDir +fileName +"-"+UUID.randomUUID()+"."+fileType;
		// Refuses a fileName that resolves outside tempDir, for example one containing "../"
		// segments.
		if (StringUtils.isBlank(tempPath) || !isInsideFolder(tempDir, tempPath)) {
			logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
			return ;
		}
        OutputStream out = null;
        byte[] bytes = null;
        try {
            // The workbook goes to disk and is read back because InputStreamByteArray takes a
            // path. The file is deleted once its bytes are in memory.
            out = new FileOutputStream(tempPath);
            workbook.write(out);
            out.flush();
        } catch (IOException e) {
            logger.error("SpringmvnNewController.exportComExcel.close", e);
			return;
        } finally {
            // close sits in finally so the stream is released even when the write fails. An error
            // from close is dropped.
            if (null != out) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NO DO;
                }
            }
        }
        try {
        	bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);	
        	// The delete runs only after a successful read. If reading throws, the file stays on
        	// disk and nothing is saved.
        	new File(tempPath).delete();
		} catch (Exception e) {
			logger.error("SpringmvnNewController.exportComExcel.InputStreamByteArray", "Exception");
			return ;
		}
        logger.info("保存到数据库之前的文件名称==="+fileName);
        saveExcel(bytes, fileName, userCode, fileType, tenantCode);	
    }
    
    /**
     * Resolves both paths canonically, which removes "." and ".." and follows links where the
     * platform does. The target must begin with the base plus a separator, so base /t/a accepts
     * /t/a/x but rejects /t/ab/x and /t/a itself. Any IOException while resolving counts as
     * outside.
     */
    private static boolean isInsideFolder(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Stores an export. It requires non-empty bytes and a non-blank fileName and tenantCode;
     * otherwise it logs the size and names and returns. The record bean carries the raw bytes with
     * userCode as owner, while the FileBean carries the Base64 text with its size set to the raw
     * length. Both go to saveFile under sort FILE_11, and the result is dropped.
     */
    private void saveExcel(byte[] bytes,String fileName,String userCode,String fileType,String tenantCode) {
    	if(bytes==null ||bytes.length <=0 || StringUtils.isBlank(fileName) || StringUtils.isBlank(tenantCode)) {
    		logger.error("SpringmvnNewController.exportComExcel.saveExcel", (null == bytes ? 0 : bytes.length) + "-" +fileName+"-"+userCode+"-"+"-"+fileType+"-"+tenantCode);
    		return ;
    	}
        // save
        FmFileReDomainBean fmFileReDomainBean = new FmFileReDomainBean() ;
        fmFileReDomainBean.setFileName(fileName);
        fmFileReDomainBean.setFileOwner(userCode);
        fmFileReDomainBean.setFileType("0"); //0-文件  1-目录
        fmFileReDomainBean.setFileContext(bytes);
        // 生成FileBean 对象
        FileBean fileBean = new FileBean();
        // Base64 grows the payload by about a third, so 3 raw bytes become 4 characters. setSize
        // below still gets the unencoded length.
        fileBean.setBytes(Base64.encodeBase64(bytes));// 由base64 加密
        fileBean.setFileType(fileType);// 文件类型
        fileBean.setOriginalFilename(fileName);// 文件名称
        fileBean.setSize(Long.valueOf(bytes.length));
        logger.error("====saveExcel.fmFileReDomainBean===",JsonUtil.buildNonNullBinder().toJson(fmFileReDomainBean));
       // The returned bean is not used, so a failed save shows only in the log.
       this.saveFile(fileBean, tenantCode, "FILE_11", fmFileReDomainBean);
    }
    
    /**
     * 
     * 保存文件
     * 
     * @param fileBean
     * @param tenantCode
     * @param fileSort
     * @param fmFileDomainBean
     * @return FmFileReDomainBean
     * 
     */
    private FmFileReDomainBean saveFile(FileBean fileBean, String tenantCode, String fileSort, FmFileDomainBean fmFileDomainBean) {
        // Sends the record and a one-element file list to the fm.file.saveFile route. It then
        // rewrites the returned bean's fileUrl into a full address: the tenant's base path from
        // SupDisUtil, a separator, then the returned relative URL. Returns null on a missing
        // argument or any exception.
        if (null == fmFileDomainBean || null == fileBean) {
            logger.error("SpringmvnNewController.exportComExcel.saveFile", "param is null");
            return null;
        }
        FmFileReDomainBean fmFileReDomainBean = null;
        try {
            PostParamMap<String, Object> pmap = new PostParamMap("fm.file.saveFile");
            // These setters change the caller's bean, so values set before the call (such as
            // fileType) are overwritten here.
            fmFileDomainBean.setFileType("0");//0-文件  1-目录
            // A blank fileSort defaults to FILE_02; saveExcel passes FILE_11.
            fmFileDomainBean.setFileSort(StringUtils.isBlank(fileSort) ? "FILE_02" : fileSort);
            fmFileDomainBean.setTenantCode(tenantCode);
            // The rootPath sent is tenantCode followed by "/", so tenant T gives "T/".
            fmFileDomainBean.setRootPath(tenantCode + "/");
            List<FileBean> fileBeanList = new ArrayList<FileBean>();
            fileBeanList.add(fileBean);
            pmap.putParamToJson("fmFileDomainBean", fmFileDomainBean);
            pmap.putParamToJson("fileBeanList", fileBeanList);
            String key = "filePath";
            String settingType = "0";
            logger.error("。SpringmvnNewController。fileBeanList.filename=========","==="+fileBeanList.get(0).getOriginalFilename());
            // A null reply makes the getFileUrl call below throw, and the catch turns that into a
            // null return.
            fmFileReDomainBean = htmlIBaseService.senReObject(pmap, FmFileReDomainBean.class);
            // 查询到根路径
            String httpPath = SupDisUtil.getMap("DdFalgSetting-key", tenantCode + "-" + settingType + "-" + key);
            // 默认查询第一个默认配置
            if (StringUtils.isBlank(httpPath)) {
                // The fallback reads the same key with the fixed prefix in place of the tenant
                // code.
                httpPath = SupDisUtil.getMap("DdFalgSetting-key", "00000000" + "-" + settingType + "-" + key);
            }
            // 拼接上传路径
            String fileUrl = fmFileReDomainBean.getFileUrl();
            if(StringUtils.isNotBlank(fileUrl)) {
                // The separator is the server's file.separator. On Linux, base H and fileUrl
                // a/b.xls give H/a/b.xls. A fileUrl starting with / or \ is joined with no extra
                // separator.
                String separator = System.getProperties().getProperty("file.separator");
                if(fileUrl.startsWith("/") || fileUrl.startsWith("\\")){
                    separator = "";
                }
                fmFileReDomainBean.setFileUrl(httpPath + separator + fileUrl);
            }
            // rootPath gets the URL as the service returned it, before the base path was added,
            // because fileUrl was read before setFileUrl.
            fmFileReDomainBean.setRootPath(fileUrl);
        } catch (Exception e) {
            logger.error("SpringmvnNewController.exportComExcel.saveFile", "Exception", e);
            return null;
        }
        return fmFileReDomainBean;
    }

    /**
     * Keys shared by makePage: page and rows arrive from the UI, and startRow and endRow are the
     * keys makePage derives from them.
     */
    private static String ui_page = "page", ui_rows = "rows"; // ui传过来业务参数
    private static String dao_startRow = "startRow", dao_endRow = "endRow";

    /**
     * Converts a 1-based page and a rows count in map into a row window and stores all four values
     * as Integers: startRow = rows × (page − 1), endRow = rows × page. A missing or blank page
     * counts as 1, and missing, blank or "0" rows count as 10, so page 3 with no rows gives
     * startRow 20 and endRow 30. A null or empty map is left untouched, and a non-numeric value
     * throws NumberFormatException.
     */
    public static void makePage(final Map<String, Object> map) {
        if (null == map || map.isEmpty()) {
            return;
        }
        String page = (null == map.get(ui_page)) ? "1" : map.get(ui_page).toString();
        if (null == page) {
            return;
        }
        if (StringUtils.isBlank(page)) {
            page = "1";
        }
        String rows = (null == map.get(ui_rows)) ? "0" : map.get(ui_rows).toString();
        if (StringUtils.isBlank(rows) || "0".equals(rows)) {
            rows = "10";
        }
        map.put(dao_startRow, Long.valueOf(rows).intValue() * (Long.valueOf(page).intValue() - 1));
        map.put(dao_endRow, Long.valueOf(rows).intValue() * Long.valueOf(page).intValue());
        map.put(ui_rows, Long.valueOf(rows).intValue());
        map.put(ui_page, Long.valueOf(page).intValue());
    }
    
	/**
	 * Injected; used only by exportExcelAsy, to delete its placeholder record.
	 */
	@Autowired
	private FchannelServiceRepository fchannelServiceRepository;
	/**
	 * Injected; saves the placeholder records in both background exports and queries them back.
	 * exportExcelByData also deletes through it.
	 */
	@Autowired
	private FileServiceRepository fileServiceRepository; 
	/**
	 * 根据现有条件进行多线程生成excel
	 * 
	 * @param paramMap
	 * @param request
	 * @param fileName
	 * 1.接口code提交excel路劲及文件名称
	 * 2.UI查询参数
	 */
	public void exportExcelAsy(final Map<String, Object> paramMap, final HttpServletRequest request, final String fileName,
			final String apiCode) {
		// The export runs on a pool thread and this method returns before the file exists. The
		// request is read here, on the caller's thread: a container recycles it once the response is sent.
		final UserSession userSession = getUserSession(request);
		final String requestTenantCode = getTenantCode(request);
		// A pool is obtained from ThreadPoolFactory on each call. execute queues the task and
		// returns at once.
		ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();

		exService.execute(new Runnable() {
			@Override
			public void run() {
				// A null paramMap gives an empty excelTemplate on the next line, which makes
				// getHeadMap return null and ends the task below.
				makePage(paramMap);
				String excelTemplate = null != paramMap && null != paramMap.get("excelTemplate") ? (String) paramMap.get("excelTemplate") : "";
				// Checked inside the task, so a request with no session is only logged; the caller
				// has already returned.
				if (null == userSession) {
					logger.error("pringNewMvc.querySkuOneExcel.userSession.null");
					return;
				}
				String userCode = null == userSession ? "" : userSession.getUserCode();
				
				Map<String, Object> infoMap = new HashMap<String, Object>();
				// The headers come from the template name, not from the caller. An unknown or
				// missing excelTemplate ends the task before any placeholder is saved.
				List<Map<String, Object>> headMap=getHeadMap(excelTemplate);
				if(ListUtil.isEmpty(headMap)) {
					logger.error("springNewMvc.querySkuOneExcel.headMap.null");
					return;
				}
				infoMap.put("headMap", headMap);
				infoMap.put("userCode", userCode);
				infoMap.put("fileName", fileName);
				
				// sysTime becomes the placeholder's fchannelPath and is later the main key for
				// finding the record again. The record's name shows the second-precision time and
				// fileName.
				long sysTime = System.currentTimeMillis();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
				long timeMillis = System.currentTimeMillis();
				String formatData = sdf.format(timeMillis);
				FmFchannelDomainBean fmFchannelDomainBean = new FmFchannelDomainBean();
				fmFchannelDomainBean.setTenantCode(requestTenantCode);
				fmFchannelDomainBean.setFchannelName(formatData+"-"+fileName);
				fmFchannelDomainBean.setFileSort("FILE_IMPORT");
				// Type -1 and the fixed URL text are what the placeholder carries while the export
				// runs.
				fmFchannelDomainBean.setFchannelType(-1);
				fmFchannelDomainBean.setFchannelUrl("excel导入中");
				fmFchannelDomainBean.setFchannelUser(userSession.getUserPcode());
				fmFchannelDomainBean.setFchannelPath(String.valueOf(sysTime));
				logger.info("SpringNewMvc..querySkuOneExcelByFileName.fmFchannelDomainBean",fmFchannelDomainBean.toString());
				// Saved before the export, so the record exists while the export runs. It is
				// removed after exportComExcelByFileName returns or throws.
				fileServiceRepository.saveFchannel(fmFchannelDomainBean);// 生成导入占位数据
				
				logger.info("SpringNewMvc.querySkuOneExcel.param:",paramMap+"=:="+infoMap+"======"+fileName);
				
					try {
						// Runs synchronously on this pool thread. The saved file's tenant comes
						// from paramMap's tenantCode, not from requestTenantCode. If paramMap has
						// no tenantCode, nothing is saved, though the placeholder is still created
						// and removed.
						exportComExcelByFileName(request, paramMap, infoMap, apiCode,excelTemplate,fileName);
					} catch (Exception e) {
						logger.error("SpringNewMvc.querySkuOneExcel.exportExcel", "导出异常！",e);
					}
				
				logger.info("SpringNewMvc.querySkuOneExcel.exportComExcelByFileName.end:",JsonUtil.buildNormalBinder().toJson(fmFchannelDomainBean));
				 if (null != fmFchannelDomainBean) {
	 	       		 Map<String, Object> map = new HashMap<String, Object>();
		        	 map.put("fchannelPath", fmFchannelDomainBean.getFchannelPath());
		        	 map.put("tenantCode", fmFchannelDomainBean.getTenantCode());
		        	 map.put("fileSort", fmFchannelDomainBean.getFileSort());
		        	 map.put("fchannelUser", fmFchannelDomainBean.getFchannelUser());
		        	 // The placeholder is looked up by the four fields it was saved with, and the
		        	 // first match is deleted. If nothing matches, nothing is removed.
		        	 SupQueryResult<FmFchannelReDomainBean> result = fileServiceRepository.queryFchannelPage(map);		       
		        	 logger.info("SpringNewMvc.querySkuOneExcelByFileName.",JsonUtil.buildNormalBinder().toJson(result));
		        	if(null!=result&&ListUtil.isNotEmpty(result.getList())){ 
		        		FmFchannelReDomainBean fmFchannelReDomainBean = result.getList().get(0);
		            	//---删除数据
		            	fchannelServiceRepository.deleteFchannel(fmFchannelReDomainBean.getFchannelId());

		        	}
	 	        }

			}
		});

	}
	/**
	 * 
	 * @param excelTemplate
	 * @return
	 */
	private List<Map<String, Object>> getHeadMap(String excelTemplate) {
		// Maps a template name to its header list from OrderExcel, StoreExcel or DataExcel. An
		// empty or unknown name returns null, which both callers treat as a reason to stop. The
		// checks are independent ifs, but the names differ, so at most one matches.
		if(StringUtils.isEmpty(excelTemplate)){
			logger.error("SpringmvnNewController.getHeadMap=====.null");
			return null;
		}
		logger.error("SpringmvnNewController.getHeadMap====="+excelTemplate);
		List<Map<String, Object>> infoMap=null;
		if("order".equals(excelTemplate)){
			 infoMap= OrderExcel.covertOrderHeadExcelParam();
		}
		if("refund".equals(excelTemplate)){
			infoMap= OrderExcel.covertOrderRefoundExcelParam();
		}
		if("payIn".equals(excelTemplate)){
			 infoMap= OrderExcel.covertOrderPointsExcel();
		}
		if("payOut".equals(excelTemplate)){
			infoMap= OrderExcel.covertReOrdPayExcelParam();
		}
		if("user".equals(excelTemplate)){
			infoMap= StoreExcel.covertUserExcel();
		}
		if("coupon".equals(excelTemplate)){
			infoMap= DataExcel.covertCouponExcel();
		}
		if("pmUser".equals(excelTemplate)){
			infoMap= DataExcel.covertPromotionExcel();
		}
		if("upm".equals(excelTemplate)){
			infoMap= DataExcel.covertUpmExcel();
		}
		if("underActive".equals(excelTemplate)){
			infoMap= DataExcel.underActiveExcel();
		}
		if("activeList".equals(excelTemplate)){
			infoMap= DataExcel.covertActiveExcel();
		}
		return infoMap;
	}

	/**
	 * excel 变更:针对需要处理特殊情况的excel 处理
	 * 
	 * @param fromDataList
	 * @param excelTemplate
	 * @return
	 */
	private List<Map<String, Object>> doDateInd(List<Map<String, Object>> fromDataList, String excelTemplate) {
		// Only the "user" template is rewritten, in place by doDateUserInd. For every other
		// template, and for an empty list, the same list object is returned.
		if(ListUtil.isEmpty(fromDataList)){
			return fromDataList;
		}
		List<Map<String, Object>> dateMapList=null;
		if ("user".equals(excelTemplate)) {
				dateMapList=doDateUserInd(fromDataList);
		}else{
			     dateMapList=fromDataList;
		}
		return dateMapList;
	}

	/**
	 * 会员期初数据
	 * @param fromDataList
	 * @return
	 */
	private List<Map<String, Object>> doDateUserInd(List<Map<String, Object>> fromDataList) {
		// Rewrites each row map in place into display text. userinfoDiscode gets the invite label
		// when userinfoDisname is present and is neither empty nor the text "null"; otherwise it
		// gets the direct label, including when the key is absent. dataState gets the enabled
		// label when its text is "0" (Integer 0 matches too) and the disabled label for any other
		// value. A row without dataState gets none added.
		for(Map<String,Object> fromData:fromDataList){
			String discodeKey="userinfoDiscode";
			if(fromData.containsKey(discodeKey)){
				// String.valueOf turns a missing userinfoDisname into "null", which the next line
				// treats as absent.
				String userinfoDisname=String.valueOf(fromData.get("userinfoDisname"));
				if(!"null".equals(userinfoDisname)&&!StringUtils.isEmpty(userinfoDisname)){
					fromData.put("userinfoDiscode", "邀请注册");//推广码
				}else{
					fromData.put("userinfoDiscode", "直接注册");//推广码
				}
			}else{
				fromData.put("userinfoDiscode", "直接注册");//推广码
			}
			
			String   stateKey="dataState";
			if(fromData.containsKey(stateKey)){
				if(String.valueOf(fromData.get(stateKey)).equals("0")){
					fromData.put(stateKey, "启用");//状态
				}else{
					fromData.put(stateKey, "停用");//状态
				}
			}
		}
	
		return fromDataList;
	}
	/**
	 * 根据查询到的数据，组装excel 
	 * 
	 * @param request
	 * @param fileName
	 * @param excelTemplate
	 * @param fromDataList
	 */
	public void exportExcelByData(final HttpServletRequest request, final String fileName, final String excelTemplate,final List<Map<String, Object>> fromDataList) {
	        // Uses the same placeholder bracket as exportExcelAsy, but the rows are handed in
	        // instead of paged from a route. The file is saved under the session's tenant code,
	        // while the placeholder uses requestTenantCode.
	        final UserSession userSession = getUserSession(request);
	        final String requestTenantCode = getTenantCode(request);
	        ExecutorService exService = ThreadPoolFactory.createStoreToDepartThreadPoo();
	        exService.execute(new Runnable() {
	            @Override
	            public void run() {
	    			if(null==userSession){
	    				logger.error("========SpringmvnNewController.exportComExcel.data.userSession.null");
	    				return ;
	    			}
	    			
	    			
	    			//根据业务去处理数据信息
	    			List<Map<String, Object>>  dateMapList=doDateInd(fromDataList,excelTemplate);
	    			
	    			// tenantCode and userCode for saveExcel come from the session captured on the
	    			// caller's thread.
	    			String tenantCode= userSession.getTenantCode();
	    			String userCode= userSession.getUserCode();
	    			
	    			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
	    			long timeMillis = System.currentTimeMillis();
	    			String formatData = sdf.format(timeMillis);
	    			
	        		FmFchannelDomainBean fmFchannelDomainBean = new FmFchannelDomainBean();
	        		fmFchannelDomainBean.setTenantCode(requestTenantCode);
	        		fmFchannelDomainBean.setFchannelName(formatData+"-"+fileName);
	        		fmFchannelDomainBean.setFileSort("FILE_IMPORT");
	        		fmFchannelDomainBean.setFchannelType(-1);
	        		fmFchannelDomainBean.setFchannelUrl("excel导入中");
	        		fmFchannelDomainBean.setFchannelUser(userSession.getUserPcode());
	        		// timeMillis serves both as the day in the record's name and as the
	        		// placeholder's fchannelPath key.
	        		fmFchannelDomainBean.setFchannelPath(String.valueOf(timeMillis));
	        		logger.info("exportExcelByData.querySkuOneExcelByFileName.fmFchannelDomainBean",fmFchannelDomainBean.toString());
	        		fileServiceRepository.saveFchannel(fmFchannelDomainBean);// 生成导入占位数据
					logger.info("exportExcelByData。SpringNewMvc.querySkuOneExcel.param:","save.success.====="+fileName);
					try {

						ArrayList<String> excelHeader = new ArrayList<>();
						// An unknown template returns here with no file saved; the finally below
						// still removes the placeholder.
						List<Map<String, Object>> headMapList = getHeadMap(excelTemplate);// 获取导出的头部表头信息
						if (ListUtil.isEmpty(headMapList)) {
							logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.headMapList", " is null ");
							return;
						}
						for (Map<String, Object> map : headMapList) {
							String showName = map.get("showName").toString();
							excelHeader.add(showName);
						}
						String[] headers = excelHeader.toArray(new String[excelHeader.size()]);

						HSSFWorkbook workbook = new HSSFWorkbook();
						HSSFSheet sheet = workbook.createSheet(fileName);
						HSSFRow row = sheet.createRow(0);
						for (short i = 0; i < headers.length; i++) {
							HSSFCell cell = row.createCell(i);
							HSSFRichTextString text = new HSSFRichTextString(headers[i]);
							cell.setCellValue(text);
							HSSFCellStyle cellStyle = workbook.createCellStyle();
							HSSFFont font = workbook.createFont();
							font.setFontName("仿宋_GB2312");
							font.setFontHeightInPoints((short) 10);

							font.setBold(true);
							cellStyle.setFont(font);
							cell.setCellStyle(cellStyle);
						}
						List<Object[]> dataList = new ArrayList<Object[]>();
						ArrayList<String> data = null;
						// Columns follow the headMapList order, and null or "null" values become
						// empty cells, as in the paged exports.
						for (Map<String, Object> map : dateMapList) {

							data = new ArrayList<String>();
							for (Map<String, Object> map1 : headMapList) {
								String beanName = map1.get("dataName").toString();
								String value = "";
								if (StringUtils.isNotBlank(beanName)) {
									value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
									if("null".equals(value)) {
				     						value= "";
				     					}
								}
								data.add(value);
							}
							Object[] array = data.toArray(new String[data.size()]);
							dataList.add(array);
						}
						// make excelData
						try {
							// All rows go in one call starting at index 0, since the data arrives
							// as a single list.
							ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", 0);
						} catch (Exception e1) {
							logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.exportExcel", "Exception");
							return;
						}

						// save excel
						String fileType = "xls";
						// A random part keeps two exports with the same fileName from sharing the temp file.
						String tempPath = "/tmp/" + fileName + "-" + UUID.randomUUID() + "." + fileType;
						// Refuses a fileName that resolves outside /tmp/.
						if (StringUtils.isBlank(tempPath) || !isInsideFolder("/tmp/", tempPath)) {
							logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.tempPath", tempPath);
							return;
						}
						OutputStream out = null;
						byte[] bytes = null;
						try {
							out = new FileOutputStream(tempPath);
							workbook.write(out);
							out.flush();
						} catch (IOException e) {
							logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.close", e);
							return;
						} finally {
							if (null != out) {
								try {
									out.close();
								} catch (IOException e) {
									// NO DO;
								}
							}
						}
						try {
							bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
							new File(tempPath).delete();
						} catch (Exception e) {
							logger.error("exportExcelByData.SpringmvnNewController.exportComExcel.InputStreamByteArray", "Exception");
							return;
						}

						// The placeholder is removed only after saveExcel returns, so it stays
						// visible for the whole save.
						saveExcel(bytes, fileName, userCode, fileType, tenantCode);
	        		
					} finally {
		        		 //删除导出的占位文件
			        	 if (null != fmFchannelDomainBean) {
			 	       		 // In finally, so the placeholder goes also when the task stops before saving.
			 	       		 Map<String, Object> map = new HashMap<String, Object>();
				        	 map.put("fchannelPath", fmFchannelDomainBean.getFchannelPath());
				        	 map.put("tenantCode", fmFchannelDomainBean.getTenantCode());
				        	 map.put("fileSort", fmFchannelDomainBean.getFileSort());
				        	 map.put("fchannelUser", fmFchannelDomainBean.getFchannelUser());
				        	 // The lookup and delete here go through fileServiceRepository, unlike
				        	 // exportExcelAsy.
				        	 SupQueryResult<FmFchannelReDomainBean> result = fileServiceRepository.queryFchannelPage(map);		       
				        	 logger.info("exportExcelByData.SpringNewMvc.querySkuOneExcelByFileName.",JsonUtil.buildNormalBinder().toJson(result));
				        	if(null!=result&&ListUtil.isNotEmpty(result.getList())){  
					        		FmFchannelReDomainBean fmFchannelReDomainBean = result.getList().get(0);
					            	//---删除数据
								 	fileServiceRepository.deleteFchannel(fmFchannelReDomainBean.getFchannelId());
	
				        	}
			 	        }
					}
	    		}
	        });
		
	}


	/**
	 * 根据现有条件进行生成excel
	 * 
	 * @param paramMap
	 * @param request
	 * @param fileName
	 * 1.接口code提交excel路劲及文件名称
	 * 2.UI查询参数
	 */
	public void exportComExcelByFileName(HttpServletRequest request,Map<String, Object> paramMap, Map<String, Object> infoMap, String apiRouter, String excelTemplate,String fileName) {
		// Works like exportComExcel, with three differences: fileName is used as given (no day or
		// range prefix), infoMap must hold headMap, and the temp file goes under /tmp/.
		// exportExcelAsy calls it on its pool thread, where it is the whole export.
		if (MapUtil.isEmpty(paramMap) || MapUtil.isEmpty(infoMap) || StringUtils.isBlank(apiRouter)||StringUtils.isBlank(fileName)) {
			logger.error("SpringmvnNewController.exportComExcel", "param is null");
			return;
		}
		// 多租户标识
		String tenantCode = MapUtils.getString(paramMap, "tenantCode");
		// 登录用户标识
		if (null == infoMap.get("userCode")) {
			logger.error("SpringmvnNewController.exportComExcel", "userCode is null");
			return;
		}
		String userCode = (String) infoMap.get("userCode");
		logger.error("=====SpringMvxNewController.fileName=====", fileName);

		ArrayList<String> excelHeader = new ArrayList<String>();
		Object headMap = infoMap.get("headMap");
		// The same JSON round trip as exportComExcel, turning the stored header entries into plain
		// maps.
		List<Map<String, Object>> headMapList = (List) JsonUtil.buildNormalBinder().getJsonToList(JsonUtil.buildNormalBinder().toJson(headMap), Map.class);
		for (Map<String, Object> map : headMapList) {
			String showName = map.get("showName").toString();
			excelHeader.add(showName);
		}
		String[] headers = excelHeader.toArray(new String[excelHeader.size()]);
		// for excel
		HSSFWorkbook workbook = new HSSFWorkbook();
		HSSFSheet sheet = workbook.createSheet(fileName);
		HSSFRow row = sheet.createRow(0);
		for (short i = 0; i < headers.length; i++) {
			HSSFCell cell = row.createCell(i);
			HSSFRichTextString text = new HSSFRichTextString(headers[i]);
			cell.setCellValue(text);
			HSSFCellStyle cellStyle = workbook.createCellStyle();
			HSSFFont font = workbook.createFont();
			font.setFontName("仿宋_GB2312");
			font.setFontHeightInPoints((short) 10);

			font.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
			cellStyle.setFont(font);
			cell.setCellStyle(cellStyle);
		}
		int index = 0;
		// Paging starts from the page already in paramMap. exportExcelAsy's makePage call has set
		// it, to 1 if it was absent.
		int page = null == paramMap.get("page") ? 1 : Integer.valueOf(paramMap.get("page").toString());
		logger.error("====SpringmvnNewController.paramMap=======",paramMap);
		while (true) {
			logger.error("====SpringmvnNewController。time=====.t1",System.currentTimeMillis());
			paramMap.put("page", page);
			// Each pass re-derives startRow and endRow for the new page number.
			makePage(paramMap);
			// 组合查询
			PostParamMap<String, Object> pmap = new PostParamMap(apiRouter);
			pmap.putParamToJson("map", paramMap);
			String json = htmlIBaseService.sendMesReJson(pmap);
			List<Map<String, Object>> fromDataList = makeExcelData(json, apiRouter, excelTemplate);
			// Paging ends on the first page that yields no rows.
			if (ListUtil.isEmpty(fromDataList)) {
				logger.error("SpringmvnNewController.exportComExcel.fromDataList", json);
				break;
			}
			// make excelData
			List<Object[]> dataList = new ArrayList<Object[]>();
			ArrayList<String> data = null;
			for (Map<String, Object> map : fromDataList) {

				data = new ArrayList<String>();
				for (Map<String, Object> map1 : headMapList) {
					String beanName = map1.get("dataName").toString();
					String value = "";
					if (StringUtils.isNotBlank(beanName)) {
						value = null == map.get(beanName) ? "" : String.valueOf(map.get(beanName));
						if("null".equals(value)) {
     						value= "";
     					}
					}
					data.add(value);
				}
				Object[] array = data.toArray(new String[data.size()]);
				dataList.add(array);
			}
			// make excelData
			try {
				// index carries the count of rows already written. An exception returns with
				// nothing saved.
				ExportExcelUtlis.exportExcel(sheet, row, headers, dataList, "yyyy-MM-dd HH:mm:ss", index);
			} catch (Exception e1) {
				logger.error("SpringmvnNewController.exportComExcel.exportExcel", "Exception");
				return;
			}
			index = index + dataList.size();
			page += 1;
            logger.error("====SpringmvnNewController。time=====.t2",System.currentTimeMillis());

		}

				// save excel
				String fileType = "xls";
				// Written under /tmp/, not under the web application's temp folder; a random part
				// keeps two exports with the same fileName from sharing the temp file.
				String tempPath = "/tmp/" + fileName + "-" + UUID.randomUUID() + "." + fileType;
				// Refuses a fileName that resolves outside /tmp/.
				if (StringUtils.isBlank(tempPath) || !isInsideFolder("/tmp/", tempPath)) {
					logger.error("SpringmvnNewController.exportComExcel.tempPath", tempPath);
					return;
				}
				OutputStream out = null;
				byte[] bytes = null;
				try {
					out = new FileOutputStream(tempPath);
					workbook.write(out);
					out.flush();
				} catch (IOException e) {
					logger.error("SpringmvnNewController.exportComExcel.close", e);
					return;
				} finally {
					if (null != out) {
						try {
							out.close();
						} catch (IOException e) {
							// NO DO;
						}
					}
				}
				try {
					bytes = ExportExcelUtlis.InputStreamByteArray(tempPath);
					new File(tempPath).delete();
				} catch (Exception e) {
					logger.error("SpringmvnNewController.exportComExcel.InputStreamByteArray", e);
					return;
				}

				// tenantCode comes from paramMap. When it is blank, saveExcel logs and stores
				// nothing.
				saveExcel(bytes, fileName, userCode, fileType, tenantCode);
			}

}
