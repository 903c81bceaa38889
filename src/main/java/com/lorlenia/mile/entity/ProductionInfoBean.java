/*
 * Carries the detail of one production between Android components through Parcel: the nested
 * ProductionBeats holds per-tier prices, format files and label lists, and BeatLabel holds a
 * single label name. Each Parcelable type reads its fields in its Parcel constructor in exactly
 * the order its writeToParcel writes them, and that order differs from declaration order, so a new
 * field must go at the same position in both methods. Boolean accessors read only a value of 1 as
 * true. getContentType sorts the cover into one of seven display codes using the cover URL and the
 * coverWH size string.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

public class ProductionInfoBean implements Parcelable {

    public String productionId;
    public String authorId;
    public String productionName;
    public String mins;

    public String productionContent;
    public String sourceUrl;
    public String wordsUrl;
    public String spectrogram;
    public String spectrogramUrl;
    public int isAccompany;//作品的此字段：1：验证码；2：直播    伴奏有此字段：0：否（普通）；1：是（对战）
	/**
	 * Travels as a nested Parcelable and may be null; writeParcelable and readParcelable carry a
	 * null through as null.
	 */
	public ProductionBeats productionBeats;

    public int productionCallNum;//作品点赞数
    public int isCall;//是否被赞 1是 2 否
    public int productionCommentNum;//作品评论数
    public int productionRewardNum;//作品打赏数
    public int isCollect;//是否被收藏，1是，2否
    public String authorName;
    public String authorIconImg;
    public int isAttention;
    public String coverUrl;
    public String prodBy;//制作者
    public String mixBy;//混音者
    public String shareUrl;
    public String coverWH;
    public int isPrivate;
    public int isDelete;

    /**
     * Writes and reads just its name, so its Parcel constructor and writeToParcel stay paired one
     * field each.
     */
    public static class BeatLabel implements Parcelable {
        public String name;

        public BeatLabel() {
        }

        protected BeatLabel(Parcel in) {
            name = in.readString();
        }

        /**
         * Android locates this creator by the field name CREATOR when a list is rebuilt through
         * createTypedArrayList.
         */
        public static final Creator<BeatLabel> CREATOR = new Creator<BeatLabel>() {
            @Override
            public BeatLabel createFromParcel(Parcel in) {
                return new BeatLabel(in);
            }

            @Override
            public BeatLabel[] newArray(int size) {
                return new BeatLabel[size];
            }
        };

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Carries prices as int, along with activity ids as Strings and one label list per tier. The
     * bought flags live here as raw ints with no boolean accessors.
     */
    public static class ProductionBeats implements Parcelable {
        /**
         * 大众版规格列表
         * 大众版价格
         */
        public int ususMoneyType;
        public int ususMoney;
        /**
         * 活动ID
         */
        public String ususActivityId;
        /**
         * 乐谱文件名
         */
        public String ususFormat;
        /**
         * 乐谱文件路径
         */
        public String ususFormatUrl;
        /**
         * 乐谱文件大小
         */
        public String ususSize;
        /**
         * 站外标记
         */
        public String ususBuyCornerMark;
        public String ususAddTrolleyCornerMark;

        /**
         * 分成版本规格列表
         * 站内价格
         */
        public int rentMoneyType;
        public int rentMoney;
        /**
         * 活动ID
         */
        public String rentActivityId;
        /**
         * 乐谱文件名
         */
        public String rentFormat;
        /**
         * 乐谱文件路径
         */
        public String rentFormatUrl;
        /**
         * 乐谱文件大小
         */
        public String rentSize;
        /**
         * 站外标记
         */
        public String rentBuyCornerMark;
        public String rentAddTrolleyCornerMark;

        /**
         * 原创版规格列表
         */
        public int uniqueMoneyType;
        public int uniqueMoney;
        /**
         * 活动ID
         */
        public String uniqueActivityId;
        /**
         * 乐谱文件名
         */
        public String uniqueFormat;
        /**
         * 乐谱文件路径
         */
        public String uniqueFormatUrl;
        /**
         * 乐谱文件大小
         */
        public String uniqueSize;
        /**
         * 站外标记
         */
        public String uniqueBuyCornerMark;
        public String uniqueAddTrolleyCornerMark;
        public int uniqueBuy;
        public int hasBuyUsus;
        public int hasBuyRent;
        public int hasBuyUnique;
        public ArrayList<BeatLabel> ususCodeBeatsLabelList;
        public ArrayList<BeatLabel> rentCodeBeatsLabelList;
        public ArrayList<BeatLabel> uniqueCodeBeatsLabelList;


        public ProductionBeats() {
        }

        /**
         * The reads must mirror writeToParcel field for field. For example, uniqueBuy and
         * hasBuyUsus sit between uniqueActivityId and uniqueBuyCornerMark in both methods, and
         * moving one of them in only one method shifts every later value into the wrong field.
         */
        protected ProductionBeats(Parcel in) {
            ususMoneyType = in.readInt();
            ususMoney = in.readInt();
            ususFormat = in.readString();
            ususFormatUrl = in.readString();
            ususSize = in.readString();
            ususActivityId = in.readString();
            ususBuyCornerMark = in.readString();
            ususAddTrolleyCornerMark = in.readString();
            rentMoneyType = in.readInt();
            rentMoney = in.readInt();
            rentFormat = in.readString();
            rentFormatUrl = in.readString();
            rentSize = in.readString();
            rentActivityId = in.readString();
            rentBuyCornerMark = in.readString();
            rentAddTrolleyCornerMark = in.readString();
            uniqueMoneyType = in.readInt();
            uniqueMoney = in.readInt();
            uniqueFormat = in.readString();
            uniqueFormatUrl = in.readString();
            uniqueSize = in.readString();
            uniqueActivityId = in.readString();
            uniqueBuy = in.readInt();
            hasBuyUsus = in.readInt();
            uniqueBuyCornerMark = in.readString();
            uniqueAddTrolleyCornerMark = in.readString();
            hasBuyRent = in.readInt();
            hasBuyUnique = in.readInt();
            // createTypedArrayList returns null when writeTypedList was given a null list, so a
            // missing label list stays null after the round trip instead of becoming empty.
            ususCodeBeatsLabelList = in.createTypedArrayList(BeatLabel.CREATOR);
            rentCodeBeatsLabelList = in.createTypedArrayList(BeatLabel.CREATOR);
            uniqueCodeBeatsLabelList = in.createTypedArrayList(BeatLabel.CREATOR);
        }

        public static final Creator<ProductionBeats> CREATOR = new Creator<ProductionBeats>() {
            @Override
            public ProductionBeats createFromParcel(Parcel in) {
                return new ProductionBeats(in);
            }

            @Override
            public ProductionBeats[] newArray(int size) {
                return new ProductionBeats[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the wire format read back by the Parcel constructor above; the ints and
         * Strings must be written in exactly the sequence that constructor reads them.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(ususMoneyType);
            dest.writeInt(ususMoney);
            dest.writeString(ususFormat);
            dest.writeString(ususFormatUrl);
            dest.writeString(ususSize);
            dest.writeString(ususActivityId);
            dest.writeString(ususBuyCornerMark);
            dest.writeString(ususAddTrolleyCornerMark);
            dest.writeInt(rentMoneyType);
            dest.writeInt(rentMoney);
            dest.writeString(rentFormat);
            dest.writeString(rentFormatUrl);
            dest.writeString(rentSize);
            dest.writeString(rentActivityId);
            dest.writeString(rentBuyCornerMark);
            dest.writeString(rentAddTrolleyCornerMark);
            dest.writeInt(uniqueMoneyType);
            dest.writeInt(uniqueMoney);
            dest.writeString(uniqueFormat);
            dest.writeString(uniqueFormatUrl);
            dest.writeString(uniqueSize);
            dest.writeString(uniqueActivityId);
            dest.writeInt(uniqueBuy);
            dest.writeInt(hasBuyUsus);
            dest.writeString(uniqueBuyCornerMark);
            dest.writeString(uniqueAddTrolleyCornerMark);
            dest.writeInt(hasBuyRent);
            dest.writeInt(hasBuyUnique);
            dest.writeTypedList(ususCodeBeatsLabelList);
            dest.writeTypedList(rentCodeBeatsLabelList);
            dest.writeTypedList(uniqueCodeBeatsLabelList);
        }
    }

    public ProductionInfoBean() {
    }

    /**
     * Reads fields in the order writeToParcel writes them, which puts the nested productionBeats
     * between isAttention and coverUrl rather than where it is declared.
     */
    protected ProductionInfoBean(Parcel in) {
        productionId = in.readString();
        authorId = in.readString();
        productionName = in.readString();
        productionContent = in.readString();
        sourceUrl = in.readString();
        wordsUrl = in.readString();
        spectrogram = in.readString();
        spectrogramUrl = in.readString();
        isAccompany = in.readInt();
        productionCallNum = in.readInt();
        productionCommentNum = in.readInt();
        authorName = in.readString();
        authorIconImg = in.readString();
        productionRewardNum = in.readInt();
        isCollect = in.readInt();
        isCall = in.readInt();
        isAttention = in.readInt();
        // Passing the ProductionBeats class loader lets the nested type be found when the parcel
        // is unpacked; a null written for it comes back as null.
        productionBeats = in.readParcelable(ProductionBeats.class.getClassLoader());
        coverUrl = in.readString();
        mins = in.readString();
        prodBy = in.readString();
        mixBy = in.readString();
        shareUrl = in.readString();
        coverWH = in.readString();
        isPrivate = in.readInt();
        isDelete = in.readInt();
    }

    /**
     * Every declared field is written, so a round trip through Parcel restores the whole object,
     * the nested beats and their label lists included.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productionId);
        dest.writeString(authorId);
        dest.writeString(productionName);
        dest.writeString(productionContent);
        dest.writeString(sourceUrl);
        dest.writeString(wordsUrl);
        dest.writeString(spectrogram);
        dest.writeString(spectrogramUrl);
        dest.writeInt(isAccompany);
        dest.writeInt(productionCallNum);
        dest.writeInt(productionCommentNum);
        dest.writeString(authorName);
        dest.writeString(authorIconImg);
        dest.writeInt(productionRewardNum);
        dest.writeInt(isCollect);
        dest.writeInt(isCall);
        dest.writeInt(isAttention);
        dest.writeParcelable(productionBeats, flags);
        dest.writeString(coverUrl);
        dest.writeString(mins);
        dest.writeString(prodBy);
        dest.writeString(mixBy);
        dest.writeString(shareUrl);
        dest.writeString(coverWH);
        dest.writeInt(isPrivate);
        dest.writeInt(isDelete);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android requires a public static CREATOR to rebuild instances, for example when this bean is
     * read back from an Intent extra.
     */
    public static final Creator<ProductionInfoBean> CREATOR = new Creator<ProductionInfoBean>() {
        @Override
        public ProductionInfoBean createFromParcel(Parcel in) {
            return new ProductionInfoBean(in);
        }

        @Override
        public ProductionInfoBean[] newArray(int size) {
            return new ProductionInfoBean[size];
        }
    };

    public boolean isFavour() {
        // Likes are stored in isCall, so isFavour and isCall read the same field, with 1 meaning
        // liked.
        return this.isCall == 1;
    }

    public void setIsFavour(boolean isFavour) {
        // Writes 1 for true and 0 for false; isFavour then reads 0 the same as any other non-1
        // value.
        this.isCall = isFavour ? 1 : 0;
    }

    public boolean isCollect() {
        return this.isCollect == 1;
    }

    public void setIsCollect(boolean isCollect) {
        // Writes 1 or 0, and isCollect reads only 1 as collected.
        this.isCollect = isCollect ? 1 : 0;
    }

    public int getContentType() {
        // Without a cover no display code applies, so -1 is returned before coverUrl is searched
        // for ".gif".
        if(StringUtil.isEmpty(coverUrl)){
            return -1;
        }
        // Accompaniments use codes 3 to 5 and productions 0 to 2; within each group, a URL that
        // contains ".gif" anywhere wins over the long-image check. Example: a non-gif production
        // cover with coverWH "1080,1920" gives 1, and with "1920,1080" gives 0.
        if (isAccompany == 1) {
            //伴奏
            return coverUrl.contains(".gif") ? 5 : isLongImg() ? 4 : 3;
        }
        //作品
        return coverUrl.contains(".gif") ? 2 : isLongImg() ? 1 : 0;
    }

    // coverWH 为 "宽,高"；高不小于宽或无法解析时视为长图
    private boolean isLongImg() {
        // Tall or square sizes count as long images: "1080,1920" gives 1920 >= 1080, so true, and
        // "1920,1080" gives false.
        try {
            String[] size = coverWH.split(",");
            int width = Integer.valueOf(size[0]);
            int height = Integer.valueOf(size[1]);
            return height >= width;
        } catch (Throwable e) {
            // A null coverWH, a missing comma or a non-numeric part throws, and any of these
            // counts as a long image rather than failing getContentType.
            return true;
        }
    }
}
