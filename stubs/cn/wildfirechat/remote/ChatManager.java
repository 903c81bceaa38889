// Stand-in for the IM client's ChatManager: connection, content types, conversations and messages, held in process;
// the users, as the IM server knows them from the app's server: looked up there (at mile.baseUrl) when first asked for.
package cn.wildfirechat.remote;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.wildfirechat.client.ConnectionStatus;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.MessageContent;
import cn.wildfirechat.message.UnknownMessageContent;
import cn.wildfirechat.message.core.ContentTag;
import cn.wildfirechat.message.core.MessageDirection;
import cn.wildfirechat.message.core.MessagePayload;
import cn.wildfirechat.message.core.MessageStatus;
import cn.wildfirechat.message.core.PersistFlag;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.ConversationInfo;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.UnreadCount;
import cn.wildfirechat.model.UserInfo;

public class ChatManager {
    public static final int ERROR_NOT_CONNECTED = -1;
    private static final ChatManager INSTANCE = new ChatManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Class<? extends MessageContent>> contentTypes = new HashMap<>();
    /**
     * Messages, unread counts and groups live only in these in-process maps and are lost when the
     * process ends, unlike the IM client's ChatManager, which keeps them in its local database.
     */
    private final Map<Conversation, List<Stored>> store = new LinkedHashMap<>();
    private final Map<Conversation, Integer> unread = new HashMap<>();
    private final Map<String, GroupInfo> groups = new HashMap<>();
    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<OnSendMessageListener> sendListeners = new CopyOnWriteArrayList<>();
    private final List<OnConnectionStatusChangeListener> statusListeners = new CopyOnWriteArrayList<>();
    private final List<OnUserInfoUpdateListener> userInfoListeners = new CopyOnWriteArrayList<>();
    private final Map<String, UserInfo> users = new HashMap<>();
    private String userId;
    private String token;
    private String clientId;
    private int connectionStatus = ConnectionStatus.ConnectionStatusUnconnected;
    private long lastId;

    private static class Stored {
        Message message;
        MessagePayload payload;
    }

    public static ChatManager Instance() {
        return INSTANCE;
    }

