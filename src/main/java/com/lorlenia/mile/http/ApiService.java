/*
 * Declares the app's server endpoints as a Retrofit interface. Each method names one path, almost
 * all post a caller-built RequestBody or MultipartBody, and each returns an RxJava 1 Observable of
 * the decoded reply. The paths have no leading slash, so Retrofit appends them to the base URL's
 * path, and that base URL must end with a slash. An Observable sends nothing until it is
 * subscribed, and each subscription sends its own request. Typed Response<T> methods depend on the
 * reply JSON matching T, while raw Response methods fix no payload type.
 */
package com.lorlenia.mile.http;

import com.google.gson.JsonArray;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.entity.AttentionAccount;
import com.lorlenia.mile.entity.AttentionBean;
import com.lorlenia.mile.entity.AttentionMessageBean;
import com.lorlenia.mile.entity.AttentionMessageListBean;
import com.lorlenia.mile.entity.AuthorInfo;
import com.lorlenia.mile.entity.AuthorMatchProduction;
import com.lorlenia.mile.entity.BankCardInfoBean;
import com.lorlenia.mile.entity.BannerInfo;
import com.lorlenia.mile.entity.BeatMerchandiseBean;
import com.lorlenia.mile.entity.BeatsMallRecommendBean;
import com.lorlenia.mile.entity.Brand;
import com.lorlenia.mile.entity.BrandGoodsBean;
import com.lorlenia.mile.entity.CitySongListInfo;
import com.lorlenia.mile.entity.CollectShopInfo;
import com.lorlenia.mile.entity.CollectSongList;
import com.lorlenia.mile.entity.CommentInfo;
import com.lorlenia.mile.entity.CommentInfoBean;
import com.lorlenia.mile.entity.CommentMessageBean;
import com.lorlenia.mile.entity.CommentSuccessBean;
import com.lorlenia.mile.entity.CouponInfo;
import com.lorlenia.mile.entity.FolderItemBean;
import com.lorlenia.mile.entity.FolderSongBean;
import com.lorlenia.mile.entity.ForbesInfo;
import com.lorlenia.mile.entity.GiftInfo;
import com.lorlenia.mile.entity.GiftInfoBean;
import com.lorlenia.mile.entity.GiftMessageBean;
import com.lorlenia.mile.entity.GlobalConfigBean;
import com.lorlenia.mile.entity.GoldDetail;
import com.lorlenia.mile.entity.GoldUseDetailBean;
import com.lorlenia.mile.entity.GoodsHotInfo;
import com.lorlenia.mile.entity.HistoryProduction;
import com.lorlenia.mile.entity.HotSearchListBean;
import com.lorlenia.mile.entity.HotTag;
import com.lorlenia.mile.entity.JoinLiveBean;
import com.lorlenia.mile.entity.LiveProductsFeaturedDetailBean;
import com.lorlenia.mile.entity.LiveProductsFeaturedListBean;
import com.lorlenia.mile.entity.LiveRoomInfoBean;
import com.lorlenia.mile.entity.LyricsBookEntity;
import com.lorlenia.mile.entity.MatchProduction;
import com.lorlenia.mile.entity.MatchZone;
import com.lorlenia.mile.entity.MessageComment;
import com.lorlenia.mile.entity.Money8;
import com.lorlenia.mile.entity.MyBankInfo;
import com.lorlenia.mile.entity.MyInfo;
import com.lorlenia.mile.entity.MyProduction;
import com.lorlenia.mile.entity.NewSystemMessageBean;
import com.lorlenia.mile.entity.OnlineActivityInfo;
import com.lorlenia.mile.entity.OrderInfo;
import com.lorlenia.mile.entity.PayBeatListInfo;
import com.lorlenia.mile.entity.PayInfo;
import com.lorlenia.mile.entity.PlayProductionInfo;
import com.lorlenia.mile.entity.ProductionInfo;
import com.lorlenia.mile.entity.ProductionInfoBean;
import com.lorlenia.mile.entity.ProductionSearchResultBean;
import com.lorlenia.mile.entity.ProfileBean;
import com.lorlenia.mile.entity.ProfileUnreadCountBean;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.entity.Recharge;
import com.lorlenia.mile.entity.RechargeListBean;
import com.lorlenia.mile.entity.RecommendAndRankBean;
import com.lorlenia.mile.entity.RecommendSingerBean;
import com.lorlenia.mile.entity.Response;
import com.lorlenia.mile.entity.Reward;
import com.lorlenia.mile.entity.RewardList;
import com.lorlenia.mile.entity.SearchDiscoverInfo;
import com.lorlenia.mile.entity.SearchMatchBean;
import com.lorlenia.mile.entity.SearchRecordInfo;
import com.lorlenia.mile.entity.SearchResultBean;
import com.lorlenia.mile.entity.ShopActivity;
import com.lorlenia.mile.entity.ShoppingCartNumberBean;
import com.lorlenia.mile.entity.ShoppingInfo;
import com.lorlenia.mile.entity.ShoppingListInfo;
import com.lorlenia.mile.entity.SongInfoBean;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.entity.SongListInfoBean;
import com.lorlenia.mile.entity.SpecialResponse;
import com.lorlenia.mile.entity.StyleClass;
import com.lorlenia.mile.entity.SystemMessage;
import com.lorlenia.mile.entity.UploadFileResultBean;
import com.lorlenia.mile.entity.UseBeatBean;
import com.lorlenia.mile.entity.UserAccountBean;
import com.lorlenia.mile.entity.UserBeats;
import com.lorlenia.mile.entity.UserInfo;
import com.lorlenia.mile.entity.UserProfileHomePageBean;
import com.lorlenia.mile.entity.UserSongList;
import com.lorlenia.mile.entity.VideoBean;
import com.lorlenia.mile.entity.VideoCategoryEntity;
import com.lorlenia.mile.entity.VideoCommentEntity;
import com.lorlenia.mile.entity.VideoDetailBean;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.entity.WithdrawRecordInfo;
import com.lorlenia.mile.entity.home.GuessLikeBean;
import com.lorlenia.mile.entity.home.HomeArticleModuleBean;
import com.lorlenia.mile.entity.home.NewHomeBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 接口定义: each method posts the body HttpRequest builds to its own path under the base URL.
 */
