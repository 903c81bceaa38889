/*
 * Holds one user entry for a follow module; isAttention is an int rather than a boolean.
 */
package com.lorlenia.mile.entity.home;

public class HomeAttentionModuleBean {

    public String content;
    public String iconImg;
    public String nickname;
    public String userId;
    public int isAttention;

}
