/*
 * Holds share settings: whether to show sharing, plus title, text, link and image.
 */
package com.lorlenia.mile.entity;

public class WebShareInfo {
    public boolean show;
    public String title;
    public String content;
    public String shareUrl;
    public String shareImg;
}
