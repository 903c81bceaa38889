package com.lorlenia.mile.entity;

/**
 * 上传的结果
 */
public class UploadFile {
    /**
     * Location of the stored file. name and idCard are separate identifiers.
     */
    public String url;

    public String name;// 原文件名, 如 "QQ20170808-140047.jpg"
    public String idCard;// 网络存储介质中文件名(可作为原文件 md5 Key)
}
