/*
 * A hot-goods activity: title, subtitle and its list of GoodsHot items.
 */
package com.lorlenia.mile.entity;

import java.util.List;

public class GoodsHotInfo {

    public String activityTitle;
    public String subhead;
    public List<GoodsHot> goodsBrands;

}
