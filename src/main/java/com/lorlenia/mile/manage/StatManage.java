/*
 * Reports user-interaction counts and page visit durations to the Umeng analytics library through
 * static helpers. Click-style events flow from a named wrapper such as homeEvent through onEvent,
 * which forwards the caller's Context and a fixed string id to MobclickAgent.onEvent. Page
 * tracking works differently: each page has a name constant and a Start/End method pair that call
 * MobclickAgent.onPageStart and onPageEnd without a Context. The class holds no mutable state,
 * since every field is a static final string literal. Callers only need to call a page's Start
 * before its matching End.
 */
package com.lorlenia.mile.manage;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * All members are static, so callers use the class without an instance. The string values, not the
 * field names, are the identifiers the analytics service stores. Renaming a field changes nothing
 * in reports, but editing a string value sends later data under a different id than earlier
 * builds.
 */
public class StatManage {
    /**
     * Event ids for touches on the main tabs; each value is passed verbatim as the eventId
     * argument of onEvent.
     */
    public static final String HOME = "home_all_touch";

    public static final String DISCOVERY = "discovery_all_touch";

    public static final String RECORD = "record_all_touch";

    public static final String MESSAGE = "message_all_touch";

    public static final String MINE = "mine_al_touch";

    public static final String GIFT = "gift_all_touch";

    public static final String MARK = "discovery_mark_touch";

    public static final String DISCOVERY_MUSIC = "discovery_music_touch";

    /**
     * Constants from here down to VIDEO_PLAY_ALL_TOUCH follow one pattern: one id per tracked
     * action. Each has exactly one wrapper method further down, which passes it to onEvent; there
     * are 36 ids and 36 wrappers.
     */
    public static final String PLAYER = "player_all_touch";

    public static final String PERSON_SHARE = "person_share";

    public static final String WORKS_SHARE = "works_share";

    public static final String SHOP_CAR_ALL_TOUCH = "shop_car_all_touch";

    public static final String HOME_BANG_ALL_TOUCH = "home_bang_all_touch";

    public static final String HOME_FLOWER_ALL_TOUCH = "home_flower_all_touch";

    public static final String GIFT_LIST_ALL_TOUCH = "gift_list_all_touch";

    public static final String ACTION_TOP_LIST_SHARE = "action_top_list_share";

    public static final String ACTION_RAPPER_COLLECTION_VOTE = "action_rapper_collection_Vote";

    public static final String ACTION_PRODUCER_COLLECTION_VOTE = "action_producer_collection_Vote";

    public static final String ACTION_RAPPER_COLLECTINO_SHARE = "action_Rapper_collectino_share";

    public static final String ACTION_PRODUCER_COLLECTION_SHARE = "action_producer_collection_share";

    public static final String ACTION_HOME_SHARE = "action_home_share";

    public static final String ACTION_TOP_RAPPER_LIST_SHARE = "action_top_rapper_list_share";

    public static final String ACTION_TOP_TWENTY_LIST_SHARE = "action_top_twenty_list_share";

    public static final String ACTION_TOP_EIGHT_LIST_SHARE = "action_top_eight_list_share";

    public static final String BEATS_STORE_VC_ALL_TOUCH = "beats_store_vc_all_touch";

    public static final String BEATS_BANG_VC_ALL_TOUCH = "beats_bang_vc_all_touch";

    public static final String SONG_BANG_VC_ALL_TOUCH = "song_bang_vc_all_touch";

    public static final String FIGHTING_BANG_ALL_TOUCH = "fighting_bang_all_touch";

    public static final String CONSUMER_BANG_ALL_TOUCH = "consumer_bang_all_touch";

    public static final String INCOME_BANG_ALL_TOUCH = "income_bang_all_touch";

    public static final String CITY_HOT_BANG_ALL_TOUCH = "city_hot_bang_all_touch";

    public static final String WEEK_BEAT_HOT_BANG_ALL_TOUCH = "week_beat_hot_bang_all_touch";

    public static final String WEEK_SONG_HOT_BANG_ALL_TOUCH = "week_song_hot_bang_all_touch";

    public static final String HOT_BANG_MAIN_ALL_TOUCH = "hot_bang_main_all_touch";

    public static final String VIDEO_USER_PROFILE_ALL_TOUCH = "video_user_profile_all_touch";

    public static final String VIDEO_PLAY_ALL_TOUCH = "video_play_all_touch";




    /**
     * All click events in this class go through this call. Every one of the 36 wrappers below
     * resolves to it, so any change here reaches all of them at once. The Context is forwarded
     * unchanged and no checks are added, so whatever the library does with its arguments applies
     * directly.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }


    /**
     * Example trace: homeEvent(ctx) calls onEvent(ctx, HOME), which calls
     * MobclickAgent.onEvent(ctx, "home_all_touch"). The remaining wrappers differ only in the
     * constant they pass.
     */
    public static void homeEvent(Context context) {
        onEvent(context, HOME);
    }

