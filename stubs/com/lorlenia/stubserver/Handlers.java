/*
 * Answers the app's requests from an in-memory JSON store: the constructor copies the seed into db
 * (one JsonArray per kind), turns the seeded follows into "follow|a|b" keys in rel, and registers
 * the handlers in table, after which handle(), synchronized on this object, runs a request's
 * handler or falls back to generic(). login() hands out a random token mapped to the user's id in
 * tokens, and me() turns a request's token back into that id or refuses with code 9999. Follows,
 * likes, collections, cart entries and room joins are kept as "name|user|target" strings in rel
 * and counted by prefix and suffix. New ids come from the counter seq, counting up from 90001.
 * Handlers answer with a Res and refuse with a Fail carrying a code and a message. media() serves
 * uploaded bytes, lyrics and protocol PDFs under the same lock, and builds tones and images
 * outside it.
 */
package com.lorlenia.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorlenia.stubserver.StubServer.Req;
import com.lorlenia.stubserver.StubServer.Res;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the app's server: its state (seeded users, songs and beats, song lists, videos,
 * gifts..., then what the app sends) and the table of path -> handler. Paths without an entry
 * answer generically from the declared type: a list reads the collection of that kind (filtered
 * by the ids and key word sent, paged by pageNum/page and pageSize), an object its first match,
 * a bare Response answers the record kept under the method's name; a missing record or a change no handler
 * makes is refused with a message.
 */
class Handlers {
    interface H {
        Res on(Req r) throws Exception;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** entity simple name -> kind of stored record; "beats" are the songs with isAccompany 1 */
    private static final String[] KINDS = {
            "users AccountInfo AuthorInfo ForbesInfo MyInfo ProfileBean RecommendSingerBean AttentionBean UserInfo",
            "songs SongListInfo ProductionInfo PlayProductionInfo SearchDiscoverInfo MyProduction HistoryProduction"
                    + " AttentionAccount AttentionMessageBean AttentionMessageListBean MatchProduction SongInfoBean FolderSongBean"
                    + " GuessLikeBean ProductionSearchResultBean ProductionInfoBean UseBeatBean ProductionEntity",
            "beats PayBeatListInfo UserBeats RapperBeatInfo BeatMerchandiseBean SearchRecordInfo",
            "songLists UserSongList CollectSongList SongListInfoBean",
            "comments CommentInfo CommentInfoBean MessageComment CommentMessageBean VideoCommentEntity CommentSuccessBean",
            "videos VideoBean VideoListEntity VideoDetailBean",
            "gifts GiftInfo GiftInfoBean", "banners BannerInfo OnlineActivityInfo ActivityIcon", "styles StyleClass",
            "goods GoodsSpuListEntity CollectShopInfo LiveProductsFeaturedListBean LiveProductsFeaturedDetailBean",
            "orders OrderInfo", "messages SystemMessage NewSystemMessageBean", "rewards GiftMessageBean",
            "lyricBooks LyricsBookEntity", "banks MyBankInfo BankCardInfoBean", "recharges Recharge RechargeListBean",
            "videoCategories VideoCategoryEntity", "liveRooms LiveRoomInfoBean JoinLiveBean"};
    private static final String[] NAMES = {"productionName", "nickname", "account", "listName", "videoTitle", "goodsName", "bookName"};

    private final StubServer server;
    private final Map<String, JsonArray> db = new HashMap<>();
    private final Map<String, String> kinds = new HashMap<>(), tokens = new HashMap<>(), codes = new HashMap<>();
    private final Set<String> rel = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, H> table = new HashMap<>();
    private int seq = 90000;

    Handlers(StubServer server, JsonObject seed) {
        this.server = server;
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) db.put(e.getKey(), e.getValue().getAsJsonArray());
        for (String k : KINDS) for (String n : k.split(" ")) kinds.put(n, k.split(" ")[0]);
        for (JsonElement f : kind("follows")) rel.add("follow|" + f.getAsJsonArray().get(0).getAsString() + "|" + f.getAsJsonArray().get(1).getAsString());

        on("user/login", r -> new Res(null).put("userInfo", login(r.s("account"), r.s("password"))));
        on("user/loginNew", r -> new Res(login(r.s("phone"), r.s("password"))));
        on("user/sendVerificationCode", r -> sendCode(r.s("phone")));
        on("user/sendCaptcha", r -> sendCode(r.s("phone")));
        on("user/register", r -> register(r.s("phone"), r.s("password"), r.s("code")));
        on("user/registerNew", r -> register(r.s("phone"), r.s("password"), r.s("verificationCode")));
        on("user/forgetPasswordSubmit", r -> resetPassword(r.s("phone"), r.s("password"), r.s("code")));
        on("user/resetPasswordNew", r -> resetPassword(r.s("phone"), r.s("password"), r.s("verificationCode")));
        on("user/replacePassword", r -> {
            JsonObject u = user(me(r));
            if (!u.get("password").getAsString().equals(r.s("oldPassword"))) throw new Fail(5, "原密码错误");
            u.addProperty("password", r.s("password"));
            return new Res(null);
        });
        on("user/loginOut", this::logout);
        on("user/logout", this::logout);
        on("user/getUserInfo", r -> {
            JsonObject u = view("users", user(r.s("accountId").isEmpty() ? me(r) : r.s("accountId")), r);
            return new Res(array(u)).put("hasMatchProduction", hasContestWorks(str(u, "userId")) ? 1 : 0);
        });
        on("user/getUserInfoNew", r -> new Res(profileTabs(view("users", user(r.s("userId").isEmpty() ? me(r) : r.s("userId")), r), r)));
        on("user/getPersonalCenter", r -> new Res(null).put("accountInfo", view("users", user(acct(r)), r)));
        on("user/getUserProperty", r -> new Res(null).put("userProperty", property(r)));
        on("shop/getUserMoney", r -> {
            Res res = new Res(null);
            res.datas = property(r);
            return res;
        });
        H withMoney = r -> {
            Res res = generic(r);
            if (tokens.containsKey(r.token)) res.datas = property(r);
            return res;
        };
        for (String p : new String[]{"gift/getFictitiousGiftList", "gift/getRealGiftList", "shop/getRechargeList", "gift/getGiftList", "live/getLiveRoomGiftList"}) on(p, withMoney);
        on("songlist/getGuessLikeList", r -> { // the songs of the home's 猜你喜欢, each labelled with its style
            Res res = generic(r);
            for (JsonElement e : res.data.getAsJsonArray()) {
                JsonObject s = e.getAsJsonObject(), label = obj("id", str(s, "styleId"));
                label.addProperty("labelName", str(s, "styleName"));
                if (s.has("styleName")) s.add("codeProductionLabels", array(label));
            }
            return res;
        });
        on("songlist/getHotBeatList", r -> page(r, pick("songs", s -> "1".equals(str(s, "isAccompany"))), "beats"));
        on("songlist/getSongList", r -> r.i("type", 0) != 2 ? generic(r)
                : page(r, pick("songs", s -> rel.contains("follow|" + me(r) + "|" + str(s, "authorId"))), "songs"));
        on("rhyme/match/matchRhyme/", r -> { // for a signed-in caller
            me(r);
            String w = r.s("content").trim(), last = w.isEmpty() ? "" : w.substring(w.length() - 1);
            StringBuilder out = new StringBuilder();
            for (JsonElement g : kind("rhymeGroups")) {
                if (last.isEmpty() || !("|" + g.getAsString() + "|").contains("|" + last + "|")) continue;
                for (String x : g.getAsString().split("\\|")) if (!x.equals(last)) out.append(out.length() > 0 ? "|" : "").append(x);
            }
            return new Res(new com.google.gson.JsonPrimitive(out.toString()));
        });
        on("user/updateUserInfo", r -> new Res(null).put("userInfo", userInfo(update(r), r.token)));
        on("user/updateProfile", r -> new Res(null).put("userInfo", userInfo(update(r), r.token)));
        on("user/attention", r -> follow(r, r.s("attentionId"), r.i("status", 0) == 1));
        on("user/attentionNew", r -> follow(r, r.s("userId"), r.i("type", 0) == 1));
        on("user/getUserFanAttentionList", r -> fans(r, r.s("userId").isEmpty() ? me(r) : r.s("userId"), r.i("type", 0) == 1));
        on("user/getUserInfoList", r -> fans(r, acct(r), r.i("type", 0) == 2));
        on("user/getAttentionProduction", this::attentionAuthors);
        on("message/getAttentionMessageList", table.get("user/getAttentionProduction"));

        on("production/call", r -> like(r, "like", r.s("productionId"), r.i("type", 0) == 1));
        on("production/favour", r -> like(r, "like", r.s("productionId"), r.i("callType", 0) == 1));
        on("video/videoCall", r -> like(r, "likeVideo", r.s("videoId"), r.i("status", 0) == 1));
        on("video/videoLike", r -> like(r, "likeVideo", r.s("videoId"), r.i("callType", 0) == 1));
        on("comment/callComment", r -> like(r, "likeComment", r.s("commentId"), r.i("type", 0) == 1));
        on("songlist/collect", r -> like(r, "collect", r.s("productionId"), true));
        on("songlist/updateSongToDefaultList", r -> {
            for (String id : r.s("productionId").split(",")) like(r, "collect", id, r.i("collectionType", 0) == 1);
            return page(r, pick("songs", s -> rel.contains("collect|" + me(r) + "|" + s.get("productionId").getAsString())), "songs");
        });
        on("songlist/collectSongList", r -> like(r, "collectList", r.s("songListId"), r.i("type", 0) == 1));
        on("songlist/collectSongListNew", r -> like(r, "collectList", r.s("listId"), r.i("collectionType", 0) == 1));
        on("video/videoCollect", r -> like(r, "collectVideo", r.s("videoId"), r.i("status", 0) == 1));
        on("video/videoCollection", r -> like(r, "collectVideo", r.s("videoId"), r.i("collectionType", 0) == 1));
        on("songlist/getCollectSingle", r -> page(r, pick("songs", s -> rel.contains("collect|" + me(r) + "|" + s.get("productionId").getAsString())), "songs"));
        on("songlist/getCollectSongList", r -> page(r, pick("songLists", s -> rel.contains("collectList|" + me(r) + "|" + s.get("listId").getAsString())), "songLists"));
        on("video/getUserVideoCollectList", r -> page(r, pick("videos", s -> rel.contains("collectVideo|" + me(r) + "|" + s.get("videoId").getAsString())), "videos"));

        on("comment/comment", r -> comment(r, 0, r.s("productionId"), r.i("type", 1) == 1 ? "" : r.s("commentId")));
        on("comment/submitComment", r -> comment(r, r.i("commentWhat", 0), r.s("productionId"), r.s("commentId")));
        on("comment/submitSongListComment", r -> comment(r, 1, r.s("listId"), r.s("commentId")));
        on("comment/submitSongListCommentNew", table.get("comment/submitSongListComment"));
        on("comment/submitVideoComment", r -> comment(r, 2, r.s("videoId"), r.s("commentId")));
        on("comment/videoComment", r -> {
            Res res = comment(r, 2, r.s("videoId"), r.s("toCommentId"));
            return res.put("myComment", res.data);
        });
        on("comment/getCommentList", r -> comments(r, 0, r.s("productionId"), null));
        on("comment/getCommentListNew", r -> comments(r, r.i("commentWhat", 0), r.s("productionId"), r.s("commentId")));
        on("comment/getSongListComment", r -> comments(r, 1, r.s("listId"), r.s("commentId")));
        on("comment/getSongListCommentNew", table.get("comment/getSongListComment"));
        on("comment/getVideoCommentList", r -> comments(r, 2, r.s("videoId"), ""));
        on("comment/getVideoCommentListNew", r -> comments(r, 2, r.s("videoId"), r.s("commentId")));
        on("comment/getReplyCommentList", r -> comments(r, 2, null, r.s("commentId")));
        on("comment/deleteComment", r -> remove(r, "comments", "commentId", r.s("commentId")));
        on("comment/deleteCommentNew", table.get("comment/deleteComment"));
        on("comment/deleteVideoComment", r -> remove(r, "comments", "commentId", r.s("replyId").isEmpty() ? r.s("commentId") : r.s("replyId")));
        on("message/getCommentMessageList", r -> {
            Res res = page(r, pick("comments", c -> me(r).equals(str(c, "toUid"))), "comments");
            for (JsonElement c : res.data.getAsJsonArray()) c.getAsJsonObject().addProperty("commentWhat", new int[]{1, 3, 2, 4}[c.getAsJsonObject().get("commentWhat").getAsInt()]);
            return res;
        });
        on("message/getMessageCommentList", table.get("message/getCommentMessageList"));

        on("songlist/insertOrUpdateSongList", this::saveList);
        on("songlist/addOrUpdateSongList", this::saveList);
        on("songlist/deleteSongList", r -> remove(r, "songLists", "listId", r.s("listId")));
        on("songlist/deleteSongListNew", table.get("songlist/deleteSongList"));
        on("user/getUserSongList", r -> page(r, pick("songLists", l -> acct(r).equals(str(l, "userId"))), "songLists"));
        on("songlist/getSongOrBeatList", r -> { // type 2 a user's beats, 3 all of a user's works, else songs
            Res res = page(r, works(r, pick("songs", s -> acct(r).equals(str(s, "authorId"))
                    && (r.i("type", 3) == 3 || (r.i("type", 3) == 2) == "1".equals(str(s, "isAccompany"))))), "songs");
            for (JsonElement e : res.data.getAsJsonArray()) { // a beat's 使用权 price as the works menu reads it: isFree 0 free, else 8币 (channel 2) or 金币 (3, in cents)
                JsonObject v = e.getAsJsonObject();
                int type = v.has("ususMoneyType") ? v.get("ususMoneyType").getAsInt() : 0;
                if (type == 0) continue;
                v.addProperty("isFree", 1);
                v.addProperty("payChannel", type + 1);
                v.addProperty(type == 1 ? "labourPrice" : "moneyPrice", v.get("ususMoney").getAsInt() * (type == 1 ? 1 : 100));
            }
            return res;
        });
        on("video/getUserVideoList", r -> page(r, pick("videos", v -> acct(r).equals(str(v, "userId"))), "videos"));
        on("songlist/getSongListInfo", r -> {
            Res res = page(r, listSongs(r.s("listId")), "songs");
            res.datas = view("songLists", find("songLists", "listId", r.s("listId")), r);
            res.datas.addProperty("isCollect", rel.contains("collectList|" + tokens.get(r.token) + "|" + r.s("listId")));
            res.datas.addProperty("listSize", res.count);
            return res;
        });
        on("songlist/getSongListInfoNew", r -> {
            Res res = page(r, listSongs(r.s("listId")), "songs");
            res.datas = view("songLists", find("songLists", "listId", r.s("listId")), r);
            return res;
        });
        on("songlist/updateSongToList", r -> addToList(r, r.s("productionId"), r.i("type", 0) == 1));
        on("songlist/updateSongToListNew", r -> addToList(r, r.body.has("productionIdList") ? r.s("productionIdList") : r.s("productionId"), r.i("type", 0) == 1));
        on("user/getUserSongListNew", r -> {
            String u = r.s("userId").isEmpty() ? me(r) : r.s("userId");
            return page(r, pick("songLists", l -> r.i("type", 1) == 2 ? rel.contains("collectList|" + u + "|" + str(l, "listId")) : u.equals(str(l, "userId"))), "songLists");
        });

        on("file/uploadFile", this::upload);
        on("user/uploadCardFile", this::upload);
        on("file/uploadFileNew", this::upload);
        on("file/uploadMusic", this::upload);
        on("production/publishProduction", r -> publish(r, r.s("productionName"), r.s("sourceUrl"), r.s("coverUrl")));
        on("production/releaseProduction", r -> publish(r, r.s("productionName"), "media/" + r.s("sourceMd5"), r.s("coverUrl")));
        on("production/updateProductionInfo", this::updateProduction);
        on("production/updateProductionPrivateInfo", this::updateProduction);
        on("user/getUserProductionList", r -> { // type 1 the user's own, 2 what the user collected
            String u = r.s("userId").isEmpty() ? me(r) : r.s("userId");
            return page(r, pick("songs", s -> (r.i("type", 1) == 2 ? rel.contains("collect|" + u + "|" + str(s, "productionId")) : str(s, "authorId").equals(u))
                    && (!r.body.has("isAccompany") || str(s, "isAccompany").equals(r.s("isAccompany")))), "songs");
        });
        on("production/getMyBeats", r -> page(r, pick("songs", s -> me(r).equals(str(s, "authorId")) && "1".equals(str(s, "isAccompany"))), "songs"));
        on("app/recommend", r -> {
            List<JsonObject> l = pick("songs", s -> str(s, "authorId").equals(r.s("authorId")) && !str(s, "productionId").equals(r.s("productionId")));
            return page(r, l, "songs").put("productionInfoLs", views("songs", l, r)).put("productionInfoListAuthorId", views("songs", l, r));
        });
        on("video/getVideoListNew", r -> page(r, pick("videos", v -> true), "videos"));
        on("video/getVideoList", r -> page(r, pick("videos", v -> r.s("categoryId").equals(str(v, "videoCategoryId"))), "videos")); // a category's videos
        on("search/search", r -> { // searchType 1 beats, 2 songs, 3 song lists, 4 producers (roles 2, 4), 5 singers, 6 users
            int t = r.i("searchType", 1);
            String k = t == 3 ? "songLists" : t > 3 ? "users" : "songs";
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : pick(k, o -> true)) {
                JsonObject v = view(k, o, r);
                if (matches(v, r, true) && (t < 3 ? String.valueOf(2 - t).equals(str(v, "isAccompany"))
                        : t == 3 || t == 6 || (t == 4 ? "|2|4|" : "|1|").contains("|" + str(v, "userRole") + "|"))) l.add(v);
            }
            return page(r, l, null);
        });

