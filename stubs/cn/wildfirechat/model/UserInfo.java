// Stand-in for the IM client's UserInfo: a user as the IM client knows them (id, name shown, portrait).
package cn.wildfirechat.model;

public class UserInfo {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;
}