    public static void discoveryEvent(Context context) {
        onEvent(context, DISCOVERY);
    }

    public static void recordEvent(Context context) {
        onEvent(context, RECORD);
    }

    public static void messageEvent(Context context) {
        onEvent(context, MESSAGE);
    }

    public static void mineEvent(Context context) {
        onEvent(context, MINE);
    }

    public static void giftEvent(Context context) {
        onEvent(context, GIFT);
    }

    public static void markEvent(Context context) {
        onEvent(context, MARK);
    }

    public static void discoveryMusicEvent(Context context) {
        onEvent(context, DISCOVERY_MUSIC);
    }

    public static void playerEvent(Context context) {
        onEvent(context, PLAYER);
    }

    public static void personShareEvent(Context context) {
        onEvent(context, PERSON_SHARE);
    }

    public static void worksShareEvent(Context context) {
        onEvent(context, WORKS_SHARE);
    }

    /**
     * From here the wrapper names end in AllTouch instead of Event, but they behave the same way:
     * one fixed id forwarded through onEvent.
     */
    public static void shopCarAllTouch(Context context) {
        onEvent(context, SHOP_CAR_ALL_TOUCH);
    }

    public static void homeBangAllTouch(Context context) {
        onEvent(context, HOME_BANG_ALL_TOUCH);
    }

    public static void homeFlowerAllTouch(Context context) {
        onEvent(context, HOME_FLOWER_ALL_TOUCH);
    }

    public static void giftListAllTouch(Context context) {
        onEvent(context, GIFT_LIST_ALL_TOUCH);
    }

    /**
     * Share and vote wrappers record only that the action happened. onEvent is given no
     * attributes, so nothing about what was shared or voted on reaches the report.
     */
    public static void actionTopListShareEvent(Context context) {
        onEvent(context, ACTION_TOP_LIST_SHARE);
    }

    public static void actionRapperCollectionVoteEvent(Context context) {
        onEvent(context, ACTION_RAPPER_COLLECTION_VOTE);
    }

    public static void actionProducerCollectionVoteEvent(Context context) {
        onEvent(context, ACTION_PRODUCER_COLLECTION_VOTE);
    }

    public static void actionRapperCollectinoShareEvent(Context context) {
        onEvent(context, ACTION_RAPPER_COLLECTINO_SHARE);
    }

    public static void actionProducerCollectionShareEvent(Context context) {
        onEvent(context, ACTION_PRODUCER_COLLECTION_SHARE);
    }

    public static void actionHomeShareEvent(Context context) {
        onEvent(context, ACTION_HOME_SHARE);
    }

    public static void actionTopRapperListShareEvent(Context context) {
        onEvent(context, ACTION_TOP_RAPPER_LIST_SHARE);
    }

    public static void actionTopTwentyListShareEvent(Context context) {
        onEvent(context, ACTION_TOP_TWENTY_LIST_SHARE);
    }

    public static void actionTopEightListShareEvent(Context context) {
        onEvent(context, ACTION_TOP_EIGHT_LIST_SHARE);
    }

    /**
     * Store and rank-list touch wrappers. Nothing in this class links a touch count to the page
     * timing below. A screen that wants both must call its wrapper here and its page Start/End
     * pair separately.
     */
    public static void beatsStoreVcAllTouchEvent(Context context) {
        onEvent(context, BEATS_STORE_VC_ALL_TOUCH);
    }

    public static void beatsBangVcAllTouchEvent(Context context) {
        onEvent(context, BEATS_BANG_VC_ALL_TOUCH);
    }

    public static void songBangVcAllTouchEvent(Context context) {
        onEvent(context, SONG_BANG_VC_ALL_TOUCH);
    }

    public static void fightingBangAllTouchEvent(Context context) {
        onEvent(context, FIGHTING_BANG_ALL_TOUCH);
    }

    public static void consumerBangAllTouchEvent(Context context) {
        onEvent(context, CONSUMER_BANG_ALL_TOUCH);
    }

    public static void incomeBangAllTouchEvent(Context context) {
        onEvent(context, INCOME_BANG_ALL_TOUCH);
    }

    public static void cityHotBangAllTouchEvent(Context context) {
        onEvent(context, CITY_HOT_BANG_ALL_TOUCH);
    }

    public static void weekBeatHotBangAllTouchEvent(Context context) {
        onEvent(context, WEEK_BEAT_HOT_BANG_ALL_TOUCH);
    }

