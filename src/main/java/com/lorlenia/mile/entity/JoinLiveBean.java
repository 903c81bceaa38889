/*
 * Result of joining a live session: member count, status and the top-ranked users.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class JoinLiveBean {

    public int members;
    public int status;
    public ArrayList<LiveRankInfoBean.TopBean> ranks;

}
