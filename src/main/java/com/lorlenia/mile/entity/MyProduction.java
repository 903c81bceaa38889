package com.lorlenia.mile.entity;

import com.lorlenia.mile.config.JApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Work record for the user's own list, holding authorship, media, pricing per payment method,
 * status, counters, a selection flag and split parts. Equality and hashCode use productionId only,
 * so copies loaded by different requests match in collections. isMyProdution compares the
 * signed-in user's id with authorId.
 */
public class MyProduction implements Serializable {

    public String productionId;
    public String productionName;
    public String sign;

    public String recordingEquipment;
    public String authorId;
    public String authorName; // 作者名称
    public int authorRole; // 作者类型：0：无；1：rapper；2：producer；3：OA
    public String authorIconImg; //作者头像

    public String sourceUrl; //资源地址

    public String coverUrl; //封面

    public String wordsUrl; //歌词地址

    public String styleName; //风格

    public int productionType; //作品类型：1：作品；2：翻唱；3：分轨

    public int moneyPrice; //价格(币或现金)

    public int isFree;
    public int nowLabourMoney; //我的励志币
    public int buyCount; //购买数量
    public int haveCount; //拥有数量

    public int cashPrice; //现金价格
    public int labourPrice; // 励志币价格
    public int goldMoney; //充值 币 支付价格
    public int payChannel; //支付方式   首发购买支付方式：0：无；1：励志币；2：充值币；3：现金；4：全部支持
    public int isAudit; //建议编辑态  不走获取价格接口   只有最新发布状态才能编辑


    public int status; //作品状态：-1：已删除；0：未发布；1：审核中；2：已发布

    public int listenNum;
    public int isAccompany;
    public int isBuy;
    public String createDate;

    public String uploadTime;

    public String mins;

    /**
     * UI selection state kept with the data. It is not part of equals.
     */
    public boolean isSelect;
    public String battleId; //对战id
    public int isOnline; //对战status为5时

    public int totalRewardCountMoney; // 累计打赏金额
    public int productionCallNum; //点赞数
    public int productionShareNum; //分享数
    public int isPrivate; //作品私密默认为0   1为私密
    public int styleId;

    public int productionListenNum; //被听数量
    public int isDownload;

    public ArrayList<PublishProduction.ProductionSplitEntity> productionSplitlist; //最新发布状态才能编辑等


    public boolean isPrivate() {
        return isPrivate == 1;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        MyProduction that = (MyProduction) o;
        // Objects.equals makes two null ids count as equal.
        return Objects.equals(productionId, that.productionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productionId);
    }


    public boolean isMyProdution() {
        // Calls equals on the current user's id, so that id must be non-null. A null authorId
        // simply yields false.
        return JApplication.getInstance().getUserInfo().getUserId().equals(authorId);
    }


}
