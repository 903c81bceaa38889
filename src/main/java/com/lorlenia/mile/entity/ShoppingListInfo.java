/*
 * Models a configurable shop page read from JSON: page fields plus an ordered list of components.
 * Each component is tagged by componentId and carries a data block whose filled fields depend on
 * that component. componentId serves as both the adapter view type and the equality key of a
 * component. Data-block getters return lists and URLs as stored but turn empty text into an empty
 * string. The brand wall class number is parsed with a fallback, and tabs take their class id from
 * the last list entry.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;
import com.lorlenia.mile.utils.ListUtil;

import java.util.List;
import java.util.Objects;

/**
 * Page-level counters, flags and ids sit beside content; nothing here orders or filters the
 * components.
 */
public class ShoppingListInfo {

    public int id;
    public int pv;
    public int uv;
    public String title;
    public int relationNum;
    public String createDate;
    public int isOnline;
    public int isDelete;
    public String description;
    public String specialUrl;
    public String pageId;
    public int type;
    public int activityType;
    public List<ContentEntity> content;

    /**
     * One page component, whose componentId drives both its adapter view type and its identity.
     */
    public static class ContentEntity implements MultiItemEntity {
        public long id;
        public int componentId;
        public String componentName;
        public ComponentDataEntity componentData;

        public ContentEntity() {
        }

        /**
         * Builds a component identified only by componentId, with no data block. It equals any
         * component with the same id.
         */
        public ContentEntity(int componentId) {
            this.componentId = componentId;
        }

        /**
         * id, componentName and componentData are ignored, so two components with the same
         * componentId are equal, for example in contains or remove on a list.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ContentEntity that = (ContentEntity) o;
            return componentId == that.componentId;
        }

        @Override
        public int hashCode() {
            return Objects.hash(componentId);
        }

        /**
         * The adapter sees componentId as the view type, so each component id maps to one item
         * layout.
         */
        @Override
        public int getItemType() {
            return componentId;
        }

        /**
         * Holds the fields used by all component kinds together. Any one component fills only its
         * own subset, so fields and lists it does not use may be null.
         */
        public static class ComponentDataEntity {
            public int num;
            public String imgUrl;
            public String title;
            public String url;
            public List<ShopEntity> commodityList;
            public List<SwipeListEntity> swipeList;
            public List<TabListEntity> tabList;
            public String hotCakeSubhead;
            public String hotCakeTitle;
            public List<ShopEntity> hotCakeList;
            public String brandWallClassNumber;
            public List<BrandWallListEntity> brandWallList;
            public String albumImg;
            public String albumSubhead;
            public String albumTitle;
            public String albumUrl;
            public boolean switchShow;

            /**
             * The plain getters return each field as stored, so lists and URLs may be null; only
             * the text getters substitute "".
             */
            public int getNum() {
                return num;
            }

            public List<SwipeListEntity> getSwipeList() {
                return swipeList;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            /**
             * A null or empty title becomes "", so it can go straight into a text view; the hot
             * cake and album text getters follow the same rule.
             */
            public String getTitle() {
                if (StringUtils.isEmpty(title)) {
                    return "";
                }
                return title;
            }

            public String getUrl() {
                return url;
            }

            public List<ShopEntity> getCommodityList() {
                return commodityList;
            }

            public String getHotCakeSubhead() {
                if (StringUtils.isEmpty(hotCakeSubhead)) {
                    return "";
                }
                return hotCakeSubhead;
            }

            public String getHotCakeTitle() {
                if (StringUtils.isEmpty(hotCakeTitle)) {
                    return "";
                }
                return hotCakeTitle;
            }

            public List<ShopEntity> getHotCakeList() {
                return hotCakeList;
            }

            /**
             * Parses the stored string: "3" gives 3. A null or non-numeric value such as "abc"
             * throws NumberFormatException, which prints its stack trace and falls back to 1.
             */
            public int getBrandWallClassNumber() {
                try {
                    return Integer.parseInt(brandWallClassNumber);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return 1;
                }
            }

            public List<BrandWallListEntity> getBrandWallList() {
                return brandWallList;
            }

            public String getAlbumImg() {
                return albumImg;
            }

            public String getAlbumSubhead() {
                if (StringUtils.isEmpty(albumSubhead)) {
                    return "";
                }
                return albumSubhead;
            }

            public String getAlbumTitle() {
                if (StringUtils.isEmpty(albumTitle)) {
                    return "";
                }
                return albumTitle;
            }

            public String getAlbumUrl() {
                return albumUrl;
            }

            public boolean isSwitchShow() {
                return switchShow;
            }

            public List<TabListEntity> getTabList() {
                return tabList;
            }

            /**
             * One tab of a tab component; the JSON keys title and url are mapped onto titleX and
             * urlX.
             */
            public static class TabListEntity {
                @SerializedName("title")
                public String titleX;
                @SerializedName("url")
                public String urlX;
                public List<Integer> classId;

                public boolean isSelect;

                /**
                 * Uses the last entry of classId, so [3, 7, 12] gives 12. A list that ListUtil
                 * reports as empty gives 0.
                 */
                public int getClassId() {
                    return ListUtil.isEmpty(classId) ? 0 : classId.get(classId.size() - 1);
                }
            }

            /**
             * One brand wall tile: its logo, brand id, target URL and a nested brand record.
             */
            public static class BrandWallListEntity {
                public String brandWallLogo;
                public int brandId;
                public String brandWallUrl;
                public BrandDataEntity brandData;

                /**
                 * Brand details for a tile. Here id is a string, while brandId on the tile is an
                 * int.
                 */
                public static class BrandDataEntity {
                    public String id;
                    public int shopId;
                    public String brandName;
                    public String brandTitle;
                    public String brandUrl;
                    public String brandHomeUrl;
                    public String brandBannerUrl;
                    public String jumpUrl;
                    public String createDate;
                    public String updateDate;
                }
            }

            /**
             * One swipe banner slide: an image URL and a link URL.
             */
            public static class SwipeListEntity {
                public String imgUrl;
                public String url;
            }

            /**
             * One goods entry, used by both commodityList and hotCakeList. Money, market and
             * settlement prices and the deduction also appear as Section strings alongside the int
             * values.
             */
            public static class ShopEntity {
                public String cornerMarkImg;
                public int marketPrice;
                public String infoUrl;
                public int brandId;
                public int categoryId;
                public String brandName;
                public int deduction;
                public int shopId;
                public String sellingPriceSection;
                public String content;
                public int activityStatus;
                public String categoryName;
                public int id;
                public String thumb;
                public String goodsUrl;
                public int stock;
                public int moneyPrice;
                public String spuNo;
                public String marketPriceSection;
                public String goodsName;
                public String goodsInfoUrl;
                public String settlementPriceSection; // 结算价
                public String moneyPriceSection;
                public int lowPrice;
                public int highPrice;
                public String deductionSection;
                public String goodsAttributeValueId;
                public String goodsAttributeKeyId;
                public int isOnline;
                public int isDelete;
                public String hotImgUrl;
                public int hotSort;
                public int pv;
                public int uv;
                public String createDate;
                public String updateDate;
                public int isExhibition;
                public int specType;
                public int ticketGoods;
                public int createCoupon;

                /**
                 * True only when activityStatus is exactly 1.
                 */
                public boolean hasActivity() {
                    return activityStatus == 1;
                }
            }
        }
    }
}
