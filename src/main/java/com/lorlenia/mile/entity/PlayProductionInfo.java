/*
 * Describes one production for playback and purchase screens: author and follow state, media URLs,
 * counters, a three-tier usus/rent/unique pricing block matching the list entry, and a reward
 * list. Integer flags turn into booleans through accessor methods. needBuy combines the bought and
 * free flags with payChannel and the matching price, and getBuyAmount chooses which price field
 * payChannel refers to. Identity rests on productionId alone.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class PlayProductionInfo implements Serializable {


    /**
     * authorId : 用户id
     * authorName : 用户名
     * isAttention : 是否关注  1是   2 否
     * productionId : 作品id
     * productionName : 作品名
     * coverUrl : 封面
     * createDate : 创建时间
     * mins : 作品时长
     * sourceUrl : 作品用url
     * backgroundUrl : url
     * styleId : 曲风id
     * goldMoney : 认证费
     * isPrivate : 是否私有
     * isBuy : 是否购买  1是 2否
     * isFree : 是否免费  0免费 1 不免费
     * cashPrice : 原价格
     * moneyPrice : 现价
     */


    public String authorId;
    public String authorName;
    public int isAttention;
    public String productionId;
    public String productionName;
    public String coverUrl;
    public String createDate;
    public String mins;
    public String sourceUrl;
    public String backgroundUrl;
    public int styleId;
    public int goldMoney;
    public int isPrivate;
    public int isBuy;
    public int isFree;
    public int cashPrice;
    public int moneyPrice;
    public int haveCount;
    public int buyCount;
    public String draft;
    public int authorRole;
    /**
     * Starts as "" rather than null, so it reads as an empty string until a value is assigned.
     */
    public String recordingEquipment = "";
    /**
     * 作品的此字段：1：验证码；2：直播
     * 伴奏有此字段：0：否（普通）；1：是（对战）
     */
    public int isAccompany;
    public int productionType;
    public int shareNum;
    public String beatsCoverUrl;
    public String beatsAuthorId;
    public String beatsAuthorName;
    public int ususMoneyType;
    public double ususMoney;
    /**
     * 活动ID
     */
    public int ususActivityId;
    /**
     * 乐谱文件名
     */
    public String ususFormat;
    /**
     * 乐谱文件路径
     */
    public String ususFormatUrl;
    /**
     * 乐谱文件大小
     */
    public String ususSize;
    /**
     * 站外标记
     */
    public String ususBuyCornerMark;
    public String ususAddTrolleyCornerMark;
    public int hasBuyUsus;

    public boolean isUsusGoldType() {
        return ususMoneyType == 2;
    }

    public boolean hasBuyUsus() {
        return hasBuyUsus == 1;
    }
    public int ususNum;
    /**
     * 分成版本规格列表
     * 站内价格
     */
    public int rentMoneyType;
    public double rentMoney;
    /**
     * 活动ID
     */
    public int rentActivityId;
    /**
     * 乐谱文件名
     */
    public String rentFormat;
    /**
     * 乐谱文件路径
     */
    public String rentFormatUrl;
    /**
     * 乐谱文件大小
     */
    public String rentSize;
    /**
     * 站外标记
     */
    public String rentBuyCornerMark;
    public String rentAddTrolleyCornerMark;
    public int hasBuyRent;

    public boolean isRentGoldType() {
        return rentMoneyType == 2;
    }

    public boolean hasBuyRent() {
        return hasBuyRent == 1;
    }

    public int rentNum;
    /**
     * 原创版规格列表
     */
    public int uniqueBuy;
    public int uniqueMoneyType;
    public double uniqueMoney;
    /**
     * 活动ID
     */
    public int uniqueActivityId;
    /**
     * 乐谱文件名
     */
    public String uniqueFormat;
    /**
     * 乐谱文件路径
     */
    public String uniqueFormatUrl;
    /**
     * 乐谱文件大小
     */
    public String uniqueSize;
    /**
     * 站外标记
     */
    public String uniqueBuyCornerMark;
    public String uniqueAddTrolleyCornerMark;
    public int hasBuyUnique;

    public boolean isUniqueGoldType() {
        return uniqueMoneyType == 2;
    }

    public boolean hasBuyUnique() {
        return hasBuyUnique == 1;
    }

    public boolean hasUniqueBuy() {
        return uniqueBuy == 1;
    }

    public boolean hasBuy() {
        // True when any one of the three tiers has its bought flag at 1.
        return hasBuyUsus() || hasBuyRent() || hasBuyUnique();
    }

    public String wordsUrl;
    /**
     * Each entry keeps its reward amount as a String in rewardCountMoney, while the total in
     * totalRewardCountMoney is an int.
     */
    public List<RewardListEntity> rewardList;
    public String cornerMarkImg;
    public String battleId;
    public String battleUrl;
    public String battleName;
    public String authorIconImg;
    public String uploadTime;
    /**
     * rewardId : 打赏方式ID
     * rewardName : 打赏名
     * rewardIconImg : 打赏图标
     * rewardCountMoney : 打赏金额
     */

    /**
     * 获取签名
     *
     * @return 签名
     */
    public String getSign() {
        // Never returns null: a null or empty sign becomes "".
        return StringUtils.isEmpty(sign) ? "" : sign;
    }

    public String sign;
    /**
     * 打赏列表获取返回成员变量totalRewardCountMoney返回总打赏金额
     */
    public int totalRewardCountMoney;

    /**
     * 是否关注
     *
     * @return true,为已关注，false为未关注
     */
    public boolean isAttention() {
        return this.isAttention == 1;
    }

    /**
     * 是否购买
     *
     * @return
     */
    public boolean isBuy() {
        // Only 1 counts as bought; 2 and an unset 0 both read false.
        return this.isBuy == 1;
    }

    /**
     * 是否免费
     *
     * @return
     */
    public boolean isFree() {
        // The polarity is the reverse of the other flags: 0 means free, so an unset field reads as
        // free and only a value of 1 or more marks it as paid.
        return this.isFree == 0;
    }

    /**
     * 是否需要购买
     *
     * @return true,需要购买，false，不需要购买
     */
    public boolean needBuy() {
        // Checks run in order and the first match wins. Example: isBuy = 2, isFree = 1, payChannel
        // = 2, labourPrice = 0 returns false, while the same values with payChannel = 1 and
        // cashPrice = 0 return true, because channel 1 has no zero-price check.
        if (isBuy()) return false;
        if (isFree()) return false;
        //原版作品，若购买金额为0则不需购买，呈现为免费
        if (payChannel == 2 && labourPrice <= 0) return false;
        //认证作品，若金币为0则不需购买，呈现为免费
        if (payChannel == 3 && goldMoney <= 0) return false;
        return true;
    }

    /**
     * 是否为对战
     *
     * @return true,是，false，不是
     */
    public boolean isBattle() {
        // Only 1 counts as a battle; this reading applies when the record is an accompaniment,
        // since productions use the same field for other values.
        return this.isAccompany == 1;
    }

    /**
     * 按付费渠道获取购买金额
     *
     * @return 金额
     */
    public int getBuyAmount() {
        // Channel 1 returns cashPrice, 2 labourPrice and 3 goldMoney; any other channel, such as 0
        // or 4, falls back to labourPrice.
        switch (payChannel) {
            case 1:
                return cashPrice;
            case 2:
                return labourPrice;
            case 3:
                return goldMoney;
            default:
                return labourPrice;
        }
    }

    /**
     * 付费渠道：2=原版，3=认证
     */
    public int payChannel;
    /***打赏获得总金额*/
    public int nowLabourMoney;
    /**
     * 购买金额
     */
    public int labourPrice;

    public int isOnline;//是否在线听，1是，2否
    public int isDownload;//是否可下载，1是，2否
    public int isCall;//是否被赞，1是，2否
    public int listenNum;//作品听数
    public int callNum;//作品点赞数

    public int commentNum;//作品评论数

    public boolean isCall() {
        return isCall == 1;
    }

    /**
     * Serializable like its outer class, so a PlayProductionInfo that holds a rewardList can still
     * be serialized as a whole.
     */
    public static class RewardListEntity implements Serializable {
        public String rewardId;
        public String rewardName;
        public String rewardIconImg;
        public String rewardCountMoney;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayProductionInfo that = (PlayProductionInfo) o;
        // Objects.equals makes two instances whose productionId is null equal to each other.
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        // Hashes productionId alone, which keeps hashCode consistent with equals.
        return Objects.hash(productionId);
    }
}
