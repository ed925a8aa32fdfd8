/*
 * Builds the column descriptors for a retailer goods export, a new list of eleven maps on every
 * call. Each map holds a header label under showName and a row key under dataName, and the list
 * order is the column order.
 */
package com.altelio.laser.controller.springmvc.excelTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsExcel {

    /**
     * 零售商商品表头parma
     */
    public static List<Map<String, Object>> covertOrderRetailerGoodsExcelParam() {
        // Created per call, so the returned list may be altered by the caller without affecting
        // any other export.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "商品名称");
        paramMap.put("dataName", "goodsName");
        mapList.add(paramMap);

        // A new map per column is required; putting into the earlier map would overwrite its pair
        // and add the same object to the list a second time.
        paramMap = new HashMap<>();
        paramMap.put("showName", "条码");
        paramMap.put("dataName", "goodsNo");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "单位");
        paramMap.put("dataName", "partsnameNumunit");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "建议零售价");
        paramMap.put("dataName", "pricesetNprice");
        mapList.add(paramMap);

        // The on-shelf column carries the raw dataOpbillstate value; nothing in this method turns
        // it into yes or no text.
        paramMap = new HashMap<>();
        paramMap.put("showName", "是否上架");
        paramMap.put("dataName", "dataOpbillstate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "品类");
        paramMap.put("dataName", "classtreeName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "品牌");
        paramMap.put("dataName", "brandName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "供应商");
        paramMap.put("dataName", "memberCname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "商品来源");
        paramMap.put("dataName", "goodsOrigin");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "栏目分类");
        paramMap.put("dataName", "goodsClass");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "备注 ");
        paramMap.put("dataName", "memo");
        mapList.add(paramMap);

        // Eleven descriptors, from goods name to remarks, in insertion order.
        return mapList;
    }

}
