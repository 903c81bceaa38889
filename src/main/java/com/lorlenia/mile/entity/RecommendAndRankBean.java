/*
 * Pairs a list of person rankings with a single production ranking.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class RecommendAndRankBean {

    public ArrayList<RankingPersonListBean> rankingPersons;
    public RankingProductionListBean rankingProduction;

}
