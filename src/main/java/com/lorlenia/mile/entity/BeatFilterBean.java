package com.lorlenia.mile.entity;

public class BeatFilterBean {
    public String copyrightTypeStr = "1";//版权类型
    public String styleIdStr = "";//风格类型
    public String costTypeStr = "";//计费方式
    public String priceSrotStr = "";//排序方式

    public int copyrightType = 1;
    public int styleId;
    public int costType = -1;
    public int priceSrot;
}
