// Stand-in for UMeng share's SHARE_MEDIA: the share platforms, each with the package of its app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only three platforms, far fewer than UMeng's enum.
     */
    QQ("com.tencent.mobileqq"), QZONE("com.tencent.mobileqq"), SINA("com.sina.weibo");

    final String appPackage;

    SHARE_MEDIA(String appPackage) { this.appPackage = appPackage; }

    public String getAppPackage() { return appPackage; }
}