    public static void weekSongHotBangAllTouchEvent(Context context) {
        onEvent(context, WEEK_SONG_HOT_BANG_ALL_TOUCH);
    }

    public static void hotBangMainAllTouchEvent(Context context) {
        onEvent(context, HOT_BANG_MAIN_ALL_TOUCH);
    }

    public static void videoUserProfileAllTouchEvent(Context context) {
        onEvent(context, VIDEO_USER_PROFILE_ALL_TOUCH);
    }

    /**
     * Last of the click wrappers. Below, page timing uses a separate naming scheme, in which the
     * tracked name is a display label rather than an underscore-style id.
     */
    public static void videoPlayAllTouchEvent(Context context) {
        onEvent(context, VIDEO_PLAY_ALL_TOUCH);
    }










    /**
     * 页面统计
     */

    public static final String HOME_DYNAMIC = "首页-动态";

    /**
     * Opens timing for the dynamic tab page. Unlike the event helpers, page calls take no Context.
     * The library matches a start to its end by the page name string, so the closing call must
     * pass the identical HOME_DYNAMIC value.
     */
    public static void dynamicStart() {
        MobclickAgent.onPageStart(HOME_DYNAMIC);
    }

    /**
     * Depends on dynamicStart having run first with the same name, since the page duration is
     * measured between the two calls.
     */
    public static void dynamicEnd() {
        MobclickAgent.onPageEnd(HOME_DYNAMIC);
    }

    /**
     * Each page below repeats this layout: a name constant, then Start and End methods that both
     * pass that same constant. This keeps every pair matched by construction.
     */
    public static final String HOME_DISCOVER = "首页-发现";

    public static void discoverStart() {
        MobclickAgent.onPageStart(HOME_DISCOVER);
    }

    public static void discoverEnd() {
        MobclickAgent.onPageEnd(HOME_DISCOVER);
    }


    public static final String HOME_RECORD_SHACK = "首页-录音棚";

    public static void recordShackStart() {
        MobclickAgent.onPageStart(HOME_RECORD_SHACK);
    }

    public static void recordShackEnd() {
        MobclickAgent.onPageEnd(HOME_RECORD_SHACK);
    }


    public static final String HOME_MESSAGE = "首页-消息";

    public static void messageStart() {
        MobclickAgent.onPageStart(HOME_MESSAGE);
    }

    public static void messageEnd() {
        MobclickAgent.onPageEnd(HOME_MESSAGE);
    }

    public static final String HOME_MY = "首页-我的";

    public static void myStart() {
        MobclickAgent.onPageStart(HOME_MY);
    }

    public static void myEnd() {
        MobclickAgent.onPageEnd(HOME_MY);
    }


    /**
     * Page names are free-form labels, so they must stay distinct across this class. Two constants
     * with the same value would be counted as a single page.
     */
    public static final String GIFT_PAGE = "打赏";

    public static void giftPageStart() {
        MobclickAgent.onPageStart(GIFT_PAGE);
    }

    public static void giftPageEnd() {
        MobclickAgent.onPageEnd(GIFT_PAGE);
    }


    public static final String DISCOVERY_MARK_PAGE = "金币商城";

    public static void discoveryMarkPageStart() {
        MobclickAgent.onPageStart(DISCOVERY_MARK_PAGE);
    }

    public static void discoveryMarkPageEnd() {
        MobclickAgent.onPageEnd(DISCOVERY_MARK_PAGE);
    }



    public static final String DISCOVERY_MUSIC_PAGE = "音乐/门票";

    public static void discoveryDiscoveryMusicPageStart() {
        MobclickAgent.onPageStart(DISCOVERY_MUSIC_PAGE);
    }

    public static void discoveryDiscoveryMusicPageEnd() {
        MobclickAgent.onPageEnd(DISCOVERY_MUSIC_PAGE);
    }


    public static final String DYNAMIC_RECOMMEND = "动态-推荐";

    public static void dynamicRecommendStart() {
        MobclickAgent.onPageStart(DYNAMIC_RECOMMEND);
    }

    public static void dynamicRecommendEnd() {
        MobclickAgent.onPageEnd(DYNAMIC_RECOMMEND);
    }


    public static final String DYNAMIC_ATTENTION = "动态-关注";

    public static void dynamicAttentionStart() {
        MobclickAgent.onPageStart(DYNAMIC_ATTENTION);
    }

    public static void dynamicAttentionEnd() {
        MobclickAgent.onPageEnd(DYNAMIC_ATTENTION);
    }


    public static final String DYNAMIC_RANKLIST = "动态-榜单";

    public static void dynamicRankListStart() {
        MobclickAgent.onPageStart(DYNAMIC_RANKLIST);
    }

