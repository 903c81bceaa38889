/*
 * Describes a followed or followable user, with a list of role labels, each carrying a name, a
 * corner mark and a color.
 */
package com.lorlenia.mile.entity;

import androidx.annotation.Nullable;

import com.lorlenia.mile.utils.StringUtil;

import java.util.ArrayList;

public class AttentionBean {
    public String userId;
    public String account;
    public String iconImg;
    public String nickname;
    public ArrayList<RoleLabel> roleLabelList;

    public String sign;
    public int isAttention;
    public String userRole;

    public static class RoleLabel {
        public String labelName;
        public String cornerMark;//角标
        public String labelColor;
    }

    /**
     * Returns false for every argument, itself included, when StringUtil.isEmpty reports userId
     * empty. Otherwise it compares userId with that of another AttentionBean, and any other type
     * or null gives false.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (StringUtil.isEmpty(userId)) {
            return false;
        }
        if (obj == null) {
            return false;
        }
        if (!(obj instanceof AttentionBean)) {
            return false;
        }
        return userId.equals(((AttentionBean) obj).userId);
    }
}