    public synchronized String getClientId() {
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
        }
        return clientId;
    }

    /**
     * Sets Connected at once, with no IM server contacted and the token never checked, unlike the
     * IM client's ChatManager, which connects to the IM server and reports each status change as
     * it happens.
     */
    public boolean connect(String userId, String token) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            return false;
        }
        synchronized (this) {
            this.userId = userId;
            this.token = token;
        }
        setStatus(ConnectionStatus.ConnectionStatusConnected);
        return true;
    }

    public void disconnect(boolean disablePush, boolean clearSession) {
        synchronized (this) {
            userId = null;
            token = null;
            if (clearSession) {
                store.clear();
                unread.clear();
            }
        }
        setStatus(ConnectionStatus.ConnectionStatusLogout);
    }

    public synchronized String getUserId() {
        return userId;
    }

    public synchronized int getConnectionStatus() {
        return connectionStatus;
    }

    private void setStatus(int status) {
        synchronized (this) {
            connectionStatus = status;
        }
        mainHandler.post(() -> {
            for (OnConnectionStatusChangeListener l : statusListeners) l.onConnectionStatusChange(status);
        });
    }

    public void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener l) {
        statusListeners.add(l);
    }

    public void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener l) {
        statusListeners.remove(l);
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListeners.add(l);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener l) {
        receiveListeners.remove(l);
    }

    public void addSendMessageListener(OnSendMessageListener l) {
        sendListeners.add(l);
    }

    public void removeSendMessageListener(OnSendMessageListener l) {
        sendListeners.remove(l);
    }

    public synchronized void registerMessageContent(Class<? extends MessageContent> cls) {
        ContentTag tag = cls.getAnnotation(ContentTag.class);
        if (tag == null) throw new IllegalArgumentException(cls + " has no ContentTag");
        contentTypes.put(tag.type(), cls);
    }

    private static PersistFlag flagOf(Class<?> cls) {
        ContentTag tag = cls.getAnnotation(ContentTag.class);
        return tag == null ? PersistFlag.No_Persist : tag.flag();
    }

    /** Sends content into a conversation: persisted contents are stored (and get a messageId), then the send listeners hear the outcome. */
    public Message sendMessage(Conversation conversation, MessageContent content) {
        registerMessageContent(content.getClass());
        MessagePayload payload = content.encode();
        payload.type = content.getClass().getAnnotation(ContentTag.class).type();
        Message msg;
        boolean connected;
        synchronized (this) {
            msg = newMessage(conversation, userId, MessageDirection.Send, MessageStatus.Sending);
            msg.content = content;
            if (flagOf(content.getClass()).isPersist()) {
                store(msg, payload);
            }
            connected = connectionStatus == ConnectionStatus.ConnectionStatusConnected;
            msg.status = connected ? MessageStatus.Sent : MessageStatus.Send_Failure;
            if (connected) msg.messageUid = msg.serverTime * 1000 + msg.messageId;
        }
        Message sent = msg;
        mainHandler.post(() -> {
            for (OnSendMessageListener l : sendListeners) {
                l.onSendPrepare(sent, sent.serverTime);
                if (connected) l.onSendSuccess(sent);
                else l.onSendFail(sent, ERROR_NOT_CONNECTED);
            }
        });
        return msg;
    }

    /** A message arriving from another user: decoded by its type, stored as its flag says, handed to the listeners. */
    public Message receiveMessage(Conversation conversation, String sender, MessagePayload payload) {
        Message msg;
        synchronized (this) {
            msg = newMessage(conversation, sender, MessageDirection.Receive, MessageStatus.Unread);
            msg.content = decode(payload);
            PersistFlag flag = flagOf(msg.content.getClass());
            if (flag.isPersist()) {
                store(msg, payload);
            }
            if (flag == PersistFlag.Persist_And_Count) {
                Integer n = unread.get(conversation);
                unread.put(conversation, n == null ? 1 : n + 1);
            }
        }
        List<Message> list = Collections.singletonList(msg);
        mainHandler.post(() -> {
            for (OnReceiveMessageListener l : receiveListeners) l.onReceiveMessage(list, false);
        });
        return msg;
    }

    private Message newMessage(Conversation conversation, String sender, MessageDirection direction, MessageStatus status) {
        Message msg = new Message();
        msg.conversation = conversation;
        msg.sender = sender;
        msg.direction = direction;
        msg.status = status;
        msg.serverTime = System.currentTimeMillis();
        return msg;
    }

    private void store(Message msg, MessagePayload payload) {
        msg.messageId = ++lastId;
        List<Stored> list = store.get(msg.conversation);
        if (list == null) {
            list = new ArrayList<>();
            store.put(msg.conversation, list);
        }
        Stored s = new Stored();
        s.message = msg;
        s.payload = payload;
        list.add(s);
    }

    private MessageContent decode(MessagePayload payload) {
        Class<? extends MessageContent> cls = contentTypes.get(payload.type);
        MessageContent content;
        try {
            content = cls == null ? new UnknownMessageContent() : cls.newInstance();
        } catch (ReflectiveOperationException e) {
            content = new UnknownMessageContent();
        }
        content.decode(payload);
        return content;
    }

    /** A stored message as read back: its content decoded again from the stored payload. */
    private Message read(Stored s) {
        Message m = new Message();
        m.messageId = s.message.messageId;
        m.messageUid = s.message.messageUid;
        m.conversation = s.message.conversation;
        m.sender = s.message.sender;
        m.direction = s.message.direction;
        m.status = s.message.status;
        m.serverTime = s.message.serverTime;
        m.content = decode(s.payload);
        return m;
    }

    /** Up to count messages older than fromIndex (0 for the newest), oldest first. */
    public synchronized List<Message> getMessages(Conversation conversation, long fromIndex, int count) {
        List<Message> out = new ArrayList<>();
        List<Stored> list = store.get(conversation);
        if (list == null) return out;
        for (int i = list.size() - 1; i >= 0 && out.size() < count; i--) {
            Stored s = list.get(i);
            if (fromIndex == 0 || s.message.messageId < fromIndex) out.add(0, read(s));
        }
        return out;
    }

    public synchronized List<ConversationInfo> getConversationList(List<Conversation.ConversationType> types, List<Integer> lines) {
        List<ConversationInfo> out = new ArrayList<>();
        for (Map.Entry<Conversation, List<Stored>> e : store.entrySet()) {
            Conversation c = e.getKey();
            if (!types.contains(c.type) || !lines.contains(c.line) || e.getValue().isEmpty()) continue;
            ConversationInfo info = new ConversationInfo();
            info.conversation = c;
            info.lastMessage = read(e.getValue().get(e.getValue().size() - 1));
            info.timestamp = info.lastMessage.serverTime;
            Integer n = unread.get(c);
            info.unreadCount = new UnreadCount(n == null ? 0 : n);
            out.add(info);
        }
        Collections.sort(out, (a, b) -> a.timestamp == b.timestamp ? Long.compare(b.lastMessage.messageId, a.lastMessage.messageId) : Long.compare(b.timestamp, a.timestamp));
        return out;
    }

    public synchronized UnreadCount getUnreadCount(List<Conversation.ConversationType> types, List<Integer> lines) {
        UnreadCount count = new UnreadCount();
        for (Map.Entry<Conversation, Integer> e : unread.entrySet()) {
            if (types.contains(e.getKey().type) && lines.contains(e.getKey().line)) count.unread += e.getValue();
        }
        return count;
    }

    public synchronized void clearUnreadStatus(Conversation conversation) {
        unread.remove(conversation);
        List<Stored> list = store.get(conversation);
        if (list == null) return;
        for (Stored s : list) {
            if (s.message.status == MessageStatus.Unread) s.message.status = MessageStatus.Readed;
        }
    }

    /**
     * Only the connection status is checked and no room is joined, unlike the IM client's
     * ChatManager, which asks the IM server to join the room.
     */
    public void joinChatRoom(String chatRoomId, GeneralCallback callback) {
        boolean connected = getConnectionStatus() == ConnectionStatus.ConnectionStatusConnected;
        mainHandler.post(() -> {
            if (connected) callback.onSuccess();
            else callback.onFail(ERROR_NOT_CONNECTED);
        });
    }

    /** The group as last saved here, or null. */
    public synchronized GroupInfo getGroupInfo(String groupId) {
        return groups.get(groupId);
    }

    /** Saves a group's settings; refused while not connected. */
    public void modifyGroupInfo(GroupInfo groupInfo, GeneralCallback callback) {
        boolean connected;
        synchronized (this) {
            connected = connectionStatus == ConnectionStatus.ConnectionStatusConnected;
            if (connected) groups.put(groupInfo.target, groupInfo);
        }
        mainHandler.post(() -> {
            if (connected) callback.onSuccess();
            else callback.onFail(ERROR_NOT_CONNECTED);
        });
    }

    public void addOnUserInfoUpdateListener(OnUserInfoUpdateListener l) {
        userInfoListeners.add(l);
    }

    public void removeOnUserInfoUpdateListener(OnUserInfoUpdateListener l) {
        userInfoListeners.remove(l);
    }

    /**
     * The user as known here, or null while not (yet) known: a user not known, or asked for with refresh, is looked
     * up at the app's server in the background, and the update listeners hear of them once found.
     */
    public UserInfo getUserInfo(String userId, boolean refresh) {
        UserInfo known;
        synchronized (this) {
            known = users.get(userId);
            if (TextUtils.isEmpty(userId) || users.containsKey(userId) && !refresh) return known;
            if (known == null) users.put(userId, null); // being looked up
        }
        new Thread(() -> {
            UserInfo found = lookUp(userId);
            synchronized (this) {
                if (found != null) users.put(userId, found);
                else if (users.get(userId) == null) users.remove(userId);
            }
            if (found != null) {
                mainHandler.post(() -> {
                    for (OnUserInfoUpdateListener l : userInfoListeners) l.onUserInfoUpdate(Collections.singletonList(found));
                });
            }
        }, "im-user-info").start();
        return known;
    }

    /** user/getUserInfoNew of the app's server; null when there is none or it has no such user. */
    private static UserInfo lookUp(String userId) {
        String base = System.getProperty("mile.baseUrl");
        if (base == null) return null;
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(base + "user/getUserInfoNew").openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            JsonObject body = new JsonObject();
            body.addProperty("userId", userId);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            JsonObject answer = new JsonParser().parse(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!answer.has("datas") || !answer.getAsJsonObject("datas").has("nickname")) return null;
            JsonObject user = answer.getAsJsonObject("datas");
            UserInfo info = new UserInfo();
            info.uid = userId;
            info.name = user.get("nickname").getAsString();
            info.displayName = info.name;
            info.portrait = user.has("iconImg") ? user.get("iconImg").getAsString() : null;
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