public interface ApiService {

    /**
     * A RequestBody parameter is passed through unconverted, so its bytes and content type come
     * entirely from the caller. Non-2xx replies reach the subscriber as an error rather than as a
     * Response. Unsubscribing before the reply arrives cancels the underlying HTTP call.
     */
    @POST("search/search")
    Observable<Response<List<SearchDiscoverInfo>>> search(@Body RequestBody body);

    @POST("search/searchRecord")
    Observable<Response<List<SearchRecordInfo>>> searchRecord(@Body RequestBody body);

    /**
     * getSongList, getHotBeatList, getPlayList, getSongListInfo and everydayRecommend all decode
     * into SongListInfo, so a field change in that class affects every one of these replies.
     */
    @POST("songlist/getSongList")
    Observable<Response<List<SongListInfo>>> getSongList(@Body RequestBody body);

    /**
     * Like every list method here, the items come back in whatever order the server sends.
     */
    @POST("app/getBanner")
    Observable<Response<List<BannerInfo>>> getBanner(@Body RequestBody body);

    /**
     * Decoded as ForbesInfo items; getRankingPerson decodes RankInfo from another path.
     */
    @POST("songlist/getForbesList")
    Observable<Response<List<ForbesInfo>>> getForbesList(@Body RequestBody body);

    @POST("app/getProducerInfo")
    Observable<Response<List<AuthorInfo>>> getProducerInfo(@Body RequestBody body);

    /**
     * Decoded as a list of ProductionInfo, whereas getSongDetail expects a single
     * ProductionInfoBean object.
     */
    @POST("production/getProductionInfo")
    Observable<Response<List<ProductionInfo>>> getProductionInfo(@Body RequestBody body);

    @POST("app/getStyleInfo")
    Observable<Response<List<StyleClass>>> getStyleInfo();

    /**
     * Also bodyless, so the reply cannot vary with caller input, unlike getNewBeatList, which
     * posts a body.
     */
    @POST("songlist/getHotBeatList")
    Observable<Response<List<SongListInfo>>> getHotBeatList();

    /**
     * PayBeatListInfo is shared with getPayBeatList and sellingBeatsList, so all three must return
     * the same JSON shape.
     */
    @POST("songlist/getNewBeatList")
    Observable<Response<List<PayBeatListInfo>>> getNewBeatList(@Body RequestBody body);

    /**
     * PlayProductionInfo is also the element type of getCollectSingle and recommend.
     */
    @POST("production/getPlayProductionInfo")
    Observable<Response<List<PlayProductionInfo>>> getPlayProductionInfo(@Body RequestBody body);

    /**
     * Returns CommentInfo items; getCommentListNew uses a separate route and CommentInfoBean, so
     * the two replies have different element types.
     */
    @POST("comment/getCommentList")
    Observable<Response<List<CommentInfo>>> getCommentList(@Body RequestBody body);

    /**
     * Decodes into MyInfo items; getUserInfoNew posts to its own path and expects one ProfileBean
     * object instead of a list.
     */
    @POST("user/getUserInfo")
    Observable<Response<List<MyInfo>>> getUserInfo(@Body RequestBody body);

    /**
     * AccountInfo items, a different type from the MyInfo items of getUserInfo.
     */
    @POST("user/getUserInfoList")
    Observable<Response<List<AccountInfo>>> getUserInfoList(@Body RequestBody body);

    /**
     * Raw Response: the payload has no declared type here, so callers that need data from it must
     * read it without compile-time typing.
     */
    @POST("user/attention")
    Observable<Response> attention(@Body RequestBody body);

    @POST("user/getUserBeatsList")
    Observable<Response<List<UserBeats>>> getUserBeatsList(@Body RequestBody body);

    @POST("songlist/getSongOrBeatList")
    Observable<Response<List<MyProduction>>> getSongOrBeatList(@Body RequestBody body);

    @POST("file/uploadFile")
    Observable<Response<String>> uploadFile(@Body MultipartBody body);

    /**
     * Multipart like uploadFile, but with a raw Response, so no payload type is fixed.
     */
    @POST("user/uploadCardFile")
    Observable<Response> uploadCardFile(@Body MultipartBody body);

    @POST("songlist/addOrUpdateSongList")
    Observable<Response> addOrUpdateSongList(@Body RequestBody body);

    /**
     * UserSongList items; getUserSongListNew and getSongListSquareData decode SongListInfoBean
     * instead.
     */
    @POST("user/getUserSongList")
    Observable<Response<List<UserSongList>>> getUserSongList(@Body RequestBody body);

    @POST("songlist/getCollectSingle")
    Observable<Response<List<PlayProductionInfo>>> getCollectSingle(@Body RequestBody body);

    /**
     * CollectSongList items; getCollectList decodes CollectShopInfo from a different route.
     */
    @POST("songlist/getCollectSongList")
    Observable<Response<List<CollectSongList>>> getCollectSongList(@Body RequestBody body);

    /**
     * login and loginNew use different paths, and only loginNew decodes a typed UserInfo payload,
     * so code that switches between them must also change how it reads the reply.
     */
    @POST("user/login")
    Observable<Response> login(@Body RequestBody body);

    /**
     * sendVerificationCode and sendCaptcha are separate routes, both with raw replies.
     */
    @POST("user/sendVerificationCode")
    Observable<Response> sendVerificationCode(@Body RequestBody body);

    @POST("user/register")
    Observable<Response> register(@Body RequestBody body);

    @POST("user/forgetPasswordSubmit")
    Observable<Response> forgetPasswordSubmit(@Body RequestBody body);

    @POST("user/getUserProperty")
    Observable<Response> getUserProperty(@Body RequestBody body);

    /**
     * A bodyless POST, unlike logout, which posts a RequestBody to user/logout.
     */
    @POST("user/loginOut")
    Observable<Response> loginOut();

