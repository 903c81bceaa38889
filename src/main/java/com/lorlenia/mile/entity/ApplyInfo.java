/*
 * Groups the works submitted with a settlement application. type defaults to 1, and the list
 * starts empty so callers can add to it without a null check.
 */
package com.lorlenia.mile.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

/**
 * 申请入驻
 */
public class ApplyInfo {
    public int type = 1;
    public ArrayList<ProductionEntity> productionList = new ArrayList<>();

    public ApplyInfo() {
    }

    public ApplyInfo(int type) {
        this.type = type;
    }

    public static class ProductionEntity implements Serializable {

        /**
         * -1 is the default until a server id is assigned.
         */
        @Expose(serialize = false)
        public int id = -1; // 如果是上传已有，需要传id

        public String productionId;

        public String sourceUrl;

        public String matchProductionId;

        public String productionName;

        public String coverUrl;

        public String styleName;

        public String styleId;

        public String mins;

        public String bitrate;

        public String recordingEquipment;

        public String sort;

        public String battleId;

        public String size;

        public int isAccompany;

        public String volunteerSort;

        public String backgroundUrl;

        public String authorId;

        public String isPrivate; // 0 需要隐私，1 公开

        /**
         * New works default to production type "1".
         */
        public String productionType = "1";

        @Expose(serialize = false)
        public int status; // 不需要提交

        /**
         * Works are equal when their sort strings are equal, with two null sorts also counting as
         * equal. For example, two entries with sort "2" but different names are duplicates in a
         * set. hashCode uses the same field so hashing stays consistent with equals.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ProductionEntity that = (ProductionEntity) o;
            return Objects.equals(sort, that.sort);
        }

        @Override
        public int hashCode() {
            return Objects.hash(sort);
        }

    }
}
