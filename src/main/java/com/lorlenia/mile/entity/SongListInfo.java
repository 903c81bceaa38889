/*
 * Describes one song entry as used in search results and lists, carrying author, playback,
 * ranking, pricing and purchase fields, and turns the int flags into yes/no checks. Pricing works
 * through payChannel: getBuyAmount picks the price field for the channel, and needBuy and needBuy_
 * decide from the free, bought and price fields whether payment is still required. Equality and
 * hashing use productionId alone. isMyProdution compares the author with the logged-in user held
 * by JApplication.
 */
package com.lorlenia.mile.entity;

import com.lorlenia.mile.config.JApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public class SongListInfo implements Serializable {//搜索和搜索列表
    public String authorId;
    public String authorIconImg;
    public int isCall;//是否点赞（0.否 1.是）
    public String authorName;
    public String sourceUrl;
    public String coverUrl;
    public int contrastStatus;
    public int rank;
    public int lastRank;
    public int contrastLastRank;
    public String productionId;
    public String battleId;
    public int isAccompany;
    public String productionName;
    public String listId;//专辑ID
    public String mins;
    public String lyric = "";
    public String account;

    public int isPrivate;//是否私有歌曲 (0:不是 1:是)
    public int isAttention;//是否关注(0.未关注，1.已关注)
    public int isFree;//是否免费
    public String joinProductionId;
    public int styleId;

    public int payChannel;//支付渠道(1=微信，2=劳动力，3=知音币 0=全部)
    public int cashPrice;//现金价格
    public int labourPrice;//劳动力价格
    public int goldMoney;//知音币价格
    public int productionListenNum;
    public String styleName;

    public String draftId;//如果是草稿箱中的作品ID不为空，如果是歌单中的作品该参数为null
    public String draft;
    public String cornerMarkImg;
    public String createDate;
    public int isBuy;
    public int totalReward;
    public int authorRole;
    public ArrayList<PublishProduction.ProductionSplitEntity> productionSplitlist;
    public ArrayList<String> rewarderList;

    public SongListInfo() {
    }

    /**
     * Sets only productionId, which is enough for equals and hashCode, for example to find or
     * remove a matching item in a list.
     */
    public SongListInfo(String productionId) {
        this.productionId = productionId;
    }

    public SongListInfo(String authorId, String sourceUrl, String coverUrl, String mins, String authorName, String productionId, String productionName) {
        this.authorId = authorId;
        this.sourceUrl = sourceUrl;
        this.coverUrl = coverUrl;
        this.mins = mins;
        this.authorName = authorName;
        this.productionId = productionId;
        this.productionName = productionName;
    }

    public boolean isPrivate() {
        return isPrivate == 1;
    }

    public boolean isBuy() {
        return isBuy == 1;
    }

    /**
     * Maps payChannel to its price field: 1 gives cashPrice, 2 gives labourPrice, 3 gives
     * goldMoney, and any other value, including 0, falls back to labourPrice. For example,
     * payChannel=3 with goldMoney=50 returns 50.
     */
    public int getBuyAmount() {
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
     * Checks in order: already bought, then free, then a non-positive price on channel 2 or 3. For
     * example, isBuy=0, isFree=1, payChannel=2 and labourPrice=0 gives false, while payChannel=1
     * gives true because only channels 2 and 3 look at the price.
     */
    public boolean needBuy() {
        if (isBuy()) return false;
        if (isFree()) return false;
        if (payChannel == 2 && labourPrice <= 0) return false;
        if (payChannel == 3 && goldMoney <= 0) return false;

        return true;
    }
    //这个不检查是否购买了
    public boolean needBuy_() {
        if (isFree()) return false;
        if (payChannel == 2 && labourPrice <= 0) return false;
        if (payChannel == 3 && goldMoney <= 0) return false;

        return true;
    }

    public boolean isFree() {
        return isFree == 0;
    }

    public boolean isAttention() {
        return isAttention == 1;
    }

    public boolean isAccompany() {
        return isAccompany == 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SongListInfo that = (SongListInfo) o;
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productionId);
    }


    public boolean isCall() {
        return isCall == 1;
    }

    /**
     * Calls equals on the current user's id, so a null authorId simply yields false.
     */
    public boolean isMyProdution() {
        return JApplication.getInstance().getUserInfo().getUserId().equals(authorId);
    }
}