    /**
     * Reply decoded as a list of Reward; rewardNew and liveRoomReward post to their own paths and
     * have raw replies.
     */
    @POST("gift/reward")
    Observable<Response<List<Reward>>> reward(@Body RequestBody body);

    @POST("production/call")
    Observable<Response> call(@Body RequestBody body);

    @POST("comment/comment")
    Observable<Response> comment(@Body RequestBody body);

    @POST("gift/getrRewardList")
    Observable<Response<List<RewardList>>> getrRewardList(@Body RequestBody body);

    @POST("comment/callComment")
    Observable<Response> callComment(@Body RequestBody body);

    @POST("songlist/getPlayList")
    Observable<Response<List<SongListInfo>>> getPlayList(@Body RequestBody body);

    /**
     * MessageComment items, a different type from the CommentMessageBean of getCommentMessageList.
     */
    @POST("message/getMessageCommentList")
    Observable<Response<List<MessageComment>>> getMessageCommentList(@Body RequestBody body);

    @POST("message/getSystemMessage")
    Observable<Response<List<SystemMessage>>> getSystemMessage(@Body RequestBody body);

    @POST("songlist/collectSongList")
    Observable<Response> collectSongList(@Body RequestBody body);

    @POST("songlist/getSongListInfo")
    Observable<Response<List<SongListInfo>>> getSongListInfo(@Body RequestBody body);

    @POST("user/getAttentionProduction")
    Observable<Response<List<AttentionAccount>>> getAttentionProduction(@Body RequestBody body);

    @POST("shop/get8oney")
    Observable<Response<List<Money8>>> get8oney(@Body RequestBody body);

    @POST("gift/labour")
    Observable<Response> labour(@Body RequestBody body);

    @POST("songlist/updateSongToList")
    Observable<Response> updateSongToList(@Body RequestBody body);

    @POST("message/complaint")
    Observable<Response> complaint(@Body RequestBody body);

    /**
     * HistoryProduction items; getUserHistoryListenProductionList decodes SongInfoBean instead.
     */
    @POST("production/historyProduction")
    Observable<Response<List<HistoryProduction>>> historyProduction(@Body RequestBody body);

    /**
     * getFictitiousGiftList and getRealGiftList share GiftInfo but sit under different path
     * prefixes, gift and user.
     */
    @POST("gift/getFictitiousGiftList")
    Observable<Response<List<GiftInfo>>> getFictitiousGiftList(@Body RequestBody body);

    @POST("user/getRealGiftList")
    Observable<Response<List<GiftInfo>>> getRealGiftList(@Body RequestBody body);

    /**
     * getRechargeListNew posts elsewhere and decodes RechargeListBean instead of Recharge.
     */
    @POST("shop/getRechargeList")
    Observable<Response<List<Recharge>>> getRechargeList(@Body RequestBody body);

    /**
     * GoldDetail items, not the GoldUseDetailBean of getUserGoldUseDetail.
     */
    @POST("shop/getGoldDetails")
    Observable<Response<List<GoldDetail>>> getGoldDetails(@Body RequestBody body);

    @POST("shop/getCouponList")
    Observable<Response<List<CouponInfo>>> getCouponList(@Body RequestBody body);

    @POST("shop/receiveCoupon")
    Observable<Response> receiveCoupon(@Body RequestBody body);

    @POST("shop/delCoupon")
    Observable<Response> delCoupon(@Body RequestBody body);

    @POST("gift/rewardGift")
    Observable<Response> rewardGift(@Body RequestBody body);

    /**
     * Raw reply; getrRewardList also posts to a gift route but decodes RewardList items.
     */
    @POST("gift/rewardList")
    Observable<Response> rewardList(@Body RequestBody body);

    @POST("production/playProduction")
    Observable<Response> playProduction(@Body RequestBody body);

    @POST("shop/getShoppingInfo")
    Observable<Response> getShoppingInfo(@Body RequestBody body);

    /**
     * PayInfo is also the element type of getRechargeOrderDetail and buyLiveTicket; those two
     * declare ArrayList, while this one declares List.
     */
    @POST("shop/userRecharge")
    Observable<Response<List<PayInfo>>> userRecharge(@Body RequestBody body);

    @POST("shop/getOrderList")
    Observable<Response<List<OrderInfo>>> getOrderList(@Body RequestBody body);

    @POST("shop/updateMallStatus")
    Observable<Response> updateMallStatus(@Body RequestBody body);

    /**
     * The items are MyBankInfo, whose equals and hashCode use only id, so list lookups such as
     * contains or indexOf match cards by id.
     */
    @POST("shop/getUserBank")
    Observable<Response<List<MyBankInfo>>> getUserBank(@Body RequestBody body);

    @POST("shop/addUserBank")
    Observable<Response> addUserBank(@Body RequestBody body);

    @POST("shop/userWithdraw")
    Observable<Response> userWithdraw(@Body RequestBody body);

    @POST("shop/getBarnd")
    Observable<Response<List<Brand>>> getBarnd(@Body RequestBody body);

    @POST("shop/getGoodsHot")
    Observable<Response<List<GoodsHotInfo>>> getGoodsHot(@Body RequestBody body);

    @POST("shop/commitWithdraw")
    Observable<Response> commitWithdraw(@Body RequestBody body);

    @POST("shop/getWithdrawInfoList")
    Observable<Response<List<WithdrawRecordInfo>>> getWithdrawInfoList(@Body RequestBody body);

    @POST("app/recommend")
    Observable<Response<List<PlayProductionInfo>>> recommend(@Body RequestBody body);

    /**
     * HotTag items; getHotSearchList posts to a different path and decodes HotSearchListBean.
     */
    @POST("search/vocabulary")
    Observable<Response<List<HotTag>>> vocabulary(@Body RequestBody body);

    @POST("shop/searchSpu")
    Observable<Response> searchSpu(@Body RequestBody body);

