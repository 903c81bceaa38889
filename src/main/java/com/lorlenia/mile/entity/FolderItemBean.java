/*
 * A folder entry with type, count, name, base image and a list of image URLs.
 */
package com.lorlenia.mile.entity;

import java.util.ArrayList;

public class FolderItemBean {

    public int type;
    public int num;
    public String name;
    public String baseImg;
    public ArrayList<String> imgUrl;



}
