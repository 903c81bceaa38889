/*
 * Groups a brand's name and links with its goods entries, reusing ShoppingInfo's goods entity
 * type.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class BrandGoodsBean {

    public String brandName;
    public String brandUrl;
    public String brandHomeUrl;
    public ArrayList<ShoppingInfo.GoodsSpuListEntity> goodsSpuList;

}
