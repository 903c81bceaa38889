// Stand-in for the IM client's MessagePayload: the encoded form of a message content.
package cn.wildfirechat.message.core;

public class MessagePayload {
    public int type;
    public String searchableContent;
    public String content;
    public byte[] binaryContent;
    public String localMediaPath;
    public String remoteMediaUrl;
}
