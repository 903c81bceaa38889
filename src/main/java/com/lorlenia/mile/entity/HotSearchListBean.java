/*
 * A typed, named group of hot searches. Each nested HotSearchBean holds content, a sort order and
 * a search count string.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class HotSearchListBean {

    public int type;
    public String name;
    public ArrayList<HotSearchBean> data;


    public static class HotSearchBean{

        public String id;
        public String content;
        public int sort;
        public String searchNum;

    }
}