    /**
     * createShare and callbackShare are two separate calls with raw replies; nothing in this
     * interface ties one to the other.
     */
    @POST("app/createShare")
    Observable<Response> createShare(@Body RequestBody body);

    @POST("app/callbackShare")
    Observable<Response> callbackShare(@Body RequestBody body);

    /**
     * buyBeat and buyBeats are separate routes under production, both with raw replies.
     */
    @POST("production/buyBeat")
    Observable<Response> buyBeat(@Body RequestBody body);

    @POST("production/publishProduction")
    Observable<Response> publishProduction(@Body RequestBody body);

    @POST("production/updateProductionInfo")
    Observable<Response> updateProductionInfo(@Body RequestBody body);

    @POST("user/updateUserInfo")
    Observable<Response> updateUserInfo(@Body RequestBody body);

    @POST("production/useBeats")
    Observable<Response> useBeats(@Body RequestBody body);

    /**
     * Raw Response; downloadProduction and downloadSongList are separate file routes with the same
     * raw reply.
     */
    @POST("file/download")
    Observable<Response> download(@Body RequestBody body);

    @POST("shop/getUserMoney")
    Observable<Response> getUserMoney(@Body RequestBody body);

    @GET
    Observable<Response<String>> matchRhyme(@Url String url, @Query("content") String content, @Query("toneType") int toneType,
                                            @Query("project") String project, @Query("account") String account);

    @POST("app/submitFeedBack")
    Observable<Response> submitFeedBack(@Body RequestBody body);

    /**
     * ShopActivity items; getOnLineActivity and getActivityicon decode OnlineActivityInfo and
     * ActivityIcon.
     */
    @POST("app/getActivity")
    Observable<Response<List<ShopActivity>>> getActivity(@Body RequestBody body);

    @POST("shop/deleteUserBank")
    Observable<Response> deleteUserBank(@Body RequestBody body);

    @POST("comment/deleteComment")
    Observable<Response> deleteComment(@Body RequestBody body);

    @GET
    Observable<String> getLrc(@Url String url);

    @POST("songlist/deleteSongList")
    Observable<Response> deleteSongList(@Body RequestBody body);

    @POST("songlist/delPalyListSong")
    Observable<Response> delPalyListSong(@Body RequestBody body);

    @POST("user/deleteUserBeats")
    Observable<Response> deleteUserBeats(@Body RequestBody body);

    /**
     * Posts a plain RequestBody, not multipart, and decodes a list of the nested
     * ApplyInfo.ProductionEntity type.
     */
    @POST("file/uploadProduction")
    Observable<Response<List<ApplyInfo.ProductionEntity>>> uploadProduction(@Body RequestBody body);

    @POST("user/matchUser")
    Observable<Response> matchUser(@Body RequestBody body);

    @POST("app/getActivityicon")
    Observable<Response<List<ActivityIcon>>> getActivityicon(@Body RequestBody body);

    /**
     * MatchProduction items, a different type from the AuthorMatchProduction of the match routes.
     */
    @POST("user/getPersonalCenterMatch")
    Observable<Response<List<MatchProduction>>> getPersonalCenterMatch(@Body RequestBody body);

    @POST("songlist/getRapperBeatInfoList")
    Observable<Response<List<RapperBeatInfo>>> getRapperBeatInfoList(@Body RequestBody body);

    /**
     * getMatchProducer, getMatchRapper and getActivityNoKeyProductionList all decode into
     * AuthorMatchProduction.
     */
    @POST("match/getMatchProducer")
    Observable<Response<List<AuthorMatchProduction>>> getMatchProducer(@Body RequestBody body);

    @POST("match/getMatchRapper")
    Observable<Response<List<AuthorMatchProduction>>> getMatchRapper(@Body RequestBody body);

    @POST("match/getMatchZone")
    Observable<Response<List<MatchZone>>> getMatchZone(@Body RequestBody body);

    /**
     * getUserOfProducerInfo and getUserOfRapperInfo both return raw Response.
     */
    @POST("user/getUserOfProducerInfo")
    Observable<Response> getUserOfProducerInfo(@Body RequestBody body);

    @POST("user/getUserOfRapperInfo")
    Observable<Response> getUserOfRapperInfo(@Body RequestBody body);

    /**
     * Shares MyProduction with getSongOrBeatList.
     */
    @POST("production/getMyBeats")
    Observable<Response<List<MyProduction>>> getMyBeats(@Body RequestBody body);

    /**
     * getMarketingSpecialNew decodes the same ShoppingListInfo items, declared as ArrayList
     * instead of List.
     */
    @POST("app/getMarketingSpecial")
    Observable<Response<List<ShoppingListInfo>>> getMarketingSpecial(@Body RequestBody body);

    @POST("gift/userVoteCommit")
    Observable<Response> userVoteCommit(@Body RequestBody body);

    @POST("app/getOnLineActivity")
    Observable<Response<List<OnlineActivityInfo>>> getOnLineActivity(@Body RequestBody body);

    @POST("match/getMatchStatus")
    Observable<Response> getMatchStatus(@Body RequestBody body);

    /**
     * CollectShopInfo items; cancelCollect posts separately and has a raw reply.
     */
    @POST("songlist/getCollectList")
    Observable<Response<List<CollectShopInfo>>> getCollectList(@Body RequestBody body);

    @POST("songlist/cancelCollect")
    Observable<Response> cancelCollect(@Body RequestBody body);

    @POST("shop/getPayBeatList")
    Observable<Response<List<PayBeatListInfo>>> getPayBeatList(@Body RequestBody body);

    @POST("match/getMatchShare")
    Observable<Response> getMatchShare(@Body RequestBody body);

    @POST("production/productionSaveDraft")
    Observable<Response> productionSaveDraft(@Body RequestBody body);

    @POST("user/matchSharePersonalPicture")
    Observable<Response> matchSharePersonalPicture(@Body RequestBody body);

    /**
     * RapperBeatInfo is shared with getRapperBeatInfoList.
     */
    @POST("production/searchBeats")
    Observable<Response<List<RapperBeatInfo>>> searchBeats(@Body RequestBody body);

