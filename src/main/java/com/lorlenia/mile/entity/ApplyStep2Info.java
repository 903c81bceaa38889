/*
 * Carries the personal and match details for the second application step. status and
 * matchProductionVOList are marked @Expose(serialize = false) so Gson keeps them out of written
 * output when it honors @Expose.
 */
package com.lorlenia.mile.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplyStep2Info implements Serializable {

    /**
     * Starts as an empty string rather than null.
     */
    public String id = ""; //  入驻id

    public String userName; //真实姓名

    public String phone; //手机号

    public int sex; // 性别，1男，2女

    public String region; // 所在地

    public int age; // 年龄

    public String idCardFront; // 证件照

    public String idCardBack; // 证件照反面

    public String bodyImage; // 申请人身体照

    public String faceImage; // 申请人正脸照

    public String brand; //申请品牌

    public String aka; //艺名

    public String styleName;

    public String email; //邮箱

    public String oldMatch; // 曾参与比赛

    public String oldArtistCp; // 公司名称

    public int matchRole; // 比赛角色，1贩卖部 2选手 3裁判 4主播 5解说

    public String matchZoneId; // 赛区

    public String matchZoneName; // 赛区

    public int isMixing; // 作品混音，0否，1是

    public int isFreestyle; // freestyle，0否，1是

    public String productionPriceSection; // 作品报价区间，0-500，500-1000，1000+

    @Expose(serialize = false)
    public ArrayList<ApplyInfo.ProductionEntity> matchProductionVOList;

    /**
     * Parses matchZoneId as an int and falls back to 0 when parsing fails. For example, "12" gives
     * 12 and "abc" gives 0; null also gives 0, because Integer.parseInt throws
     * NumberFormatException for null.
     */
    public int getMatchZoneId() {
        int id = 0;
        try {
            id = Integer.parseInt(matchZoneId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            id = 0;
        }
        return id;
    }

    @Expose(serialize = false)
    public int status; // 不需要提交

    /**
     * Any sex value other than 1, including 0, maps to the female label.
     */
    public String getSexDesc() {
        return 1 == sex ? "男" : "女";
    }
}
