package com.altelio.laser.controller.common.util;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;

/**
 * excel导出工具
 */
public class ExportExcelUtlis {

	/**
	 * Writes each Object[] of dataList as a row below the header row, after the index data rows
	 * already written; a Date is written in datePattern, a null as an empty cell.
	 */
	public static void exportExcel(HSSFSheet sheet, HSSFRow row, String[] headers, List<Object[]> dataList,
			String datePattern, int index) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
		for (int i = 0; i < dataList.size(); i++) {
			HSSFRow dataRow = sheet.createRow(row.getRowNum() + 1 + index + i);
			Object[] values = dataList.get(i);
			for (int j = 0; j < values.length && j < headers.length; j++) {
				Object value = values[j];
				String text = null == value ? "" : value instanceof Date ? sdf.format((Date) value) : value.toString();
				dataRow.createCell(j).setCellValue(new HSSFRichTextString(text));
			}
		}
	}

	/** 读取文件内容 */
	public static byte[] InputStreamByteArray(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}
}
