// Stand-in for the IM client's PersistFlag: whether a content is stored and counted as unread.
package cn.wildfirechat.message.core;

public enum PersistFlag {
    No_Persist, Persist, Persist_And_Count, Transparent;

    public boolean isPersist() {
        return this == Persist || this == Persist_And_Count;
    }
}
