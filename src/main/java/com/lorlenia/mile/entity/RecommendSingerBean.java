/*
 * Holds a recommended singer's account, nickname, user id, icon and isAttention int.
 */
package com.lorlenia.mile.entity;

public class RecommendSingerBean {

    public String account;
    public String iconImg;
    public int isAttention;
    public String nickname;
    public String userId;

}
