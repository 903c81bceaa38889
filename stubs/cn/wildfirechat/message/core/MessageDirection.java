// Stand-in for the IM client's MessageDirection.
package cn.wildfirechat.message.core;

public enum MessageDirection {
    Send, Receive
}
