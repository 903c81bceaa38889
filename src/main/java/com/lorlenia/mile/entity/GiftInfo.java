/*
 * A selectable gift whose real and virtual ids, both starting as empty strings, work together with
 * giftType to decide the reward type code and the id to send.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;

public class GiftInfo {

    public boolean isSelect;
    public int rank;
    public String giftFictitiousId = ""; //虚拟礼物
    public String giftRealId = ""; //真实礼物
    public String giftName;
    public String giftImg;
    public String couponImg; //图片
    public String couponName; //名字
    public int giftValue;
    public int couponValue;
    public int giftType;  //是否是8币, 0 表示8币
    public int goodsId; //商品id
    public int stock; //库存

    public boolean is8coin() {
        return this.giftType == 0;
    }

    /**
     * 激励佳激励方式 0:送8币 1:奖金币 2:发送虚拟礼品卡8币礼物 3发送虚拟礼品卡金币礼物 4发送真实礼物卡礼品
     */
    public int getRewardType() {
        // Checks run in order. A non-empty real id gives 4 whatever giftType is. Otherwise a
        // virtual id gives 2 or 3 depending on giftType. Otherwise giftType alone gives 0 or 1.
        // Example: an empty real id, a virtual id set and giftType 1 give 3.
        if (!StringUtils.isEmpty(this.giftRealId)) {
            return 4;
        }
        if (!StringUtils.isEmpty(this.giftFictitiousId)) {
            if (giftType == 0) {
                return 2;
            } else {
                return 3;
            }
        }
        if (giftType == 0) {
            return 0;
        }
        return 1;
    }

    public String getGiftId() {
        // Prefers the virtual id; when it is null or empty, the real id is returned, and that may
        // be empty too.
        if (StringUtils.isEmpty(this.giftFictitiousId)) {
            return this.giftRealId;
        }
        return this.giftFictitiousId;
    }


}
