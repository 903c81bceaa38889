/*
 * Holds one search-result production as a list item. getItemType hands the raw isAccompany value
 * to a multi-type adapter, while getContentType combines isAccompany, the cover URL and the cover
 * size into a layout code from -1 to 5. The bean moves between Android components as a Parcelable,
 * and its only constructor rebuilds it from a Parcel, so the field order in that constructor and
 * in writeToParcel must stay identical.
 */
package com.lorlenia.mile.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorlenia.mile.utils.StringUtil;

public class ProductionSearchResultBean implements MultiItemEntity, Parcelable {
    public String wordsUrl;
    public String ususMoney;
    public int hasBuyUsus;
    public int isCall;
    public int isCollect;
    public String productionRewardNum;
    public String authorIconImg;
    public int isDelete;
    public int isAudit;
    public int isOnline;
    public int isPrivate;
    public int status;
    public String productionCommentNum;
    public String productionCallNum;
    public int isAccompany;
    public String mins;
    public String spectrogramUrl;
    public String spectrogram;
    public String coverWH;
    public String productionContent;
    public String authorId;
    public String authorName;
    public String productionId;
    public String sourceUrl;
    public String productionName;
    public String productionListenNum;
    public String labelStr;
    public String coverUrl;
    public String account;
    /**
     * UI selection flag. Neither parcel method writes or reads it, so a bean rebuilt from a Parcel
     * starts with false.
     */
    public boolean select = false;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Strings and ints are
     * interleaved, so inserting, removing or reordering a field on one side misaligns every later
     * read.
     */
    protected ProductionSearchResultBean(Parcel in) {
        account = in.readString();
        coverUrl = in.readString();
        labelStr = in.readString();
        productionListenNum = in.readString();
        productionName = in.readString();
        sourceUrl = in.readString();
        productionId = in.readString();
        authorName = in.readString();
        authorId = in.readString();
        productionContent = in.readString();
        coverWH = in.readString();
        spectrogram = in.readString();
        spectrogramUrl = in.readString();
        mins = in.readString();
        isAccompany = in.readInt();
        productionCallNum = in.readString();
        productionCommentNum = in.readString();
        status = in.readInt();
        isPrivate = in.readInt();
        isOnline = in.readInt();
        isAudit = in.readInt();
        isDelete = in.readInt();
        authorIconImg = in.readString();
        productionRewardNum = in.readString();
        isCollect = in.readInt();
        isCall = in.readInt();
        hasBuyUsus = in.readInt();
        ususMoney = in.readString();
        wordsUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(coverUrl);
        dest.writeString(labelStr);
        dest.writeString(productionListenNum);
        dest.writeString(productionName);
        dest.writeString(sourceUrl);
        dest.writeString(productionId);
        dest.writeString(authorName);
        dest.writeString(authorId);
        dest.writeString(productionContent);
        dest.writeString(coverWH);
        dest.writeString(spectrogram);
        dest.writeString(spectrogramUrl);
        dest.writeString(mins);
        dest.writeInt(isAccompany);
        dest.writeString(productionCallNum);
        dest.writeString(productionCommentNum);
        dest.writeInt(status);
        dest.writeInt(isPrivate);
        dest.writeInt(isOnline);
        dest.writeInt(isAudit);
        dest.writeInt(isDelete);
        dest.writeString(authorIconImg);
        dest.writeString(productionRewardNum);
        dest.writeInt(isCollect);
        dest.writeInt(isCall);
        dest.writeInt(hasBuyUsus);
        dest.writeString(ususMoney);
        dest.writeString(wordsUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductionSearchResultBean> CREATOR = new Creator<ProductionSearchResultBean>() {
        @Override
        public ProductionSearchResultBean createFromParcel(Parcel in) {
            return new ProductionSearchResultBean(in);
        }

        @Override
        public ProductionSearchResultBean[] newArray(int size) {
            return new ProductionSearchResultBean[size];
        }
    };

    @Override
    public int getItemType() {
        // The adapter view type is isAccompany unchanged, so every value that can arrive needs a
        // layout registered for it.
        return isAccompany;
    }

    /**
     * Codes are -1 for an empty cover. When isAccompany == 1 they are 5 for a GIF, 4 for a long
     * image and 3 otherwise; for any other isAccompany value they are 2, 1 and 0. Example:
     * isAccompany 0, coverUrl "a.jpg" and coverWH "720,1280" give 1.
     */
    public int getContentType() {
        if (StringUtil.isEmpty(coverUrl)) {
            return -1;
        }
        if (isAccompany == 1) {
            // The GIF test is a case-sensitive substring match anywhere in the URL, and it is
            // checked before the size.
            if (coverUrl.contains(".gif")) {
                return 5;
            }
            return isLongImg() ? 4 : 3;
        } else {
            if (coverUrl.contains(".gif")) {
                return 2;
            }
            return isLongImg() ? 1 : 0;
        }
    }

    // coverWH is "width,height"; unparsable values count as a long image
    private boolean isLongImg() {
        boolean longImg = true;
        try {
            String[] whs = coverWH.split(",");
            // Long means height is not less than width. "720,1280" makes 1280 < 720 false, so the
            // result is true; "1280,720" gives false; a square counts as long.
            longImg = !(Integer.valueOf(whs[1]) < Integer.valueOf(whs[0]));
        } catch (Throwable t) {

        }
        return longImg;
    }
}