    /**
     * saveUserLyricBook and removeUserLyricBook return raw Response; of their New counterparts
     * near the end, only saveUserLyricBookNew differs, returning one LyricsBookEntity.
     */
    @POST("user/saveUserLyricBook")
    Observable<Response> saveUserLyricBook(@Body RequestBody body);

    /**
     * Declared ArrayList<LyricsBookEntity>; getUserLyricBookListNew uses another path with the
     * same element type.
     */
    @POST("user/getUserLyricBookList")
    Observable<Response<ArrayList<LyricsBookEntity>>> getUserLyricBookList(@Body RequestBody body);

    @POST("user/removeUserLyricBook")
    Observable<Response> removeUserLyricBook(@Body RequestBody body);

    @POST("production/getProductionDraft")
    Observable<Response> getProductionDraft(@Body RequestBody body);

    @POST("production/buyBeats")
    Observable<Response> buyBeats(@Body RequestBody body);

    @POST("shop/getOrderBeatsInfo")
    Observable<Response> getOrderBeatsInfo(@Body RequestBody body);

    @POST("user/sendMailAgain")
    Observable<Response> sendMailAgain(@Body RequestBody body);

    @POST("user/addRealNameAuthentication")
    Observable<Response> addRealNameAuthentication(@Body RequestBody body);

    @POST("shop/beatsOrderInfo")
    Observable<Response> beatsOrderInfo(@Body RequestBody body);

    @POST("user/checkIdCard")
    Observable<Response> checkIdCard(@Body RequestBody body);

    @POST("file/kManUploadProduction")
    Observable<Response> kManUploadProduction(@Body RequestBody body);

    @POST("songlist/getActivityNoKeyProductionList")
    Observable<Response<List<AuthorMatchProduction>>> getActivityNoKeyProductionList(@Body RequestBody body);

    @POST("gift/noKManUserVoteCommit")
    Observable<Response> noKManUserVoteCommit(@Body RequestBody body);

    @POST("match/getKManMatchShare")
    Observable<Response> getKManMatchShare(@Body RequestBody body);

    /**
     * The video list calls here decode VideoListEntity, while getVideoListNew and getVideoListMore
     * decode VideoBean, so the two families are not interchangeable.
     */
    @POST("video/getVideoCategoryList")
    Observable<Response<List<VideoCategoryEntity>>> getVideoCategoryList(@Body RequestBody body);

    @POST("video/getVideoList")
    Observable<Response<List<VideoListEntity>>> getVideoList(@Body RequestBody body);

    /**
     * Decodes a list of VideoListEntity, whereas getVideoDetail expects one VideoDetailBean
     * object.
     */
    @POST("video/getVideoInfo")
    Observable<Response<List<VideoListEntity>>> getVideoInfo(@Body RequestBody body);

    /**
     * VideoCommentEntity is shared with getReplyCommentList; getVideoCommentListNew decodes
     * CommentInfoBean instead.
     */
    @POST("comment/getVideoCommentList")
    Observable<Response<List<VideoCommentEntity>>> getVideoCommentList(@Body RequestBody body);

    @POST("comment/getReplyCommentList")
    Observable<Response<List<VideoCommentEntity>>> getReplyCommentList(@Body RequestBody body);

    @POST("comment/videoComment")
    Observable<Response> videoComment(@Body RequestBody body);

    @POST("video/videoCall")
    Observable<Response> videoCall(@Body RequestBody body);

    @POST("app/getOpenAnimation")
    Observable<Response> getOpenAnimation(@Body RequestBody body);

    @POST("video/videoCollect")
    Observable<Response> videoCollect(@Body RequestBody body);

    @POST("user/getPersonalCenter")
    Observable<Response> getPersonalCenter(@Body RequestBody body);

    @POST("video/getUserVideoList")
    Observable<Response<List<VideoListEntity>>> getUserVideoList(@Body RequestBody body);

    @POST("video/getUserVideoPlayList")
    Observable<Response<List<VideoListEntity>>> getUserVideoPlayList(@Body RequestBody body);

    @POST("video/getUserVideoCollectList")
    Observable<Response<List<VideoListEntity>>> getUserVideoCollectList(@Body RequestBody body);

    @POST("comment/deleteVideoComment")
    Observable<Response> deleteVideoComment(@Body RequestBody body);

    @POST("app/everydayRecommend")
    Observable<Response<List<SongListInfo>>> everydayRecommend(@Body RequestBody body);

    @POST("songlist/sellingBeatsList")
    Observable<Response<List<PayBeatListInfo>>> sellingBeatsList(@Body RequestBody body);

    @POST("songlist/getMatchCityList")
    Observable<Response<List<CitySongListInfo>>> getMatchCityList(@Body RequestBody body);

    /**
     * Declared ArrayList<RankInfo>; getRankingProduction has a raw reply.
     */
    @POST("app/getRankingPerson")
    Observable<Response<ArrayList<RankInfo>>> getRankingPerson(@Body RequestBody body);

    @POST("production/getRankingProduction")
    Observable<Response> getRankingProduction(@Body RequestBody body);

    @POST("shop/addShoppingTrolley")
    Observable<Response> addShoppingTrolley(@Body RequestBody body);

    @POST("shop/getShoppingTrolleyNum")
    Observable<Response> getShoppingTrolleyNum(@Body RequestBody body);

    @POST("message/newComplaint")
    Observable<Response> newComplaint(@Body RequestBody body);

    @POST("message/newMessage")
    Observable<Response> newMessage(@Body RequestBody body);

    /**
     * setAllIsRead and setAllRead are different routes; both return raw Response.
     */
    @POST("message/setAllIsRead")
    Observable<Response> setAllIsRead(@Body RequestBody body);

    @POST("message/setAttentionProIsRead")
    Observable<Response> setAttentionProIsRead(@Body RequestBody body);

    /**
     * The payload is one ProductionInfoBean object, not a list, so a JSON array in that position
     * would not decode into this type.
     */
    @POST("songlist/getSongDetail")
    Observable<Response<ProductionInfoBean>> getSongDetail(@Body RequestBody body);

