package com.lorlenia.mile.entity;

/**
 * Sizes are strings as received. Nothing here parses them into numbers.
 */
public class UploadFileResultBean {
    public String mp3Size; // mp3Size 大小",
    public String mp3url; // mp3Url 地址",
    public String sourceMd5; // sourceMd5 度量值",
    public String sourceSize;
    public String sourceUrl;
}
