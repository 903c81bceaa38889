/*
 * Holds a banner's image URL and its jump URL.
 */
package com.lorlenia.mile.entity;

public class BannerInfo {
    public String imgUrl;
    public String jumpUrl;
}