    @POST("production/favour")
    Observable<Response> favour(@Body RequestBody body);

    @POST("songlist/collect")
    Observable<Response> collect(@Body RequestBody body);

    /**
     * The only method whose envelope is SpecialResponse instead of Response, so its reply is
     * decoded through that class's fields, not Response's.
     */
    @POST("app/queryRecommend")
    Observable<SpecialResponse<ArrayList<RecommendSingerBean>>> queryRecommend(@Body RequestBody body);

    @POST("songlist/queryBelongAlbum")
    Observable<Response<ArrayList<UseBeatBean>>> queryBelongAlbum(@Body RequestBody body);

    @POST("message/report")
    Observable<Response> report(@Body RequestBody body);

    /**
     * CommentInfoBean is the element type here and in getSongListComment, getSongListCommentNew
     * and getVideoCommentListNew.
     */
    @POST("comment/getCommentListNew")
    Observable<Response<ArrayList<CommentInfoBean>>> getCommentListNew(@Body RequestBody body);

    /**
     * Decodes one CommentSuccessBean; submitSongListComment, submitSongListCommentNew and
     * submitVideoComment return the same type.
     */
    @POST("comment/submitComment")
    Observable<Response<CommentSuccessBean>> submitComment(@Body RequestBody body);

    /**
     * SongListInfoBean items, also used by getSongListSquareData.
     */
    @POST("user/getUserSongListNew")
    Observable<Response<ArrayList<SongListInfoBean>>> getUserSongListNew(@Body RequestBody body);

    /**
     * SongInfoBean is the element type of several list and write calls below, so its fields must
     * match all of their replies.
     */
    @POST("songlist/getSongListInfoNew")
    Observable<Response<ArrayList<SongInfoBean>>> getSongListInfoNew(@Body RequestBody body);

    /**
     * Replies with ArrayList<SongInfoBean> rather than a raw Response, like updateSongToListNew.
     */
    @POST("songlist/updateSongToDefaultList")
    Observable<Response<ArrayList<SongInfoBean>>> updateSongToDefaultList(@Body RequestBody body);

    @POST("songlist/updateSongToListNew")
    Observable<Response<ArrayList<SongInfoBean>>> updateSongToListNew(@Body RequestBody body);

    @POST("songlist/deleteSongListNew")
    Observable<Response> deleteSongListNew(@Body RequestBody body);

    @POST("songlist/insertOrUpdateSongList")
    Observable<Response> insertOrUpdateSongList(@Body RequestBody body);

    /**
     * getGiftList and getLiveRoomGiftList both decode GiftInfoBean under different prefixes.
     */
    @POST("gift/getGiftList")
    Observable<Response<ArrayList<GiftInfoBean>>> getGiftList(@Body RequestBody body);

    @POST("live/getLiveRoomGiftList")
    Observable<Response<ArrayList<GiftInfoBean>>> getLiveRoomGiftList(@Body RequestBody body);

    /**
     * NewHomeBean and GuessLikeBean come from the entity.home package, as does
     * HomeArticleModuleBean below.
     */
    @POST("app/getHomePageConfig")
    Observable<Response<ArrayList<NewHomeBean>>> getHomePageConfig(@Body RequestBody body);

    @POST("songlist/getGuessLikeList")
    Observable<Response<ArrayList<GuessLikeBean>>> getGuessLikeList(@Body RequestBody body);

    @POST("app/getMarketingSpecialNew")
    Observable<Response<ArrayList<ShoppingListInfo>>> getMarketingSpecialNew(@Body RequestBody body);

    /**
     * ShoppingInfo.GoodsSpuListEntity is the item type here, in getCollectGoodsList and in
     * searchGoodsList.
     */
    @POST("shop/getShoppingInfoNew")
    Observable<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>> getShoppingInfoNew(@Body RequestBody body);

    @POST("songlist/collectSongListNew")
    Observable<Response> collectSongListNew(@Body RequestBody body);

    @POST("comment/getSongListComment")
    Observable<Response<ArrayList<CommentInfoBean>>> getSongListComment(@Body RequestBody body);

    @POST("comment/submitSongListComment")
    Observable<Response<CommentSuccessBean>> submitSongListComment(@Body RequestBody body);

    /**
     * submitDownloadSongList and submitDownSingleSong sit under different prefixes, file and
     * songlist.
     */
    @POST("file/submitDownloadSongList")
    Observable<Response> submitDownloadSongList(@Body RequestBody body);

    @POST("songlist/submitDownSingleSong")
    Observable<Response> submitDownSingleSong(@Body RequestBody body);

    @POST("message/getMessageHome")
    Observable<Response> getMessageHome(@Body RequestBody body);

    @POST("message/setAllRead")
    Observable<Response> setAllRead(@Body RequestBody body);

    @POST("message/setAttentionRead")
    Observable<Response> setAttentionRead(@Body RequestBody body);

    /**
     * Decodes NewSystemMessageBean, while getSystemMessage decodes SystemMessage.
     */
    @POST("message/getSystemMessageNew")
    Observable<Response<ArrayList<NewSystemMessageBean>>> getSystemMessageNew(@Body RequestBody body);

    /**
     * Each message route from here on decodes its own bean type: GiftMessageBean,
     * AttentionMessageListBean, AttentionMessageBean and CommentMessageBean.
     */
    @POST("message/getGiftMessage")
    Observable<Response<ArrayList<GiftMessageBean>>> getGiftMessage(@Body RequestBody body);

    @POST("message/getAttentionMessageList")
    Observable<Response<ArrayList<AttentionMessageListBean>>> getAttentionMessageList(@Body RequestBody body);

    @POST("message/getAttentionDetailMessageList")
    Observable<Response<ArrayList<AttentionMessageBean>>> getAttentionDetailMessageList(@Body RequestBody body);

    @POST("message/getCommentMessageList")
    Observable<Response<ArrayList<CommentMessageBean>>> getCommentMessageList(@Body RequestBody body);

