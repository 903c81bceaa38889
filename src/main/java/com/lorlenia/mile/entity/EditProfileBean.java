/*
 * Profile fields a user can edit, all strings except sex, which is an integer code.
 */
package com.lorlenia.mile.entity;

public class EditProfileBean {
    public String account;
    public String iconImg;
    public String nickname;
    public int sex;
    public String region;
    public String schoolName;
    public String schoolDepartment;
    public String schoolTime;
    public String sign;
    public String backgroundImg;
    public String birthday;

}
