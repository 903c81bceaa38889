/*
 * Data holder for one accompaniment in the user's list, carrying author, media, pricing and usage
 * flags as public fields. Equality and hashing depend only on productionId, so lists and sets
 * treat two objects with the same id as the same item.
 */
package com.lorlenia.mile.entity;

import java.util.Objects;

public class UserBeats { //我的伴奏列表
    public String authorIconImg;
    public String authorId;
    public String authorName;
    public int authorRole;
    public String backgroundUrl;
    public String coverUrl;
    public String createDate;
    public String mins; // ": "string",//时长
    public String productionId;
    public String productionName;
    public String recordingEquipment; // ": "录音设备",
    public String sourceUrl;
    public String uploadTime; // ": "上传时间",
    public int buyCount;//购买数
    public int isAccompany; // ": 是否伴奏 0.不是 1.是",
    public int isBuy; // ": 是否购买 0.未购买 1.已购买",
    public int isDetails; // ": 是否录制详情显示 0.不显示 1.显示",
    public int isDownload; // ": 是否下载（0.否，1.是）",
    public int isFree; // ": 是否免费 0.否 1.是",
    public int isOnline; // ": 是否在线 0.下线，1.上线",
    public int isUse; // ": 是否使用 0.否 1.是",
    public int labourPrice; // ": "劳动力价格",
    public int listenNum; // ": "试听数",
    public int moneyPrice; // ": "金额价格",
    public int nowLabourMoney; // ": "现有劳动力价格",
    public int payChannel; // ": "支付渠道(1=微信，2=劳动力，3=知音币)",
    public int productionType; // "作品类型(0：其他，1：背景音乐，2：年会，3：抖音，4：快手，5：个人主页，6：直播间)",
    public int styleId; // ": "风格id",
    public int totalRewardCountMoney; // ": 打赏"劳动力总额"
    public int cashPrice;

    public UserBeats() {

    }

    /**
     * Creates an object with only productionId set, which is enough to match an existing item
     * through equals, for example for contains or remove.
     */
    public UserBeats(String productionId) {
        this.productionId = productionId;
    }

    /**
     * Two objects whose productionId is null compare equal, since Objects.equals treats two nulls
     * as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UserBeats userBeats = (UserBeats) o;
        return Objects.equals(productionId, userBeats.productionId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(productionId);
    }
}
