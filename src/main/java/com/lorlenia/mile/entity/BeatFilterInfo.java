package com.lorlenia.mile.entity;

public class BeatFilterInfo {
    public int copyrightType = 1;
    /**
     * -1 marks styleId and costType as unset, whereas BeatFilterBean defaults them to 0.
     */
    public int styleId = -1;
    public int costType = -1;
    public int priceSrot;
}
