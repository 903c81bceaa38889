package com.lorlenia.mile.entity;

/**
 * Order details for a beat purchase: buyer and seller, price, right type, payment kind, balances,
 * file facts and contact numbers.
 */
public class OrderBeatInfo {

    public String authorId;
    public String authorName;
    public String creatDate;// 订单创建时间
    public String account;
    public double price;
    public int type;//1:APP内使用权， 2:出租权， 3:独家版权 4:多规格  5:线下购买
    public int moneyType;// 1 励志币 2 8票 3 现金 4 组合
    public int nowLabourMoney;
    public int now8oney;

    public String format; //文件格式
    public String productionName;
    public String productionId;
    public String coverUrl;
    public String iconImg;
    public String mail;
    public String size; //文件大小

    public String authorPhone;
    public String customerServicePhone;
    public String userId;


    public String getTypeDesc() {
        // Only types 2 and 3 have their own texts. Type 1, types 4 and 5, and any other value
        // reach the in-app-use text, because default shares the case 1 branch.
        switch (type) {
            default:
            case 1:
                return "APP内使用权";
            case 2:
                return "出租权";
            case 3:
                return "独家版权";
        }
    }

    /**
     * The seller's phone is the author's phone.
     */
    public String getSellertPhone() {
        return authorPhone;
    }

    public String getServicePhone() {
        return customerServicePhone;
    }


}