    /**
     * The payload is a single RecommendAndRankBean, not a list.
     */
    @POST("songlist/getEveryDayRecommendAndRankList")
    Observable<Response<RecommendAndRankBean>> getEveryDayRecommendAndRankList(@Body RequestBody body);

    @POST("songlist/getExclusiveMusicianModuleList")
    Observable<Response<ArrayList<HomeArticleModuleBean>>> getExclusiveMusicianModuleList(@Body RequestBody body);

    @POST("songlist/getSongListSquareData")
    Observable<Response<ArrayList<SongListInfoBean>>> getSongListSquareData(@Body RequestBody body);

    @POST("production/getExcellentBeatsMore")
    Observable<Response<ArrayList<BeatsMallRecommendBean>>> getExcellentBeatsMore(@Body RequestBody body);

    /**
     * One ShoppingCartNumberBean, whereas getShoppingTrolleyNum returns raw Response.
     */
    @POST("shop/getBeatMallShoppingTrolleyNum")
    Observable<Response<ShoppingCartNumberBean>> getBeatMallShoppingTrolleyNum(@Body RequestBody body);

    @POST("user/getBeatStyleIdList")
    Observable<Response<ArrayList<StyleClass>>> getBeatStyleIdList(@Body RequestBody body);

    /**
     * BeatMerchandiseBean items; getBeatStyleIdList above reuses StyleClass from the bodyless
     * getStyleInfo.
     */
    @POST("songlist/getBeatList")
    Observable<Response<ArrayList<BeatMerchandiseBean>>> getBeatList(@Body RequestBody body);

    @POST("user/getUserInfoNew")
    Observable<Response<ProfileBean>> getUserInfoNew(@Body RequestBody body);

    /**
     * FolderItemBean items; getUserProductionList decodes FolderSongBean.
     */
    @POST("user/getUserFolderDataList")
    Observable<Response<ArrayList<FolderItemBean>>> getUserFolderDataList(@Body RequestBody body);

    /**
     * A multipart upload decoded into one UploadFileResultBean, like uploadMusic; uploadFile, the
     * other typed multipart route, yields a String.
     */
    @POST("file/uploadFileNew")
    Observable<Response<UploadFileResultBean>> uploadFileNew(@Body MultipartBody body);

    @POST("user/updateProfile")
    Observable<Response> updateProfile(@Body RequestBody body);

    @POST("user/loginNew")
    Observable<Response<UserInfo>> loginNew(@Body RequestBody body);

    @POST("user/registerNew")
    Observable<Response> registerNew(@Body RequestBody body);

    @POST("user/sendCaptcha")
    Observable<Response> sendCaptcha(@Body RequestBody body);

    @POST("user/resetPasswordNew")
    Observable<Response> resetPasswordNew(@Body RequestBody body);

    @POST("user/getUserArticleList")
    Observable<Response<ArrayList<ArticleBean>>> getUserArticleList(@Body RequestBody body);

    @POST("user/getUserProductionList")
    Observable<Response<ArrayList<FolderSongBean>>> getUserProductionList(@Body RequestBody body);

    @POST("shop/getCollectGoodsList")
    Observable<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>> getCollectGoodsList(@Body RequestBody body);

    @POST("user/getUserHistoryListenProductionList")
    Observable<Response<ArrayList<SongInfoBean>>> getUserHistoryListenProductionList(@Body RequestBody body);

    /**
     * Declared as a list of UserProfileHomePageBean, so callers read elements, not one object.
     */
    @POST("user/getUserProfileHomePage")
    Observable<Response<ArrayList<UserProfileHomePageBean>>> getUserProfileHomePage(@Body RequestBody body);

    @POST("user/attentionNew")
    Observable<Response> attentionNew(@Body RequestBody body);

    @POST("user/logout")
    Observable<Response> logout(@Body RequestBody body);

    @POST("message/userFeedback")
    Observable<Response> userFeedback(@Body RequestBody body);

    @POST("user/replacePhone")
    Observable<Response> replacePhone(@Body RequestBody body);

    @POST("user/replacePassword")
    Observable<Response> replacePassword(@Body RequestBody body);

    @POST("user/auditRealName")
    Observable<Response> auditRealName(@Body RequestBody body);

    @POST("user/replaceMail")
    Observable<Response> replaceMail(@Body RequestBody body);

    @POST("user/getUserAccountDetail")
    Observable<Response<UserAccountBean>> getUserAccountDetail(@Body RequestBody body);

    /**
     * Gold and integral details both decode into GoldUseDetailBean, so that class must fit both
     * replies.
     */
    @POST("shop/getUserGoldUseDetail")
    Observable<Response<ArrayList<GoldUseDetailBean>>> getUserGoldUseDetail(@Body RequestBody body);

    @POST("shop/getUserIntegralUseDetail")
    Observable<Response<ArrayList<GoldUseDetailBean>>> getUserIntegralUseDetail(@Body RequestBody body);

    /**
     * BankCardInfoBean, not the MyBankInfo of getUserBank, so equality by id does not carry over.
     */
    @POST("shop/getUserBankList")
    Observable<Response<ArrayList<BankCardInfoBean>>> getUserBankList(@Body RequestBody body);

    @POST("shop/submitWithdraw")
    Observable<Response> submitWithdraw(@Body RequestBody body);

    @POST("shop/addUserBankNew")
    Observable<Response> addUserBankNew(@Body RequestBody body);

    @POST("shop/deleteUserBankNew")
    Observable<Response> deleteUserBankNew(@Body RequestBody body);

    @POST("shop/getRechargeListNew")
    Observable<Response<ArrayList<RechargeListBean>>> getRechargeListNew(@Body RequestBody body);

    @POST("shop/getRechargeOrderDetail")
    Observable<Response<ArrayList<PayInfo>>> getRechargeOrderDetail(@Body RequestBody body);

    /**
     * SearchMatchBean items; newSearch and categorySearch below return SearchResultBean items and
     * a raw JsonArray.
     */
    @POST("songlist/getSearchList")
    Observable<Response<ArrayList<SearchMatchBean>>> getSearchList(@Body RequestBody body);

