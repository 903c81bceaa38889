package com.lorlenia.mile.entity;

public class BeatsOrderInfo {
    public String userId;//用户id
    public String userRealName;//真实姓名
    public String userIdCard;//身份证号
    public String authorId;//作者用户id
    public String productionId;//作品id（dxtMusicProduction）
    public String authorName;//作者名称
    public String productionName;//作品名称
    public String account;//用户名称
    public String iconImg;//用户头像
    public String coverUrl;//作品封面
    /**
     * Amounts here are ints, whereas BeatOrderInfo keeps moneyNum as a double.
     */
    public int price;//总价
    public int now8oney;//优惠券抵扣
    public int nowLabourMoney;//劳务费
    public int moneyType;
    public int type;
    public String format;// 格式，eg：wav 44.1khz-24b
    public String size;// 大小
}
