/*
 * Share content for a production: title, links, icon and names. isImg() is true only when the
 * isImg field equals 1.
 */
package com.lorlenia.mile.entity;

public class CreateShareInfo {

    public int isImg;
    public String title;
    public String url;
    public String iconImg;
    public String type;
    public String productionId;
    public String productionName;
    public String authorName;
    public String coverUrl;
    public String sourceUrl;
    public String shareUrl;

    public boolean isImg() {
        return isImg == 1;
    }
}
