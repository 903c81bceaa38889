/*
 * Holds one production's list entry together with prices and purchase state for three separately
 * priced tiers, usus, rent and unique, each with a money type, price, activity id, format file,
 * size, corner marks and bought/record flags. Integer flags become booleans through accessor
 * methods, where 1 means yes and a money type of 2 means gold. getMoneyType and getMoney pick a
 * tier by the index 0, 1 or 2. Identity rests on productionId alone, so collections treat two
 * instances with the same id as one entry whatever their other fields hold.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;

import java.util.Objects;

public class PayBeatListInfo {
    public String productionId;
    /**
     * 作品名
     */
    public String productionName;
    /**
     * 音频原地址
     */
    public String sourceUrl;
    /**
     * 作品封面
     */
    public String coverUrl;
    public String authorId;
    /**
     * 作者名字
     */
    public String authorName;
    /**
     * 曲风名称
     */
    public String styleName;
    /**
     * 是否关注（1：是；2：否）
     */
    public int isAttention;
    /**
     * 作品下载数
     */
    public int hasUserdNum;
    /**
     * 作品时长
     */
    public String mins;
    public int productionCallNum;
    public int productionShareNum;
    public int productionListenNum;
    /**
     * Starts true for every instance, whichever constructor runs, and plays no part in equals or
     * hashCode.
     */
    public boolean showDetails=true;
    public PayBeatListInfo() {

    }

    /**
     * An instance carrying only the id is enough to match an existing entry through equals or
     * hashCode, since both look at productionId alone.
     */
    public PayBeatListInfo(String productionId) {
        this.productionId = productionId;
    }

    /**
     * 是否以关注
     *
     * @return true 是
     */
    public boolean isAttention() {
        // Only 1 counts as followed; 2 and an unset field holding 0 both read false.
        return isAttention == 1;
    }

    /**
     * 曲风名字
     *
     * @return 非null
     */
    public String getStyleName() {
        // Never returns null: StringUtils.isEmpty is true for both null and "", and either case
        // becomes "".
        return StringUtils.isEmpty(styleName) ? "" : styleName;
    }
    /**
     * 大众版规格列表
     * 大众版价格
     */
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
    /**
     * 用户是否有乐谱记录
     */
    public boolean hasRecordUsus;

    public boolean hasRecordUsus() {
        return hasRecordUsus;
    }

    public boolean isUsusGoldType() {
        // Only money type 2 counts as gold; any other value, including an unset 0, reads false.
        return ususMoneyType == 2;
    }

    public boolean hasBuyUsus() {
        // Only 1 counts as bought; 0 or any other value reads false.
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
    public boolean hasRecordRent;

    public boolean hasRecordRent() {
        return hasRecordRent;
    }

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
    public boolean hasRecordUnique;

    public boolean hasRecordUnique() {
        return hasRecordUnique;
    }

    public boolean isUniqueGoldType() {
        return uniqueMoneyType == 2;
    }

    public boolean hasBuyUnique() {
        return hasBuyUnique == 1;
    }

    public boolean hasUniqueBuy() {
        // Reads uniqueBuy, a flag separate from hasBuyUnique, so the two can disagree.
        return uniqueBuy == 1;
    }

    public boolean hasBuy() {
        // True as soon as any single tier is bought; for example hasBuyRent = 1 with the other two
        // flags at 0 gives true.
        return hasBuyUsus() || hasBuyRent() || hasBuyUnique();
    }

    /**
     * 获取指定格式类型的货币类型
     *
     * @param type 0,大众，1，站内（分成），2，原创
     * @return 货币类型，2 为金币
     */
    public int getMoneyType(int type) {
        // Index 0 maps to usus, 1 to rent and 2 to unique; any other index, for example 3 or -1,
        // falls back to the usus money type rather than failing.
        switch (type) {
            case 0:
                return ususMoneyType;
            case 1:
                return rentMoneyType;
            case 2:
                return uniqueMoneyType;
            default:
                return ususMoneyType;
        }
    }

    /**
     * 获取指定格式类型的价格
     *
     * @param type 0,大众，1，站内（分成），2，原创
     * @return 价格
     */
    public double getMoney(int type) {
        // Uses the same index mapping and fallback as getMoneyType, so a money type and a price
        // read with one index describe the same tier; getMoney(7) returns ususMoney.
        switch (type) {
            case 0:
                return ususMoney;
            case 1:
                return rentMoney;
            case 2:
                return uniqueMoney;
            default:
                return ususMoney;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PayBeatListInfo that = (PayBeatListInfo) o;
        // Objects.equals makes two instances whose productionId is null equal to each other.
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        // Hashes productionId alone so that equal instances always share a hash, as HashSet and
        // HashMap require.
        return Objects.hash(productionId);
    }
}