    public static void dynamicRankListEnd() {
        MobclickAgent.onPageEnd(DYNAMIC_RANKLIST);
    }


    /**
     * Play page timing is separate from the PLAYER click id above. This pair measures how long the
     * page stays open, while playerEvent only counts touches.
     */
    public static final String PLAY_PAGE = "播放页";

    public static void playPageStart() {
        MobclickAgent.onPageStart(PLAY_PAGE);
    }

    public static void playPageEnd() {
        MobclickAgent.onPageEnd(PLAY_PAGE);
    }


    public static final String SEARCH = "搜索";

    public static void searchPageStart() {
        MobclickAgent.onPageStart(SEARCH);
    }

    public static void searchPageEnd() {
        MobclickAgent.onPageEnd(SEARCH);
    }


    public static final String EVERY_DAY_MUSIC = "每日推荐歌曲";

    public static void everyDayMusicPageStart() {
        MobclickAgent.onPageStart(EVERY_DAY_MUSIC);
    }

    public static void everyDayMusicPageEnd() {
        MobclickAgent.onPageEnd(EVERY_DAY_MUSIC);
    }


    public static final String EVERY_DAY_BEATS = "每日推荐beats";

    public static void everyDayBeatsPageStart() {
        MobclickAgent.onPageStart(EVERY_DAY_BEATS);
    }

    public static void everyDayBeatsPageEnd() {
        MobclickAgent.onPageEnd(EVERY_DAY_BEATS);
    }


    public static final String BEATS_SHOP = "beats商城";

    public static void beatsShopPageStart() {
        MobclickAgent.onPageStart(BEATS_SHOP);
    }

    public static void beatsShopPageEnd() {
        MobclickAgent.onPageEnd(BEATS_SHOP);
    }


    /**
     * The method names begin with tv8 because a Java identifier cannot start with a digit. The
     * reported page name still keeps its leading digit.
     */
    public static final String TV8_INDEX = "8TV首页";

    public static void tv8IndexPageStart() {
        MobclickAgent.onPageStart(TV8_INDEX);
    }

    public static void tv8IndexPageEnd() {
        MobclickAgent.onPageEnd(TV8_INDEX);
    }


    public static final String VIDEO_PLAY_PAGE = "视频播放页";

    public static void videoPlayPagePageStart() {
        MobclickAgent.onPageStart(VIDEO_PLAY_PAGE);
    }

    public static void videoPlayPagePageEnd() {
        MobclickAgent.onPageEnd(VIDEO_PLAY_PAGE);
    }


    public static final String WEEK_SONG_RANK = "本周歌曲榜";

    public static void weekSongRankPageStart() {
        MobclickAgent.onPageStart(WEEK_SONG_RANK);
    }

    public static void weekSongRankPageEnd() {
        MobclickAgent.onPageEnd(WEEK_SONG_RANK);
    }


    public static final String WEEK_BEAT_RANK = "本周Beat榜";

    public static void weekBeatRankPageStart() {
        MobclickAgent.onPageStart(WEEK_BEAT_RANK);
    }

    public static void weekBeatRankPageEnd() {
        MobclickAgent.onPageEnd(WEEK_BEAT_RANK);
    }

    /**
     * Each rank and list page opens and closes on its own. Two such pages shown at the same time
     * each need their own Start and End calls.
     */
    public static final String CITY_SONG_LIST = "城市歌单";

    public static void citySongListPageStart() {
        MobclickAgent.onPageStart(CITY_SONG_LIST);
    }

    public static void citySongListPageEnd() {
        MobclickAgent.onPageEnd(CITY_SONG_LIST);
    }


    public static final String WEEK_INCOME_RANK = "本周收入榜";

    public static void weekIncomeRankPageStart() {
        MobclickAgent.onPageStart(WEEK_INCOME_RANK);
    }

    public static void weekIncomeRankPageEnd() {
        MobclickAgent.onPageEnd(WEEK_INCOME_RANK);
    }

    public static final String WEEK_CONSUME_RANK = "本周消费榜";

    public static void weekConsumeRankPageStart() {
        MobclickAgent.onPageStart(WEEK_CONSUME_RANK);
    }

    public static void weekConsumeRankPageEnd() {
        MobclickAgent.onPageEnd(WEEK_CONSUME_RANK);
    }


    public static final String WEEK_STUDY_RANK = "本周练习榜";

    public static void weekStudyRankPageStart() {
        MobclickAgent.onPageStart(WEEK_STUDY_RANK);
    }

    public static void weekStudyRankPageEnd() {
        // Passes the same WEEK_STUDY_RANK constant as weekStudyRankPageStart, so a typo in a
        // literal cannot make the end and start names drift apart.
        MobclickAgent.onPageEnd(WEEK_STUDY_RANK);
    }


}
