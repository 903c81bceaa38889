/*
 * Describes one beat with its author and region, and adapts it into a player SongInfo.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;
import com.lzx.starrysky.model.SongInfo;

public class RapperBeatInfo {

    public String brand;
    public String coverUrl;
    public String productionId;
    public String productionName;
    public String sourceUrl;
    public String styleName;
    public int useNum;
    public String aka; //作者
    public String region;
    public String userId;
    private SongInfo songInfo;

    /**
     * Builds the SongInfo once and caches it, so field changes made after the first call do not
     * show up.
     */
    public SongInfo getSongInfo() {
        if (songInfo == null) {
            songInfo = new SongInfo();
            songInfo.setSongName(productionName);
            songInfo.setSongCover(coverUrl);
            songInfo.setSongUrl(sourceUrl);
            songInfo.setSongId(productionId);
            songInfo.setArtist(aka);
        }
        return songInfo;
    }
    public String getBrand(){
        if (StringUtils.isEmpty(brand)){
            return "~";
        }
        return brand;
    }
    /**
     * Splits region on "-" and returns the second part; failing that it splits on a space, and
     * failing that it returns region whole. "A-B" gives "B", "A B" gives "B", "A" gives "A".
     * region must not be null.
     */
    public String getCity(){
        String[] region = this.region.split("-");
        if (region.length<2){
            region = this.region.split(" ");
            if(region.length<2){
                return this.region;
            }
        }
        return region[1];
    }


}
