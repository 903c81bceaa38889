package com.lorlenia.mile.entity;

import com.lorlenia.mile.audio.equalizer.Eq;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Sets only name and icons; preType stays 0, isSelect false and eqs null until the caller fills
 * them.
 */
public class PreEffect implements Serializable {
    public PreEffect(String preName, int iconId, int selectIconId) {
        this.preName = preName;
        this.iconId = iconId;
        this.selectIconId = selectIconId;
    }

    /**
     * 预设特效名
     */
    public String preName;
    /**
     * 预设特效图标
     */
    public int iconId;
    /**
     * 预设特效选中图标
     */
    public int selectIconId;
    /**
     * 0 :原声
     * 1：ktv
     * 2：排笛
     * 3：长笛
     * 4：短笛
     * 5：竖琴
     * 6：男声
     * 7：大厅
     * 8：骑车
     * 9：播音
     * 10：音乐厅
     * 11：小屋
     * 12：音棚
     * 13：自定义
     */
    public int preType;
    /**
     * 是否选中
     */
    public boolean isSelect;
    /**
     * 音效数据
     */
    public ArrayList<Eq> eqs;
}
