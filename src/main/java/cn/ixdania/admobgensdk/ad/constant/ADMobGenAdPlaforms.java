/*
 * String identifiers for the third-party ad platforms the SDK can draw ads from. The values mix
 * lower case, mixed case and upper case.
 */
package cn.ixdania.admobgensdk.ad.constant;

public class ADMobGenAdPlaforms {
    public static final String PLAFORM_MOBVSITA = "mobvsita";

    public static final String PLAFORM_ADMOB = "AdMob";

    public static final String PLAFORM_BAIDU = "baidu";

    public static final String PLAFORM_INMOBI = "inmobi";

    public static final String PLAFORM_TOUTIAO = "toutiao";

    public static final String PLAFORM_GDT = "gdt";

    public static final String PLAFORM_MGTV="MGADSDK";

}
