/*
 * Mutable bean holding one app record's values: codes, keys, URL strings, state numbers, royalty
 * settings, a tenant code and two dates. It has no logic beyond getters and setters. Most String
 * setters trim their input and keep null as null, but appmanageCallurl, appmanageTestcallurl,
 * appmanageExtappcode, uid and royaltyValue are stored exactly as given. Every Integer field is
 * boxed, so any of them can be null, and callers that unbox one must check it first.
 */
package com.altelio.laser.controller.springmvc.controller.bean;

import java.util.Date;

/**
 * No constructor is declared, so only the default no-argument one exists. No equals, hashCode or
 * toString is declared either, so two instances holding equal values still compare by identity.
 */
public class AmAppmanage {
    /**
     * Stays null until set, and unboxing an unset id into an int throws NullPointerException.
     */
    private Integer appmanageId;

    private String appmanageName;

    private String appmanageIcode;

    private String appmanageAppkey;

    private String appmanageSecretkey;

    private String appmanageType;

    private String appmanageFwtype;

    private String appmanageApptype;

    private String appmanageInproxy;

    private String appmanageOutproxy;

    private String appmanageRouterinurl;

    private String appmanageApiinurl;

    private String appmanageRouterouturl;

    private String appmanageApiouturl;

    private String appmanagePicurl;

    private String appmanagePicpath;

    private String appmanageExtappcode;

    /**
     * Both timestamps keep the very Date objects passed in, so a later setTime on the caller's
     * object also changes this bean's value.
     */
    private Date gmtCreate;

    private Date gmtModified;

    private String memo;

    private String userCode;

    /**
     * dataState and dataStateOld are independent fields, and no method here copies one into the
     * other, so code that changes dataState has to set dataStateOld itself when both should
     * reflect the change.
     */
    private Integer dataState;

    private String appmanageTesturl;

    private String appmanagePicode;

    private String appmanageUrlsuffix;

    private String appmanageRicode;

    private Integer appmanageSource;

    private Integer dataStateOld;

    private String appmanageCallurl;

    private String appmanageTestcallurl;
    
    private Integer routerDire;

    private String uid;

    private Integer royaltyType;

    private String royaltyValue;

    private Integer platformType;
    
    private String tenantCode;

    public Integer getRouterDire() {
		return routerDire;
	}

	public void setRouterDire(Integer routerDire) {
		this.routerDire = routerDire;
	}

	public String getAppmanageCallurl() {
        return appmanageCallurl;
    }

    /**
     * Unlike most String setters here, the two call URL setters store the value untouched, so a
     * value ending in a space keeps it, while the same text passed to setAppmanageApiouturl loses
     * it.
     */
    public void setAppmanageCallurl(String appmanageCallurl) {
        this.appmanageCallurl = appmanageCallurl;
    }

    public String getAppmanageTestcallurl() {
        return appmanageTestcallurl;
    }

    public void setAppmanageTestcallurl(String appmanageTestcallurl) {
        this.appmanageTestcallurl = appmanageTestcallurl;
    }

    public Integer getAppmanageId() {
        return appmanageId;
    }

    public void setAppmanageId(Integer appmanageId) {
        this.appmanageId = appmanageId;
    }

    public String getAppmanageName() {
        return appmanageName;
    }

    public void setAppmanageName(String appmanageName) {
        // Trims as it stores: " demo " becomes "demo" and null stays null, but a value of only
        // spaces becomes an empty string rather than null, so a blank check has to test for both.
        this.appmanageName = appmanageName == null ? null : appmanageName.trim();
    }

    public String getAppmanageIcode() {
        return appmanageIcode;
    }

    public void setAppmanageIcode(String appmanageIcode) {
        this.appmanageIcode = appmanageIcode == null ? null : appmanageIcode.trim();
    }

    public String getAppmanageAppkey() {
        return appmanageAppkey;
    }

    public void setAppmanageAppkey(String appmanageAppkey) {
        this.appmanageAppkey = appmanageAppkey == null ? null : appmanageAppkey.trim();
    }

    public String getAppmanageSecretkey() {
        return appmanageSecretkey;
    }

    public void setAppmanageSecretkey(String appmanageSecretkey) {
        this.appmanageSecretkey = appmanageSecretkey == null ? null : appmanageSecretkey.trim();
    }

    public String getAppmanageType() {
        return appmanageType;
    }

    public void setAppmanageType(String appmanageType) {
        this.appmanageType = appmanageType == null ? null : appmanageType.trim();
    }

    public String getAppmanageFwtype() {
        return appmanageFwtype;
    }

    public void setAppmanageFwtype(String appmanageFwtype) {
        this.appmanageFwtype = appmanageFwtype == null ? null : appmanageFwtype.trim();
    }

    public String getAppmanageApptype() {
        return appmanageApptype;
    }

    public void setAppmanageApptype(String appmanageApptype) {
        this.appmanageApptype = appmanageApptype == null ? null : appmanageApptype.trim();
    }

    public String getAppmanageInproxy() {
        return appmanageInproxy;
    }

    public void setAppmanageInproxy(String appmanageInproxy) {
        this.appmanageInproxy = appmanageInproxy == null ? null : appmanageInproxy.trim();
    }