        on("user/addRealNameAuthentication", r -> { // the name and number sent, else those stored by auditRealName
            JsonObject u = user(me(r));
            String name = r.s("realName").isEmpty() ? str(u, "realName") : r.s("realName"), card = r.s("idCard").isEmpty() ? str(u, "idCard") : r.s("idCard");
            if (name.isEmpty() || card.isEmpty()) throw new Fail(0, "请填写真实姓名和身份证号");
            u.addProperty("realName", name);
            u.addProperty("idCard", card);
            return new Res(null);
        });
        on("user/checkIdCard", r -> {
            JsonObject u = user(me(r));
            if (str(u, "realName").isEmpty() || str(u, "idCard").isEmpty()) throw new Fail(99, "请先实名认证");
            return new Res(null);
        });
        on("shop/beatsOrderInfo", r -> {
            JsonObject u = user(me(r)), b = view("beats", find("songs", "productionId", r.s("productionId")), r), o = obj("userId", str(u, "userId"));
            o.addProperty("userRealName", str(u, "realName"));
            o.addProperty("userIdCard", str(u, "idCard"));
            o.addProperty("account", str(u, "account"));
            o.addProperty("iconImg", str(u, "iconImg"));
            for (String k : new String[]{"authorId", "productionId", "authorName", "productionName", "coverUrl"}) o.addProperty(k, str(b, k));
            o.addProperty("price", b.has("ususMoney") ? b.get("ususMoney").getAsInt() : 0);
            o.addProperty("type", r.i("type", 1));
            return new Res(o);
        });
        on("production/buyBeat", r -> order(r, "beat", r.s("productionId"), 0));
        on("production/buyBeats", r -> order(r, "beat", r.s("productionId"), r.i("type", 1)));
        on("shop/userRecharge", r -> order(r, "recharge", r.s("rechargeCodeId"), 0));
        on("shop/getRechargeOrderDetail", table.get("shop/userRecharge"));
        on("live/buyLiveTicket", r -> order(r, "ticket", r.s("liveRoomId"), 0));
        on("shop/getOrderBeatsInfo", this::beatOrder);
        on("shop/updateMallStatus", r -> {
            JsonObject o = find("orders", "orderId", r.s("orderId"));
            if (o == null || !me(r).equals(str(o, "userId"))) throw new Fail(0, "订单不存在");
            o.addProperty("status", -1);
            return new Res(null);
        });
        on("shop/addBeatsShoppingTrolley", r -> cart(r, r.s("productionId")));
        on("shop/addShoppingTrolley", r -> cart(r, r.s("productionId")));
        on("shop/addGoodsToShoppingCart", r -> cart(r, r.s("goodsId")));
        on("shop/getShoppingTrolleyNum", r -> new Res(null).put("shoppingTrolleyNum", cartCount(r)));
        on("shop/getBeatMallShoppingTrolleyNum", r -> new Res(obj("shoppingTrolleyNum", cartCount(r))));

