/*
 * App-wide links, text and a service phone number. Every field starts as an empty string, so it
 * reads as "" rather than null unless null is assigned.
 */
package com.lorlenia.mile.entity;

public class GlobalConfigBean {
    /**
     * 关于爪汁
     */
    public String aboutPopJuice = "";
    /**
     * 提现疑问弹窗 url
     */
    public String withdrawalDoubtUrl = "";
    /**
     * 用户协议 url
     */
    public String userAgreementUrl = "";

    /**
     * 客服电话
     */
    public String servicePhone = "";

    /**
     * 购物车地址
     */
    public String shoppingCartUrl = "";

    /**
     * 订单列表
     */
    public String orderListUrl = "";
    /**
     * 直播商品结算单
     */
    public String confirmOrder = "";
    /**
     * 节拍商品下单
     */
    public String confirmBeatOrder = "";

    /**
     * 用户隐私协议
     */
    public String userPrivacyAgreementUrl = "";

}
