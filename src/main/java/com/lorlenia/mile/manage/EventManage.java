/*
 * Static helpers that send click events and page start and end marks to Umeng's MobclickAgent.
 * They catch any exception and only log it, so a failure in analytics never reaches the caller.
 * The constants below are the event ID strings and attribute keys that the app records. Constants
 * ending in _ID hold attribute keys, suited to the oType argument of the four-argument
 * OnEventClick.
 */
package com.lorlenia.mile.manage;

import android.content.Context;

import com.blankj.utilcode.util.LogUtils;
import com.lorlenia.mile.config.JApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class EventManage {

    /**
     * 事件点击统计
     *
     * @param context 上下文
     * @param eventID 申请的事件ID
     */
    public static void OnEventClick(Context context, String eventID) {
        // Any exception, including one from a null context or ID, is logged and dropped.
        try {
            MobclickAgent.onEvent(context, eventID);
        } catch (Exception e) {
            LogUtils.e("MobclickAgent Event Click Statistics Error");
        }
    }


    /**
     * 事件map点击统计
     *
     * @param context 上下文
     * @param eventID 申请的事件ID
     * @param oType   统计参数
     * @param oValue  统计值
     */
    public static void OnEventClick(Context context, String eventID, String oType, String oValue) {
        // Each call builds a new map with one entry, oType → oValue. For example, passing
        // HOME_FUNCTION_CLICK_ID with a module name records {"home_function_click_name": name}
        // under the given event ID.
        try {
            final HashMap<String, String> map = new HashMap<>();
            map.put(oType, oValue);
            MobclickAgent.onEvent(context, eventID, map);
        } catch (Exception e) {
            LogUtils.e("MobclickAgent Event Map Click Statistics Error");
        }
    }

    /**
     * UV事件点击统计
     *
     * @param context 上下文
     * @param eventID 申请的事件ID
     */
    public static void OnUVEventClick(Context context, String eventID) {
        // The user ID is sent as the event's label. If there is no user info, the
        // NullPointerException is caught here and only logged.
        try {
            MobclickAgent.onEvent(context, eventID, JApplication.getInstance().getUserInfo().getUserId());
        } catch (Exception e) {
            LogUtils.e("MobclickAgent UV Event Click Statistics Error");
        }
    }

    /**
     * 统计页面的起始位置
     *
     * @param PageName 页面名称
     */
    public static void OnPageStart(String PageName) {
        // Umeng measures page duration from matching start and end calls, so the same page name
        // must also be passed to OnPageEnd.
        try {
            MobclickAgent.onPageStart(PageName); //统计页面
        } catch (Exception e) {
            LogUtils.e("MobclickAgent Page Start Statistics Error");
        }
    }

    /**
     * 统计页面的结束位置
     *
     * @param PageName 页面名称
     */
    public static void OnPageEnd(String PageName) {
        try {
            MobclickAgent.onPageEnd(PageName);
        } catch (Exception e) {
            LogUtils.e("MobclickAgent Page End Statistics Error");
        }
    }

    // 首页
    public static final String HOME_SONG_LIST_MODULE_CLICK = "home_songs_click"; // 首页歌曲点击
    /**
     * The event ID and the _ID key share a prefix. The key names the attribute whose value varies
     * with each click.
     */
    public static final String HOME_SONG_LIST_MODULE_CLICK_ID = "home_songs_click_type";// 首页歌曲点击

    /**
     * The banner and search events have no key constant, so they suit the two-argument
     * OnEventClick.
     */
    public static final String HOME_BANNER_CLICK = "home_banner_click"; // 首页轮播点击
    public static final String HOME_SEARCH_CLICK = "home_search_click"; // 首页搜索点击

    public static final String HOME_FUNCTION_CLICK_EVENT = "home_function_click"; // 首页功能模块点击
    /**
     * The value stored under this key is the name of the module that was clicked.
     */
    public static final String HOME_FUNCTION_CLICK_ID = "home_function_click_name";// 功能模块名称

    public static final String HOME_ARTICLE_MODULE_CLICK = "home_article_click"; // 首页文章点击
    public static final String HOME_ARTICLE_MODULE_CLICK_ID = "home_article_click_type";// 文章点击

    public static final String HOME_BEATS_LIST_MODULE_CLICK = "home_beats_click"; // 不同伴奏风格的热门推荐
    public static final String HOME_BEATS_LIST_MODULE_CLICK_ID = "home_beats_click_type";// 伴奏点击

    public static final String HOME_SONG_RECOMMEND_MODULE_CLICK = "home_hotRec_click"; // 热频推荐
    public static final String HOME_SONG_RECOMMEND_MODULE_CLICK_ID = "home_hotRec_click_type";// 歌曲点击

    /**
     * The recorded strings use the spelling "guss". Analytics reports group by the string value,
     * not by the constant's name.
     */
    public static final String HOME_GUESS_LICK_CLICK = "home_guss_click"; // 猜你喜欢
    public static final String HOME_GUESS_LICK_CLICK_ID = "home_guss_click_play";

    // 歌曲列表
    public static final String PAGE_SONG_LIST = "songs_exposure";

    // 歌曲列表ID
    public static final String PAGE_SONG_LIST_ID = "Songs_exposure_type";

    /**
     * These list actions have no attribute key, so each click is counted by event ID alone.
     */
    public static final String SONG_LIST_DOWN_LOAD_CLICK = "songsDownload_click"; // 下载歌曲点击
    public static final String SONG_LIST_COMMENT_CLICK = "songsTalk_click"; // 评论歌曲点击
    public static final String SONG_LIST_COLLECT_CLICK = "songsStar_click"; // 收藏歌曲点击


    public static final String SONG_LIST_ITEM_CLICK = "songsItem_click";// 歌曲列表点击
    public static final String SONG_LIST_ITEM_CLICK_ID = "songsItem_click_type";// 歌曲点击

    public static final String SONG_LIST_PLAY_ALL_CLICK = "songsPlayAll_click";// 歌曲列表全部播放点击
    public static final String SONG_LIST_MORE_CLICK = "songsMultiChoice_click";// 歌曲列表选多
    /**
     * The key ends in "typeName", meaning the value is the name of the chosen bulk operation.
     */
    public static final String SONG_LIST_MORE_OPERATE_CLICK = "songsMultiChoiceType_click";// 选多歌曲操作点击
    public static final String SONG_LIST_MORE_OPERATE_LICK_ID = "songsMultiChoiceType_click_typeName";// 选多歌曲操作点击
    public static final String SONG_LIST_SHARE_CLICK = "songsShare_click";//分享
    public static final String SONG_LIST_SHARE_CLICK_ID = "songsShare_click_type";

    public static final String SONG_LIST_USRE_CLICK = "songsUser_click";//歌曲列表用户点击进入个人主页
    public static final String SONG_LIST_SQUARE_ITEM_CLICK = "songsSquarItem_click";//歌曲列表选择的歌手点击


    /**
     * The key of the pop-up event carries a type, while the key of the option chosen inside the
     * pop-up carries a type name.
     */
    public static final String SONG_LIST_SHOW_MORE_DIALOG_CLICK = "songsItemOper_click";// 歌曲列表更多弹出窗
    public static final String SONG_LIST_SHOW_MORE_DIALOG_CLICK_ID = "songsItemOper_click_type";// 歌曲列表更多弹出窗
    public static final String SONG_LIST_MORE_DIALOG_ITEM_CLICK = "songsItemOperType_click";// 歌曲列表更多弹出窗选择
    public static final String SONG_LIST_MORE_DIALOG_ITEM_CLICK_ID = "songsItemOperType_click_typeName";// 歌曲列表更多弹出窗选择

    // 伴奏列表
    public static final String PAGE_BEATS_LIST = "beatsList_exposure";
    /**
     * The accompaniment list repeats the song-list events under a "beatsList" prefix, so the same
     * action is counted apart from the song list.
     */
    public static final String BEATS_LIST_MORE_CLICK = "beatsListMutiChoice_click";// 歌曲列表选多
    public static final String BEATS_LIST_PLAY_ALL_CLICK = "beatsListPalyAll_click";// 播放全部
    public static final String BEATS_LIST_ITEM_CLICK = "beatsListItem_click";// 歌曲点击

    public static final String BEATS_LIST_SHOW_MORE_DIALOG_CLICK = "beatsListItemOper_click"; // 歌曲列表更多弹窗

    public static final String BEATS_LIST_MORE_OPERATE_CLICK = "beatsListMutiChoiceType_click";// 选多歌曲操作点击
    public static final String BEATS_LIST_MORE_OPERRTE_CLICK_ID = "beatsListMutiChoiceType_click_typeName";// 选多歌曲操作点击
    public static final String BEATS_LIST_MORE_DIALOG_ITEM_CLICK = "beatsListItemOperType_click";// 更多窗口点击
    public static final String BEATS_LIST_MORE_DIALOG_ITEM_CLICK_ID = "beatsListItemOperType_click_typeName";// 更多窗口点击

    // 热点列表
    public static final String PAGE_HOT_SONG_LIST = "hotSong_exposure";
    /**
     * The hot-song list follows the same pattern under a "hotSong" prefix.
     */
    public static final String HOT_SONG_LIST_MORE_CLICK = "hotSongMutiChoice_click";// 歌曲列表选多
    public static final String HOT_SONG_LIST_PLAY_ALL_CLICK = "hotSongPalyAll_click";
    public static final String HOT_SONG_LIST_MORE_OPERATE_CLICK = "hotSongMutiChoiceType_click";// 选多歌曲操作点击
    public static final String HOT_SONG_LIST_MORE_OPERATE_CLICK_ID = "hotSongMutiChoiceType_click_typeName";// 选多歌曲操作点击
    public static final String HOT_SONG_LIST_ITEM_CLICK = "hotSongItem_click";// 歌曲点击
    public static final String HOT_SONG_LIST_SHOW_MORE_DIALOG_CLICK = "hotSongItemOper_click"; // 歌曲列表更多弹窗
    public static final String HOT_SONG_LIST_MORE_DIALOG_ITEM_CLICK = "hotSongItemOperType_click";// 更多窗口点击
    public static final String HOT_SONG_LIST_MORE_DIALOG_ITEM_CLICK_ID = "hotSongItemOperType_click_typeName";// 更多窗口点击

    // 伴奏购买列表
    public static final String PAGE_BUY_BEATS = "buyBeats_exposure";
    /**
     * The event ID names the cart action, and the key's value says what the item was added for.
     */
    public static final String BUY_BEATS_ADD_CART_CLICK = "beatsStorePayCar_click";//加入购物车
    public static final String BUY_BEATS_ADD_CART_CLICK_ID = "beatsStorePayCar_click_for";

    public static final String BUY_BEATS_BUY_NOW_CLICK = "beatsStorePayNow_click";
    public static final String BUY_BEATS_BUY_NOW_CLICK_ID = "beatsStorePayCar_click_for";

    /**
     * The follow-for-gift event has no key and is counted by event ID alone.
     */
    public static final String BUY_BEATS_ATTENTION_CLICK = "beatsStorePayFree_click";//关注有礼


    // 歌曲广场
    public static final String PAGE_SONG_LIST_SQUARE = "songsSquar_exposure";

    // 歌曲播放页
    public static final String PAGE_PLAY = "song_exposure";//曝光

    /**
     * Play-page IDs begin with the singular "song", and song-list IDs with "songs". For example, a
     * comment tap records "songTalk_click" here but "songsTalk_click" from the list.
     */
    public static final String PLAY_SHARE_COMMENT_CLICK = "songTalk_click"; // 评论歌曲点击
    public static final String PLAY_SHARE_QRCODE_CLICK = "songShareWithImg_click"; // 图片分享
    public static final String PLAY_SHARE_QRCODE_CLICK_ID = "songShareWithImg_click_type"; // 图片分享
    public static final String PLAY_SHARE_DOWN_LOAD_CLICK = "songDownLoad_click"; // 下载歌曲点击
    public static final String PLAY_SHARE_COLLECT_CLICK = "songStar_click"; // 收藏歌曲点击
    public static final String PLAY_SHARE_TRADITIONAL_CLICK = "songShare_click"; // 分享歌曲点击
    public static final String PLAY_SHARE_TRADITIONAL_CLICK_ID = "songShare_click_type"; // 分享歌曲点击
    public static final String PLAY_SHARE_GIFT_CLICK = "songGift_click"; // 送礼物
    public static final String PLAY_SHARE_MORE_CLICK = "songOperMore_click"; // 更多
    public static final String PLAY_SHARE_MORE_ITEM_CLICK = "songOperMoreType_click"; // 更多选择
    public static final String PLAY_SHARE_MORE_ITEM_CLICK_ID = "songOperMoreType_click_typeName"; // 更多选择
    public static final String PLAY_SHARE_LIKE_CLICK = "songLike_click"; //点赞

    /**
     * These profile-page events share the page's naming style, and only the business-card share
     * and colour events have keys.
     */
    public static final String PROFILE_RECORD_CLICK = "recording_click"; // 录音
    public static final String PROFILE_LYRICS_CLICK = "lyrics_click"; // 歌词
    public static final String PROFILE_BUSINESS_CARD_CLICK = "selfShare_click"; // 个人名片
    public static final String PROFILE_BUSINESS_CARD_SHARE_CLICK = "selfShareTo_click";// 个人名片分享
    public static final String PROFILE_BUSINESS_CARD_SHARE_CLICK_ID = "selfShareTo_type";// 个人名片分享
    /**
     * The colour value is recorded under the key that ends in "colorName".
     */
    public static final String PROFILE_BUSINESS_CARD_COLOR_CLICK = "selfShareChoseColor_click";
    public static final String PROFILE_BUSINESS_CARD_COLOR_CLICK_ID = "selfShareChoseColor_click_colorName";

    // 功能浮标
    public static final String FLOAT_VIEW_CLICK = "adsorb_Song_PV"; // 点击 浮标 曝光
    public static final String FLOAT_VIEW_CLICK_UV = "adsorb_Song_UV"; // 点击 UV 浮标 曝光

    /**
     * Each bottom-tab click has its own event ID and no attribute.
     */
    public static final String FLOAT_BUTTON_HOME_CLICK = "tabBar_home_click"; // 点击 首页
    public static final String FLOAT_BUTTON_MESSAGE_CLICK = "tabBar_Message_click"; // 点击 消息
    public static final String FLOAT_BUTTON_PROFILE_CLICK = "tabBar_User_click"; // 点击 我
    public static final String FLOAT_BUTTON_MALL_CLICK = "tabBar_Store_click"; // 点击 商城

    // 曝光
    public static final String PAGE_PLAY_SHOW_PV = "song_PV"; //  PV
    public static final String PAGE_PLAY_SHOW_UV = "song_UV"; //  UV

    /**
     * Beats store events for search, item purchase and producer taps are counted by event ID
     * alone.
     */
    public static final String BEATS_MALL_SEARCH_CLICK = "beatsStoreSearch_click";
    public static final String BEATS_MALL_GOODS_BUY_CLICK = "beatsStoreItemPay_click";
    public static final String BEATS_MALL_PRODUCER_CLICK = "beatsStoreProItem_click";
}