    public String getAppmanageOutproxy() {
        return appmanageOutproxy;
    }

    public void setAppmanageOutproxy(String appmanageOutproxy) {
        this.appmanageOutproxy = appmanageOutproxy == null ? null : appmanageOutproxy.trim();
    }

    public String getAppmanageRouterinurl() {
        return appmanageRouterinurl;
    }

    public void setAppmanageRouterinurl(String appmanageRouterinurl) {
        this.appmanageRouterinurl = appmanageRouterinurl == null ? null : appmanageRouterinurl.trim();
    }

    public String getAppmanageApiinurl() {
        return appmanageApiinurl;
    }

    public void setAppmanageApiinurl(String appmanageApiinurl) {
        this.appmanageApiinurl = appmanageApiinurl == null ? null : appmanageApiinurl.trim();
    }

    public String getAppmanageRouterouturl() {
        return appmanageRouterouturl;
    }

    public void setAppmanageRouterouturl(String appmanageRouterouturl) {
        this.appmanageRouterouturl = appmanageRouterouturl == null ? null : appmanageRouterouturl.trim();
    }

    public String getAppmanageApiouturl() {
        return appmanageApiouturl;
    }

    public void setAppmanageApiouturl(String appmanageApiouturl) {
        this.appmanageApiouturl = appmanageApiouturl == null ? null : appmanageApiouturl.trim();
    }

    public String getAppmanagePicurl() {
        return appmanagePicurl;
    }

    public void setAppmanagePicurl(String appmanagePicurl) {
        this.appmanagePicurl = appmanagePicurl == null ? null : appmanagePicurl.trim();
    }

    public String getAppmanagePicpath() {
        return appmanagePicpath;
    }

    public void setAppmanagePicpath(String appmanagePicpath) {
        this.appmanagePicpath = appmanagePicpath == null ? null : appmanagePicpath.trim();
    }

    public String getAppmanageExtappcode() {
        return appmanageExtappcode;
    }

    public void setAppmanageExtappcode(String appmanageExtappcode) {
        // Stored without trimming, unlike the code fields around it, so surrounding spaces survive
        // and take part in any comparison of this value.
        this.appmanageExtappcode = appmanageExtappcode;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        // The caller's Date object is shared, not copied, so mutating it afterwards also changes
        // the creation time held here.
        this.gmtCreate = gmtCreate;
    }

    public Date getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(Date gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        // String.trim drops every leading and trailing character at or below a space, so tabs and
        // line breaks around a memo are removed as well as spaces.
        this.memo = memo == null ? null : memo.trim();
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode == null ? null : userCode.trim();
    }

    public Integer getDataState() {
        return dataState;
    }

    public void setDataState(Integer dataState) {
        // Accepts any Integer, including null and negative values, with no range check in this
        // class.
        this.dataState = dataState;
    }

    public String getAppmanageTesturl() {
        return appmanageTesturl;
    }

    public void setAppmanageTesturl(String appmanageTesturl) {
        this.appmanageTesturl = appmanageTesturl == null ? null : appmanageTesturl.trim();
    }

    public String getAppmanagePicode() {
        return appmanagePicode;
    }

    public void setAppmanagePicode(String appmanagePicode) {
        this.appmanagePicode = appmanagePicode == null ? null : appmanagePicode.trim();
    }

    public String getAppmanageUrlsuffix() {
        return appmanageUrlsuffix;
    }

    public void setAppmanageUrlsuffix(String appmanageUrlsuffix) {
        this.appmanageUrlsuffix = appmanageUrlsuffix == null ? null : appmanageUrlsuffix.trim();
    }

    public String getAppmanageRicode() {
        return appmanageRicode;
    }

    public void setAppmanageRicode(String appmanageRicode) {
        this.appmanageRicode = appmanageRicode == null ? null : appmanageRicode.trim();
    }

    public Integer getAppmanageSource() {
        return appmanageSource;
    }

    public void setAppmanageSource(Integer appmanageSource) {
        // No validation: whatever Integer is given, null included, is returned unchanged by the
        // getter.
        this.appmanageSource = appmanageSource;
    }

    public Integer getDataStateOld() {
        return dataStateOld;
    }

    public void setDataStateOld(Integer dataStateOld) {
        this.dataStateOld = dataStateOld;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        // Kept exactly as given, with no trimming and no null handling.
        this.uid = uid;
    }

    public Integer getRoyaltyType() {
        return royaltyType;
    }

    public void setRoyaltyType(Integer royaltyType) {
        this.royaltyType = royaltyType;
    }

    public String getRoyaltyValue() {
        return royaltyValue;
    }

    public void setRoyaltyValue(String royaltyValue) {
        // Kept as an untrimmed String even though royaltyType is an Integer. Nothing here parses
        // or checks it, so any text set is returned as is.
        this.royaltyValue = royaltyValue;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantCode(String tenantCode) {
        // Trimmed like most text fields, so " t1 " is stored as "t1", while null stays null.
        this.tenantCode = tenantCode == null ? null : tenantCode.trim();
    }
}
