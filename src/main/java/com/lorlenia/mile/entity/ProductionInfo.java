package com.lorlenia.mile.entity;

import java.util.Objects;

/**
 * Equality and hash use productionId only; the id-only constructor gives an instance that matches
 * any full entry with the same id, for list lookups.
 */
public class ProductionInfo {
    /**
     * sourceUrl : 音频地址
     * authorIconImg : 头像
     * coverUrl : 封面
     * authorId : 用户ID
     * authorName : 用户名
     * productionId : 作品编号
     * productionName : 作品名称
     * mins : 作品时长
     * labourPrice : 价格
     * isAttention : 是否关注（1=是，null为否）
     * payChannel : 付费渠道（2=原版，3=认证费，4=打赏）
     * goldMoney : 认证费
     * cashPrice : 原版价
     * isBuy : 是否购买（1=是，2=否）
     * isFree : 是否免费（0=免费，1=至少有一项需要支付）
     */


    public String sourceUrl;
    public String authorIconImg;
    public String coverUrl;
    public String authorId;
    public String authorName;
    public String productionId;
    public String productionName;
    public String mins;
    public int labourPrice;
    public int isAttention;
    public int payChannel;
    public int goldMoney;
    public int cashPrice;
    public int isBuy;
    /**
     * Free is 0 here, the reverse of isBuy, where 1 means yes.
     */
    public int isFree;

    public int isAccompany;//0:普通  1：对战
    public int isCall;//是否被赞 1是 2否

    public ProductionInfo() {
    }

    public ProductionInfo(String productionId) {
        this.productionId = productionId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ProductionInfo that = (ProductionInfo) o;
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productionId);
    }
}
