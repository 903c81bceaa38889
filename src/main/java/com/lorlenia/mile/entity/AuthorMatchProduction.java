/*
 * Holds an author's match entry and the works submitted to it, and turns each work into a
 * StarrySky SongInfo for the player.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;
import com.lzx.starrysky.model.SongInfo;

import java.util.List;

public class AuthorMatchProduction {
    public String matchZoneName;
    public String region;
    public int id;
    public String userId;
    public String iconImg;
    public String brand;
    public String aka;
    public String oldArtistCp;
    public String styleName;
    public List<MatchProductionVOListEntity> matchProductionVOList;

    /**
     * Prefers the match zone name and falls back to region when the zone name is null or empty.
     * For example, a zone of "" with a region of "X" returns "X".
     */
    public String getCity() {
        if (StringUtils.isEmpty(matchZoneName)) {
            return region;
        } else {
            return matchZoneName;
        }
    }

    public static class MatchProductionVOListEntity {
        public String userId;
        public String productionId;
        public String productionName;
        public String sourceUrl;
        public String coverUrl;
        public int seasonId;//赛季id，1-1,2-2,3-3
        public int sort;
        public int callNum;
        public int shareNum;
        public int isAccompany;
        public int isDelete;
        public int status;//0-未审核，1-审核通过，2-审核拒绝，3-禁播
        public String createDate;
        public String updateDate;
        public int id;
        public String styleName;
        public String battleAka;
        public String battleAuthorId;
        public int productionRewardNum;
        public int replaceStatus;//0-未替换，1-已替换
        public int commentNum;

        /**
         * Returns "" instead of null, so callers can display the result directly.
         */
        public String getStyleName() {
            return StringUtils.isEmpty(styleName) ? "" : styleName;
        }

        // 数据项临时处理
        public SongInfo mSongInfo;

        /**
         * Builds the SongInfo on the first call and caches it in mSongInfo. Later changes to
         * sourceUrl, productionId, productionName or coverUrl are not reflected, because the
         * cached instance is returned.
         */
        public SongInfo getSongInfo() {
            if (mSongInfo == null) {
                mSongInfo = new SongInfo();
                mSongInfo.setSongUrl(sourceUrl);
                mSongInfo.setSongId(productionId);
                mSongInfo.setSongName(productionName);
                mSongInfo.setSongCover(coverUrl);
            }
            return mSongInfo;
        }
    }
}
