/*
 * Builds, on each call, new lists of column descriptors for spreadsheet exports of external
 * coupons, promotion coupons, members, activity sign-ups and activities. Every descriptor is a
 * small map with two string entries: showName holds the header label text and dataName holds the
 * key whose value fills that column. The five static methods take no arguments and share no state,
 * so they can be called in any order and any number of times. Column order is the insertion order
 * of the ArrayList, which is what a consumer walking the list from front to back sees.
 */
package com.altelio.laser.controller.springmvc.excelTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static factories and no instance fields, so nothing has to be constructed or set up
 * before the methods are used.
 */
public class DataExcel {

    /**
     * 外部卡券表头parma
     */
    public static List<Map<String, Object>> covertCouponExcel() {
        // A new list per call means a caller that appends, removes or reorders columns changes
        // only its own copy, never the columns of a later export.
        List<Map<String, Object>> mapList = new ArrayList<>();

        // Each descriptor gets exactly two entries, the header label under showName and the row
        // key under dataName; this first one is the external coupon name column.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "外部券名称");
        paramMap.put("dataName", "cardpName");
        mapList.add(paramMap);

        // paramMap is pointed at a fresh HashMap before every column. Reusing the previous map
        // would overwrite its pair and add the same object to the list again, so every column
        // would end up showing the last label and key.
        paramMap = new HashMap<>();
        paramMap.put("showName", "面值");
        paramMap.put("dataName", "pricesetMakeprice");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "导入数量");
        paramMap.put("dataName", "cardpCnum");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "导入金额");
        paramMap.put("dataName", "cardpPrice");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "已领数量");
        paramMap.put("dataName", "cardpPurchased");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "已领金额");
        paramMap.put("dataName", "cardpCollectedPrice");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "外部券有效期");
        paramMap.put("dataName", "cardpStart");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建人");
        paramMap.put("dataName", "userName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建时间");
        paramMap.put("dataName", "gmtCreate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "状态");
        paramMap.put("dataName", "dataState");
        mapList.add(paramMap);

        // The finished list holds 10 descriptors, from coupon name through status, in the order
        // they were added.
        return mapList;
    }

    /**
     * 优惠券表头parma
     */
    public static List<Map<String, Object>> covertPromotionExcel() {
        // Built the same way as the coupon columns but with its own list, giving 7 descriptors
        // that start with the activity ID and end with the creation time.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "活动ID");
        paramMap.put("dataName", "promotionCode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "参与条件");
        paramMap.put("dataName", "conditions");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "活动名称");
        paramMap.put("dataName", "promotionName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "手机号");
        paramMap.put("dataName", "phone");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "用户名");
        paramMap.put("dataName", "memberName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "状态");
        paramMap.put("dataName", "usercouponOcode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建时间");
        paramMap.put("dataName", "usercouponOrgin");
        mapList.add(paramMap);

        return mapList;

    }

    /**
     * 会员表头parma
     */
    public static List<Map<String, Object>> covertUpmExcel() {
        // Six member columns. The keys userinfoId, userinfoPhone, userinfoLevel and partnerType
        // also appear in the store user export, but each method builds separate maps, so changing
        // a descriptor in one list leaves the other untouched.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "会员ID");
        paramMap.put("dataName", "userinfoId");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "会员名称");
        paramMap.put("dataName", "userinfoCompname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "手机号");
        paramMap.put("dataName", "userinfoPhone");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "会员等级");
        paramMap.put("dataName", "userinfoLevel");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "积分");
        paramMap.put("dataName", "partnerType");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "注册时间");
        paramMap.put("dataName", "userinfoRemark");
        mapList.add(paramMap);

        return mapList;

    }

    /**
     * 报名表头parma
     */
    public static List<Map<String, Object>> underActiveExcel() {
        // Five sign-up columns, from creator phone to form information. The status column reads
        // dataStateStr rather than dataState.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "创建人手机号");
        paramMap.put("dataName", "phone");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建人昵称");
        paramMap.put("dataName", "name");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建时间");
        paramMap.put("dataName", "creatTime");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "报名状态");
        paramMap.put("dataName", "dataStateStr");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "表单信息");
        paramMap.put("dataName", "formDate");
        mapList.add(paramMap);
        return mapList;

    }

    /**
     * 活动表头parma
     */
    public static List<Map<String, Object>> covertActiveExcel() {
        // Ten activity columns. The sign-up and activity periods each combine a start and a
        // deadline in one header label, and each is backed by a single key: channelName and
        // channelCode respectively.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "活动ID");
        paramMap.put("dataName", "questtempCode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "活动名称");
        paramMap.put("dataName", "questtempName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "报名开始/截止时间");
        paramMap.put("dataName", "channelName");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "活动开始/截止时间");
        paramMap.put("dataName", "channelCode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "活动状态");
        paramMap.put("dataName", "memo");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建人");
        paramMap.put("dataName", "memberBname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "创建时间");
        paramMap.put("dataName", "questtempRemark");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        // The sign-up count and share count columns read the takePartIn and questtempUrl2 keys, in
        // that order.
        paramMap.put("showName", "已报名人数");
        paramMap.put("dataName", "takePartIn");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "分享量");
        paramMap.put("dataName", "questtempUrl2");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "是否发布");
        paramMap.put("dataName", "tginfoCode");
        mapList.add(paramMap);
        return mapList;
    }

}
