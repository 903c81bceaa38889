/*
 * Registers the app's own content types (production, and live-room text, gift, info and end) with
 * the shared IM client when this class first loads. Any code that reaches the client through
 * gChatManager therefore gets those payloads decoded into their classes.
 */
package cn.brimetec.chat.kit;

import cn.wildfirechat.message.LiveEndMessageContent;
import cn.wildfirechat.message.LiveGiftMessageContent;
import cn.wildfirechat.message.LiveInfoMessageContent;
import cn.wildfirechat.message.LiveTextMessageContent;
import cn.wildfirechat.message.ProductionMessageContent;
import cn.wildfirechat.remote.ChatManager;

/**
 * The IM client the app talks to, with the app's own message types registered, so received
 * payloads of those types decode into them.
 */
public class ChatManagerHolder {
    /**
     * Every screen of the kit reads from and listens to this one instance; the static block below
     * runs before its first use through this class.
     */
    public static ChatManager gChatManager = ChatManager.Instance();

    static {
        gChatManager.registerMessageContent(ProductionMessageContent.class);
        gChatManager.registerMessageContent(LiveTextMessageContent.class);
        gChatManager.registerMessageContent(LiveGiftMessageContent.class);
        gChatManager.registerMessageContent(LiveInfoMessageContent.class);
        gChatManager.registerMessageContent(LiveEndMessageContent.class);
    }
}
