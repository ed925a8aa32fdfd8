/*
 * Builds the column descriptors for a user export: a new list of ten maps on each call, each
 * holding a header label under showName and a row key under dataName, added in column order. The
 * single static method keeps no state, so every call yields an independent list.
 */
package com.altelio.laser.controller.springmvc.excelTemplate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreExcel {

    /**
     * 用户表头parma
     */
    public static List<Map<String, Object>> covertUserExcel() {
        // Per-call list; callers may add or drop columns without affecting later calls.
        List<Map<String, Object>> mapList = new ArrayList<>();

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("showName", "会员ID");
        paramMap.put("dataName", "userinfoId");
        mapList.add(paramMap);

        // Each column gets its own HashMap. Reusing one map would leave the list holding a single
        // object repeated, carrying only the last pair.
        paramMap = new HashMap<>();
        paramMap.put("showName", "会员名称");
        paramMap.put("dataName", "userNickname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "手机号");
        paramMap.put("dataName", "userinfoPhone");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "生日");
        paramMap.put("dataName", "userBirthday");
        mapList.add(paramMap);


        paramMap = new HashMap<>();
        paramMap.put("showName", "会员等级");
        paramMap.put("dataName", "userinfoLevel");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "积分");
        paramMap.put("dataName", "partnerType");
        mapList.add(paramMap);

        // The registration-time column reads gmtCreate, and the invitor and user-source columns
        // that follow read userinfoDisname and userinfoDiscode.
        paramMap = new HashMap<>();
        paramMap.put("showName", "注册时间");
        paramMap.put("dataName", "gmtCreate");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "邀请人");
        paramMap.put("dataName", "userinfoDisname");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "用户来源");
        paramMap.put("dataName", "userinfoDiscode");
        mapList.add(paramMap);

        paramMap = new HashMap<>();
        paramMap.put("showName", "状态");
        paramMap.put("dataName", "dataState");
        mapList.add(paramMap);


        // Returns ten descriptors, from member ID through status.
        return mapList;
    }
}