    @POST("songlist/getHotSearchList")
    Observable<Response<ArrayList<HotSearchListBean>>> getHotSearchList(@Body RequestBody body);

    @POST("search/newSearch")
    Observable<Response<ArrayList<SearchResultBean>>> newSearch(@Body RequestBody body);

    /**
     * The payload is kept as a Gson JsonArray tree, so the caller chooses how to decode each
     * element.
     */
    @POST("search/categorySearch")
    Observable<Response<JsonArray>> categorySearch(@Body RequestBody body);

    @POST("shop/addBeatsShoppingTrolley")
    Observable<Response> addBeatsShoppingTrolley(@Body RequestBody body);

    /**
     * A multipart upload with the same UploadFileResultBean reply as uploadFileNew.
     */
    @POST("file/uploadMusic")
    Observable<Response<UploadFileResultBean>> uploadMusic(@Body MultipartBody body);

    @POST("production/releaseProduction")
    Observable<Response> releaseProduction(@Body RequestBody body);

    @POST("user/getUserLyricBookListNew")
    Observable<Response<ArrayList<LyricsBookEntity>>> getUserLyricBookListNew(@Body RequestBody body);

    @POST("user/removeUserLyricBookNew")
    Observable<Response> removeUserLyricBookNew(@Body RequestBody body);

    @POST("user/saveUserLyricBookNew")
    Observable<Response<LyricsBookEntity>> saveUserLyricBookNew(@Body RequestBody body);

    @POST("user/getUserProductionListByKeyWord")
    Observable<Response<ArrayList<ProductionSearchResultBean>>> getUserProductionListByKeyWord(@Body RequestBody body);

    @POST("user/getUserFanAttentionList")
    Observable<Response<ArrayList<AttentionBean>>> getUserFanAttentionList(@Body RequestBody body);

    @POST("file/downloadProduction")
    Observable<Response> downloadProduction(@Body RequestBody body);

    @POST("file/downloadSongList")
    Observable<Response> downloadSongList(@Body RequestBody body);

    @POST("comment/getSongListCommentNew")
    Observable<Response<ArrayList<CommentInfoBean>>> getSongListCommentNew(@Body RequestBody body);

    @POST("comment/submitSongListCommentNew")
    Observable<Response<CommentSuccessBean>> submitSongListCommentNew(@Body RequestBody body);

    /**
     * Decodes CommentInfoBean, unlike the VideoCommentEntity of getVideoCommentList.
     */
    @POST("comment/getVideoCommentListNew")
    Observable<Response<ArrayList<CommentInfoBean>>> getVideoCommentListNew(@Body RequestBody body);

    @POST("video/getVideoDetail")
    Observable<Response<VideoDetailBean>> getVideoDetail(@Body RequestBody body);

    @POST("comment/submitVideoComment")
    Observable<Response<CommentSuccessBean>> submitVideoComment(@Body RequestBody body);

    /**
     * videoCollection and videoLike return raw Response; videoCollect and videoCall are separate
     * routes.
     */
    @POST("video/videoCollection")
    Observable<Response> videoCollection(@Body RequestBody body);

    @POST("video/videoLike")
    Observable<Response> videoLike(@Body RequestBody body);

    @POST("gift/rewardNew")
    Observable<Response> rewardNew(@Body RequestBody body);

    @POST("live/liveRoomReward")
    Observable<Response> liveRoomReward(@Body RequestBody body);

    @POST("shop/searchGoodsList")
    Observable<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>> searchGoodsList(@Body RequestBody body);

    /**
     * A single GlobalConfigBean; a list in the reply would not decode into it.
     */
    @POST("app/getSystemConfig")
    Observable<Response<GlobalConfigBean>> getSystemConfig(@Body RequestBody body);

    @POST("message/getProfileUnread")
    Observable<Response<ProfileUnreadCountBean>> getProfileUnread(@Body RequestBody body);

    /**
     * One BrandGoodsBean object, unlike the Brand list of getBarnd.
     */
    @POST("shop/getBrandGoodsList")
    Observable<Response<BrandGoodsBean>> getBrandGoodsList(@Body RequestBody body);

    @POST("video/getVideoListNew")
    Observable<Response<ArrayList<VideoBean>>> getVideoListNew(@Body RequestBody body);

    @POST("video/getVideoListMore")
    Observable<Response<ArrayList<VideoBean>>> getVideoListMore(@Body RequestBody body);

    @POST("production/updateProductionPrivateInfo")
    Observable<Response> updateProductionPrivateInfo(@Body RequestBody body);

    /**
     * getLiveRoomInfo, joinLiveRoom and getLiveGoodsDetail each decode one object, while
     * getLiveGoodsList decodes a list.
     */
    @POST("live/getLiveRoomInfo")
    Observable<Response<LiveRoomInfoBean>> getLiveRoomInfo(@Body RequestBody body);

    /**
     * The reply type matches userRecharge and getRechargeOrderDetail: PayInfo items.
     */
    @POST("live/buyLiveTicket")
    Observable<Response<ArrayList<PayInfo>>> buyLiveTicket(@Body RequestBody body);

    @POST("live/joinLiveRoom")
    Observable<Response<JoinLiveBean>> joinLiveRoom(@Body RequestBody body);

    @POST("live/getLiveGoodsList")
    Observable<Response<ArrayList<LiveProductsFeaturedListBean>>> getLiveGoodsList(@Body RequestBody body);

    @POST("live/getLiveGoodsDetail")
    Observable<Response<LiveProductsFeaturedDetailBean>> getLiveGoodsDetail(@Body RequestBody body);

    @POST("shop/addGoodsToShoppingCart")
    Observable<Response> addGoodsToShoppingCart(@Body RequestBody body);

    /**
     * A separate route from deleteComment and deleteVideoComment; all three return raw Response.
     */
    @POST("comment/deleteCommentNew")
    Observable<Response> deleteCommentNew(@Body RequestBody body);
}
