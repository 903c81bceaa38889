/*
 * Plain Chinese message strings that the SDK's ad classes report for load, configuration,
 * permission, timeout and release failures. Splash containers shorter than three quarters of the
 * real screen height are rejected with ERROR_CONTAINER_HEIGHT_LESS_THAN. START_LOAD_AD is a
 * progress note rather than an error.
 */
package cn.ixdania.admobgensdk.ad.constant;

public class ADError {

    public final static String ERROR_ALL_PLATFORM_NO_AD = "尝试获取各个平台的广告均失败了";
    public final static String ERROR_CONFIGURATION_IS_EMPTY = "配置信息为空";
    /**
     * ADMobGenDrawVod.loadAd throws a RuntimeException with this same text, written there as a
     * literal rather than through this constant.
     */
    public final static String ERROR_LOAD_AD_MUST_IN_MAIN_THREAD = "广告必须在主线程获取";
    public final static String ERROR_PLATFORM_CONTROLLER_IS_EMPTY = "该平台的控制器是空的，请检查相应平台SDK是否导入和混淆是否正确";
    public final static String ERROR_PLATFORM_IS_EMPTY = "该广告类型该广告序号下没有配置广告位或广告位没有开启";
    public final static String ERROR_THIRD_SDK_NO_CALLBACK = "一定时间内第三方广告SDK没有给曝光、关闭等后续回调，视为超时";
    public final static String START_LOAD_AD = "开始获取广告...";
    public final static String ERROR_LOAD_AD_FAILED = "获取第三方平台广告时出现异常";
    public final static String ERROR_GETTING_AD_EXCEPTION = "获取广告时发生了未知异常";
    public final static String ERROR_CONTAINER_HEIGHT_LESS_THAN = "开屏广告的容器高度低于屏幕真实高度的百分之七十五";
    /**
     * ADMobGenDrawVod passes the same text as a literal to onADFailed when it has no loader.
     */
    public final static String ERROR_CREATE_MOBADHELPER_ERROR = "创建广告加载帮助类失败了";
    public final static String ERROR_CONTAINER_CREATE_ERROR = "广告容器创建失败了";
    public final static String ERROR_PHONE_SD_CARD_PERMISSION = "获取广告需要READ_PHONE_STATE和SD卡权限";
    public final static String ERROR_AD_ID_IS_EMPTY = "当前广告类型和序号对应的广告位为空";
    public final static String ERROR_NO_INSTALLED_WEB_VIEW = "该手机暂时不支持WebView";
    public static final String ERROR_AD_IS_RELEASE = "广告对象已经被释放";
    public final static String ERROR_EMPTY_VIEW = "广告视图为空";
    public final static String ERROR_EMPTY_DATA = "广告数据为空";
    public final static String ERROR_TIME_OUT = "广告获取超时";
    public final static String ERROR_AD_CONTAINER_IS_EMPTY = "广告的容器为空";
    public final static String ERROR_VIDEO_ERROR = "视频播放错误";
    public final static String ERROR_AGGREGATE_REWARD_IS_NULL = "聚合激励广告获取失败了并且激励广告类型为空";
}
