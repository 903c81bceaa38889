/*
 * Daily recommendation banners plus several switches and ranking fields. isShow8TV() is true only
 * when switch8TV equals 1.
 */
package com.lorlenia.mile.entity;

import java.util.List;

public class DayRecommendBanner {

    public int videoNumSwitch;
    public int switch8TV;
    public int rankingNew;
    public String rankingNewUrl;
    public String vIcon;
    public List<EveryDayInfo> dayRecommendBanner;

    public boolean isShow8TV(){
        return this.switch8TV == 1;
    }

}
