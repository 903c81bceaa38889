/*
 * Holds metadata for one work: identifiers, names, content and artwork URLs, and an integer
 * contentType. Its only behaviour is Parcelable support. writeToParcel writes eleven strings and
 * one int in a fixed order, and the parcel constructor reads them back in exactly that order.
 * Adding or moving a field means changing both in step.
 */
package cn.wildfirechat.message;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductionInfo implements Parcelable {
    public String productionId;   // 作品ID
    public String authorId;   // 作者ID
    public String albumId;   // 专辑ID
    public String contentUrl;
    public String singer;    // 歌手
    public String productionName;   // 作品名称
    public String albumName; //专辑名称

    public int contentType; // 内容类型
    public String coverImageUrl; // 封面
    public String imageParam;
    public String lyricUrl; //歌词
    public String amplitudesUrl; //波纹;

    /**
     * The no-argument form leaves every field null or 0; ProductionMessageContent.decode starts
     * from it and fills the fields from JSON.
     */
    public ProductionInfo() {
    }

    /**
     * Arguments map one to one onto the fields in declaration order.
     */
    public ProductionInfo(String productionId, String authorId, String albumId, String contentUrl, String singer, String productionName, String albumName, int contentType, String coverImageUrl, String imageParam, String lyricUrl, String amplitudesUrl) {
        this.productionId = productionId;
        this.authorId = authorId;
        this.albumId = albumId;
        this.contentUrl = contentUrl;
        this.singer = singer;
        this.productionName = productionName;
        this.albumName = albumName;
        this.contentType = contentType;
        this.coverImageUrl = coverImageUrl;
        this.imageParam = imageParam;
        this.lyricUrl = lyricUrl;
        this.amplitudesUrl = amplitudesUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.productionId);
        dest.writeString(this.authorId);
        dest.writeString(this.albumId);
        dest.writeString(this.contentUrl);
        dest.writeString(this.singer);
        dest.writeString(this.productionName);
        dest.writeString(this.albumName);
        // The int sits eighth, between albumName and coverImageUrl; readInt must come at the same
        // point, or every later string is misread.
        dest.writeInt(contentType);
        dest.writeString(this.coverImageUrl);
        dest.writeString(this.imageParam);
        dest.writeString(this.lyricUrl);
        dest.writeString(this.amplitudesUrl);
    }

    protected ProductionInfo(Parcel in) {
        this.productionId = in.readString();
        this.authorId = in.readString();
        this.albumId = in.readString();
        this.contentUrl = in.readString();
        this.singer = in.readString();
        this.productionName = in.readString();
        this.albumName = in.readString();
        contentType = in.readInt();
        this.coverImageUrl = in.readString();
        this.imageParam = in.readString();
        this.lyricUrl = in.readString();
        this.amplitudesUrl = in.readString();
    }

    /**
     * Parcel uses this to rebuild instances, including when ProductionMessageContent calls
     * readParcelable.
     */
    public static final Creator<ProductionInfo> CREATOR = new Creator<ProductionInfo>() {
        @Override
        public ProductionInfo createFromParcel(Parcel source) {return new ProductionInfo(source);}

        @Override
        public ProductionInfo[] newArray(int size) {return new ProductionInfo[size];}
    };

}
