package com.lorlenia.mile.entity;

/**
 * Plain holder for share content: text, cover image, title, link and a type string.
 */
public class MatchShareInfo {
    
    public String content;
    
    public String coverUrl;
    
    public String title;
    
    public String url;
    
    public String type;
}