        on("gift/reward", r -> reward(r, r.s("beRewardPersonId"), r.s("productionId"), r.s("giftId"), r.i("rewardNum", 1)));
        on("gift/rewardNew", r -> reward(r, r.s("beRewardUserId"), r.s("productionId"), r.s("giftId"), r.i("rewardNum", 1)));
        on("gift/rewardGift", r -> reward(r, r.s("beRewardPersonId"), "", r.s("giftId"), r.i("rewardNum", 1)));
        on("live/liveRoomReward", r -> reward(r, "", r.s("liveRoomId"), r.s("giftId"), r.i("rewardNum", 1)));
        on("live/joinLiveRoom", r -> { // the room's status, how many users joined it, and its givers, the most 8币 given there first
            String me = me(r), id = r.s("liveRoomId");
            JsonObject room = find("liveRooms", "liveRoomId", id);
            if (room == null) throw new Fail(0, "直播间不存在");
            rel.add("join|" + me + "|" + id);
            List<JsonObject> givers = new ArrayList<>(givers(id));
            givers.sort((a, b) -> b.get("rewardCountMoney").getAsInt() - a.get("rewardCountMoney").getAsInt());
            JsonArray ranks = new JsonArray();
            for (JsonObject g : givers) {
                JsonObject top = obj("userId", str(g, "rewardId"));
                top.addProperty("portrait", str(g, "rewardIconImg"));
                ranks.add(top);
            }
            JsonObject join = obj("status", room.get("status"));
            join.addProperty("members", count("join|", "|" + id));
            join.add("ranks", ranks);
            return new Res(join);
        });
        on("gift/getrRewardList", r -> page(r, pick("rewards", w -> r.s("productionId").equals(str(w, "productionId"))), "rewards"));
        on("message/getSystemMessage", r -> page(r, pick("messages", m -> me(r).equals(str(m, "toUserId"))), "messages"));
        on("message/getSystemMessageNew", table.get("message/getSystemMessage"));
        on("message/newMessage", r -> {
            Res res = new Res(null);
            res.datas = unread(r);
            return res;
        });
        on("message/getMessageHome", table.get("message/newMessage"));
        on("message/setAllRead", r -> {
            for (JsonObject m : pick("messages", m -> me(r).equals(str(m, "toUserId")))) m.addProperty("isRead", 1);
            return new Res(null);
        });
        on("message/setAllIsRead", table.get("message/setAllRead"));
        on("user/getUserAccountDetail", r -> { // coins: the balance, and what rewards brought in and cost
            String me = me(r);
            JsonObject a = obj("userId", me);
            a.addProperty("nowCoin", str(user(me), "coin"));
            int in = 0, out = 0;
            for (JsonObject w : pick("rewards", w -> me.equals(str(w, "beRewardPersonId")) || me.equals(str(w, "userId")))) {
                if (me.equals(str(w, "userId"))) out += w.get("rewardMoney").getAsInt();
                else in += w.get("rewardMoney").getAsInt();
            }
            a.addProperty("recieveCoin", String.valueOf(in));
            a.addProperty("consumeCoin", String.valueOf(out));
            for (String k : new String[]{"nowCent", "recieveCent", "consumeCent"}) a.addProperty(k, "0");
            return new Res(a);
        });
        on("shop/get8oney", r -> { // the rewards the user received, all and of the last 7 days
            String me = me(r), week = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 86400000L));
            double total = 0, recent = 0;
            List<JsonObject> l = pick("rewards", w -> me.equals(str(w, "beRewardPersonId")));
            for (JsonObject w : l) {
                total += w.get("rewardMoney").getAsInt();
                if (str(w, "createDate").compareTo(week) >= 0) recent += w.get("rewardMoney").getAsInt();
            }
            JsonObject m = obj("total8oney", total);
            m.addProperty("forwardMoney", total);
            m.addProperty("week8oney", recent);
            m.addProperty("totalGiftNum", l.size());
            m.add("productionRewardList", StubServer.GSON.toJsonTree(views("rewards", l, r)));
            return new Res(array(m));
        });
        on("shop/getShoppingInfo", r -> { // goods of the category or brand sent (type 2: the brand's page, in goodsBrand); ticketGoods 1 asks for the tickets
            JsonObject brand = r.i("type", 0) == 2 ? find("brands", "id", r.s("brandId")) : null;
            if (r.i("type", 0) == 2 && brand == null) throw new Fail(0, "品牌不存在");
            Res p = page(r, pick("goods", g -> (r.i("ticketGoods", 0) != 1 || "1".equals(str(g, "ticketGoods"))) && matches(g, r, false)), null), res = new Res(null);
            res.datas = obj("goodsSpuList", p.data);
            res.datas.addProperty("count", p.count);
            if (r.i("ticketGoods", 0) == 1) { // 发现's 门票 block: shown with tickets to sell, titled by their category
                res.datas.addProperty("isShow", p.count > 0 ? 1 : 0);
                res.datas.addProperty("title", p.count > 0 ? str(p.data.getAsJsonArray().get(0).getAsJsonObject(), "categoryName") : "");
            }
            if (brand != null) {
                res.datas.add("goodsBrand", brand.deepCopy());
                res.datas.getAsJsonObject("goodsBrand").add("goodsSpuList", p.data);
            }
            res.count = p.count;
            return res;
        });
        serveWalletOrdersShop();
        serveCollectionsBeatsMessages();
        serveAccountFeedSearch();
        serveShare();

        // beats for sale, drafts, bought beats, shop
        on("production/productionSaveDraft", this::saveDraft);
        on("production/getProductionDraft", r -> { // a saved draft (the caller's own, or one shared with them) to be continued
            me(r);
            JsonObject d = find("drafts", "productionId", r.s("productionId"));
            if (d == null) throw new Fail(0, "草稿不存在");
            return new Res(null).put("productionInfo", view("songs", d, r));
        });
        on("user/sendMailAgain", r -> { // a paid beat's licence sent again, to the address given, which the order then keeps
            JsonObject o = find("orders", "orderId", r.s("orderId"));
            if (o == null || !me(r).equals(str(o, "userId")) || !"beat".equals(str(o, "type"))) throw new Fail(0, "订单不存在");
            if (!"1".equals(str(o, "status"))) throw new Fail(0, "订单未支付");
            if (!r.s("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(0, "邮箱格式错误");
            o.addProperty("emailAddress", r.s("mail"));
            JsonObject m = obj("orderId", str(o, "orderId"));
            for (String k : new String[]{"userId", "targetId", "copyright", "emailAddress"}) m.add(k, o.get(k));
            m.addProperty("createDate", now());
            kind("mails").add(m);
            Res res = new Res(null);
            res.msg = "协议已发送至" + r.s("mail");
            return res;
        });
        on("user/deleteUserBeats", r -> { // the beat leaves the caller's bought beats; its paid orders stay
            String me = me(r);
            List<JsonObject> l = pick("orders", o -> me.equals(str(o, "userId")) && "beat".equals(str(o, "type")) && "1".equals(str(o, "status"))
                    && r.s("productionId").equals(str(o, "targetId")) && !o.has("removed"));
            if (l.isEmpty()) throw new Fail(0, "已有Beats中没有该伴奏");
            for (JsonObject o : l) o.addProperty("removed", 1);
            Res res = new Res(null);
            res.msg = "删除成功";
            return res;
        });
        on("songlist/getCollectList", r -> { // the goods the caller collected (on the goods' web pages), read from the goods records
            String me = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : pick("goodsCollects", c -> me.equals(str(c, "userId")))) {
                JsonObject g = find("goods", "id", str(c, "spuId"));
                if (g == null) continue;
                JsonObject v = obj("id", c.get("id"));
                v.add("spuId", g.get("id"));
                for (String[] f : new String[][]{{"spuName", "goodsName"}, {"spuNo", "spuNo"}, {"spuUrl", "goodsUrl"}, {"moneyPrice", "moneyPrice"}, {"lowPrice", "lowPrice"}, {"highPrice", "highPrice"}})
                    if (g.has(f[1])) v.add(f[0], g.get(f[1]));
                l.add(v);
            }
            return page(r, l, null);
        });
        on("shop/getCollectGoodsList", r -> page(r, folderItems(12, me(r), me(r)), null)); // FolderGoodsActivity: the same collected goods, as goods records
        on("songlist/cancelCollect", r -> {
            String me = me(r);
            List<JsonObject> l = pick("goodsCollects", c -> me.equals(str(c, "userId")) && r.s("spuId").equals(str(c, "spuId")));
            if (l.isEmpty()) throw new Fail(0, "该商品未收藏");
            for (JsonObject c : l) kind("goodsCollects").remove(c);
            Res res = new Res(null);
            res.msg = "已取消收藏";
            return res;
        });

        // contests
        on("match/getMatchShare", r -> { // 5, 6 the producers' works, 7, 8 the rappers'; 6 and 8 one entrant's, the accountId sent; 9 the contest's own
            int type = r.i("type", 0), role = type < 7 ? 4 : 3;
            if (type < 5 || type > 9) throw new Fail(0, "分享的内容不存在");
            JsonObject share;
            if (type == 9) { // the entrants of both roles and their works
                List<JsonObject> all = pick("matchApplications", a -> true), works = new ArrayList<>();
                for (JsonObject a : all) works.addAll(entryWorks(a));
                JsonObject contest = kind("contests").get(0).getAsJsonObject();
                share = matchShare(r, type, str(contest, "title"), all.size() + "位选手，" + works.size() + "首作品", str(contest, "coverUrl"), server.base + "share/match/" + type);
            } else if (type % 2 == 0) {
                JsonObject a = entry(r.s("accountId"), role);
                List<String> names = new ArrayList<>();
                for (JsonObject m : entryWorks(a)) names.add(str(m, "productionName"));
                share = matchShare(r, type, str(a, "aka") + "的参赛作品", String.join("、", names), str(user(str(a, "userId")), "iconImg"), server.base + "share/match/" + type + "/" + str(a, "userId"));
            } else {
                List<JsonObject> all = pick("matchApplications", a -> str(a, "matchRole").equals(String.valueOf(role))), works = new ArrayList<>();
                if (all.isEmpty()) throw new Fail(0, "还没有人报名");
                for (JsonObject a : all) works.addAll(entryWorks(a));
                JsonObject status = pick("matchStatus", s -> s.get("matchRole").getAsInt() == role).get(0);
                share = matchShare(r, type, str(status, "name").replace("报名", "参赛作品"), all.size() + "位选手，" + works.size() + "首作品",
                        str(user(str(all.get(all.size() - 1), "userId")), "iconImg"), server.base + "share/match/" + type);
            }
            Res res = new Res(null);
            res.datas = share;
            return res;
        });
        on("user/matchSharePersonalPicture", r -> { // a rapper entrant's picture: the face photo of the entry
            JsonObject a = entry(r.s("accountId"), 3);
            if (str(a, "faceImage").isEmpty()) throw new Fail(0, "该选手还没有上传个人照片");
            Res res = new Res(null);
            res.datas = matchShare(r, 8, str(a, "aka"), "", str(a, "faceImage"), str(a, "faceImage"));
            return res;
        });
        on("match/getKManMatchShare", r -> { // a KMan entrant's picture: the cover of the entrant's work
            List<JsonObject> w = pick("kmanProductions", k -> r.s("accountId").equals(str(k, "userId")));
            if (w.isEmpty()) throw new Fail(0, "该用户还没有参加键盘侠");
            Res res = new Res(null);
            res.datas = matchShare(r, r.i("type", 1), str(w.get(0), "productionName"), "", str(w.get(0), "coverUrl"), str(w.get(0), "coverUrl"));
            return res;
        });
        on("gift/userVoteCommit", r -> vote(r, "matchProductions"));
        on("gift/noKManUserVoteCommit", r -> vote(r, "kmanProductions"));
        on("file/kManUploadProduction", r -> { // a KMan entry, once per user: the caller's published recordings over a beat
            String me = me(r);
            if (!pick("kmanProductions", k -> me.equals(str(k, "userId"))).isEmpty()) throw new Fail(0, "已经报名过了");
            List<JsonObject> songs = new ArrayList<>();
            if (r.body.has("productionList")) for (JsonElement e : r.body.getAsJsonArray("productionList")) songs.add(find("songs", "productionId", str(e.getAsJsonObject(), "productionId")));
            if (songs.isEmpty()) throw new Fail(0, "请先录制作品");
            for (JsonObject s : songs) if (s == null || !me.equals(str(s, "authorId"))) throw new Fail(0, "作品不存在");
            for (JsonObject s : songs) {
                JsonObject k = obj("id", Integer.parseInt(id()));
                k.addProperty("userId", me);
                for (String f : new String[]{"productionId", "productionName", "sourceUrl", "coverUrl", "styleName", "battleId"}) k.addProperty(f, str(s, f));
                k.addProperty("battleAuthorId", str(find("songs", "productionId", str(s, "battleId")), "authorId"));
                k.addProperty("status", 0);
                k.addProperty("createDate", now());
                kind("kmanProductions").add(k);
            }
            Res res = new Res(null);
            res.msg = "报名成功";
            return res;
        });
        on("songlist/getActivityNoKeyProductionList", r -> { // the KMan entrants whose name holds the key word, with their works
            Map<String, List<JsonObject>> byUser = new java.util.LinkedHashMap<>();
            for (JsonObject k : pick("kmanProductions", k -> true)) byUser.computeIfAbsent(str(k, "userId"), x -> new ArrayList<>()).add(k);
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, List<JsonObject>> e : byUser.entrySet()) {
                JsonObject u = user(e.getKey()), a = obj("id", e.getValue().get(0).get("id"));
                if (!str(u, "nickname").contains(r.s("keyWords"))) continue;
                for (String[] f : new String[][]{{"userId", "userId"}, {"aka", "nickname"}, {"iconImg", "iconImg"}, {"region", "region"}, {"brand", "brand"}}) a.addProperty(f[0], str(u, f[1]));
                a.addProperty("styleName", str(e.getValue().get(0), "styleName"));
                a.addProperty("oldArtistCp", ""); // a KMan entry asks for no past partners
                a.add("matchProductionVOList", contestWorks(e.getValue(), "kmanProductions"));
                l.add(a);
            }
            return page(r, l, null);
        });
        on("user/getPersonalCenterMatch", r -> { // the works of the user's completed entries
            String u = acct(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : pick("matchApplications", a -> u.equals(str(a, "userId")))) for (JsonElement e : contestWorks(entryWorks(a), "matchProductions")) l.add(e.getAsJsonObject());
            for (JsonElement e : contestWorks(pick("kmanProductions", k -> u.equals(str(k, "userId"))), "kmanProductions")) l.add(e.getAsJsonObject());
            return page(r, l, null);
        });

        // ---- the beat mall's list ----

        on("songlist/getBeatList", r -> { // the beats that sell the licence of copyrightType (a tier of sale(); 1 when unset), of styleId's style,
            // whose price for it is free (costType 0) or paid (1; 2, the mall's 金币, in 金币), ordered by that price (priceSrot 1 low to high, 2 high to low)
            String k = TIERS[Math.max(0, Math.min(3, r.i("copyrightType", 1)))], cost = r.s("costType"), order = r.s("priceSrot");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject s : pick("songs", s -> "1".equals(str(s, "isAccompany")) && s.has(k + "MoneyType"))) {
                int type = s.get(k + "MoneyType").getAsInt();
                boolean paid = type == 1 || type == 2;
                if (!r.s("styleId").isEmpty() && !r.s("styleId").equals(str(s, "styleId"))) continue;
                if (cost.equals("0") && paid || cost.equals("1") && !paid || cost.equals("2") && type != 2) continue;
                l.add(s);
            }
            java.util.function.ToDoubleFunction<JsonObject> price = s -> s.has(k + "Money") ? s.get(k + "Money").getAsDouble() : 0;
            if (!order.isEmpty()) l.sort((a, b) -> (order.equals("1") ? -1 : 1) * Double.compare(price.applyAsDouble(a), price.applyAsDouble(b))); // page() lists the last first
            return page(r, l, "beats");
        });
        on("songlist/sellingBeatsList", table.get("songlist/getBeatList")); // Beats商城's list: the same keys, filters and order
        on("shop/getPayBeatList", r -> page(r, pick("songs", s -> "1".equals(str(s, "isAccompany")) && acct(r).equals(str(s, "authorId")) && matches(s, r, false)), "beats")); // the seller's beats (出售伴奏), with the key word sent
    }

    private void on(String path, H h) {
        table.put(path, h);
    }

    synchronized Res handle(Req r) throws Exception {
        H h = table.get(r.path);
        return h != null ? h.on(r) : generic(r);
    }

    private Res generic(Req r) throws Fail {
        String path = r.path;
        Type type = r.type;
        String method = path.substring(path.lastIndexOf('/') + 1);
        if (type == null && db.containsKey(method)) {
            Res res = new Res(null);
            res.datas = db.get(method).get(0).getAsJsonObject();
            return res;
        }
        if (type == null) throw new Fail(0, "服务器不支持该操作");
        Class<?> c = StubServer.raw(type);
        if (c == String.class) throw new Fail(0, "数据不存在");
        boolean list = List.class.isAssignableFrom(c) || c == JsonArray.class;
        Type el = list && type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : type;
        String name = StubServer.raw(el).getSimpleName();
        String k = kinds.containsKey(name) ? kinds.get(name) : name;
        boolean search = path.startsWith("search/") || path.equals("production/searchBeats");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : pick(k.equals("beats") ? "songs" : k, o -> true)) {
            JsonObject v = view(k, o, r);
            if (matches(v, r, search) && (!k.equals("beats") || "1".equals(str(v, "isAccompany")))
                    && (!k.equals("songs") || "1".equals(r.s("isAccompany")) || !"1".equals(str(v, "isAccompany")))) l.add(v);
        }
        if (list) return page(r, l, null);
        if (l.isEmpty()) throw new Fail(0, "数据不存在");
        return new Res(l.get(0));
    }

    /** a record matches when each id the request sends agrees with the record's field of that name, and the key word is in a name */
    private boolean matches(JsonObject v, Req r, boolean search) {
        for (Map.Entry<String, JsonElement> e : r.body.entrySet()) {
            String k = e.getKey(), val = r.s(k);
            if (val.isEmpty()) continue;
            if (k.endsWith("Id") && v.has(k) && !val.equals(str(v, k))) return false;
            if (k.equalsIgnoreCase("keyWord") || k.equals("keyWords") || k.equals("goodsName") || (search && k.equals("content"))) {
                boolean hit = false;
                for (String n : NAMES) hit |= str(v, n).contains(val);
                if (!hit) return false;
            }
        }
        return true;
    }

    private Res page(Req r, List<JsonObject> l, String kind) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (int i = l.size() - 1; i >= 0; i--) out.add(kind == null ? l.get(i) : view(kind, l.get(i), r));
        int size = r.i("pageSize", r.body.has("page") ? 10 : 0), page = Math.max(1, r.i("pageNum", r.i("page", 1)));
        JsonArray a = new JsonArray();
        for (int i = size == 0 ? 0 : (page - 1) * size; i < out.size() && (size == 0 || i < page * size); i++) a.add(out.get(i));
        Res res = new Res(a);
        res.count = out.size();
        return res;
    }

    /** the derived fields of a stored record as the app reads them: names of its author, counts, the caller's likes */
    private JsonObject view(String kind, JsonObject o, Req r) throws Fail {
        if (o == null) throw new Fail(0, "数据不存在");
        JsonObject v = o.deepCopy();
        String me = tokens.get(r.token), id;
        switch (kind) {
            case "users":
                id = str(o, "userId");
                v.remove("password");
                v.addProperty("fansNum", count("follow|", "|" + id));
                v.addProperty("attentionNum", count("follow|" + id + "|", ""));
                v.addProperty("isAttention", rel.contains("follow|" + me + "|" + id) ? 1 : 0);
                v.addProperty("productionNum", pick("songs", s -> id.equals(str(s, "authorId"))).size());
                int calls = 0, plays = 0;
                for (JsonObject s : pick("songs", s -> id.equals(str(s, "authorId")))) {
                    calls += count("like|", "|" + str(s, "productionId"));
                    plays += s.has("productionListenNum") ? s.get("productionListenNum").getAsInt() : 0;
                }
                v.addProperty("callNum", calls);
                v.addProperty("playNum", plays);
                v.addProperty("listenNum", plays); // MyInfo: the plays of the user's works
                v.addProperty("id", id);
                break;
            case "songs":
            case "beats":
                id = str(o, "productionId");
                author(v, str(o, "authorId"));
                v.addProperty("id", id);
                v.addProperty("userId", str(o, "authorId"));
                for (String[] f : new String[][]{{"region", "region"}, {"aka", "nickname"}, {"brand", "brand"}}) if (!v.has(f[0])) v.addProperty(f[0], str(find("users", "userId", str(o, "authorId")), f[1]));
                v.addProperty("wordsUrl", "media/lrc-" + id + ".lrc");
                v.addProperty("uploadTime", str(o, "createDate"));
                v.addProperty("listenNum", o.has("productionListenNum") ? o.get("productionListenNum").getAsInt() : 0); // what the works rows and the player read
                v.addProperty("productionCallNum", count("like|", "|" + id));
                v.addProperty("callNum", count("like|", "|" + id));
                v.addProperty("isCall", rel.contains("like|" + me + "|" + id) ? 1 : 0);
                v.addProperty("isCollect", rel.contains("collect|" + me + "|" + id) ? 1 : 0);
                v.addProperty("productionCommentNum", pick("comments", c -> id.equals(str(c, "productionId"))).size());
                v.addProperty("productionRewardNum", pick("rewards", c -> id.equals(str(c, "productionId"))).size());
                JsonArray rewarders = new JsonArray(); // the feeds' rows show their givers' pictures
                for (JsonObject g : givers(id)) rewarders.add(str(g, "rewardIconImg"));
                v.add("rewarderList", rewarders);
                v.addProperty("isAttention", rel.contains("follow|" + me + "|" + str(o, "authorId")) ? 1 : 0);
                v.addProperty("isBuy", pick("orders", c -> id.equals(str(c, "targetId")) && me != null && me.equals(str(c, "userId")) && "1".equals(str(c, "status"))).size());
                for (JsonObject c : pick("orders", c -> id.equals(str(c, "targetId")) && me != null && me.equals(str(c, "userId")) && "1".equals(str(c, "status"))))
                    v.addProperty(new String[]{"hasBuyUsus", "hasBuyUsus", "hasBuyRent", "hasBuyUnique"}[Math.min(3, c.get("copyright").getAsInt())], 1);
                if ("1".equals(str(o, "isAccompany"))) sale(v, o);
                break;
            case "comments":
                id = str(o, "commentId");
                author(v, str(o, "userId"));
                v.addProperty("id", id);
                v.addProperty("thumbImg", str(v, "iconImg"));
                v.addProperty("time", str(o, "createDate"));
                v.addProperty("likeNum", count("likeComment|", "|" + id));
                v.addProperty("callNum", count("likeComment|", "|" + id));
                v.addProperty("isCall", rel.contains("likeComment|" + me + "|" + id) ? 1 : 0);
                JsonObject to = find("users", "userId", str(o, "toUid"));
                if (to != null) {
                    v.addProperty("toNickname", str(to, "nickname"));
                    v.addProperty("toAccount", str(to, "nickname"));
                    v.addProperty("toUserId", str(to, "userId"));
                }
                JsonArray replies = new JsonArray();
                for (JsonObject c : pick("comments", c -> id.equals(str(c, "toCommentId")))) replies.add(view("comments", c, r));
                v.addProperty("replyNum", replies.size());
                v.addProperty("replyCount", replies.size());
                v.add("replyList", replies);
                v.add("videoCommentReplyList", replies);
                break;
            case "songLists":
                id = str(o, "listId");
                author(v, str(o, "userId"));
                v.addProperty("id", id);
                v.addProperty("songNum", o.has("songs") ? o.getAsJsonArray("songs").size() : 0);
                v.addProperty("collectNum", count("collectList|", "|" + id));
                v.addProperty("isCollect", rel.contains("collectList|" + me + "|" + id) ? 1 : 0);
                break;
            case "videos":
                id = str(o, "videoId");
                author(v, str(o, "userId"));
                v.addProperty("callNum", count("likeVideo|", "|" + id));
                v.addProperty("isCall", rel.contains("likeVideo|" + me + "|" + id) ? 1 : 0);
                v.addProperty("isCollect", rel.contains("collectVideo|" + me + "|" + id) ? 1 : 0);
                v.addProperty("isCollection", rel.contains("collectVideo|" + me + "|" + id) ? 1 : 0);
                v.addProperty("isAttention", rel.contains("follow|" + me + "|" + str(o, "userId")) ? 1 : 0);
                v.addProperty("commentNum", pick("comments", c -> id.equals(str(c, "productionId"))).size());
                break;
            case "rewards":
                author(v, str(o, "userId"));
                v.addProperty("rewardNickname", str(v, "nickname"));
                v.addProperty("rewardIconImg", str(v, "iconImg"));
                break;
            default:
        }
        return v;
    }

    private void author(JsonObject v, String userId) {
        JsonObject u = find("users", "userId", userId);
        if (u == null) return;
        for (String[] f : new String[][]{{"authorName", "nickname"}, {"authorIconImg", "iconImg"}, {"nickname", "nickname"},
                {"iconImg", "iconImg"}, {"account", "account"}, {"cornerMarkImg", "cornerMarkImg"}, {"userRole", "userRole"}}) {
            if (u.has(f[1]) && !v.has(f[0])) v.add(f[0], u.get(f[1]));
        }
    }

    private List<JsonObject> views(String kind, List<JsonObject> l, Req r) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : l) out.add(view(kind, o, r));
        return out;
    }

    // ---- accounts ----

    private JsonObject login(String account, String password) throws Fail {
        JsonObject u = null;
        for (JsonObject o : pick("users", o -> account.equals(str(o, "account")) || account.equals(str(o, "phone")))) u = o;
        if (u == null || !password.equals(str(u, "password"))) throw new Fail(5, "用户名或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "userId"));
        return userInfo(u, token);
    }

    private JsonObject userInfo(JsonObject u, String token) throws Fail {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("token", token);
        v.addProperty("imToken", token);
        v.addProperty("id", str(u, "userId"));
        v.addProperty("hasMatchProduction", hasContestWorks(str(u, "userId")) ? 1 : 0); // MyFragment's tabs at the start
        return v;
    }

    private JsonObject property(Req r) throws Fail {
        JsonObject u = view("users", user(me(r)), r), p = new JsonObject();
        for (String k : new String[]{"userId", "account", "iconImg", "nickname"}) p.add(k, u.get(k));
        for (String k : new String[]{"now8oney", "nowCoin", "total8oney", "nowLabourMoney"}) p.add(k, u.get("coin"));
        for (String k : new String[]{"lowerLimit", "rate"}) p.add(k, kind("withdrawRule").get(0).getAsJsonObject().get(k));
        p.add("totalFansNum", u.get("fansNum"));
        p.addProperty("totalFromCallNum", count("like|" + u.get("userId").getAsString() + "|", ""));
        return p;
    }

    private Res sendCode(String phone) throws Fail {
        if (!phone.matches("1\\d{10}")) throw new Fail(6, "手机号码格式错误");
        String code = String.valueOf(100000 + new Random().nextInt(900000));
        codes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + ": " + code);
        return new Res(null);
    }

    private void checkCode(String phone, String code) throws Fail {
        if (code.isEmpty() || !code.equals(codes.get(phone))) throw new Fail(2, "验证码错误");
        codes.remove(phone);
    }

    private Res register(String phone, String password, String code) throws Fail {
        checkCode(phone, code);
        if (!pick("users", o -> phone.equals(str(o, "phone")) || phone.equals(str(o, "account"))).isEmpty()) throw new Fail(3, "用户已存在");
        JsonObject u = obj("userId", id());
        u.addProperty("account", phone);
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nickname", "用户" + phone.substring(phone.length() - 4));
        for (String k : new String[]{"iconImg", "backgroundImg", "sign", "birthday", "region", "level", "roleName"}) u.addProperty(k, ""); // nothing entered yet
        for (String k : new String[]{"sex", "age", "userRole", "userClass"}) u.addProperty(k, 0);
        u.addProperty("coin", 0);
        u.addProperty("createDate", now());
        kind("users").add(u);
        JsonObject v = u.deepCopy();
        v.remove("password");
        return new Res(v);
    }

    private Res resetPassword(String phone, String password, String code) throws Fail {
        checkCode(phone, code);
        List<JsonObject> l = pick("users", o -> phone.equals(str(o, "phone")));
        if (l.isEmpty()) throw new Fail(5, "用户不存在");
        l.get(0).addProperty("password", password);
        return new Res(null);
    }

    private Res logout(Req r) {
        tokens.remove(r.token);
        return new Res(null);
    }

    private JsonObject update(Req r) throws Fail {
        JsonObject u = user(me(r));
        String account = r.s("account");
        if (r.body.has("account") && account.trim().isEmpty()) throw new Fail(0, "泡汁号不能为空");
        if (r.body.has("account") && !pick("users", o -> o != u && (account.equals(str(o, "account")) || account.equals(str(o, "phone")))).isEmpty()) throw new Fail(0, "泡汁号已被使用");
        for (String k : new String[]{"nickname", "iconImg", "sign", "sex", "age", "birthday", "region", "backgroundImg", "mail",
                "schoolName", "schoolDepartment", "schoolTime", "styleId", "brand", "account"}) {
            if (r.body.has(k)) u.add(k, r.body.get(k));
        }
        return u;
    }

    private Res follow(Req r, String target, boolean on) throws Fail {
        String me = me(r);
        user(target);
        if (me.equals(target)) throw new Fail(0, "不能关注自己");
        if (set("follow", me, target, on) && on) message(target, "新的关注", str(user(me), "nickname") + " 关注了你", "");
        return new Res(null);
    }

    private Res fans(Req r, String userId, boolean fans) throws Fail {
        List<JsonObject> l = pick("users", u -> rel.contains(fans ? "follow|" + str(u, "userId") + "|" + userId : "follow|" + userId + "|" + str(u, "userId")));
        return page(r, l, "users");
    }

    // ---- likes, collections, comments ----

    private Res like(Req r, String name, String target, boolean on) throws Fail {
        if (target.isEmpty()) throw new Fail(0, "参数错误");
        set(name, me(r), target, on);
        Res res = new Res(null);
        res.msg = on ? "操作成功" : "已取消";
        return res;
    }

    private Res comment(Req r, int what, String target, String toCommentId) throws Fail {
        String me = me(r);
        if (r.s("content").trim().isEmpty()) throw new Fail(0, "评论内容不能为空");
        JsonObject c = obj("commentId", id());
        c.addProperty("userId", me);
        c.addProperty("commentWhat", what);
        c.addProperty("productionId", target);
        c.addProperty(what == 2 ? "videoId" : what == 1 ? "listId" : "pid", target);
        c.addProperty("content", r.s("content"));
        c.addProperty("commentType", r.i("commentType", toCommentId.isEmpty() ? 1 : 2));
        c.addProperty("createDate", now());
        JsonObject parent = toCommentId.isEmpty() ? null : find("comments", "commentId", toCommentId);
        JsonObject owner = what == 0 ? find("songs", "productionId", target) : what == 2 ? find("videos", "videoId", target) : find("songLists", "listId", target);
        String toUid = parent != null ? str(parent, "userId") : owner != null ? str(owner, owner.has("authorId") ? "authorId" : "userId") : "";
        if (parent != null) {
            c.addProperty("toCommentId", toCommentId);
            c.addProperty("toContent", str(parent, "content"));
        }
        c.addProperty("toUid", toUid);
        if (owner != null) c.addProperty("productionName", str(owner, owner.has("productionName") ? "productionName" : owner.has("listName") ? "listName" : "videoTitle"));
        kind("comments").add(c);
        if (!toUid.isEmpty() && !toUid.equals(me)) message(toUid, "新的评论", r.s("content"), target);
        return new Res(view("comments", c, r));
    }

    private Res comments(Req r, int what, String target, String parent) throws Fail {
        return page(r, pick("comments", c -> (target == null || (target.equals(str(c, "productionId")) && String.valueOf(what).equals(str(c, "commentWhat"))))
                && (parent == null || parent.equals(str(c, "toCommentId")))), "comments");
    }

    private Res remove(Req r, String kind, String key, String id) throws Fail {
        String me = me(r);
        JsonObject o = find(kind, key, id);
        if (o == null || !me.equals(str(o, o.has("authorId") ? "authorId" : "userId"))) throw new Fail(0, "无权删除");
        kind(kind).remove(o);
        return new Res(null);
    }

    // ---- song lists ----

    private Res saveList(Req r) throws Fail {
        String me = me(r);
        JsonObject l = r.s("listId").isEmpty() ? null : find("songLists", "listId", r.s("listId"));
        if (l == null) {
            if (r.s("listName").isEmpty()) throw new Fail(0, "歌单名称不能为空");
            l = obj("listId", id());
            l.addProperty("userId", me);
            l.add("songs", new JsonArray());
            l.addProperty("createDate", now());
            kind("songLists").add(l);
        } else if (!me.equals(str(l, "userId"))) throw new Fail(0, "无权修改");
        for (String k : new String[]{"listName", "listCoverUrl", "isPrivate", "listStyle"}) if (!r.s(k).isEmpty()) l.add(k, r.body.get(k));
        return new Res(null).put("listId", str(l, "listId"));
    }

    private List<JsonObject> listSongs(String listId) throws Fail {
        JsonObject l = find("songLists", "listId", listId);
        if (l == null) throw new Fail(0, "歌单不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : l.getAsJsonArray("songs")) {
            JsonObject s = find("songs", "productionId", id.getAsString());
            if (s != null) out.add(s);
        }
        return out;
    }

    private Res addToList(Req r, String ids, boolean add) throws Fail {
        JsonObject l = find("songLists", "listId", r.s("listId"));
        if (l == null || !me(r).equals(str(l, "userId"))) throw new Fail(0, "歌单不存在");
        JsonArray songs = l.getAsJsonArray("songs");
        for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
            JsonElement e = new JsonParser().parse("\"" + id + "\"");
            songs.remove(e);
            if (add && find("songs", "productionId", id) != null) songs.add(e);
        }
        return new Res(new JsonArray()).put("listId", str(l, "listId"));
    }

    // ---- files and productions ----

    private Res upload(Req r) throws Fail {
        me(r);
        if (r.file == null) throw new Fail(0, "请选择文件");
        String name = "upload/" + id() + "-" + r.fileName.replaceAll("[^\\w.]", "_");
        files.put(name, r.file);
        JsonObject f = obj("url", "media/" + name);
        f.addProperty("sourceUrl", "media/" + name);
        f.addProperty("mp3url", "media/" + name);
        f.addProperty("sourceMd5", name);
        f.addProperty("sourceSize", String.valueOf(r.file.length));
        f.addProperty("mp3Size", String.valueOf(r.file.length));
        Res res = new Res(r.path.endsWith("uploadFile") ? new com.google.gson.JsonPrimitive("media/" + name) : f);
        res.datas = (JsonObject) server.expand(f, null);
        res.datas.addProperty("sourceUrl", server.base + "media/" + name);
        return res;
    }

    private Res publish(Req r, String name, String source, String cover) throws Fail {
        String me = me(r);
        if (name.isEmpty() || source.isEmpty() || source.equals("media/")) throw new Fail(0, "请上传作品");
        if (source.startsWith(server.base)) source = source.substring(server.base.length());
        JsonObject s = obj("productionId", id());
        for (String k : new String[]{"styleId", "styleName", "isAccompany", "isPrivate", "productionContent", "battleId", "recordingEquipment", "mins"}) {
            if (r.body.has(k) && !r.body.get(k).isJsonNull()) s.add(k, r.body.get(k));
        }
        if (!s.has("isAccompany")) s.addProperty("isAccompany", 0);
        if (!s.has("styleName") && s.has("styleId")) s.addProperty("styleName", str(find("styles", "codeId", str(s, "styleId")), "codeName"));
        s.addProperty("productionName", name);
        s.addProperty("authorId", me);
        s.addProperty("sourceUrl", source);
        s.addProperty("coverUrl", cover.startsWith(server.base) ? cover.substring(server.base.length()) : cover);
        s.addProperty("lyric", r.s(r.body.has("lyricContent") ? "lyricContent" : "lyric"));
        s.addProperty("createDate", now());
        s.addProperty("status", 2);
        s.addProperty("isAudit", 1);
        kind("songs").add(s);
        JsonObject draft = find("drafts", "productionId", r.s("productionId"));
        if (draft != null && me.equals(str(draft, "authorId"))) kind("drafts").remove(draft);
        for (JsonObject u : pick("users", u -> rel.contains("follow|" + str(u, "userId") + "|" + me))) {
            message(str(u, "userId"), "关注的人发布了新作品", name, str(s, "productionId"));
        }
        return new Res(null).put("productionId", str(s, "productionId"));
    }

    private Res updateProduction(Req r) throws Fail {
        String kind = find("songs", "productionId", r.s("productionId")) != null ? "songs" : "drafts";
        JsonObject s = find(kind, "productionId", r.s("productionId"));
        if (s == null || !me(r).equals(str(s, "authorId"))) throw new Fail(0, "作品不存在");
        if (r.i("isDelete", 0) == 1) kind(kind).remove(s);
        for (String k : new String[]{"productionName", "isPrivate"}) if (!r.s(k).isEmpty()) s.add(k, r.body.get(k));
        return new Res(null);
    }

    // ---- orders, cart, rewards, messages ----

    /** Recharge and ticket orders stay unpaid (they are paid through the pay SDK, whose stand-in never pays); a beat is paid
     *  from the buyer's 8币 and without enough of them its order stays unpaid and the purchase is refused. */
    private Res order(Req r, String type, String target, int copyright) throws Fail {
        String me = me(r);
        if (target.isEmpty()) throw new Fail(0, "参数错误");
        JsonObject t = type.equals("recharge") ? find("recharges", "rechargeCodeId", target) : type.equals("beat") ? find("songs", "productionId", target) : null;
        if (!type.equals("ticket") && t == null) throw new Fail(0, "商品不存在");
        JsonObject o = obj("orderId", id());
        o.addProperty("orderNo", str(o, "orderId"));
        o.addProperty("userId", me);
        o.addProperty("type", type);
        o.addProperty("targetId", target);
        o.addProperty("copyright", copyright);
        o.addProperty("status", 0);
        o.addProperty("payType", r.i("payType", 0));
        o.addProperty("price", type.equals("recharge") ? Double.parseDouble(str(t, "rechargeAmount"))
                : type.equals("ticket") ? Double.parseDouble(r.s("ticketPrice").isEmpty() ? "0" : r.s("ticketPrice")) : tierPrice(t, copyright));
        o.addProperty("beatsName", t != null ? str(t, "productionName") : "");
        o.addProperty("coverUrl", t != null ? str(t, "coverUrl") : "");
        o.addProperty("emailAddress", r.s("mail"));
        String[] file = type.equals("beat") ? audioFile(t) : null;
        if (file != null) {
            o.addProperty("format", file[0]);
            o.addProperty("size", file[1]);
        }
        o.addProperty("createDate", now());
        kind("orders").add(o);
        if (type.equals("beat")) {
            JsonObject u = user(me);
            int coin = u.has("coin") ? u.get("coin").getAsInt() : 0, price = o.get("price").getAsInt();
            if (coin < price) throw new Fail(0, "8币余额不足,请先充值");
            u.addProperty("coin", coin - price);
            o.addProperty("status", 1);
        }
        JsonObject pay = o.deepCopy();
        pay.addProperty("status", "0");
        return new Res(array(pay)).put("orderId", str(o, "orderId"));
    }

    private Res cart(Req r, String target) throws Fail {
        if (target.isEmpty()) throw new Fail(0, "参数错误");
        set("cart", me(r), target, true);
        return new Res(null);
    }

    private int cartCount(Req r) throws Fail {
        return count("cart|" + me(r) + "|", "");
    }

    /** A reward is paid from the sender's coins; without enough coins it is refused. The answer lists the production's givers. */
    private Res reward(Req r, String to, String productionId, String giftId, int num) throws Fail {
        String me = me(r);
        JsonObject gift = null;
        for (JsonObject g : pick("gifts", g -> giftId.equals(str(g, "giftId")) || giftId.equals(str(g, "giftFictitiousId")))) gift = g;
        for (JsonObject g : pick("realGifts", g -> giftId.equals(str(g, "giftRealId")))) gift = g; // a real gift card, held by the receiver as a coupon
        if (gift == null) throw new Fail(0, "礼物不存在");
        JsonObject u = user(me);
        int cost = gift.get(gift.has("couponValue") ? "couponValue" : "giftValue").getAsInt() * Math.max(1, num);
        if (u.has("coin") ? u.get("coin").getAsInt() < cost : cost > 0) throw new Fail(0, "8币余额不足");
        if (gift.has("stock") && gift.get("stock").getAsInt() < Math.max(1, num)) throw new Fail(0, "库存不足,库存数" + gift.get("stock").getAsInt());
        u.addProperty("coin", u.get("coin").getAsInt() - cost);
        if (gift.has("stock")) gift.addProperty("stock", gift.get("stock").getAsInt() - Math.max(1, num));
        JsonObject w = obj("rewardId", id());
        w.addProperty("userId", me);
        w.addProperty("rewardPersonId", me);
        w.addProperty("beRewardPersonId", to);
        w.addProperty("productionId", productionId);
        for (String k : new String[]{"giftName", "giftImg"}) w.add(k, gift.has(k) ? gift.get(k) : gift.get(k.replace("gift", "coupon")));
        if (gift.has("giftRealId")) w.add("giftRealId", gift.get("giftRealId"));
        w.addProperty("rewardNum", num);
        w.addProperty("rewardMoney", cost);
        w.addProperty("totalRewardMoney", cost);
        w.addProperty("createDate", now());
        kind("rewards").add(w);
        if (!to.isEmpty()) message(to, "收到礼物", str(u, "nickname") + " 送出 " + str(w, "giftName") + " x" + num, productionId);
        return new Res(StubServer.GSON.toJsonTree(givers(productionId)));
    }

    /** a production's givers, each once, with what they gave */
    private java.util.Collection<JsonObject> givers(String productionId) throws Fail {
        Map<String, JsonObject> givers = new java.util.LinkedHashMap<>();
        for (JsonObject g : pick("rewards", g -> productionId.equals(str(g, "productionId")))) {
            JsonObject giver = user(str(g, "userId")), p = givers.computeIfAbsent(str(g, "userId"), k -> obj("rewardId", k));
            p.addProperty("rewardName", str(giver, "nickname"));
            p.addProperty("rewardIconImg", str(giver, "iconImg"));
            p.addProperty("rewardCountMoney", String.valueOf((p.has("rewardCountMoney") ? p.get("rewardCountMoney").getAsInt() : 0) + g.get("rewardMoney").getAsInt()));
        }
        return givers.values();
    }

    private void message(String to, String title, String content, String productionId) {
        JsonObject m = obj("messageId", id());
        m.addProperty("toUserId", to);
        m.addProperty("messageTitle", title);
        m.addProperty("messageContent", content);
        m.addProperty("messageIntro", content);
        m.addProperty("productionId", productionId);
        m.addProperty("messageType", 1);
        m.addProperty("isRead", 0);
        m.addProperty("sendDate", now());
        kind("messages").add(m);
    }

    private JsonObject unread(Req r) throws Fail {
        String me = me(r);
        List<JsonObject> l = pick("messages", m -> me.equals(str(m, "toUserId")) && "0".equals(str(m, "isRead")));
        JsonObject o = obj("unreadMessageCount", l.size());
        o.addProperty("unreadCommentCount", pick("messages", m -> l.contains(m) && "新的评论".equals(str(m, "messageTitle"))).size());
        o.addProperty("unreadAttentionUserCount", pick("messages", m -> l.contains(m) && "新的关注".equals(str(m, "messageTitle"))).size());
        o.addProperty("unreadMoneyCount", pick("messages", m -> l.contains(m) && "收到礼物".equals(str(m, "messageTitle"))).size());
        o.addProperty("unreadAttentionProCount", pick("messages", m -> l.contains(m) && "关注的人发布了新作品".equals(str(m, "messageTitle"))).size());
        JsonObject info = obj("systemMessageInfo", l.isEmpty() ? "" : str(l.get(l.size() - 1), "messageContent"));
        for (String[] f : new String[][]{{"commentInfo", "新的评论"}, {"recievedGiftInfo", "收到礼物"}, {"attentionUserInfo", "新的关注"}}) {
            List<JsonObject> k = pick("messages", m -> me.equals(str(m, "toUserId")) && f[1].equals(str(m, "messageTitle")));
            info.addProperty(f[0], k.isEmpty() ? "" : str(k.get(k.size() - 1), "messageContent"));
        }
        o.add("messageInfo", info);
        o.add("messageFirstPage", info);
        return o;
    }

    // ---- media: generated tones, lyrics, images and uploaded files ----

    byte[] media(String path) {
        String name = path.substring("media/".length());
        synchronized (this) {
            if (files.containsKey(name)) return files.get(name);
            if (name.startsWith("lrc-")) {
                JsonObject s = find("songs", "productionId", name.substring(4).replace(".lrc", ""));
                if (s == null) s = find("drafts", "productionId", name.substring(4).replace(".lrc", ""));
                return s == null ? null : str(s, "lyric").getBytes(java.nio.charset.StandardCharsets.UTF_8);
            }
            if (name.matches("protocol-\\d+-[a-z]+\\.pdf")) { // the protocol of a licence tier a beat sells, signed on the protocol screen
                String[] p = name.replace(".pdf", "").split("-");
                JsonObject s = find("songs", "productionId", p[1]);
                return s == null || !s.has(p[2] + "MoneyType") ? null : pdf(str(s, "productionName") + " - " + p[2] + " licence");
            }
        }
        if (name.matches("tone-\\d+\\.wav")) return wav(220 * Integer.parseInt(name.replaceAll("\\D", "")));
        if (name.matches("img-\\d+\\.png")) return png(Integer.parseInt(name.replaceAll("\\D", "")));
        return null;
    }

    /** 3 s of a sine tone, 8 kHz 16-bit mono PCM */
    private static byte[] wav(int hz) {
        int rate = 8000, n = rate * 3;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] head = {0x46464952, 36 + n * 2, 0x45564157, 0x20746d66, 16, 0x10001, rate, rate * 2, 0x100002, 0x61746164, n * 2};
        for (int h : head) for (int i = 0; i < 4; i++) out.write(h >> (8 * i));
        for (int i = 0; i < n; i++) {
            short s = (short) (Math.sin(2 * Math.PI * hz * i / rate) * 8000);
            out.write(s);
            out.write(s >> 8);
        }
        return out.toByteArray();
    }

    /** a one-page PDF (A4) with a line of text */
    private static byte[] pdf(String text) {
        String content = "BT /F1 18 Tf 72 760 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 " + (objs.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objs.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int at = out.length();
        out.append(xref).append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(at).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static byte[] png(int n) {
        try {
            java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(64, 64, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(java.awt.Color.getHSBColor(n * 0.17f, 0.6f, 0.9f));
            g.fillRect(0, 0, 64, 64);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    // ---- state helpers ----

    private JsonArray kind(String k) {
        return db.computeIfAbsent(k, x -> new JsonArray());
    }

    interface Test {
        boolean test(JsonObject o) throws Fail;
    }

    private List<JsonObject> pick(String kind, Test p) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : kind(kind)) if (e.isJsonObject() && p.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String kind, String key, String value) {
        for (JsonElement e : kind(kind)) if (e.isJsonObject() && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject user(String id) throws Fail {
        JsonObject u = find("users", "userId", id);
        if (u == null) throw new Fail(0, "用户不存在");
        return u;
    }

    /** the user of the token the app sends; without one the request is refused as a lapsed session */
    /** the user a request is about: the accountId the app sends for another user's pages, else the caller */
    private String acct(Req r) throws Fail {
        return r.s("accountId").isEmpty() ? me(r) : r.s("accountId");
    }

    private String me(Req r) throws Fail {
        String id = r.token == null ? null : tokens.get(r.token);
        if (id == null) throw new Fail(9999, "请先登录");
        return id;
    }

    private boolean set(String name, String a, String b, boolean on) {
        String key = name + "|" + a + "|" + b;
        return on ? rel.add(key) : rel.remove(key);
    }

    private int count(String prefix, String suffix) {
        int n = 0;
        for (String s : rel) if (s.startsWith(prefix) && s.endsWith(suffix)) n++;
        return n;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static JsonObject obj(String k, Object v) {
        JsonObject o = new JsonObject();
        o.add(k, StubServer.GSON.toJsonTree(v));
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private String id() {
        return String.valueOf(++seq);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- wallet, orders, shop ----

    /** Coin records, bank cards and withdrawals (within the balance, by withdrawRule), the order list in the app's
     *  status codes, and the shop: its layout (shopLayouts), goods by category, brand or name, and brands. */
    private void serveWalletOrdersShop() {
        on("shop/getUserGoldUseDetail", r -> { // rows of coins in (type 1) and out (type 2); the type sent: 0 all, 1 in, 2 out
            String me = me(r);
            List<Object[]> l = new ArrayList<>();
            for (JsonObject w : pick("rewards", w -> me.equals(str(w, "userId")) || me.equals(str(w, "beRewardPersonId")))) {
                boolean out = me.equals(str(w, "userId"));
                JsonObject other = find("users", "userId", str(w, out ? "beRewardPersonId" : "userId"));
                l.add(new Object[]{out ? 2 : 1, w.get("rewardMoney").getAsInt(), (out ? "打赏" : "收到") + (other == null ? "" : str(other, "nickname"))
                        + (out ? " " : "送出的 ") + str(w, "giftName") + " x" + str(w, "rewardNum"), str(w, "createDate")});
            }
            for (JsonObject o : pick("orders", o -> me.equals(str(o, "userId")) && "beat".equals(str(o, "type")) && "1".equals(str(o, "status")))) {
                l.add(new Object[]{2, o.get("price").getAsInt(), "购买伴奏《" + str(o, "beatsName") + "》", str(o, "createDate")});
            }
            for (JsonObject w : pick("withdrawals", w -> me.equals(str(w, "userId")))) {
                l.add(new Object[]{2, w.get("money").getAsInt(), "提现到" + str(w, "bankName"), str(w, "createDate")});
            }
            for (JsonObject v : pick("votes", v -> me.equals(str(v, "userId")))) l.add(new Object[]{2, v.get("num").getAsInt(), "投票给《" + str(v, "productionName") + "》", str(v, "createDate")});
            List<JsonObject> rows = new ArrayList<>();
            for (Object[] x : l) {
                if (r.i("type", 0) != 0 && r.i("type", 0) != (int) x[0]) continue;
                JsonObject row = obj("type", x[0]);
                row.addProperty("num", String.valueOf(x[1]));
                row.addProperty("moneyStr", ((int) x[0] == 1 ? "+" : "-") + x[1] + "金币");
                row.addProperty("content", (String) x[2]);
                row.addProperty("createDate", (String) x[3]);
                rows.add(row);
            }
            rows.sort((a, b) -> str(a, "createDate").compareTo(str(b, "createDate")));
            return page(r, rows, null);
        });
        on("shop/getUserIntegralUseDetail", r -> { // nothing here earns or spends points
            me(r);
            return page(r, new ArrayList<>(), null);
        });

        H addCard = r -> { // the bank is told by the card number's first digits (bankBins)
            String me = me(r), no = r.s("bankId").replace(" ", ""), holder = r.s(r.body.has("userName") ? "userName" : "name").trim();
            if (holder.isEmpty()) throw new Fail(0, "请输入持卡人姓名");
            String bank = null;
            for (JsonElement b : kind("bankBins")) if (no.matches("\\d{16,19}") && no.startsWith(b.getAsJsonArray().get(0).getAsString())) bank = b.getAsJsonArray().get(1).getAsString();
            if (bank == null) throw new Fail(0, "银行卡号有误，请核对后重新输入");
            if (!pick("banks", b -> me.equals(str(b, "userId")) && no.equals(str(b, "bankId"))).isEmpty()) throw new Fail(0, "该银行卡已添加");
            JsonObject c = obj("id", id());
            c.addProperty("userId", me);
            c.addProperty("bankId", no);
            c.addProperty("userName", holder);
            c.addProperty("idCard", r.s("idCard"));
            c.addProperty("phone", r.s("phone"));
            c.addProperty("bankName", bank);
            c.addProperty("createDate", now());
            kind("banks").add(c);
            return new Res(null);
        };
        on("shop/addUserBankNew", addCard);
        on("shop/addUserBank", addCard);
        on("shop/getUserBankList", r -> {
            Res res = page(r, pick("banks", b -> me(r).equals(str(b, "userId"))), null);
            res.datas = property(r);
            return res;
        });
        on("shop/getUserBank", r -> page(r, pick("banks", b -> me(r).equals(str(b, "userId"))), null));
        on("shop/deleteUserBankNew", r -> remove(r, "banks", "id", r.s("id")));
        on("shop/deleteUserBank", table.get("shop/deleteUserBankNew"));

        H withdraw = r -> { // coins to a card of the user's: at least lowerLimit, at most the balance; userWithdraw only works out the figures
            String me = me(r);
            JsonObject u = user(me), card = find("banks", "id", r.s("id")), rule = kind("withdrawRule").get(0).getAsJsonObject();
            if (card == null || !me.equals(str(card, "userId"))) throw new Fail(0, "请选择银行卡");
            double money;
            try {
                money = Double.parseDouble(r.s(r.body.has("originalMoney") ? "originalMoney" : "money"));
            } catch (NumberFormatException e) {
                throw new Fail(0, "请输入正确的提现金额");
            }
            if (money != Math.rint(money)) throw new Fail(0, "提现金额需为整数金币");
            if (money < rule.get("lowerLimit").getAsInt()) throw new Fail(0, "提现金额不能低于" + str(rule, "lowerLimit") + "金币");
            if (money > u.get("coin").getAsInt()) throw new Fail(0, "提现金额超过金币余额");
            int coins = (int) money, yuan = coins / rule.get("rate").getAsInt(), fee = yuan * rule.get("poundagePercent").getAsInt() / 100;
            JsonObject w = obj("withdrawId", id());
            w.addProperty("userId", me);
            w.addProperty("bankCardId", str(card, "id"));
            w.addProperty("bankName", str(card, "bankName"));
            w.addProperty("money", coins);
            w.addProperty("withdrawMoney", yuan);
            w.addProperty("poundage", fee);
            w.addProperty("actualMoney", yuan - fee);
            w.addProperty("status", 11);
            w.addProperty("createDate", now());
            Res res = new Res(null);
            res.datas = w;
            if (r.path.endsWith("userWithdraw")) return res;
            u.addProperty("coin", u.get("coin").getAsInt() - coins);
            kind("withdrawals").add(w);
            res.msg = "提现申请已提交";
            return res;
        };
        on("shop/submitWithdraw", withdraw);
        on("shop/userWithdraw", withdraw);
        on("shop/commitWithdraw", withdraw);
        on("shop/getWithdrawInfoList", r -> page(r, pick("withdrawals", w -> me(r).equals(str(w, "userId"))
                && (r.i("type", 0) == 0 || r.s("type").equals(str(w, "status")))), null));

        on("shop/getOrderList", r -> { // the app's codes: status 0 all, 5 unpaid, 60 done (beats and coins come at once), 999 cancelled; type 0 all, 1 goods, 2 beats, 3 tickets
            String me = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : pick("orders", o -> me.equals(str(o, "userId")))) {
                String t = str(o, "type");
                int s = o.get("status").getAsInt(), status = s == 1 ? 60 : s == 0 ? 5 : 999, type = t.equals("beat") ? 2 : t.equals("ticket") ? 3 : t.equals("goods") ? 1 : 0;
                if ((r.i("type", 0) != 0 && r.i("type", 0) != type) || (r.i("status", 0) > 0 && r.i("status", 0) != status)) continue;
                JsonObject v = o.deepCopy(), item = obj("orderId", str(o, "orderId"));
                double price = o.get("price").getAsDouble();
                v.addProperty("status", status);
                v.addProperty("realMoney", price);
                v.addProperty("payAmount", Math.round(price * 100));
                v.addProperty("totalAmount", Math.round(price * 100));
                v.addProperty("sgin", t.equals("beat") ? 1 : 0);
                v.addProperty("ticketGoods", t.equals("ticket") ? 1 : 0);
                item.addProperty("createDate", str(o, "createDate"));
                item.addProperty("payType", str(o, "payType"));
                if (t.equals("beat")) {
                    JsonObject b = find("songs", "productionId", str(o, "targetId")), a = b == null ? null : find("users", "userId", str(b, "authorId"));
                    for (String k : new String[]{"beatsName", "coverUrl", "price", "copyright", "emailAddress", "format", "size"}) item.add(k, o.get(k));
                    item.addProperty("authorName", a == null ? "" : str(a, "nickname"));
                    v.addProperty("authorName", str(item, "authorName"));
                    v.add("orderBeatsVOList", array(item));
                } else {
                    JsonObject x = t.equals("recharge") ? find("recharges", "rechargeCodeId", str(o, "targetId")) : find("liveRooms", "liveRoomId", str(o, "targetId"));
                    item.addProperty("goodsName", x == null ? "" : t.equals("recharge") ? str(x, "rechargeValue") + "金币" : str(x, "title") + " 门票");
                    item.addProperty("payAmount", Math.round(price * 100));
                    item.addProperty("totalAmount", Math.round(price * 100));
                    item.addProperty("number", 1);
                    item.addProperty("status", 10);
                    v.add("goodsOrderInfoList", array(item));
                }
                l.add(v);
            }
            return page(r, l, null);
        });

        on("app/getMarketingSpecial", r -> { // the shop's layouts, the brand wall filled in from brands
            JsonArray out = new JsonArray();
            for (JsonObject p : pick("shopLayouts", p -> true)) {
                JsonObject v = p.deepCopy();
                for (JsonElement c : v.getAsJsonArray("content")) {
                    JsonObject d = c.getAsJsonObject().getAsJsonObject("componentData");
                    if (d != null && d.has("hotCakeList")) fillGoods(d.getAsJsonArray("hotCakeList"));
                    if (d != null && d.has("brandWallList")) for (JsonElement w : d.getAsJsonArray("brandWallList")) {
                        JsonObject b = find("brands", "id", str(w.getAsJsonObject(), "brandId"));
                        if (b == null) continue;
                        w.getAsJsonObject().add("brandData", b.deepCopy());
                        w.getAsJsonObject().add("brandWallLogo", b.get("brandUrl"));
                    }
                }
                out.add(v);
            }
            return new Res(out);
        });
        on("app/getMarketingSpecialNew", table.get("app/getMarketingSpecial"));
        on("shop/getBarnd", r -> page(r, pick("brands", b -> true), null));
        on("shop/searchSpu", r -> { // goods whose name holds the goodsName sent
            Res p = page(r, pick("goods", g -> matches(g, r, false)), null), res = new Res(null);
            res.datas = obj("goodsSpuList", p.data);
            res.count = p.count;
            return res;
        });
        on("shop/getBrandGoodsList", r -> {
            JsonObject b = find("brands", "id", r.s("brandId"));
            if (b == null) throw new Fail(0, "品牌不存在");
            Res p = page(r, pick("goods", g -> r.s("brandId").equals(str(g, "brandId"))), null);
            JsonObject v = b.deepCopy();
            v.add("goodsSpuList", p.data);
            Res res = new Res(v);
            res.count = p.count;
            return res;
        });
    }

    // ---- collections, listening, lyrics books, beats bought, contests, messages, live goods, video ----

    private void serveCollectionsBeatsMessages() {
        for (JsonElement g : kind("liveGoods")) kind("goods").add(g); // goods sold in live rooms and show tickets are shop goods too

        H listened = r -> { // opening a song's or beat's play screen is a listen of the caller's, and a play of the work
            String me = tokens.get(r.token), id = r.s("productionId");
            JsonObject s = find("songs", "productionId", id), o = s;
            for (String k : new String[]{"matchProductions", "kmanProductions"}) if (s == null) s = find(k, "productionId", id); // a contest work
            if (s != null) s.addProperty("productionListenNum", (s.has("productionListenNum") ? s.get("productionListenNum").getAsInt() : 0) + 1);
            if (o == null && s != null) { // a contest work's author is the entrant who made it
                o = s.deepCopy();
                o.addProperty("authorId", str(s, "userId"));
            }
            JsonObject v = view("songs", o, r);
            List<JsonObject> givers = new ArrayList<>(givers(id)); // the play screen's 互动: the givers, the most given first, their total, the comment count
            givers.sort((a, b) -> b.get("rewardCountMoney").getAsInt() - a.get("rewardCountMoney").getAsInt());
            int total = 0;
            for (JsonObject g : givers) total += g.get("rewardCountMoney").getAsInt();
            v.add("rewardList", StubServer.GSON.toJsonTree(givers));
            v.addProperty("totalRewardCountMoney", total);
            v.add("commentNum", v.get("productionCommentNum"));
            if (me != null) {
                for (JsonObject l : pick("listens", l -> me.equals(str(l, "userId")) && id.equals(str(l, "productionId")))) kind("listens").remove(l);
                JsonObject l = obj("userId", me);
                l.addProperty("productionId", id);
                l.addProperty("listenDate", now());
                kind("listens").add(l);
            }
            return new Res(r.path.endsWith("getSongDetail") ? v : array(v));
        };
        on("production/getPlayProductionInfo", listened);
        on("songlist/getSongDetail", listened);
        on("user/getUserHistoryListenProductionList", r -> {
            String u = r.s("userId").isEmpty() ? me(r) : r.s("userId");
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject x : pick("listens", x -> u.equals(str(x, "userId")))) {
                JsonObject s = find("songs", "productionId", str(x, "productionId"));
                if (s != null) l.add(s);
            }
            return page(r, l, "songs");
        });

        H saveBook = r -> {
            String me = me(r);
            if (r.s("bookName").trim().isEmpty()) throw new Fail(0, "歌词本名称不能为空");
            JsonObject b = r.i("id", 0) > 0 ? find("lyricBooks", "id", r.s("id")) : null;
            if (r.i("id", 0) > 0 && (b == null || !me.equals(str(b, "userId")))) throw new Fail(0, "歌词本不存在");
            if (b == null) {
                b = obj("id", Integer.parseInt(id()));
                b.addProperty("userId", me);
                b.addProperty("isDelete", 0);
                b.addProperty("createDate", now());
                kind("lyricBooks").add(b);
            }
            b.addProperty("bookName", r.s("bookName"));
            b.addProperty("content", r.s("content"));
            b.addProperty("updateDate", now());
            return new Res(b).put("lyricBook", b);
        };
        H books = r -> page(r, pick("lyricBooks", b -> me(r).equals(str(b, "userId"))), null);
        H removeBook = r -> remove(r, "lyricBooks", "id", r.s("id"));
        for (String p : new String[]{"", "New"}) {
            on("user/saveUserLyricBook" + p, saveBook);
            on("user/getUserLyricBookList" + p, books);
            on("user/removeUserLyricBook" + p, removeBook);
        }

        on("user/getUserBeatsList", r -> { // beats with a paid order of the caller's: type 1 bought in the pay dialog, 2 bought with a licence
            String me = me(r);
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject o : pick("orders", o -> me.equals(str(o, "userId")) && "beat".equals(str(o, "type")) && "1".equals(str(o, "status"))
                    && (r.i("type", 1) == 2) == (o.get("copyright").getAsInt() > 0) && !o.has("removed"))) {
                JsonObject b = find("songs", "productionId", str(o, "targetId"));
                if (b != null && !l.contains(b)) l.add(b);
            }
            return page(r, l, "beats");
        });

        // contests: matchRole 4 applies as producer with productions of type 1, matchRole 3 as rapper with type 0
        on("match/getMatchStatus", r -> {
            Res res = new Res(null);
            for (JsonObject m : pick("matchStatus", m -> true)) {
                JsonObject v = m.deepCopy();
                String now = now();
                v.addProperty("status", now.compareTo(str(m, "startDate")) < 0 ? 0 : now.compareTo(str(m, "endDate")) > 0 ? -1 : 1);
                res.put(m.get("matchRole").getAsInt() == 4 ? "matchProducerStatus" : "matchRapperStatus", v);
            }
            return res;
        });
        on("match/getMatchZone", r -> page(r, pick("matchZones", z -> true), null));
        on("file/uploadProduction", r -> {
            String me = me(r);
            JsonArray out = new JsonArray();
            if (!r.body.has("productionList") || r.body.getAsJsonArray("productionList").size() == 0) throw new Fail(0, "请上传作品");
            for (JsonElement e : r.body.getAsJsonArray("productionList")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "productionName").isEmpty() || str(p, "sourceUrl").isEmpty()) throw new Fail(0, "请上传作品");
                JsonObject m = str(p, "matchProductionId").isEmpty() ? null : find("matchProductions", "id", str(p, "matchProductionId"));
                if (m == null || !me.equals(str(m, "userId"))) {
                    m = obj("id", Integer.parseInt(id()));
                    kind("matchProductions").add(m);
                }
                for (Map.Entry<String, JsonElement> x : p.entrySet()) if (!x.getKey().equals("id")) m.add(x.getKey(), x.getValue());
                String src = str(m, "sourceUrl");
                if (src.startsWith(server.base)) m.addProperty("sourceUrl", src.substring(server.base.length()));
                m.addProperty("userId", me);
                m.addProperty("type", r.i("type", 1));
                m.addProperty("matchProductionId", str(m, "id"));
                if (str(m, "productionId").isEmpty()) m.addProperty("productionId", str(m, "id"));
                if (str(m, "styleName").isEmpty() && !str(m, "styleId").isEmpty()) m.addProperty("styleName", str(find("styles", "codeId", str(m, "styleId")), "codeName"));
                m.addProperty("status", 0);
                m.addProperty("createDate", now());
                out.add(m);
            }
            return new Res(out);
        });
        on("user/matchUser", r -> {
            String me = me(r);
            int role = r.i("matchRole", 4);
            if (pick("matchProductions", m -> me.equals(str(m, "userId")) && str(m, "type").equals(role == 4 ? "1" : "0")).isEmpty()) throw new Fail(0, "请先上传参赛作品");
            if (!pick("matchApplications", a -> me.equals(str(a, "userId")) && str(a, "matchRole").equals(String.valueOf(role))).isEmpty()) throw new Fail(0, "已经报名过了");
            JsonObject a = r.body.deepCopy();
            a.addProperty("id", id());
            a.addProperty("userId", me);
            a.addProperty("matchRole", role);
            JsonObject zone = find("matchZones", "id", r.s("matchZoneId"));
            if (zone != null) a.addProperty("matchZoneName", str(zone, "zoneName"));
            a.addProperty("status", 0);
            a.addProperty("createDate", now());
            kind("matchApplications").add(a);
            return new Res(null);
        });
        for (int role : new int[]{4, 3}) {
            String type = role == 4 ? "1" : "0";
            on(role == 4 ? "user/getUserOfProducerInfo" : "user/getUserOfRapperInfo", r -> {
                JsonObject u = user(me(r)), a = null;
                for (JsonObject x : pick("matchApplications", x -> str(u, "userId").equals(str(x, "userId")) && str(x, "matchRole").equals(String.valueOf(role)))) a = x.deepCopy();
                Res res = new Res(null).put("isApply", a != null ? 1 : 0);
                if (a == null) {
                    a = obj("id", "");
                    for (String[] f : new String[][]{{"userName", "realName"}, {"phone", "phone"}, {"region", "region"}, {"aka", "nickname"}, {"email", "mail"}}) a.addProperty(f[0], str(u, f[1]));
                    for (String k : new String[]{"sex", "age"}) if (u.has(k)) a.add(k, u.get(k));
                }
                a.add("matchProductionVOList", StubServer.GSON.toJsonTree(pick("matchProductions", m -> str(u, "userId").equals(str(m, "userId")) && type.equals(str(m, "type")))));
                return res.put("userInfo", a);
            });
            on(role == 4 ? "match/getMatchProducer" : "match/getMatchRapper", r -> {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject a : pick("matchApplications", a -> str(a, "matchRole").equals(String.valueOf(role)) && str(a, "aka").contains(r.s("keyWords"))
                        && str(a, "region").contains(r.s("region")) && (r.i("matchZoneId", 0) == 0 || r.s("matchZoneId").equals(str(a, "matchZoneId"))))) { // zone 0: none picked
                    JsonObject v = a.deepCopy();
                    v.addProperty("iconImg", str(find("users", "userId", str(a, "userId")), "iconImg"));
                    v.add("matchProductionVOList", contestWorks(pick("matchProductions", m -> str(a, "userId").equals(str(m, "userId")) && type.equals(str(m, "type"))), "matchProductions"));
                    l.add(v);
                }
                return page(r, l, null);
            });
        }

        H authorWorks = r -> { // what a followed author published, songs and beats; the caller has read the author's news
            if (tokens.containsKey(r.token)) for (JsonObject m : attentionUnread(tokens.get(r.token), r.s("authorId"))) m.addProperty("isRead", 1);
            Res res = page(r, pick("songs", s -> r.s("authorId").equals(str(s, "authorId")) && !"1".equals(str(s, "isPrivate"))), "songs");
            for (JsonElement e : res.data.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject();
                String what = ("1".equals(str(v, "isAccompany")) ? "发布了新伴奏《" : "发布了新作品《") + str(v, "productionName") + "》";
                v.addProperty("publishContent", what);
                v.addProperty("messageTitle", what);
                v.addProperty("time", str(v, "createDate"));
                v.addProperty("showType", 2);
            }
            return res;
        };
        on("message/getAttentionDetailMessageList", authorWorks);
        on("production/historyProduction", authorWorks);
        on("message/getGiftMessage", r -> { // the gifts the caller received, with the totals of all of them
            String me = me(r);
            List<JsonObject> l = pick("rewards", w -> me.equals(str(w, "beRewardPersonId")));
            Res res = page(r, l, "rewards");
            int coins = 0, gifts = 0;
            for (JsonObject w : l) {
                coins += w.get("rewardMoney").getAsInt();
                gifts += w.get("rewardNum").getAsInt();
            }
            for (JsonElement e : res.data.getAsJsonArray()) {
                JsonObject v = e.getAsJsonObject(), s = find("songs", "productionId", str(v, "productionId"));
                v.addProperty("rewardUserId", str(v, "userId"));
                v.addProperty("rewardType", 2); // a gift paid with 8币
                v.addProperty("rewardPrice", v.get("rewardMoney").getAsInt() / Math.max(1, v.get("rewardNum").getAsInt()));
                v.addProperty("productionName", str(s, "productionName"));
                v.addProperty("giftDescription", (s == null ? " 送给你" : " 打赏了你的作品《" + str(s, "productionName") + "》") + str(v, "giftName"));
            }
            res.datas = obj("recieveCoinNum", String.valueOf(coins));
            res.datas.addProperty("recieveCentNum", "0");
            res.datas.addProperty("giftNum", String.valueOf(gifts));
            return res;
        });

        on("live/getLiveGoodsList", r -> {
            if (find("liveRooms", "id", r.s("liveRoomId")) == null) throw new Fail(0, "直播间不存在");
            return page(r, pick("goods", g -> r.s("liveRoomId").equals(str(g, "liveRoomId"))), null);
        });
        on("live/getLiveGoodsDetail", r -> {
            JsonObject g = find("goods", "id", r.s("spuId"));
            if (g == null) throw new Fail(0, "商品不存在");
            JsonObject d = obj("goodsSpuList", g);
            for (String k : new String[]{"propertyList", "skuList", "specificationList"}) d.add(k, g.has(k) ? g.get(k) : new JsonArray());
            return new Res(d);
        });

        on("video/getVideoInfo", r -> { // the other videos as recommendations, the video itself in datas
            JsonObject v = view("videos", find("videos", "videoId", r.s("videoId")), r);
            return page(r, pick("videos", x -> !r.s("videoId").equals(str(x, "videoId"))), "videos").put("videoInfo", v);
        });
    }

    // ---- account changes, home page, rank lists, search, recommendations, gift lists ----

    private void serveAccountFeedSearch() {
        on("user/replacePhone", r -> { // type 1 checks the original phone, type 2 also the code sent to the new one, then stores it
            JsonObject u = user(me(r));
            if (!r.s("oldPhone").equals(str(u, "phone"))) throw new Fail(0, "原手机号错误");
            if (r.i("type", 1) == 1) return new Res(null);
            String phone = r.s("phone");
            if (!phone.matches("1\\d{10}")) throw new Fail(6, "手机号码格式错误");
            if (!pick("users", o -> o != u && (phone.equals(str(o, "phone")) || phone.equals(str(o, "account")))).isEmpty()) throw new Fail(3, "该手机号已被绑定");
            checkCode(phone, r.s("verificationCode"));
            u.addProperty("phone", phone);
            return new Res(null);
        });
        on("user/replaceMail", r -> { // type 1 checks the original address, type 2 stores the new one
            JsonObject u = user(me(r));
            if (!r.s("oldMail").equals(str(u, "mail"))) throw new Fail(0, "原邮箱错误");
            if (r.i("type", 1) == 1) return new Res(null);
            if (!r.s("mail").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new Fail(0, "邮箱格式错误");
            u.addProperty("mail", r.s("mail"));
            return new Res(null);
        });
        on("user/auditRealName", r -> {
            JsonObject u = user(me(r));
            if (!str(u, "realName").isEmpty() && !str(u, "idCard").isEmpty()) throw new Fail(0, "已实名认证，不可修改");
            if (r.s("realName").trim().length() < 2) throw new Fail(0, "姓名不合法");
            if (!r.s("idCard").matches("\\d{17}[\\dXx]")) throw new Fail(0, "身份证号码格式错误");
            u.addProperty("realName", r.s("realName").trim());
            u.addProperty("idCard", r.s("idCard"));
            return new Res(null);
        });

        on("app/getHomePageConfig", r -> { // the stored modules, each filled from the store by its type
            JsonArray out = new JsonArray();
            for (JsonObject m : pick("homePageConfig", m -> true)) {
                JsonObject v = m.deepCopy();
                List<JsonObject> d = new ArrayList<>();
                switch (m.get("type").getAsInt()) {
                    case 1: d = pick("banners", b -> true); break;
                    case 2: d = liveEntries(); break;
                    case 3: d.add(obj("listId", str(m, "listId"))); d.get(0).addProperty("type", 1); break;
                    case 4: d = views("songs", str(m, "listId").isEmpty() ? pick("songs", x -> "0".equals(str(x, "isAccompany"))) : listSongs(str(m, "listId")), r); break;
                    case 5: for (JsonObject a : pick("articles", a -> "2".equals(str(a, "status")))) d.add(articleModule(a)); break;
                    case 6: d = pick("songLists", l -> "0".equals(str(l, "isPrivate")) && !beatList(l)); break;
                    case 7: d = pick("songLists", l -> "0".equals(str(l, "isPrivate")) && beatList(l)); break;
                    case 8: d = views("videos", pick("videos", x -> "1".equals(str(x, "status"))), r); break;
                    case 9: String me = tokens.get(r.token);
                        d = views("users", pick("users", u -> !str(u, "userId").equals(me)), r);
                        for (JsonObject u : d) u.addProperty("content", str(u, "sign"));
                        break;
                    default:
                }
                v.add("data", StubServer.GSON.toJsonTree(d));
                if (d.size() > 0) out.add(v);
            }
            return new Res(out);
        });

        on("songlist/getMatchCityList", r -> {
            Res res = new Res(StubServer.GSON.toJsonTree(pick("cities", c -> true)));
            res.datas = kind("getMatchCityList").get(0).getAsJsonObject().deepCopy();
            return res;
        });
        on("app/getRankingPerson", r -> { // types 1-3 income, spending and popularity of the last 7 days, 4-6 of all time
            JsonArray out = new JsonArray();
            String[] names = {"收入榜", "消费榜", "人气榜"};
            for (int t = 1; t <= 6; t++) {
                JsonObject k = obj("type", t);
                k.addProperty("id", t);
                k.addProperty("name", (t > 3 ? "总" : "周") + names[(t - 1) % 3]);
                k.add("rankingPersonList", StubServer.GSON.toJsonTree(rankUsers((t - 1) % 3 + 1, t <= 3)));
                out.add(k);
            }
            return new Res(out);
        });
        on("production/getRankingProduction", r -> {
            Res res = new Res(null);
            res.datas = obj("updateDate", now());
            res.datas.add("songWeekList", StubServer.GSON.toJsonTree(views("songs", hot(false), r)));
            res.datas.add("beatsWeekList", StubServer.GSON.toJsonTree(views("beats", hot(true), r)));
            for (String k : new String[]{"Song", "Beats"}) { // each rank kept as a song list of its works, which the caller may collect
                String id = "week-" + k.toLowerCase();
                JsonObject l = find("songLists", "listId", id);
                if (l == null) {
                    kind("songLists").add(l = obj("listId", id));
                    l.addProperty("listName", k.equals("Song") ? "本周热歌榜" : "本周BEATS榜");
                    l.addProperty("createDate", now());
                }
                List<JsonObject> ranked = hot(k.equals("Beats"));
                JsonArray songs = new JsonArray();
                for (JsonObject s : ranked) songs.add(str(s, "productionId"));
                l.add("songs", songs);
                l.addProperty("listCoverUrl", ranked.isEmpty() ? "" : str(ranked.get(0), "coverUrl"));
                res.datas.addProperty("SongListId" + k, id);
                res.datas.addProperty(k.toLowerCase() + "Collect", rel.contains("collectList|" + tokens.get(r.token) + "|" + id) ? 1 : 0);
            }
            return res;
        });
        on("songlist/getEveryDayRecommendAndRankList", r -> { // type 1 songs, 2 beats, ranked by plays and likes
            boolean beats = r.i("type", 1) == 2;
            JsonObject p = obj("id", "rank-" + r.i("type", 1)), res = new JsonObject();
            p.addProperty("name", beats ? "Beats榜" : "热歌榜");
            p.addProperty("remark", "按播放和点赞排名，" + now().substring(0, 10) + "更新");
            JsonArray data = new JsonArray();
            for (JsonObject s : hot(beats)) {
                JsonObject e = obj("productionId", str(s, "productionId"));
                e.addProperty("rank", data.size() + 1);
                e.add("data", view(beats ? "beats" : "songs", s, r));
                data.add(e);
            }
            p.addProperty("coverUrl", data.size() > 0 ? str(data.get(0).getAsJsonObject().getAsJsonObject("data"), "coverUrl") : "");
            p.add("data", data);
            res.add("rankingProduction", p);
            JsonObject income = obj("type", 1);
            income.addProperty("name", "周收入榜");
            JsonArray people = new JsonArray();
            for (JsonObject u : rankUsers(1, true)) {
                u.addProperty("valueStr", str(u, "value"));
                people.add(u);
            }
            income.add("data", people);
            res.add("rankingPersons", array(income));
            return new Res(res);
        });
        on("app/everydayRecommend", r -> { // a song list's songs when its id is sent, else the day's most played songs (type 1) or beats
            if (!r.s("songListId").isEmpty()) {
                Res res = page(r, listSongs(r.s("songListId")), "songs");
                res.datas = view("songLists", find("songLists", "listId", r.s("songListId")), r);
                res.datas.addProperty("isCollect", rel.contains("collectList|" + tokens.get(r.token) + "|" + r.s("songListId")));
                res.datas.addProperty("listSize", res.count);
                return res;
            }
            List<JsonObject> l = hot(r.i("type", 1) == 2);
            java.util.Collections.reverse(l);
            Res res = page(r, l, "songs");
            res.datas = obj("listName", r.i("type", 1) == 2 ? "每日Beats" : "每日推荐");
            res.datas.addProperty("listSize", res.count);
            return res;
        });
        on("songlist/getExclusiveMusicianModuleList", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : pick("articles", a -> "2".equals(str(a, "status")))) l.add(articleModule(a));
            return page(r, l, null);
        });
        on("user/getUserArticleList", r -> { // 1 and 3 the user's articles (drafts only to their author), 2 and 4 those the user collected
            String u = r.s("userId").isEmpty() ? me(r) : r.s("userId"), me = tokens.get(r.token);
            boolean own = r.i("type", 1) % 2 == 1;
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject a : pick("articles", a -> own ? u.equals(str(a, "userId")) && ("2".equals(str(a, "status")) || u.equals(me))
                    : rel.contains("collectArticle|" + u + "|" + str(a, "articleId")))) {
                JsonObject v = a.deepCopy();
                author(v, str(a, "userId"));
                l.add(v);
            }
            return page(r, l, null);
        });
        on("production/getExcellentBeatsMore", r -> { // 7 beat lists, 8 recommended authors, 10 producers
            JsonArray out = new JsonArray();
            String me = tokens.get(r.token);
            String[][] mods = {{"7", "精选节奏单"}, {"8", "推荐作者"}, {"10", "顶部制作人"}};
            for (String[] m : mods) {
                List<JsonObject> d = m[0].equals("7") ? pick("songLists", l -> "0".equals(str(l, "isPrivate")) && beatList(l))
                        : views("users", pick("users", u -> !str(u, "userId").equals(me) && (m[0].equals("8") ? !pick("songs", s -> str(u, "userId").equals(str(s, "authorId"))).isEmpty()
                        : !pick("songs", s -> str(u, "userId").equals(str(s, "authorId")) && "1".equals(str(s, "isAccompany"))).isEmpty())), r);
                JsonObject o = obj("type", Integer.parseInt(m[0]));
                o.addProperty("name", m[1]);
                o.add("data", StubServer.GSON.toJsonTree(d));
                if (!d.isEmpty()) out.add(o);
            }
            return new Res(out);
        });

        on("search/categorySearch", r -> new Res(StubServer.GSON.toJsonTree(searchKind(r, r.i("type", 1)))));
        on("search/newSearch", r -> { // every kind with a hit: 1 songs, 2 beats, 3 song lists, 4 videos, 5 articles, 6 users
            JsonArray out = new JsonArray();
            String[] names = {"歌曲", "BEATS", "歌单", "视频", "文章", "用户"};
            for (int t = 1; t <= 6; t++) {
                List<JsonObject> l = searchKind(r, t);
                if (l.isEmpty()) continue;
                JsonObject o = obj("type", t);
                o.addProperty("name", names[t - 1]);
                o.add("data", StubServer.GSON.toJsonTree(l));
                out.add(o);
            }
            return new Res(out);
        });

        for (String p : new String[]{"file/downloadProduction", "file/downloadSongList", "songlist/submitDownSingleSong", "file/submitDownloadSongList"}) on(p, r -> { // who downloaded which song or list
            boolean list = r.path.endsWith("SongList");
            String id = r.s(list ? "listId" : "productionId");
            if (list ? find("songLists", "listId", id) == null : find("songs", "productionId", id) == null) throw new Fail(0, "数据不存在");
            JsonObject d = obj("userId", me(r));
            d.addProperty(list ? "listId" : "productionId", id);
            d.addProperty("createDate", now());
            kind("downloads").add(d);
            return new Res(null);
        });
        for (String p : new String[]{"message/report", "message/complaint", "message/newComplaint"}) on(p, r -> { // a report as sent, by whom
            JsonObject c = r.body.deepCopy();
            c.addProperty("reporterId", me(r));
            c.addProperty("createDate", now());
            kind("reports").add(c);
            return new Res(null);
        });
        for (String p : new String[]{"message/userFeedback", "app/submitFeedBack"}) on(p, r -> {
            if (r.s("content").trim().isEmpty()) throw new Fail(0, "反馈内容不能为空");
            JsonObject f = obj("userId", me(r));
            f.addProperty("content", r.s("content"));
            f.addProperty("createDate", now());
            kind("feedbacks").add(f);
            return new Res(null);
        });

        on("gift/rewardList", r -> { // the gifts a production received, by gift and by sender
            List<JsonObject> l = pick("rewards", w -> r.s("productionId").equals(str(w, "productionId")));
            Map<String, JsonObject> gifts = new java.util.LinkedHashMap<>(), people = new java.util.LinkedHashMap<>();
            int coins = 0, num = 0;
            for (JsonObject w : l) {
                int n = w.get("rewardNum").getAsInt(), money = w.get("rewardMoney").getAsInt();
                coins += money;
                num += n;
                JsonObject g = gifts.computeIfAbsent(str(w, "giftName"), k -> obj("giftName", k));
                g.add("giftImg", w.get("giftImg"));
                g.addProperty("giftNum", (g.has("giftNum") ? g.get("giftNum").getAsInt() : 0) + n);
                JsonObject u = user(str(w, "userId")), p = people.computeIfAbsent(str(w, "userId"), k -> obj("rewardId", k));
                p.addProperty("rewardName", str(u, "nickname"));
                p.addProperty("rewardIconImg", str(u, "iconImg"));
                p.addProperty("count8Money", (p.has("count8Money") ? p.get("count8Money").getAsInt() : 0) + money);
            }
            Res res = new Res(null);
            res.datas = obj("count8oney", coins);
            res.datas.addProperty("countGiftNum", num);
            res.datas.addProperty("countLabourMoney", 0);
            res.datas.add("productionGiftList", StubServer.GSON.toJsonTree(gifts.values()));
            List<JsonObject> senders = new ArrayList<>(people.values());
            senders.sort((a, b) -> b.get("count8Money").getAsInt() - a.get("count8Money").getAsInt());
            res.datas.add("rewardPersonList", StubServer.GSON.toJsonTree(senders));
            return res;
        });

        // profile folders, online activity, attention messages, gifts, coupons
        on("user/getUserFolderDataList", r -> { // type 1 the caller's published folders, 2 those of what the caller collected
            if (r.i("type", 0) != 1 && r.i("type", 0) != 2) throw new Fail(0, "文件夹类型错误");
            return new Res(StubServer.GSON.toJsonTree(folders(me(r), r.i("type", 0), tokens.get(r.token))));
        });
        on("user/getUserProfileHomePage", r -> { // the modules of profileModules that have something: 1 beats, 2 songs, 3 videos, 4 the folders shown on the home page
            String u = str(user(r.s("userId")), "userId"), me = tokens.get(r.token);
            JsonArray out = new JsonArray();
            for (JsonObject m : pick("profileModules", m -> true)) {
                int t = m.get("type").getAsInt();
                List<JsonObject> d = new ArrayList<>();
                if (t == 4) {
                    for (JsonObject f : folders(u, 0, me)) if (f.has("onHomePage") && f.get("num").getAsInt() > 0) d.add(f);
                } else {
                    for (JsonObject o : t == 3 ? pick("videos", x -> u.equals(str(x, "userId"))) : folderItems(t == 1 ? 3 : 2, u, me)) d.add(0, view(t == 3 ? "videos" : "songs", o, r)); // newest first
                }
                if (d.isEmpty()) continue;
                JsonObject v = m.deepCopy();
                v.add("data", StubServer.GSON.toJsonTree(d));
                out.add(v);
            }
            return new Res(out);
        });

        on("app/getOnLineActivity", r -> { // the online banners of the page and position sent; datas: the switches of onlineSettings and the page's online day-recommendation entries (activities)
            String page = r.s("belongPageId");
            if (r.i("belongPageId", 0) < 1) throw new Fail(0, "参数错误");
            List<JsonObject> banners = pick("banners", b -> "1".equals(str(b, "isOnline")) && matches(b, r, false)), entries = pick("activities", a -> "1".equals(str(a, "isOnline")) && page.equals(str(a, "belongPageId")));
            banners.sort((a, b) -> b.get("sort").getAsInt() - a.get("sort").getAsInt());
            entries.sort((a, b) -> a.get("sort").getAsInt() - b.get("sort").getAsInt());
            Res res = page(r, banners, null);
            res.datas = kind("onlineSettings").get(0).getAsJsonObject().deepCopy();
            res.datas.add("dayRecommendBanner", StubServer.GSON.toJsonTree(entries));
            return res;
        });

        H readAttention = r -> { // the caller's unread news of followed authors are read; with none unread nothing changes
            List<JsonObject> l = attentionUnread(me(r), null);
            if (l.isEmpty()) throw new Fail(0, "没有未读的关注动态");
            for (JsonObject m : l) m.addProperty("isRead", 1);
            Res res = new Res(null);
            res.msg = "已全部标记为已读";
            return res;
        };
        on("message/setAttentionRead", readAttention);
        on("message/setAttentionProIsRead", readAttention);

        on("user/getRealGiftList", r -> { // the real gift cards (实物卡券), with the caller's coins
            Res res = page(r, pick("realGifts", g -> true), null);
            res.datas = property(r);
            return res;
        });

        on("shop/getCouponList", r -> { // a coupon is a real gift card the caller received and has not deleted
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject w : pick("rewards", w -> me(r).equals(str(w, "beRewardPersonId")) && !str(w, "giftRealId").isEmpty() && !w.has("couponDeleted"))) l.add(coupon(w));
            return page(r, l, null);
        });
        on("shop/receiveCoupon", r -> {
            JsonObject w = couponReward(r), c = coupon(w);
            if (c.get("status").getAsInt() != 0) throw new Fail(0, c.get("status").getAsInt() == -1 ? "礼券已过期" : "该礼券已领取");
            w.addProperty("couponStatus", 1);
            Res res = new Res(null);
            res.msg = "领取成功";
            return res;
        });
        on("shop/delCoupon", r -> { // an expired coupon is deleted and its worth in coins goes to the holder's account
            JsonObject w = couponReward(r), c = coupon(w), u = user(me(r));
            if (c.get("status").getAsInt() != -1) throw new Fail(0, c.get("status").getAsInt() == 0 ? "礼券未过期，不能删除" : "已领取的礼券不能删除");
            int coins = w.get("rewardMoney").getAsInt();
            u.addProperty("coin", (u.has("coin") ? u.get("coin").getAsInt() : 0) + coins);
            w.addProperty("couponDeleted", 1);
            Res res = new Res(null);
            res.msg = "礼券已删除，" + coins + "金币已存入账户";
            return res;
        });
    }

    /** a song list of beats: its first song is a beat */
    private boolean beatList(JsonObject l) {
        JsonArray songs = l.getAsJsonArray("songs");
        JsonObject s = songs == null || songs.size() == 0 ? null : find("songs", "productionId", songs.get(0).getAsString());
        return s != null && "1".equals(str(s, "isAccompany"));
    }

    private JsonObject articleModule(JsonObject a) {
        JsonObject m = obj("content", str(a, "title")), v = a.deepCopy();
        author(v, str(a, "userId"));
        m.addProperty("imgUrl", str(a, "coverUrl"));
        m.addProperty("labelName", str(a, "typeName"));
        m.addProperty("relation", str(a, "articleId"));
        m.addProperty("type", 1);
        m.add("articleData", v);
        return m;
    }

    /** public songs (or beats), most played and liked first */
    private List<JsonObject> hot(boolean beats) throws Fail {
        List<JsonObject> l = pick("songs", s -> "0".equals(str(s, "isPrivate")) && (beats == "1".equals(str(s, "isAccompany"))));
        l.sort((a, b) -> heat(b) - heat(a));
        return l;
    }

    private int heat(JsonObject s) {
        return (s.has("productionListenNum") ? s.get("productionListenNum").getAsInt() : 0) + count("like|", "|" + str(s, "productionId"));
    }

    /** users ranked by 8币 received (1) or spent (2) on rewards, or by the songs they made (3), of the last 7 days or all time */
    private List<JsonObject> rankUsers(int type, boolean week) throws Fail {
        String since = week ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 7 * 86400000L)) : "";
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : pick("users", u -> true)) {
            String id = str(u, "userId");
            int value = 0;
            if (type == 3) value = pick("songs", s -> id.equals(str(s, "authorId")) && !"1".equals(str(s, "isAccompany")) && str(s, "createDate").compareTo(since) >= 0).size();
            else for (JsonObject w : pick("rewards", w -> id.equals(str(w, type == 1 ? "beRewardPersonId" : "userId")) && str(w, "createDate").compareTo(since) >= 0)) value += w.get("rewardMoney").getAsInt();
            if (value == 0) continue;
            JsonObject e = obj("userId", id);
            for (String k : new String[]{"account", "nickname", "iconImg", "cornerMarkImg"}) e.addProperty(k, str(u, k));
            e.addProperty("value", value);
            e.addProperty("type", type);
            out.add(e);
        }
        out.sort((a, b) -> b.get("value").getAsInt() - a.get("value").getAsInt());
        for (int i = 0; i < out.size(); i++) out.get(i).addProperty("rank", i + 1);
        return out;
    }

    /** the records of a search kind (1 songs ... 6 users) whose own name or title holds the key word sent */
    private List<JsonObject> searchKind(Req r, int type) throws Fail {
        String key = r.s("keyword").trim();
        if (key.isEmpty() || type < 1 || type > 6) return new ArrayList<>();
        String k = new String[]{"songs", "beats", "songLists", "videos", "articles", "users"}[type - 1];
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : pick(k.equals("beats") ? "songs" : k, o -> !"1".equals(str(o, "isPrivate")))) {
            if (o.has("isAccompany") && k.equals("beats") != "1".equals(str(o, "isAccompany"))) continue;
            if (k.equals("articles") && !"2".equals(str(o, "status"))) continue;
            boolean hit = str(o, "title").contains(key);
            for (String n : NAMES) hit |= str(o, n).contains(key);
            if (!hit) continue;
            JsonObject v = view(k, o, r);
            if (k.equals("articles")) author(v, str(o, "userId"));
            l.add(v);
        }
        return l;
    }

    // ---- shares ----

    /**
     * app/createShare: what a share of a song (type 1, 4), a user's page (3) or a video (5) carries, read from the
     * record of the id sent, kept as a share record; the songs carry their share link as shareUrl.
     */
    private void serveShare() {
        for (JsonElement s : kind("songs")) s.getAsJsonObject().addProperty("shareUrl", server.base + "share/1/" + str(s.getAsJsonObject(), "productionId"));
        on("app/createShare", r -> {
            int type = r.i("type", 1);
            String id = r.s("id");
            JsonObject o = type == 1 || type == 4 ? find("songs", "productionId", id) : type == 3 ? find("users", "userId", id)
                    : type == 5 ? find("videos", "videoId", id) : null;
            if (o == null) throw new Fail(0, "分享的内容不存在");
            JsonObject v = view(type == 3 ? "users" : type == 5 ? "videos" : "songs", o, r), share = obj("type", String.valueOf(type));
            share.addProperty("productionId", id);
            share.addProperty("productionName", type == 3 ? str(v, "nickname") : type == 5 ? str(v, "videoTitle") : str(v, "productionName"));
            share.addProperty("title", str(share, "productionName"));
            share.addProperty("authorName", type == 3 ? str(v, "sign") : str(v, "authorName"));
            share.addProperty("coverUrl", type == 5 ? str(v, "videoCoverUrl") : str(v, "coverUrl"));
            share.addProperty("iconImg", str(v, "iconImg"));
            share.addProperty("sourceUrl", type == 5 ? str(v, "videoUrlFirst") : str(v, "sourceUrl"));
            share.addProperty("isImg", 0);
            share.addProperty("shareUrl", server.base + "share/" + type + "/" + id);
            JsonObject kept = share.deepCopy();
            kept.addProperty("shareContentId", id());
            kept.addProperty("userId", tokens.get(r.token));
            kept.addProperty("createDate", now());
            kind("shares").add(kept);
            Res res = new Res(null);
            res.datas = share;
            return res;
        });
    }

    // ---- beats for sale, drafts, bought beats, shop ----

    /** a beat's sale tiers by copyright (0 and 1 APP内使用权, 2 出租权, 3 独家版权): those its record prices */
    private static final String[] TIERS = {"usus", "usus", "rent", "unique"};

    /**
     * A beat's tiers as the app reads them, flat (the beat lists) and as productionBeats (the buy screen): the price of each
     * tier the record sells, the format and size of its stored audio file, its protocol, what the caller bought, how many were sold.
     */
    private void sale(JsonObject v, JsonObject beat) throws Fail {
        String id = str(beat, "productionId");
        String[] file = audioFile(beat);
        JsonObject tiers = new JsonObject();
        for (int c = 1; c <= 3; c++) {
            String k = TIERS[c], mine = "hasBuy" + Character.toUpperCase(k.charAt(0)) + k.substring(1);
            int copyright = c;
            tiers.addProperty(mine, v.has(mine) ? v.get(mine).getAsInt() : 0);
            if (!beat.has(k + "MoneyType")) continue;
            tiers.add(k + "MoneyType", beat.get(k + "MoneyType"));
            tiers.add(k + "Money", beat.get(k + "Money"));
            tiers.addProperty(k + "Format", file[0]);
            tiers.addProperty(k + "Size", file[1]);
            tiers.addProperty(k + "FormatUrl", "media/protocol-" + id + "-" + k + ".pdf"); // the buy screen opens it as the tier's protocol
            tiers.addProperty(k + "Num", pick("orders", o -> id.equals(str(o, "targetId")) && "beat".equals(str(o, "type")) && "1".equals(str(o, "status"))
                    && TIERS[Math.min(3, o.get("copyright").getAsInt())].equals(TIERS[copyright])).size());
        }
        tiers.addProperty("uniqueBuy", tiers.has("uniqueNum") && tiers.get("uniqueNum").getAsInt() > 0 ? 1 : 0);
        for (Map.Entry<String, JsonElement> e : tiers.entrySet()) v.add(e.getKey(), e.getValue());
        v.add("productionBeats", tiers);
    }

    /** the price of a beat's tier; a tier the beat is not sold in, or an exclusive licence already sold, is refused */
    private double tierPrice(JsonObject beat, int copyright) throws Fail {
        String k = TIERS[Math.max(0, Math.min(3, copyright))];
        if (!beat.has(k + "MoneyType")) throw new Fail(0, "该伴奏不出售此版权");
        if (copyright == 3 && !pick("orders", o -> str(beat, "productionId").equals(str(o, "targetId")) && "beat".equals(str(o, "type"))
                && "1".equals(str(o, "status")) && o.get("copyright").getAsInt() == 3).isEmpty()) throw new Fail(0, "独家版权已售出");
        return beat.has(k + "Money") ? beat.get(k + "Money").getAsDouble() : 0;
    }

    /** the format (its file's extension) and size of a beat's stored audio file */
    private String[] audioFile(JsonObject beat) {
        String src = str(beat, "sourceUrl");
        byte[] audio = src.startsWith("media/") ? media(src) : null;
        double kb = audio == null ? 0 : audio.length / 1024.0;
        return new String[]{src.substring(src.lastIndexOf('.') + 1).toUpperCase(),
                audio == null ? "" : kb < 1024 ? String.format(java.util.Locale.ROOT, "%.1fKB", kb) : String.format(java.util.Locale.ROOT, "%.2fMB", kb / 1024)};
    }

    /** shop/getOrderBeatsInfo: a beat order of the caller's, as the order details read it */
    private Res beatOrder(Req r) throws Fail {
        JsonObject o = find("orders", "orderId", r.s("orderId")), u = user(me(r));
        if (o == null || !str(u, "userId").equals(str(o, "userId")) || !"beat".equals(str(o, "type"))) throw new Fail(0, "订单不存在");
        JsonObject b = find("songs", "productionId", str(o, "targetId")), a = b == null ? null : find("users", "userId", str(b, "authorId"));
        JsonObject d = obj("userId", str(u, "userId"));
        d.addProperty("account", str(u, "account"));
        d.addProperty("iconImg", str(u, "iconImg"));
        d.add("now8oney", u.get("coin"));
        d.addProperty("productionId", str(o, "targetId"));
        d.addProperty("productionName", str(o, "beatsName"));
        d.addProperty("coverUrl", str(o, "coverUrl"));
        d.addProperty("authorId", str(b, "authorId"));
        d.addProperty("authorName", str(a, "nickname"));
        d.addProperty("authorPhone", str(a, "phone"));
        d.addProperty("customerServicePhone", str(kind("GlobalConfigBean").get(0).getAsJsonObject(), "servicePhone"));
        d.addProperty("creatDate", str(o, "createDate"));
        d.add("price", o.get("price"));
        d.addProperty("type", Math.max(1, o.get("copyright").getAsInt()));
        d.addProperty("moneyType", str(b, TIERS[Math.min(3, o.get("copyright").getAsInt())] + "MoneyType"));
        d.addProperty("mail", str(o, "emailAddress"));
        d.addProperty("format", str(o, "format"));
        d.addProperty("size", str(o, "size"));
        Res res = new Res(null);
        res.datas = d;
        return res;
    }

    /**
     * production/productionSaveDraft: a recording kept as a draft of the caller's (status 0, its files and split tracks as
     * sent); the productionId of the caller's own draft saves over it, that of a draft shared by another user starts a new one.
     */
    private Res saveDraft(Req r) throws Fail {
        String me = me(r), id = r.s("productionId");
        JsonObject d = id.isEmpty() ? null : find("drafts", "productionId", id);
        if (!id.isEmpty() && d == null) throw new Fail(0, "草稿不存在");
        if (r.s("productionName").trim().isEmpty()) throw new Fail(0, "请输入作品名");
        if (r.s("sourceUrl").isEmpty()) throw new Fail(0, "请上传作品");
        if (d == null || !me.equals(str(d, "authorId"))) {
            d = obj("productionId", id());
            d.addProperty("authorId", me);
            d.addProperty("createDate", now());
            kind("drafts").add(d);
        }
        for (String k : new String[]{"productionName", "sourceUrl", "coverUrl", "mins", "size", "bitrate", "styleId", "styleName", "battleId",
                "joinProductionId", "isPrivate", "productionSplitlist"}) {
            if (r.body.has(k) && !r.body.get(k).isJsonNull()) d.add(k, ownMedia(r.body.get(k)));
        }
        if (r.body.has("styleId") && r.s("styleName").isEmpty()) d.addProperty("styleName", str(find("styles", "codeId", r.s("styleId")), "codeName"));
        d.addProperty("lyric", r.s("wordsUrl")); // the lyric's text, which the app sends as wordsUrl
        d.addProperty("isAccompany", 0);
        d.addProperty("status", 0);
        d.addProperty("isAudit", 0);
        d.addProperty("updateDate", now());
        Res res = new Res(null).put("productionId", str(d, "productionId"));
        res.msg = "已保存到草稿箱";
        return res;
    }

    /** the server's own media addresses in what the app sends, kept as media/ paths */
    private JsonElement ownMedia(JsonElement e) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().startsWith(server.base))
            return new com.google.gson.JsonPrimitive(e.getAsString().substring(server.base.length()));
        if (!e.isJsonArray() && !e.isJsonObject()) return e;
        JsonElement out = e.deepCopy();
        if (out.isJsonArray()) for (int i = 0; i < out.getAsJsonArray().size(); i++) out.getAsJsonArray().set(i, ownMedia(out.getAsJsonArray().get(i)));
        else for (Map.Entry<String, JsonElement> x : out.getAsJsonObject().entrySet()) x.setValue(ownMedia(x.getValue()));
        return out;
    }

    /** a user's works, with the caller's own drafts among them when the caller asks for their songs, in the order made */
    private List<JsonObject> works(Req r, List<JsonObject> songs) throws Fail {
        String me = tokens.get(r.token);
        if (me != null && me.equals(acct(r)) && r.i("type", 3) != 2) songs.addAll(pick("drafts", d -> me.equals(str(d, "authorId"))));
        songs.sort((a, b) -> str(a, "createDate").compareTo(str(b, "createDate")));
        return songs;
    }

    /** the shop layout's goods filled in from the goods records of their ids */
    private void fillGoods(JsonArray items) {
        for (JsonElement w : items) {
            JsonObject g = find("goods", "id", str(w.getAsJsonObject(), "id"));
            if (g != null) for (Map.Entry<String, JsonElement> e : g.entrySet()) w.getAsJsonObject().add(e.getKey(), e.getValue().deepCopy());
        }
    }

    // ---- profile folders, online activity, attention messages, gifts, coupons ----

    /** the rows of the seeded folders of a tab (1 published, 2 collected, 0 both) for a user: count and the covers of the two newest items */
    private List<JsonObject> folders(String u, int tab, String me) throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : pick("folders", f -> tab == 0 || String.valueOf(tab).equals(str(f, "tab")))) {
            List<JsonObject> items = folderItems(f.get("type").getAsInt(), u, me);
            JsonObject row = f.deepCopy();
            JsonArray covers = new JsonArray();
            for (int i = items.size() - 1; i >= 0 && covers.size() < 2; i--) {
                String cover = str(items.get(i), items.get(i).has("listId") ? "listCoverUrl" : "coverUrl");
                if (!cover.isEmpty()) covers.add(cover);
            }
            row.addProperty("num", items.size());
            row.add("imgUrl", covers);
            out.add(row);
        }
        return out;
    }

    // ---- contests ----

    /** the entry of a user in the contest of a role (4 producers, 3 rappers) */
    private JsonObject entry(String userId, int role) throws Fail {
        for (JsonObject a : pick("matchApplications", a -> userId.equals(str(a, "userId")) && str(a, "matchRole").equals(String.valueOf(role)))) return a;
        throw new Fail(0, "该用户还没有报名");
    }

    /** the works of an entry: a producer's of type 1, a rapper's of type 0 */
    private List<JsonObject> entryWorks(JsonObject a) throws Fail {
        String type = "4".equals(str(a, "matchRole")) ? "1" : "0";
        return pick("matchProductions", m -> str(a, "userId").equals(str(m, "userId")) && type.equals(str(m, "type")));
    }

    /** what a contest share carries (url: its page, or the picture shared), kept as a share record of the caller's */
    private JsonObject matchShare(Req r, int type, String title, String content, String cover, String url) throws Fail {
        JsonObject share = obj("title", title);
        share.addProperty("content", content);
        share.addProperty("coverUrl", cover);
        share.addProperty("url", url);
        share.addProperty("type", String.valueOf(type));
        JsonObject kept = share.deepCopy();
        kept.addProperty("shareContentId", id());
        kept.addProperty("userId", me(r));
        kept.addProperty("createDate", now());
        kind("shares").add(kept);
        return share;
    }

    /** contest works as the lists read them: the votes each received, its song's likes and comments, who made the beat it is over */
    private JsonArray contestWorks(List<JsonObject> l, String kind) throws Fail {
        JsonArray out = new JsonArray();
        for (JsonObject m : l) {
            JsonObject v = m.deepCopy();
            String id = str(m, "productionId"), beat = str(m, m.has("battleAuthorId") ? "battleAuthorId" : "authorId");
            int votes = 0;
            for (JsonObject x : pick("votes", x -> kind.equals(str(x, "kind")) && id.equals(str(x, "productionId")))) votes += x.get("num").getAsInt();
            v.addProperty("productionRewardNum", votes);
            v.addProperty("callNum", count("like|", "|" + id));
            v.addProperty("commentNum", pick("comments", c -> id.equals(str(c, "productionId"))).size());
            if (find("users", "userId", beat) != null) {
                v.addProperty("battleAuthorId", beat);
                v.addProperty("battleAka", str(find("users", "userId", beat), "nickname"));
            }
            out.add(v);
        }
        return out;
    }

    /**
     * what a folder holds, oldest first: 1 the songs the user listened to, 2 songs, 3 beats, 4 song lists, 5 articles (private ones and
     * drafts only for their owner), 7 collected songs, 8 collected beats, 9 collected song lists, 12 collected goods
     */
    private List<JsonObject> folderItems(int type, String u, String me) throws Fail {
        boolean own = u.equals(me);
        List<JsonObject> l = new ArrayList<>();
        switch (type) {
            case 1:
                for (JsonObject x : pick("listens", x -> u.equals(str(x, "userId")))) {
                    JsonObject s = find("songs", "productionId", str(x, "productionId"));
                    if (s != null) l.add(s);
                }
                return l;
            case 2:
            case 3:
            case 7:
            case 8:
                return pick("songs", s -> (type > 3 ? rel.contains("collect|" + u + "|" + str(s, "productionId")) : u.equals(str(s, "authorId")) && (own || !"1".equals(str(s, "isPrivate"))))
                        && (type == 3 || type == 8) == "1".equals(str(s, "isAccompany")));
            case 4:
                return pick("songLists", x -> u.equals(str(x, "userId")) && (own || !"1".equals(str(x, "isPrivate"))));
            case 5:
                return pick("articles", a -> u.equals(str(a, "userId")) && (own || "2".equals(str(a, "status"))));
            case 9:
                return pick("songLists", x -> rel.contains("collectList|" + u + "|" + str(x, "listId")));
            case 12:
                for (JsonObject c : pick("goodsCollects", c -> u.equals(str(c, "userId")))) {
                    JsonObject g = find("goods", "id", str(c, "spuId"));
                    if (g != null) l.add(g);
                }
                return l;
            default:
                return l;
        }
    }

    /** the profile's tabs (profileTabs): 4 the home page, and 5 beats, 6 songs, 7 videos when the user has them */
    private JsonObject profileTabs(JsonObject profile, Req r) throws Fail {
        String u = str(profile, "userId"), me = tokens.get(r.token);
        JsonArray tabs = new JsonArray();
        for (JsonObject t : pick("profileTabs", t -> true)) {
            int type = t.get("type").getAsInt();
            if (type == 4 || !(type == 7 ? pick("videos", v -> u.equals(str(v, "userId"))) : folderItems(type == 5 ? 3 : 2, u, me)).isEmpty()) tabs.add(t);
        }
        profile.add("personalTabModuleList", tabs);
        return profile;
    }

    /** the home page's live entry: the rooms on air, their cover and id */
    private List<JsonObject> liveEntries() throws Fail {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : pick("liveRooms", l -> "1".equals(str(l, "status")))) {
            JsonObject e = obj("liveRoomId", str(l, "liveRoomId"));
            e.addProperty("imgUrl", str(l, "coverUrl"));
            out.add(e);
        }
        return out;
    }

    /** the rows of the attention messages: per followed author with public works the newest of them and how many of their works the caller has not read */
    private Res attentionAuthors(Req r) throws Fail {
        String me = me(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject u : pick("users", u -> rel.contains("follow|" + me + "|" + str(u, "userId")))) {
            List<JsonObject> works = pick("songs", s -> str(u, "userId").equals(str(s, "authorId")) && !"1".equals(str(s, "isPrivate")));
            if (works.isEmpty()) continue;
            works.sort((a, b) -> str(a, "createDate").compareTo(str(b, "createDate")));
            JsonObject v = view("songs", works.get(works.size() - 1), r);
            v.addProperty("publishContent", ("1".equals(str(v, "isAccompany")) ? "发布了新伴奏《" : "发布了新作品《") + str(v, "productionName") + "》");
            v.addProperty("productionNum", attentionUnread(me, str(u, "userId")).size());
            l.add(v);
        }
        l.sort((a, b) -> str(a, "uploadTime").compareTo(str(b, "uploadTime")));
        return page(r, l, null);
    }

    /** the user's unread messages of new works of followed authors, of one author or (null) of all */
    private List<JsonObject> attentionUnread(String me, String author) throws Fail {
        return pick("messages", m -> me.equals(str(m, "toUserId")) && "0".equals(str(m, "isRead")) && "关注的人发布了新作品".equals(str(m, "messageTitle"))
                && (author == null || author.equals(str(find("songs", "productionId", str(m, "productionId")), "authorId"))));
    }

    /** the reward record of the coupon (giftNo) the caller holds */
    private JsonObject couponReward(Req r) throws Fail {
        JsonObject w = find("rewards", "rewardId", r.s("giftNo"));
        if (w == null || !me(r).equals(str(w, "beRewardPersonId")) || str(w, "giftRealId").isEmpty() || w.has("couponDeleted")) throw new Fail(0, "礼券不存在");
        return w;
    }

    /** a received real gift card as a coupon: 0 not yet received, 1 received, -1 expired (validHours after it was given, unreceived) */
    private JsonObject coupon(JsonObject w) throws Fail {
        JsonObject card = find("realGifts", "giftRealId", str(w, "giftRealId")), from = find("users", "userId", str(w, "userId")), c = obj("giftNo", str(w, "rewardId"));
        c.addProperty("rewardPersonId", str(w, "userId"));
        c.addProperty("giftRealId", str(w, "giftRealId"));
        c.addProperty("couponName", str(card, "couponName"));
        c.addProperty("goodsId", str(card, "goodsId"));
        c.addProperty("iconImg", str(from, "iconImg"));
        c.addProperty("createDate", str(w, "createDate"));
        long left;
        try {
            left = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str(w, "createDate")).getTime() + card.get("validHours").getAsLong() * 3600000L - System.currentTimeMillis();
        } catch (java.text.ParseException e) {
            throw new Fail(0, "礼券数据有误");
        }
        int status = w.has("couponStatus") ? w.get("couponStatus").getAsInt() : left > 0 ? 0 : -1;
        c.addProperty("status", status);
        if (status == -1) c.addProperty("message", "已过期");
        if (status == 0) c.addProperty("expireHours", "剩余" + (left + 3599999L) / 3600000L + "小时");
        return c;
    }

    /** a vote for a contest work (of kind matchProductions or kmanProductions) costs the voter an 8币 a vote; votes for one's own work
     *  or beyond the 8币 held are refused */
    private Res vote(Req r, String kind) throws Fail {
        String me = me(r);
        int n = r.i("rewardNum", 0);
        List<JsonObject> w = pick(kind, x -> r.s("productionId").equals(str(x, "productionId")) && r.s("beRewardPersonId").equals(str(x, "userId")));
        if (w.isEmpty()) throw new Fail(0, "参赛作品不存在");
        if (me.equals(str(w.get(0), "userId"))) throw new Fail(0, "不能给自己的作品投票");
        if (n <= 0) throw new Fail(0, "投票数不能为0");
        JsonObject u = user(me);
        int coin = u.has("coin") ? u.get("coin").getAsInt() : 0;
        if (n > coin) throw new Fail(0, "8币余额不足");
        u.addProperty("coin", coin - n);
        JsonObject v = obj("userId", me);
        v.addProperty("beRewardPersonId", str(w.get(0), "userId"));
        v.addProperty("productionId", str(w.get(0), "productionId"));
        v.addProperty("productionName", str(w.get(0), "productionName"));
        v.addProperty("kind", kind);
        v.addProperty("num", n);
        v.addProperty("createDate", now());
        kind("votes").add(v);
        Res res = new Res(null);
        res.msg = "投票成功，剩余8币" + (coin - n);
        return res;
    }

    /** a user has contest works once an entry is complete: a producer's or rapper's sign-up, or a KMan recording */
    private boolean hasContestWorks(String userId) throws Fail {
        return !pick("matchApplications", a -> userId.equals(str(a, "userId"))).isEmpty() || !pick("kmanProductions", k -> userId.equals(str(k, "userId"))).isEmpty();
    }
}
