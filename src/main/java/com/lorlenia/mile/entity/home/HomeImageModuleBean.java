package com.lorlenia.mile.entity.home;

/**
 * All fields are Strings and stay null unless assigned.
 */
public class HomeImageModuleBean {

    public String imgUrl;
    public String jumpUrl;
    public String liveRoomId;

}
