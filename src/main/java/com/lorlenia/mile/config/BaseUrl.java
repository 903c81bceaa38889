/*
 * Central table of server, web and static page addresses, with a private environment code that
 * picks which hosts the lookup methods return. getBaseUrl and getWebBaseUrl read that code on
 * every call. DETAILS and KMAN_LIST copy the web host once, when the class is initialised.
 * getWebUrl builds page addresses by appending a hash-route path constant to the current web host.
 */
package com.lorlenia.mile.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseUrl {

    /**
     * Retained only in source, so it is dropped on compilation and checks nothing at run time; it
     * only marks ints that are meant to hold one of the three codes below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkEnv {
    }

    public static final int DEV = 0;
    public static final int TEST = 1;
    public static final int RELEASE = 2;

    /**
     * Starts as RELEASE and nothing in this class reassigns it, so as written getBaseUrl yields
     * RELEASE_URL and getWebBaseUrl yields WEB_URL.
     */
    private static @NetworkEnv
    int NETWORK_TYPE = RELEASE;

    public static int getNetWork() {
        return NETWORK_TYPE;
    }

    public static String getBaseUrl() {
        // This initial value is kept only when the code matches none of the three cases; the DEV
        // case assigns its own literal host rather than this constant.
        String url = DEV_URL;
        switch (NETWORK_TYPE) {
            case DEV:
                url = "http://192.168.1.122:9527/";
                break;
            case TEST:
                url = TEST_URL;
                break;
            case RELEASE:
                url = RELEASE_URL;
                break;
        }
        return url;
    }

    /**
     * 服务端测试地址
     */
    public static final  String DEV_URL = "http://192.168.1.88:8985/";

    /**
     * 服务端测试环境地址
     */
    public static final  String TEST_URL = "https://api-test.musicapp.example/";

    /**
     * 服务端正式地址
     */
    public static final String RELEASE_URL = "https://api.musicapp.example/";
    /**
     * 资源地址
     */
    public static final String RESOURCE_URL = "https://static.musicapp.example/";

    public static String getWebBaseUrl() {
        // DEV and TEST fall through to the same test host; RELEASE and any unmatched code both
        // give the production web host.
        switch (NETWORK_TYPE) {
            case DEV:
            case TEST:
                return WEB_URL_TEST;
            case RELEASE:
                return WEB_URL;
        }
        return WEB_URL;
    }

    /**
     * web测试地址
     */
    public static final String WEB_URL_TEST = "http://192.168.1.123:9091";
    /**
     * web正式地址
     */
    public static final String WEB_URL = "https://web.musicapp.example";

    /**
     * Evaluated once during class initialisation, after NETWORK_TYPE above has taken its value. If
     * this line were moved above that declaration, it would read the default 0 (DEV) and get the
     * test host. Later calls to getWebBaseUrl never update this field.
     */
    public static final String DETAILS = getWebBaseUrl();

    public static String getResourceUrl() {
        return RESOURCE_URL;
    }

    /**
     * 服务端协议地址
     */
    public static final String PROTOCOL_URL = "https://pages.musicapp.example/8MILE/8mile.html";//八英里服务协议

    /**
     * These route suffixes start with a slash and both web hosts end without one, so the
     * concatenation in getWebUrl gives exactly one separator.
     */
    public static final String CART = "/#/cart";
    public static final String CONFIRM_ORDER = "/#/confirmOrder";
    public static final String MANAGE_ADDRESS = "/#/manageAddress";
    public static final String ADD_ADDRESS = "/#/addAddress";
    public static final String COMMENT = "/#/comment";
    public static final String BEAT_ORDER = "/#/beatOrder";
    public static final String ORDER_OETAILS = "/#/orderOetails";
    public static final String LOGISTICS = "/#/logistics";
    public static final String MATCH_ACTIVITY = "https://h5.musicapp.example/#/activity?id=14";
    public static String KEYBOARD_MAN_RULE = "https://pages.musicapp.example/8MILE/keyboardManRule.html";
    /**
     * Built from DETAILS during class initialisation, so it carries whichever web host was chosen
     * then; being public and non-final, it can still be reassigned from outside.
     */
    public static String KMAN_LIST = DETAILS + "/#/ranking?apptype=107";
    public static String UPLOAD_HELP = "https://h5.musicapp.example/#/courseUploadFiles";
    public static String SECRET_PROTECTION = "https://pages.musicapp.example/8MILE/secretProtection.html";

    /**
     * @return 根据type的值来显示不同的地址
     */
    public static String getWebUrl(int type) {
        // Types 1 to 8 append one route to the current web host; for example, type 2 under RELEASE
        // yields WEB_URL followed by CART. Type 0 and every other value, including negatives,
        // return DETAILS unchanged.
        switch (type) {
            case 0:
                return DETAILS;
            case 1:
                return getWebBaseUrl() + COMMENT;
            case 2:
                return getWebBaseUrl() + CART;
            case 3:
                return getWebBaseUrl() + CONFIRM_ORDER;
            case 4:
                return getWebBaseUrl() + MANAGE_ADDRESS;
            case 5:
                return getWebBaseUrl() + ADD_ADDRESS;
            case 6:
                return getWebBaseUrl() + ORDER_OETAILS;
            case 7:
                return getWebBaseUrl() + LOGISTICS;
            case 8:
                return getWebBaseUrl() + BEAT_ORDER;
        }
        return DETAILS;
    }


    public static final String COIN8_GET_STRATEGY_URL = "https://pages.musicapp.example/8MILE/table.html";


    public static final String BEAT_DNS = "https://pages.musicapp.example/8MILE/beatDNS.html";
    public static final String PROTOCOL_RAPPER = "https://pages.musicapp.example/8MILE/protocolRapper.html";
    public static final String PROTOCOL_PRODUCER = "https://pages.musicapp.example/8MILE/protocolProducer.html";
    public static final String RULES_CONTEST = "https://pages.musicapp.example/8MILE/rulesContest.html";
    public static final String GIFT_CERTIFICATE = "https://pages.musicapp.example/8MILE/giftCertificate.html";
    public static final String INTRODUCE_URL = "https://pages.musicapp.example/8MILE/8mileIntroduce.html";
    public static final String GAME_SHOWS = "https://pages.musicapp.example/8MILE/gameShows.html";
    public static final String GET_RULE = "https://pages.musicapp.example/8MILE/getRule.html";
    public static final String WITHDRAW_DEPOSIT = "https://pages.musicapp.example/8MILE/withdrawDeposit.html";

    public static final String RAPPER_RULE = "https://pages.musicapp.example/8MILE/rapperRule.html";
    public static final String PRODUCER_RULE = "https://pages.musicapp.example/8MILE/producerRule.html";

}
