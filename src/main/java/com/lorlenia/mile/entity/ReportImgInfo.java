/*
 * Describes one image entry for a multi-type adapter list: either a local file with its URL, or an
 * item marked only by a view type, which getItemType reports.
 */
package com.lorlenia.mile.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.File;

public class ReportImgInfo implements MultiItemEntity {
    public File imgFile;
    public String imgUrl;
    public int type;

    public ReportImgInfo(int type) {
        this.type = type;
    }

    /**
     * type stays 0 for items built this way.
     */
    public ReportImgInfo(String imgUrl, File imgFile) {
        this.imgUrl = imgUrl;
        this.imgFile = imgFile;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
