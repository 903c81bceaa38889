/*
 * Gathers the fields sent when publishing a production, including an optional list of split source
 * files. Constructing it reads the current user's id from JApplication, so the application's user
 * info must be in place first.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.JApplication;

import java.io.Serializable;
import java.util.ArrayList;

public class PublishProduction {
    public String authorId;
    public String battleAuthorId;
    public String battleId;
    public String bitrate;
    public String bandId;
    public String coverUrl;
    public String mins;
    public String productionName;
    public String size;
    public String sourceMd5;
    public String sourceUrl;
    public String wordsUrl;
    public String lyricContent;
    public int moneyPrice;
    public int cashPrice;
    public int labourPrice;
    public int isFree;
    public int status;
    public int payChannel;
    public int isAccompany;
    public int isPrivate;
    public int productionType = 1;
    /**
     * Filled with the device model from DeviceUtils when the object is created.
     */
    public String recordingEquipment = DeviceUtils.getModel();
    /**
     * Both ids start as empty strings, not null.
     */
    public String productionId="";
    public String joinProductionId="";
    /**
     * Boxed so that an unset style stays null instead of 0.
     */
    public Integer styleId;//风格
    public String styleName;//风格名称
    public String getStyleName(){
        // Falls back to a fixed placeholder label when styleName is null or empty.
        if(StringUtils.isEmpty(styleName)){
            return "歌曲分类";
        }
        return styleName;
    }
    public ArrayList<ProductionSplitEntity> productionSplitlist;

    public static class ProductionSplitEntity implements Serializable {
        public String name;
        public String sourceFilePath;
        public String userId;
        public String sourceUrl;
        public String timeStamp;
        public int sort;
        public int type;
        public int device = 2;

        public ProductionSplitEntity() {

        }

        /**
         * Sets only name, sort and sourceUrl; device stays 2 and the other fields stay null or 0.
         */
        public ProductionSplitEntity(String name, int sort, String sourceUrl) {
            this.name = name;
            this.sort = sort;
            this.sourceUrl = sourceUrl;
        }

    }

    public PublishProduction() {
        authorId = JApplication.getInstance().getUserInfo().getUserId();
    }
}
