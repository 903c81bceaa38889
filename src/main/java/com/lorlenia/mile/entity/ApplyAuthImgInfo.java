/*
 * Describes one image slot in an authentication application: a description, a remote URL, an int
 * defIcon, a type, a local file path and a card number.
 */
package com.lorlenia.mile.entity;

public class ApplyAuthImgInfo {
    public String desc;
    public String imgUrl;
    public int defIcon;
    public int type;
    public String filePath;
    public String cardNum;

    public ApplyAuthImgInfo() {
    }

    /**
     * The shorter constructors leave any int they don't take at 0 and any String they don't take
     * at null.
     */
    public ApplyAuthImgInfo(String desc, String imgUrl, int defIcon) {
        this.desc = desc;
        this.imgUrl = imgUrl;
        this.defIcon = defIcon;
    }

    public ApplyAuthImgInfo(String desc, String imgUrl) {
        this.desc = desc;
        this.imgUrl = imgUrl;
    }

    public ApplyAuthImgInfo(String desc) {
        this.desc = desc;
    }

}
