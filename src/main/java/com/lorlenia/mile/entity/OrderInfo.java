package com.lorlenia.mile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Order record for a multi-type list that covers both beat orders and ticket orders, with their
 * items, amounts, shipping details and status. getItemType returns sgin directly, so the adapter
 * layout follows sgin. isTicket reads the separate ticketGoods field. getStatusDesc and the
 * getCopyrightDesc methods turn codes into display text.
 */
public class OrderInfo implements MultiItemEntity {


    public String userId;
    public double price; //销售额($)
    public double realMoney;
    public String authorName; // 售卖者
    public String receiveName; // 发送的名称
    public String userName; //购买这用户名称
    public String receiveMobile;  //收件人电话
    public String userReceiverAddress;  //邮寄地址
    public String coverUrl;
    public List<GoodsOrderInfoListEntity> goodsOrderInfoList; // 表示票的商品
    //starus:5 表示待付款  ，20表示买家已付款，30表示卖家已发货 40表示退款申请中 45表示退款成功 60表示交易成功 70表示退货中 80表示退货成功 99退款失败 999表示交易关闭
    public int status;
    public String emailAddress; // 领取码
    public int remaining;
    public int payType;
    public int payAmount; //付款金额
    public int totalAmount; //付款金额
    public int paySource;
    public int copyright;
    public String format;
    public String couponName;
    public String giftNo;
    public String beatsName;
    public String size;
    public String createDate;
    public int sgin; // 用来判断是节拍的订单还是票务的订单  0 表示节拍订单，1 表示票务订单
    public String totalMoney;
    public String discountsMoney;
    public String orderId;
    public List<BeatOrderEntity> orderBeatsVOList; // 表示该订单下的节拍订单列表
    public int ticketGoods;// 判断是否是 票务0表示 节拍订单 1是票务订单
    public int userPostage; // 邮费 冗余字段
    public int deduction;





    public static class BeatOrderEntity {
        public String emailAddress; // 领取码
        public String beatsName;
        public String format;
        public String size;
        public String orderId;
        public String createDate;
        public int payType;//   1 励志币 2 8票 3 现金 4 组合 5 线下购买
        public int copyright;
        public int ticketGoods; // 0表示 节拍订单 1是票务订单
        public int sgin; // 用来判断是节拍的订单还是票务的订单  0 表示节拍订单，1 表示票务订单
        public String authorName;
        public String coverUrl;
        public double price;
        public int qrState; // 0 未退
        public int totalSettlementAmount;
        public int show; // 1 显示下载按钮 0 不显示
        public int applyStatus;// 退款/退货状态 -1 买家撤销 1：退款申请中 2企业通过物流 3 拒绝退货 4：提示重新申请退货 5：状态改成退货中   6拒绝

        public String getCopyrightDesc() {
            switch (copyright) {
                default:
                case 1:
                    return "APP内使用权";
                case 2:
                    return "出租权";
                case 3:
                    return "独家版权";
            }
        }
    }

    /**
     * One goods line of a ticket order. Its status is the per-item return state, not the order
     * status.
     */
    public static class GoodsOrderInfoListEntity {
        public String orderId;
        public int payType;//   1 励志币 2 8票 3 现金 4组合 5线下购买
        public int payAmount; //付款金额
        public int skuId;
        public String goodsName;
        public String couponName;
        public String skuUrl;
        public int number; //此时数量
        public int status; //退货状态 10:未申请退货（显示退货按钮，不显示退货凭证按钮）70:退货中（显示退货中字样) 80:退货成功（显示退货成功字样，不显示退货凭证按钮）默认是10
        public String createDate;
        public int paySource; // 1 安卓 2 IOS
        public int totalAmount; // 此时总额
        public int deduction; //退货抵扣的现金


        public boolean isGoldPayType() {
            // Only payType 1 counts as gold pay.
            return payType == 1;
        }
    }


    public String getStatusDesc() {


        // Each listed code has a fixed text, and 88 maps to 退货失败. Any other code, including the
        // default 0, returns an empty string.
        switch (status) {
            case 5:
                return "等待付款";
            case 999:
                return "交易关闭";
            case 20:
                return "买家已付款";
            case 30:
                return "卖家已发货";
            case 40:
                return "退款申请中";
            case 45:
                return "退款成功";
            case 60:
                return "交易成功";
            case 70:
                return "退货中";
            case 80:
                return "退货成功";
            case 88:
                return "退货失败";
            case 99:
                return "退款失败";
            default:
                return "";
        }

    }

    public String getCopyrightDesc() {
        // Same mapping as BeatOrderEntity.getCopyrightDesc: values other than 2 or 3 give the
        // in-app-use text.
        switch (copyright) {
            default:
            case 1:
                return "APP内使用权";
            case 2:
                return "出租权";
            case 3:
                return "独家版权";
        }
    }

    public boolean isTicket() {
        // Reads ticketGoods. The list layout comes from sgin instead.
        return ticketGoods == 1;
    }


    public boolean isGoldPayType() {
        // Only payType 1 counts, and this reads the order-level payType, not the item's.
        return payType == 1;
    }

    @Override
    public int getItemType() {
        // Returns sgin unchanged as the view type. Per its field comment, 0 is a beat order and 1
        // is a ticket order.
        return sgin;
    }


}
