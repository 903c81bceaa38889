/*
 * Holds real-name verification data. userId is taken from JApplication's current user when the
 * object is constructed.
 */
package com.lorlenia.mile.entity;

import com.lorlenia.mile.config.JApplication;

public class RealNameAuthInfo {
    public String userId = JApplication.getInstance().getUserInfo().getUserId();
    public String realName;//用户真实姓名
    public String idCard;//用户身份证号码
    public String identificationImg;//身份证图片
    public String certificateImg;//机构执照
    public String r_phone;
    public String r_city;
}
