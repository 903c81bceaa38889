// Stand-in for the IM client's UnreadCount: unread messages of a conversation or a set of them.
package cn.wildfirechat.model;

public class UnreadCount {
    public int unread;

    public UnreadCount() {
    }

    public UnreadCount(int unread) {
        this.unread = unread;
    }
}
