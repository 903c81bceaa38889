/*
 * Wraps one Retrofit ApiService in a lazily created, process-wide singleton and turns plain Java
 * arguments into request bodies for the server endpoints, returning the service's RxJava
 * Observable untouched so callers choose threads and handle errors when they subscribe. Most
 * methods fill a BodyBuilder map, sometimes adding keys only under conditions, and finish with
 * toBody, which may overwrite accountId for a logged-in user and then serializes the map with the
 * shared Gson as UTF-8 JSON. A few methods instead pass an object or ready JSON text through
 * objToRequestBody or jsonToRequestBody, which AES-encrypt the whole JSON and wrap it under one
 * key. Uploads build multipart forms from a File. Shared state is the singleton, the ApiService it
 * holds and the current user cached in JApplication, which several builders read when the request
 * is built.
 */
package com.lorlenia.mile.http;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.JsonArray;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.AccountInfo;
import com.lorlenia.mile.entity.ActivityIcon;
import com.lorlenia.mile.entity.ApplyInfo;
import com.lorlenia.mile.entity.ApplyStep2Info;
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
import com.lorlenia.mile.entity.EditProfileBean;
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
import com.lorlenia.mile.entity.PublishProduction;
import com.lorlenia.mile.entity.RankInfo;
import com.lorlenia.mile.entity.RapperBeatInfo;
import com.lorlenia.mile.entity.RealNameAuthInfo;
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
import com.lorlenia.mile.utils.AesUtils;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.publiclib.GsonAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Url;

import rx.Observable;

/**
 * http请求统一管理
 */

public class HttpRequest {

    /**
     * Cached shared instance, created on the first getInstance call. reSet sets it back to null so
     * that the next getInstance call builds a new instance with a new ApiService.
     */
    private static HttpRequest mHttpRequest;
    /**
     * Created once in the constructor and used by every request method, so whatever RetrofitConfig
     * set up at construction stays in effect until reSet is called and a new instance is built.
     */
    private final ApiService mApiService;
    /**
     * Private so that instances only come from getInstance. Building the ApiService here means the
     * Retrofit setup runs on whichever thread first calls getInstance.
     */
    private HttpRequest() {
        mApiService = new RetrofitConfig().getApiService();
    }
    /**
     * Double-checked creation. The outer null test skips the lock once an instance exists. The
     * inner test, run under the class lock, stops two threads that both saw null from each
     * building an instance and replacing the other's.
     */
    public static HttpRequest getInstance() {
        if (mHttpRequest == null) {
            synchronized (HttpRequest.class) {
                if (mHttpRequest == null) {
                    mHttpRequest = new HttpRequest();
                }
            }
        }
        return mHttpRequest;
    }

    /**
     * Only clears the reference. Observables that were already returned keep the ApiService they
     * were built from. The next getInstance call runs the constructor again, so anything
     * RetrofitConfig reads when it builds the service is read again.
     */
    public static void reSet() {
        mHttpRequest = null;
    }

    /**
     * 搜索
     * @param content
     * @param searchType
     * @param pageNum
     * @return
     */
    public Observable<Response<List<SearchDiscoverInfo>>> search(String content, int searchType, int pageNum, int styleId){
        // The page size is fixed at 15, so callers only choose the page. For example, search("x",
        // 1, 2, -1) sends content, searchType, pageNum 2 and pageSize 15, with no styleId.
        BodyBuilder bodyBuilder = BodyBuilder.Builder()
                .put("content", content)
                .put("searchType", searchType)
                .put("pageNum", pageNum)
                .put("pageSize", 15);
        // A styleId of -1 means no style filter, so the key is left out of the body instead of
        // being sent as -1. Any other value, including 0, is sent as given.
        if(styleId != -1){
            bodyBuilder.put("styleId", styleId);
        }
        // The no-argument toBody passes an empty tag, so it never adds accountId. The body holds
        // only the four or five keys built above.
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.search(requestBody);
    }

    /**
     * 获取搜索历史记录
     * @param keyWord
     * @param type(0 -- 音乐，1 -- beat,2 -- 视频)
     * @param styleId
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<SearchRecordInfo>>> searchRecord(String keyWord, int type, int styleId, int pageNum, int pageSize) {
        // Uses the same -1 convention for styleId as search. The body is a HashMap, so the order
        // of the puts does not decide the order of the JSON fields. Splitting the chain around the
        // if changes only which keys are present.
        BodyBuilder bodyBuilder = BodyBuilder.Builder()
                .put("keyWord", keyWord)
                .put("type", type);
        if(styleId != -1){
            bodyBuilder.put("styleId", styleId);
        }
        bodyBuilder.put("pageNum", pageNum)
                .put("pageSize", pageSize);
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.searchRecord(requestBody);
    }

    /**
     * 歌单
     * @param type
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<SongListInfo>>> getSongList(int type, int pageNum, int pageSize) {
        // All three values are sent exactly as given. Nothing is defaulted or range-checked here,
        // so whether paging starts at 0 or 1 is decided by the caller and the server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getSongList(requestBody);
    }

    /**
     * 图片
     * @param advId 图片位置
     * @return
     */
    public Observable<Response<List<BannerInfo>>> getBanner(int advId) {
        // The advId argument goes into the body under the key type, not advId. Callers pick the
        // banner slot only through this one value.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", advId)
                .toBody();
        return mApiService.getBanner(requestBody);
    }

    /**
     * 福布斯推荐
     * @return
     */
    public Observable<Response<List<ForbesInfo>>> getForbesList() {
        // An empty builder still produces a JSON body: Gson writes the empty map as {}. The
        // endpoint therefore always receives a well-formed object even when there are no
        // parameters.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getForbesList(requestBody);
    }

    /**
     * 制作说--推荐、最新、最热
     * @param page 页数
     * @return
     */
    public Observable<Response<List<AuthorInfo>>> getProducerInfo(int type, int page) {
        // Paging here uses the key page and sends no page size, so the number of items per page
        // comes entirely from the server. This differs from the pageNum/pageSize methods elsewhere
        // in this class.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("page", page)
                .toBody();
        return mApiService.getProducerInfo(requestBody);
    }

    /**
     * 制作人详细的音乐列表
     * @param type 推荐、最新、最热  0:推荐 1:最新 2:最热
     * @param isAccompany 是否是伴奏
     * @param page 页数
     * @return
     */
    public Observable<Response<List<ProductionInfo>>> getProductionInfo(int type, int isAccompany, int page) {
        // isAccompany is an int flag sent as given. type selects the ordering listed in the
        // javadoc. Like getProducerInfo, it pages with page and leaves the page size to the
        // server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("isAccompany", isAccompany)
                .put("page", page)
                .toBody();
        return mApiService.getProductionInfo(requestBody);
    }

    /**
     * 风格类型
     * @return
     */
    public Observable<Response<List<StyleClass>>> getStyleInfo() {
        // The service method takes no body, so nothing built in this class reaches the request,
        // including the accountId override in toBody.
        return mApiService.getStyleInfo();
    }

    /**
     * 热门歌单
     * @return
     */
    public Observable<Response<List<SongListInfo>>> getHotBeatList() {
        // Parameterless like getStyleInfo. The request carries no body built here.
        return mApiService.getHotBeatList();
    }

    /**
     * 获取付费beat列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<PayBeatListInfo>>> getNewBeatList(int pageNum, int pageSize) {
        // Two paging values only. toBody adds no accountId because no tag is passed.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getNewBeatList(requestBody);
    }

    public Observable<Response<List<PlayProductionInfo>>> getPlayProductionInfo(String productionId) {
        // A single-key body holding the production id string. An empty or null id is still put
        // into the map as given.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.getPlayProductionInfo(requestBody);
    }



    /**
     * 获取评论列表
     * @param productionId 制作Id
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<CommentInfo>>> getCommentList(String productionId, int pageNum, int pageSize) {
        // type is pinned to 1 for every call, so callers cannot ask for another comment type
        // through this method. Only the production id and paging vary.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("type", 1)
                .toBody();
        return mApiService.getCommentList(requestBody);
    }

    /**
     * 获取个人信息
     * @return
     */
    public Observable<Response<List<MyInfo>>> getUserInfo() {
        // Delegates with an empty tag, so toBody keeps the accountId taken from the cached user
        // and does not replace it.
        return getUserInfo("");
    }
    public Observable<Response<List<MyInfo>>> getUserInfo(String tag) {
        // Reads the user cached in JApplication. When none is stored, accountId is sent as an
        // empty string rather than throwing.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        // If the app reports a login and tag is non-empty, toBody replaces the accountId just put
        // with tag. For example, a current user 100 and tag 200 sends accountId 200; with an empty
        // tag it stays 100.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("accountId", userInfo==null?"":userInfo.getUserId())
                .toBody(tag);
        return mApiService.getUserInfo(requestBody);
    }
    /**
     * 获取用户列表
     * @param type
     * @param pageNum
     * @param pageSize
     * @param tag
     * @return
     */
    public Observable<Response<List<AccountInfo>>> getUserInfoList(int type, int pageNum, int pageSize, String tag) {
        // Fills keyWord with an empty string, which the longer overload still sends as a key
        // rather than leaving it out.
        return getUserInfoList(type, pageNum, pageSize, tag, "");
    }
    public Observable<Response<List<AccountInfo>>> getUserInfoList(int type, int pageNum, int pageSize, String tag, String keyWord) {
        // Unlike getUserInfo, this calls getUserId on the cached user without a null check, so a
        // user must be stored before calling. The accountId put here can still be replaced by tag
        // inside toBody.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("accountId", JApplication.getInstance().getUserInfo().getUserId())
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("keyWord", keyWord)
                .toBody(tag);
        return mApiService.getUserInfoList(requestBody);
    }

    /**
     * 关注/取消关注
     * @param attentionId
     * @param status
     * @return
     */
    public Observable<Response> attention(String attentionId, int status) {
        // Sends the target id and the status flag as given. The follow or unfollow choice is
        // carried entirely by status.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("attentionId", attentionId)
                .put("status", status)
                .toBody();
        return mApiService.attention(requestBody);
    }

    /**
     * 获取Beats列表
     * @return
     */
    public Observable<Response<List<UserBeats>>> getUserBeatsList(int type, int pageNum, int pageSize) {
        // Sends type with paging. No accountId is added, so the server identifies the user by
        // other means than this body.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserBeatsList(requestBody);
    }

    /**
     * 获取Beats预约列表生产或者音乐列表
     * @return
     */
    public Observable<Response<List<MyProduction>>> getSongOrBeatList(int type, int pageNum, int pageSize, String keyWord) {
        // The fourth argument is not put into the map as keyWord. It is passed to toBody as the
        // tag, so when the user is logged in and the value is non-empty it goes out as accountId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody(keyWord);
        return mApiService.getSongOrBeatList(requestBody);
    }
    public Observable<Response<List<MyProduction>>> getSongOrBeatList(int type, int pageNum, int pageSize, String tag, String keyWord) {
        // In this overload keyWord is sent under its own key, and tag separately controls the
        // accountId override. This is the overload to use when a search word and a target user are
        // both needed.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("keyWord", keyWord)
                .toBody(tag);
        return mApiService.getSongOrBeatList(requestBody);
    }

    /**
     * 上传图片
     * @return
     */
    public Observable<Response<String>> uploadFile(File file, int type) {
        // Builds a multipart form with a text part type and a file part named file. OkHttp's
        // file-backed body reads the file from disk when the request is written, so the file must
        // still exist when the observable is subscribed.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        return mApiService.uploadFile(multipartBody);
    }

    /**
     * 上传图片
     * @return
     */
    public Observable<Response> uploadCardFile(File file, int type) {
        // The same form layout as uploadFile, sent to a separate endpoint whose response carries
        // no typed payload.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();

        return mApiService.uploadCardFile(multipartBody);
    }

    /**
     * 上传mp3
     * @return
     */
    public Observable<Response<String>> uploadMp3File(File file) {
        // type is fixed at 2 and the part is labelled audio/mpeg. It reuses the uploadFile
        // endpoint, so only the type field and the part's media type tell this upload apart from
        // an image.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(2))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("audio/mpeg"), file))
                .build();
        return mApiService.uploadFile(multipartBody);
    }

    /**
     * 上传视频
     * @return
     */
    public Observable<Response<String>> uploadVideoFile(File file) {
        // type is fixed at 3 and the part is labelled video/mpeg. It goes to the same endpoint as
        // uploadFile and uploadMp3File.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("type", String.valueOf(3))
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("video/mpeg"), file))
                .build();
        return mApiService.uploadFile(multipartBody);
    }

    /**
     * 添加歌单
     * @param listId
     * @param listName
     * @param listStyle
     * @param listCoverUrl
     * @param isPrivate -- 是否私密
     * @return
     */
    public Observable<Response> addOrUpdateSongList(String listId, String listName, String listStyle, String listCoverUrl, int isPrivate) {
        // All five keys are always put into the map, whether or not listId is empty. One endpoint
        // serves both adding and updating, depending on what the request carries.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("listName", listName)
                .put("listStyle", listStyle)
                .put("listCoverUrl", listCoverUrl)
                .put("isPrivate", isPrivate)
                .toBody();
        return mApiService.addOrUpdateSongList(requestBody);
    }

    /**
     * 用户歌单列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<UserSongList>>> getUserSongList(int pageNum, int pageSize) {
        // Delegates with an empty keyWord, which the overload passes to toBody as the tag, so no
        // accountId is added.
        return getUserSongList(pageNum,pageSize,"");
    }
    public Observable<Response<List<UserSongList>>> getUserSongList(int pageNum, int pageSize, String keyWord) {
        // keyWord is handed to toBody as the tag, not put into the map. A non-empty value is
        // therefore sent as accountId when the user is logged in, not as a search word.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody(keyWord);
        return mApiService.getUserSongList(requestBody);
    }

    /**
     * 收藏的单独音频（生产）
     * @return
     */
    public Observable<Response<List<PlayProductionInfo>>> getCollectSingle(int pageNum, int pageSize) {
        // Paging only. The collection belongs to whichever user the server ties to the request.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getCollectSingle(requestBody);
    }

    /**
     * 收藏的歌单列表
     * @return
     */
    public Observable<Response<List<CollectSongList>>> getCollectSongList(int pageNum, int pageSize) {
        // Same paging-only shape as getCollectSingle, sent to the song-list collection endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getCollectSongList(requestBody);
    }
    /**
     * @param account   登录账号
     * @param password  登录密码
     * @return
     */
    public Observable<Response> login(String account, String password) {
        // The account and password are put into the map and serialized as ordinary JSON fields.
        // They do not pass through the AES wrapping that jsonToRequestBody applies.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("account", account)
                .put("password", password)
                .toBody();
        return mApiService.login(requestBody);
    }
    /**
     * 发送验证码
     * @param contentType
     * @param phone
     * @return
     */
    public Observable<Response> sendVerificationCode(int contentType, String phone) {
        // contentType is sent as given. Its values and meanings are whatever the verification
        // endpoint accepts.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("contentType", contentType)
                .put("phone", phone)
                .toBody();
        return mApiService.sendVerificationCode(requestBody);
    }

    /**
     * 注册
     * @param phone
     * @param password
     * @param code
     * @return
     */
    public Observable<Response> register(String phone, String password, String code) {
        // Three flat fields. The verification code must come from an earlier sendVerificationCode
        // call to the same phone.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("phone", phone)
                .put("password", password)
                .put("code", code)
                .toBody();
        return mApiService.register(requestBody);
    }

    /**
     * 忘记密码
     * @param phone
     * @param code
     * @return
     */
    public Observable<Response> forgetPasswordSubmit(String tag, String phone, String password, String code) {
        // Sends phone, the new password and the verification code. The tag parameter never reaches
        // the body, so no accountId override can happen here.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("phone", phone)
                .put("password", password)
                .put("code", code)
                .toBody();
        return mApiService.forgetPasswordSubmit(requestBody);
    }


    /**
     * 获取我的余额
     * @return
     */
    public Observable<Response> getUserProperty() {
        // Empty body. The result has no typed payload, so callers read the balance from the raw
        // Response.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getUserProperty(requestBody);
    }

    /**
     * 退出登录
     * @return
     */
    public Observable<Response> loginOut() {
        // No body is built. The service method takes no parameters.
        return mApiService.loginOut();
    }

    /**
     * 打赏
     * @param beRewardPersonId --被打赏人Id
     * @param productionId --生产ID
     * @param rewardNum --打赏数量
     * @param rewardType --打赏类型
     * @return
     */
    public Observable<Response<List<Reward>>> reward(String beRewardPersonId, String productionId, int rewardNum, int rewardType, String giftId) {
        // rewardPersonId is read directly from the cached user's userId field, so a user must be
        // stored in JApplication before calling. The other five values come from the caller.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("rewardPersonId", JApplication.getInstance().getUserInfo().userId)
                .put("beRewardPersonId", beRewardPersonId)
                .put("productionId", productionId)
                .put("rewardNum", rewardNum)
                .put("rewardType", rewardType)
                .put("giftId", giftId)
                .toBody();
        return mApiService.reward(requestBody);
    }

    /**
     * 点赞
     * @param productionId --生产ID
     * @param type --    0 取消点赞 1.点赞
     * @return
     */
    public Observable<Response> call(String callPersonId, String productionId, int type) {
        // The person doing the liking is passed in by the caller here, not read from JApplication
        // as reward does.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("callPersonId", callPersonId)
                .put("productionId", productionId)
                .put("type", type)
                .toBody();
        return mApiService.call(requestBody);
    }

    /**
     * 评论
     * @param productionId
     * @param content
     * @param type
     * @return
     */
    public Observable<Response> comment(String productionId, String content, int type, String toUid, String commentId) {
        // The body is built step by step so that the reply fields can be left out.
        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        bodyBuilder.put("productionId", productionId);
        bodyBuilder.put("content", content);
        bodyBuilder.put("type", type);
        // type 1 sends only productionId, content and type. Any other type also sends toUid and
        // commentId; for example, type 2 with toUid "7" adds both reply keys even if commentId is
        // empty.
        if(type != 1) {
            bodyBuilder.put("toUid", toUid);
            bodyBuilder.put("commentId", commentId);
        }
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.comment(requestBody);
    }

    /**
     * 打赏列表
     * @param productionId --生产ID
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<RewardList>>> getrRewardList(String productionId, int pageNum, int pageSize) {
        // Production id plus paging. The result is a typed list of reward entries.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getrRewardList(requestBody);
    }

    /**
     * 评论点赞
     * @param commentId
     * @param type -- 0 取消点赞 1.点赞
     * @return
     */
    public Observable<Response> callComment(String commentId, int type) {
        // Toggles a like on a comment, with the direction set by type as described in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("commentId", commentId)
                .put("type", type)
                .toBody();
        return mApiService.callComment(requestBody);
    }

    /**
     * 播放列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<SongListInfo>>> getPlayList(int pageNum, int pageSize) {
        // Paging only. The play list comes back as SongListInfo items.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getPlayList(requestBody);
    }

    /**
     * 评论消息列表
     * @param page
     * @return
     */
    public Observable<Response<List<MessageComment>>> getMessageCommentList(int page,int pageSize) {
        // Sends the requested page under the key page and nothing else.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("page", page)
                .toBody();
        return mApiService.getMessageCommentList(requestBody);
    }

    /**
     * 系统消息页面
     * @param page
     * @return
     */
    public Observable<Response<List<SystemMessage>>> getSystemMessage(int page) {
        // Paged by page, with the page size chosen by the server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("page", page)
                .toBody();
        return mApiService.getSystemMessage(requestBody);
    }

    /**
     * 收藏歌单
     * @param songListId --歌单ID
     * @param type -- 0(取消),1(收藏)
     * @return
     */
    public Observable<Response> collectSongList(String  songListId, int type) {
        // songListId and type are sent as given. The same call both collects and un-collects a
        // list.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("songListId", songListId)
                .put("type", type)
                .toBody();
        return mApiService.collectSongList(requestBody);
    }

    /**
     * 获取歌单详情
     * @param tag
     * @param listId
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<SongListInfo>>> getSongListInfo(String tag, String listId, int pageNum, int pageSize ) {
        // tag goes through toBody, so a non-empty tag from a logged-in user adds accountId. With
        // an empty tag only listId and the paging keys are sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody(tag);
        return mApiService.getSongListInfo(requestBody);
    }

    /**
     * 已关注列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<AttentionAccount>>> getAttentionProduction(int pageNum, int pageSize) {
        // Paging only. The result lists followed accounts.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getAttentionProduction(requestBody);
    }

    /**
     * 8oney
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<Money8>>> get8oney(int pageNum, int pageSize) {
        // type is fixed at 1 in this paged variant. The no-argument overload below uses type 0
        // with a fixed page.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("type", 1)
                .toBody();
        return mApiService.get8oney(requestBody);
    }

    /**
     * 8oney（pageNum:1 pageSize:11 type:0）
     * @return
     */
    public Observable<Response<List<Money8>>> get8oney() {
        // Always requests page 1 with 11 items and type 0, for screens that show one fixed batch
        // and never page.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", 1)
                .put("pageSize", 11)
                .put("type", 0)
                .toBody();
        return mApiService.get8oney(requestBody);
    }


    /**
     * Appreciate
     * @param byUserId --用户id
     * @param labourMoney --用户赞赏的金额
     * @return
     */
    public Observable<Response> labour(String byUserId, int labourMoney) {
        // labourMoney is an int sent as given. Any conversion to a currency unit happens outside
        // this method.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("byUserId", byUserId)
                .put("labourMoney", labourMoney)
                .toBody();
        return mApiService.labour(requestBody);
    }

    /**
     * 添加歌曲到歌单
     * @param listId
     * @param productionId
     * @param type (0 移除 1 添加)
     * @return
     */
    public Observable<Response> updateSongToList(String listId, String productionId, int type) {
        // type selects add or remove for a single production. Only the one id is sent, and it is
        // not split into several ids.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("productionId", productionId)
                .put("type", type)
                .toBody();
        return mApiService.updateSongToList(requestBody);
    }

    /**
     * 举报
     * @param productionId
     * @param complaintType
     * @param content
     * @return
     */
    public Observable<Response> complaint(String productionId, String imgUrl, String complaintType, String content) {
        // All four strings are always put, including an empty imgUrl. newComplaint further down
        // leaves empty ids out instead.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("imgUrl", imgUrl)
                .put("complaintType", complaintType)
                .put("content", content)
                .toBody();
        return mApiService.complaint(requestBody);
    }

    /**
     * 制作人历史作品接口(HistoryProduction)
     * @param pageNum
     * @return
     */
    public Observable<Response<List<HistoryProduction>>> historyProduction(String authorId, int pageNum) {
        // The page size is fixed at 15, as in search. Callers only choose the author and the page.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("authorId", authorId)
                .put("pageNum", pageNum)
                .put("pageSize", 15)
                .toBody();
        return mApiService.historyProduction(requestBody);
    }

    /**
     * 打赏虚假礼物
     * @return
     */
    public Observable<Response<List<GiftInfo>>> getFictitiousGiftList() {
        // Empty body. The virtual and real gift lists come from separate endpoints.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getFictitiousGiftList(requestBody);
    }

    /**
     * 打赏真实礼物
     * @return
     */
    public Observable<Response<List<GiftInfo>>> getRealGiftList() {
        // Fills userID, spelled with a capital ID, from the cached user. The user must be present,
        // because getUserId is called without a null check.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userID", JApplication.getInstance().getUserInfo().getUserId())
                .toBody();
        return mApiService.getRealGiftList(requestBody);
    }

    /**
     * 获取充值列表
     * @return
     */
    public Observable<Response<List<Recharge>>> getRechargeList() {
        // Empty body. The recharge options come back as a typed list.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getRechargeList(requestBody);
    }

    /**
     * 获取金币明细
     * @return
     */
    public Observable<Response<List<GoldDetail>>> getGoldDetails(int type, int pageNum, int pageSize) {
        // type, page number and page size are passed straight through to the gold-detail endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getGoldDetails(requestBody);
    }

    /**
     * 获取优惠券列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<CouponInfo>>> getCouponList(int pageNum, int pageSize) {
        // Paging only. Which coupons belong to the user is decided by the server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getCouponList(requestBody);
    }

    /**
     * 领取优惠券
     * @param giftNo
     * @return
     */
    public Observable<Response> receiveCoupon(String giftNo) {
        // A single-key body keyed by the coupon's giftNo string.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("giftNo", giftNo)
                .toBody();
        return mApiService.receiveCoupon(requestBody);
    }

    /**
     * 删除优惠券
     * @param giftNo
     * @return
     */
    public Observable<Response> delCoupon(String giftNo, int status) {
        // The coupon is identified by giftNo, and status carries the requested change as an int
        // sent as given.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("giftNo", giftNo)
                .put("status", status)
                .toBody();
        return mApiService.delCoupon(requestBody);
    }

    /**
     * 礼物
     * @param rewardPersonId  打赏作者ID
     * @param beRewardPersonId  打赏主要人ID
     * @param rewardType  打赏礼物类型(1.虚拟,2.真实)
     * @param giftId    礼物ID
     * @param rewardNum   礼物数量
     * @return
     */
    public Observable<Response> rewardGift(String rewardPersonId, String beRewardPersonId, int rewardType, String giftId, int rewardNum) {
        // Unlike reward, both the giver's id and the receiver's id come from the caller, and no
        // production id is sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("rewardPersonId", rewardPersonId)
                .put("beRewardPersonId", beRewardPersonId)
                .put("rewardType", rewardType)
                .put("giftId", giftId)
                .put("rewardNum", rewardNum)
                .toBody();
        return mApiService.rewardGift(requestBody);
    }

    /**
     * 打赏列表
     * @param productionId --生产ID
     * @return
     */
    public Observable<Response> rewardList(String productionId) {
        // The result is untyped, unlike getrRewardList, and no paging keys are sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.rewardList(requestBody);
    }

    /**
     *  播放制作
     * @param playId -- 播放人ID
     * @param deviceUuid 设备ID
     * @param listId 播放列表ID
     * @param isInPlayList 是否是播放列表发起
     * @param count 播放数
     * @return
     */
    public Observable<Response> playProduction(String playId,String listId, String deviceUuid, int isInPlayList, int count) {
        // The second parameter is listId and the third is deviceUuid. Each value is put under its
        // own key, so swapping the two at a call site silently swaps what the server receives.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("playId", playId)
                .put("deviceUuid", deviceUuid)
                .put("listId", listId)
                .put("isInPlayList", isInPlayList)
                .put("count", count)
                .toBody();
        return mApiService.playProduction(requestBody);
    }

    /**
     * 商城前后台数据
     * @return
     */
    public Observable<Response> getShoppingInfo(int type, String brandId, int page) {
        // The base shop query sends type, brandId and page, without categoryId or ticketGoods.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("brandId", brandId)
                .put("page", page)
                .toBody();
        return mApiService.getShoppingInfo(requestBody);
    }
    /**
     * Adds categoryId to the base query. Overloads are told apart by argument count and types, so
     * the position of categoryId matters.
     */
    public Observable<Response> getShoppingInfo(int type, String brandId, String categoryId, int page) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("brandId", brandId)
                .put("page", page)
                .put("categoryId", categoryId)
                .toBody();
        return mApiService.getShoppingInfo(requestBody);
    }

    /**
     * The fullest overload, adding ticketGoods as well. getShoppingInfoNew sends the same five
     * keys but returns a typed list.
     */
    public Observable<Response> getShoppingInfo(int type, String brandId, String categoryId, int page, int ticketGoods) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("brandId", brandId)
                .put("page", page)
                .put("categoryId", categoryId)
                .put("ticketGoods", ticketGoods)
                .toBody();
        return mApiService.getShoppingInfo(requestBody);
    }

    /**
     * 用户充值 payType :支付类型(1.微信 2.支付宝)
     * @return
     */
    public Observable<Response<List<PayInfo>>> userRecharge(String rechargeCodeId, String rechargeAmount, int payType) {
        // rechargeAmount is a String sent as given. payType follows the javadoc mapping, and the
        // typed PayInfo list carries what the payment step needs.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("rechargeCodeId", rechargeCodeId)
                .put("rechargeAmount", rechargeAmount)
                .put("payType", payType)
                .toBody();
        return mApiService.userRecharge(requestBody);
    }


    /**
     * 获取订单列表
     * @param status 订单状态
     * @param page 页数
     * @return
     */
    public Observable<Response<List<OrderInfo>>> getOrderList(int status, int page, int type) {
        // status, page and type are sent together. No page size is sent, so the server sets how
        // many orders make up a page.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("status", status)
                .put("page", page)
                .put("type", type)
                .toBody();
        return mApiService.getOrderList(requestBody);
    }

    /**
     * 修改订单状态
     * @param type
     * @param orderId
     * @return
     */
    public Observable<Response> updateMallStatus(int type, String orderId) {
        // The order is identified by orderId, and type carries the requested status change.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("orderId", orderId)
                .toBody();
        return mApiService.updateMallStatus(requestBody);
    }

    /**
     * 获取我的银行卡
     * @return
     */
    public Observable<Response<List<MyBankInfo>>> getUserBank() {
        // Empty body. The result is the user's typed list of bank cards.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getUserBank(requestBody);
    }

    /**
     * 添加银行卡账号
     * @param name
     * @param bankId
     * @param phone
     * @param idCard
     * @return
     */
    public Observable<Response> addUserBank(String name, String bankId, String phone, String idCard) {
        // All four identity fields are always sent as given. No formatting or validation happens
        // here.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("name", name)
                .put("bankId", bankId)
                .put("phone", phone)
                .put("idCard", idCard)
                .toBody();
        return mApiService.addUserBank(requestBody);
    }

    /**
     * 用户提现接口(type:1:用户（直接从余额扣钱）2：律师事务所（从冻结金额），3：8oney
     * @param id --银行卡id
     * @param money --提现金额
     * @param type --提现方式
     * @return
     */
    public Observable<Response> userWithdraw(String id, String money, int type) {
        // money is a String sent as given, so the caller decides its format and precision. type
        // selects the source of the withdrawal as listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .put("money", money)
                .put("type", type)
                .toBody();
        return mApiService.userWithdraw(requestBody);
    }

    /**
     * 获取品牌列表
     * @return
     */
    public Observable<Response<List<Brand>>> getBrand() {
        // The ApiService method is named getBarnd. This wrapper keeps the name getBrand for
        // callers.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getBarnd(requestBody);
    }

    /**
     * 商城热门SPU搜索
     * @return
     */
    public Observable<Response<List<GoodsHotInfo>>> getGoodsHot() {
        // Empty body returning the hot goods list.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getGoodsHot(requestBody);
    }

    /**
     * 提交提现
     * @param id -- 银行卡ID
     * @param money -- 提现金额
     * @param type -- 提现途径（1-用户 2-法务机构 3-8oney）
     * @return
     */
    public Observable<Response> commitWithdraw(String id, String money, int type) {
        // Same three fields as userWithdraw, sent to a separate submit endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .put("money", money)
                .put("type", type)
                .toBody();
        return mApiService.commitWithdraw(requestBody);
    }

    /**
     * 获取提现记录列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<WithdrawRecordInfo>>> getWithdrawInfoList(int type, int pageNum, int pageSize) {
        // type filters the withdrawal record list, and paging is passed through.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getWithdrawInfoList(requestBody);
    }

    /**
     * 推荐制作
     * @param productionId -- 制作ID
     * @param authorId -- 发布人ID
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<PlayProductionInfo>>> recommend(String productionId, String authorId, int pageNum, int pageSize) {
        // Both the production id and its author id are sent, so the server can base
        // recommendations on either.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("authorId", authorId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.recommend(requestBody);
    }

    /**
     * 推荐词条
     * @return
     */
    public Observable<Response<List<HotTag>>> vocabulary() {
        // Empty body. The result is the list of suggested tags.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.vocabulary(requestBody);
    }

    /**
     * 搜索
     * @param goodsName -- 搜索内容
     * @param page
     * @return
     */
    public Observable<Response> searchSpu(String goodsName, int page) {
        // Shop search pages with page and sends no page size. The search text goes out under
        // goodsName.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("goodsName", goodsName)
                .put("page", page)
                .toBody();
        return mApiService.searchSpu(requestBody);
    }

    /**
     * 创建分享
     * @param type --分享类型(2.商城)
     * @param id -- 数据ID
     * @return
     */
    public Observable<Response> createShare(int type, String id) {
        // Creates a share record. The returned Response's data is what callbackShare later refers
        // to as shareContentId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("id", id)
                .toBody();
        return mApiService.createShare(requestBody);
    }

    /**
     * 分享回调
     * @param shareContentId --分享数据ID
     * @param strait  --是否直链(1.直链 2.分享)
     * @param type  --回调方式(1.微信 2.QQ 3.朋友圈 4.其他)
     * @return
     */
    public Observable<Response> callbackShare(String shareContentId, int strait, int type) {
        // Reports a finished share back to the server, using the strait and type codes listed in
        // the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("shareContentId", shareContentId)
                .put("strait", strait)
                .put("type", type)
                .toBody();
        return mApiService.callbackShare(requestBody);
    }

    /**
     * 购买音乐
     * @param productionId --制作Id
     * @return
     */
    public Observable<Response> buyBeat(String productionId) {
        // Only the production id is sent. Price and payment are handled by the server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.buyBeat(requestBody);
    }

    /**
     * 上传制作
     * @param production
     * @return
     */
    public Observable<Response> publishProduction(PublishProduction production) {
        // The whole object is serialized with the shared Gson, AES-encrypted and wrapped by
        // objToRequestBody, so the server receives one encrypted field instead of the object's
        // individual fields.
        RequestBody requestBody = objToRequestBody(production);
        return mApiService.publishProduction(requestBody);
    }


    /**
     * 修改作品信息
     * @param productionId 作品Id
     * @param productionName 作品名称
     * @param isPrivate 是否私密
     * @param isDelete   是否删除作品(0:不删除)
     * @return
     */
    public Observable<Response> updateProductionInfo(String productionId, String productionName, int isPrivate, int isDelete) {
        // All four values are always sent. Setting isDelete to a non-zero value and renaming in
        // the same call is possible because both keys travel together.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("productionName", productionName)
                .put("isPrivate", isPrivate)
                .put("isDelete", isDelete)
                .toBody();
        return mApiService.updateProductionInfo(requestBody);
    }

    /**
     * 更新用户信息
     * @return
     */
    public Observable<Response> updateUserInfo(String json) {
        // json must already be complete JSON text. It is encrypted as-is without being parsed
        // here, so a typo in the text reaches the server unchanged.
        RequestBody requestBody = jsonToRequestBody(json);
        return mApiService.updateUserInfo(requestBody);
    }

    /**
     * 使用【扣除使用beat卡（次数一次）】,获取授权基本信息
     * @param productionId
     * @param authorId
     * @return
     */
    public Observable<Response> useBeats(String productionId, String authorId) {
        // The javadoc says this uses up one beat card use. The body only names the production and
        // its author.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("authorId", authorId)
                .toBody();
        return mApiService.useBeats(requestBody);
    }

    /**
     * 下载制作
     * @return
     */
    public Observable<Response> download(String productionId) {
        // Only the production id is sent. Any download limit is checked by the server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.download(requestBody);
    }

    public Observable<Response> getUserMoney() {
        // Empty body returning the user's money as an untyped Response.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getUserMoney(requestBody);
    }
    /**
     * 匹配押韵
     * @param content
     * @return
     */
    public Observable<Response<String>> matchRhyme(String content, int i) {
        // The endpoint comes from the system property mile.rhymeUrl, with a built-in default, and
        // is passed as a dynamic URL. content, i, a fixed string and the account are passed as
        // separate arguments, not as a JSON body. getAccount is called on the cached user, which
        // must be present.
        UserInfo userInfo = JApplication.getInstance().getUserInfo();
        return mApiService.matchRhyme(System.getProperty("mile.rhymeUrl", "http://203.0.113.1:8080/rhyme/match/matchRhyme/"),
                content,
                i,
                "rhyme_pj_join",
                userInfo.getAccount());
    }

    /**
     * 用户反馈
     * @param content
     * @return
     */
    public Observable<Response> submitFeedBack(String content) {
        // Plain feedback text under content. userFeedback further down does the same against
        // another endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("content", content)
                .toBody();
        return mApiService.submitFeedBack(requestBody);
    }

    /**
     * 商城活动
     * @return
     */
    public Observable<Response<List<ShopActivity>>> getActivity() {
        // Empty body returning the shop activities as a typed list.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getActivity(requestBody);
    }

    /**
     * 删除银行卡
     * @param id -- 银行卡Id
     * @return
     */
    public Observable<Response> deleteUserBank(String id) {
        // The card to remove is identified by id, the same id that getUserBank returns.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .toBody();
        return mApiService.deleteUserBank(requestBody);
    }

    /**
     * 删除评论
     * @param commentId 评论ID
     * @return
     */
    public Observable<Response> deleteComment(String commentId) {
        // Deletes by comment id only. deleteCommentNew also sends which kind of item the comment
        // belongs to.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("commentId", commentId)
                .toBody();
        return mApiService.deleteComment(requestBody);
    }

    /**
     * getLrc
     * @param url
     * @return
     */
    public Observable<String> getLrc(@Url String url) {
        // Fetches the given URL as raw text. The result is not wrapped in Response, so callers get
        // the lyric file body directly.
        return mApiService.getLrc(url);
    }

    /**
     * 删除歌单
     * @param listId -- 歌单ID
     * @return
     */
    public Observable<Response> deleteSongList(String listId) {
        // Only the list id is sent. deleteSongListNew sends the same body to another endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .toBody();
        return mApiService.deleteSongList(requestBody);
    }

    /**
     * 播放列表删除制作
     * @param productionId 制作ID
     * @return
     */
    public Observable<Response> delPalyListSong(String productionId) {
        // Removes one production from the play list by id. The service method name is spelled
        // delPalyListSong.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.delPalyListSong(requestBody);
    }

    /**
     * 删除加密Beat
     * @param productionId 制作ID
     * @return
     */
    public Observable<Response> deleteUserBeats(String productionId) {
        // Only the production id is sent to the beat deletion endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.deleteUserBeats(requestBody);
    }

    /**
     * 上传制作（报名申请）
     * @param applyInfo
     * @return
     */
    public Observable<Response<List<ApplyInfo.ProductionEntity>>> uploadProduction(ApplyInfo applyInfo) {
        // The ApplyInfo object goes through objToRequestBody, so it is Gson-serialized, encrypted
        // and wrapped under parm before sending.
        RequestBody requestBody = objToRequestBody(applyInfo);
        return mApiService.uploadProduction(requestBody);
    }

    public Observable<Response<List<ApplyInfo.ProductionEntity>>> uploadProduction(String json) {
        // Hits the same endpoint as the ApplyInfo overload, but takes JSON text the caller has
        // already built. Only encryption and wrapping are applied.
        RequestBody requestBody = jsonToRequestBody(json);
        return mApiService.uploadProduction(requestBody);
    }

    /**
     * Match user
     * @param applyStep2Info
     * @return
     */
    public Observable<Response> matchUser(ApplyStep2Info applyStep2Info) {
        // The step-two object is encrypted and wrapped the same way as uploadProduction's
        // ApplyInfo.
        RequestBody requestBody = objToRequestBody(applyStep2Info);
        return mApiService.matchUser(requestBody);
    }

    /**
     * 活动图标
     * @return
     */
    public Observable<Response<List<ActivityIcon>>> getActivityicon() {
        // Empty body returning the activity icons.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getActivityicon(requestBody);
    }

    /**
     * 报名制作
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<MatchProduction>>> getPersonalCenterMatch(int pageNum, int pageSize, String tag) {
        // tag goes through toBody, so a logged-in caller can point accountId at another user's
        // registration list. With an empty tag only paging is sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody(tag);
        return mApiService.getPersonalCenterMatch(requestBody);
    }

    /**
     * 购买付费beat列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<RapperBeatInfo>>> getRapperBeatInfoList(int pageNum, int pageSize) {
        // Paging only. The result lists purchased beats.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getRapperBeatInfoList(requestBody);
    }

    /**
     * 查询制作人列表
     * @param keyWords
     * @param region
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<AuthorMatchProduction>>> getMatchProducer(String keyWords, String region, int pageNum, int pageSize) {
        // keyWords and region are always sent, even when empty. Unlike getMatchRapper, no key is
        // dropped.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("keyWords", keyWords)
                .put("region", region)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getMatchProducer(requestBody);
    }

    /**
     * 查询Rapper列表
     * @param keyWords
     * @param matchZoneId
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<AuthorMatchProduction>>> getMatchRapper(String keyWords, int matchZoneId, int pageNum, int pageSize) {
        // matchZoneId -1 means any zone and leaves the key out. For example, zone 4 adds
        // matchZoneId 4, while -1 sends only keyWords, pageNum and pageSize.
        BodyBuilder bodyBuilder = BodyBuilder.Builder()
                .put("keyWords", keyWords);
        if(matchZoneId != -1){
            bodyBuilder.put("matchZoneId", matchZoneId);
        }
        bodyBuilder.put("pageNum", pageNum)
                .put("pageSize", pageSize);
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.getMatchRapper(requestBody);
    }

    /**
     * 获取地区列表
     * @return
     */
    public Observable<Response<List<MatchZone>>> getMatchZone() {
        // Empty body. The zones returned here supply the matchZoneId values getMatchRapper
        // accepts.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getMatchZone(requestBody);
    }

    /**
     * 获取我的报名详情（制作人）
     * @return
     */
    public Observable<Response> getUserOfProducerInfo() {
        // Empty body. The producer-side registration details come back untyped.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getUserOfProducerInfo(requestBody);
    }

    /**
     * 获取我的报名详情（Rapper）
     * @return
     */
    public Observable<Response> getUserOfRapperInfo() {
        // The Rapper-side counterpart of getUserOfProducerInfo, also with an empty body.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getUserOfRapperInfo(requestBody);
    }

    /**
     * 获取我的制作Beat
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<MyProduction>>> getMyBeats(int pageNum, int pageSize) {
        // Paging only. The result is a list of the user's beat productions.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getMyBeats(requestBody);
    }

    /**
     * 营销专题
     * @return
     */
    public Observable<Response<List<ShoppingListInfo>>> getMarketingSpecial() {
        // Empty body. getMarketingSpecialNew returns the same kind of list as an ArrayList from
        // another endpoint.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getMarketingSpecial(requestBody);
    }

    /**
     * 投票
     * @param rewardPersonId --打赏人Id
     * @param beRewardPersonId --被打赏人Id
     * @param productionId -- 比赛Id
     * @param rewardNum -- 打赏数量
     * @return
     */
    public Observable<Response> userVoteCommit(String rewardPersonId, String beRewardPersonId, String productionId, int rewardNum) {
        // Both the voter's id and the receiver's id come from the caller. rewardNum sets how many
        // votes are cast.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("rewardPersonId", rewardPersonId)
                .put("beRewardPersonId", beRewardPersonId)
                .put("productionId", productionId)
                .put("rewardNum", rewardNum)
                .toBody();
        return mApiService.userVoteCommit(requestBody);
    }

    /**
     * 线上活动
     * @param belongPageId  --页面1-首页，2.商城
     * @param marketingPositionId --位置 1.轮播图 2.精选推荐1 3.精选推荐2 4.精选推荐3 5.精选推荐4 6.精选推荐5
     * @return
     */
    public Observable<Response<List<OnlineActivityInfo>>> getOnLineActivity(int belongPageId, int marketingPositionId) {
        // Both position codes are sent as given. They follow the numbering listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("belongPageId", belongPageId)
                .put("marketingPositionId", marketingPositionId)
                .toBody();
        return mApiService.getOnLineActivity(requestBody);
    }

    /**
     * 获取报名状态
     * @return
     */
    public Observable<Response> getMatchStatus() {
        // Empty body returning the user's registration status untyped.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getMatchStatus(requestBody);
    }

    /**
     * 获取我的收藏
     * @return
     */
    public Observable<Response<List<CollectShopInfo>>> getCollectList() {
        // Empty body returning the collected shop items.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getCollectList(requestBody);
    }

    /**
     * 取消收藏
     * @param spuId
     * @return
     */
    public Observable<Response> cancelCollect(int spuId) {
        // Unlike most ids in this class, spuId is an int, so it is serialized as a JSON number
        // rather than a string.
        RequestBody requestBody = BodyBuilder.Builder().put("spuId", spuId).toBody();
        return mApiService.cancelCollect(requestBody);
    }

    /**
     * 获取付费beat列表
     * @param pageNum
     * @param pageSize
     * @param tag
     * @return
     */
    public Observable<Response<List<PayBeatListInfo>>> getPayBeatList(int pageNum, int pageSize, String tag) {
        // tag goes through toBody. With an empty tag only the two paging keys are sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody(tag);
        return mApiService.getPayBeatList(requestBody);
    }
    public Observable<Response<List<PayBeatListInfo>>> getPayBeatList(int pageNum, int pageSize, String tag, String keyWord) {
        // Adds keyWord as its own key. tag still controls only the accountId override.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .put("keyWord", keyWord)
                .toBody(tag);
        return mApiService.getPayBeatList(requestBody);
    }

    /**
     * 获取分享内容
     * @param tag
     * @param isInto 是否是进入页面调用
     * @return
     */
    public Observable<Response> getMatchShare(String tag, int isInto) {
        // The isInto flag goes out under the key type. tag can redirect accountId as in toBody.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", isInto)
                .toBody(tag);
        return mApiService.getMatchShare(requestBody);
    }

    /**
     * 制作草稿
     * @param production
     * @return
     */
    public Observable<Response> productionSaveDraft(PublishProduction production) {
        // Encrypted the same way as publishProduction, but sent to the draft endpoint, so the same
        // PublishProduction can be saved first and published later.
        RequestBody requestBody = objToRequestBody(production);
        return mApiService.productionSaveDraft(requestBody);
    }

    /**
     * 比赛个人分享图片
     * @param tag
     * @return
     */
    public Observable<Response> matchSharePersonalPicture(String tag) {
        // The body is empty apart from the accountId that toBody adds when a logged-in caller
        // passes a non-empty tag.
        RequestBody requestBody = BodyBuilder.Builder().toBody(tag);
        return mApiService.matchSharePersonalPicture(requestBody);
    }

    /**
     * 搜索beats
     * @param content
     * @return
     */
    public Observable<Response<List<RapperBeatInfo>>> searchBeats(String content) {
        // A single content key. The result is a list of beats matching the text.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("content", content)
                .toBody();
        return mApiService.searchBeats(requestBody);
    }

    /**
     * 保存用户歌词本接口
     * @param id 歌词本Id
     * @param bookName  歌词本名称
     * @param content 歌词内容
     * @return
     */
    public Observable<Response> saveUserLyricBook(int id, String bookName, String content) {
        // A zero or negative id leaves the id key out, while a positive id such as 12 adds id 12.
        // This lets one method both create and update a lyric book.
        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        if(id > 0) {
            bodyBuilder.put("id", id);
        }
        RequestBody requestBody = bodyBuilder
                .put("bookName", bookName)
                .put("content", content)
                .toBody();
        return mApiService.saveUserLyricBook(requestBody);
    }

    /**
     * 获取用户歌词本列表接口
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<LyricsBookEntity>>> getUserLyricBookList(int pageNum, int pageSize) {
        // Paging only. The result is an ArrayList of lyric books.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserLyricBookList(requestBody);
    }

    /**
     * 删除用户歌词本列表接口
     * @param id
     * @return
     */
    public Observable<Response> removeUserLyricBook(int id) {
        // The lyric book's int id is sent as a JSON number.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .toBody();
        return mApiService.removeUserLyricBook(requestBody);
    }

    /**
     * 获取制作草稿
     * @param productionId
     * @return
     */
    public Observable<Response> getProductionDraft(String productionId) {
        // Fetches the draft for one production by id.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.getProductionDraft(requestBody);
    }

    /**
     * 购买付费beat
     * @param productionId
     * @param type
     * @param mail
     * @return
     */
    public Observable<Response> buyBeats(String productionId, int type, String mail) {
        // mail is sent together with the purchase, so the address has to be known before calling.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("type", type)
                .put("mail", mail)
                .toBody();
        return mApiService.buyBeats(requestBody);
    }

    /**
     * 获取订单详情
     * @param orderId
     * @return
     */
    public Observable<Response> getOrderBeatsInfo(String orderId) {
        // The order is looked up by its id alone.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("orderId", orderId)
                .toBody();
        return mApiService.getOrderBeatsInfo(requestBody);
    }

    /**
     * 重新发送合同邮箱
     * @param productionId
     * @param orderId
     * @param mail
     * @param copyrightType
     * @return
     */
    public Observable<Response> sendMailAgain(String productionId, String orderId, String mail, int copyrightType) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("orderId", orderId)
                .put("mail", mail)
                .put("copyrightType", copyrightType)
                .toBody();
        return mApiService.sendMailAgain(requestBody);
    }

    /**
     * 实名认证
     * @return
     */
    public Observable<Response> addRealNameAuthentication(RealNameAuthInfo info) {
        // The auth info object is encrypted and wrapped through objToRequestBody, not sent as
        // plain fields.
        RequestBody requestBody = objToRequestBody(info);
        return mApiService.addRealNameAuthentication(requestBody);
    }

    /**
     * 商城beats详情
     * @param productionId
     * @param type --1.商城 2.我的
     * @return
     */
    public Observable<Response> beatsOrderInfo(String productionId, int type) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("type", type)
                .toBody();
        return mApiService.beatsOrderInfo(requestBody);
    }

    /**
     * Sends an empty body. The int overload below adds type to choose the context being checked.
     */
    public Observable<Response> checkIdCard() {
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.checkIdCard(requestBody);
    }

    /**
     * 获取用户是否认证
     * @param type 1.报名 2. 加密
     * @return
     */
    public Observable<Response> checkIdCard(int type) {
        // type is sent as given, with the values listed in the javadoc, to the same endpoint as
        // the no-argument overload.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .toBody();
        return mApiService.checkIdCard(requestBody);
    }

    /**
     * K-MAN制作人报名
     * @param applyInfo
     * @return
     */
    public Observable<Response> kManUploadProduction(ApplyInfo applyInfo) {
        // Encrypts the ApplyInfo like uploadProduction, but sends it to the K-MAN endpoint.
        RequestBody requestBody = objToRequestBody(applyInfo);
        return mApiService.kManUploadProduction(requestBody);
    }

    /**
     * 上传生成参赛制作
     * @param keyWords
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<AuthorMatchProduction>>> getActivityNoKeyProductionList(String keyWords, int pageNum, int pageSize) {
        // keyWords and paging are always sent, even when keyWords is empty.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("keyWords", keyWords)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getActivityNoKeyProductionList(requestBody);
    }

    /**
     * 投票
     * @param rewardPersonId --打赏人Id
     * @param beRewardPersonId --被打赏人Id
     * @param productionId -- 比赛Id
     * @param rewardNum -- 打赏数量
     * @return
     */
    public Observable<Response> noKManUserVoteCommit(String rewardPersonId, String beRewardPersonId, String productionId, int rewardNum) {
        // Same body as userVoteCommit, sent to a separate vote endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("rewardPersonId", rewardPersonId)
                .put("beRewardPersonId", beRewardPersonId)
                .put("productionId", productionId)
                .put("rewardNum", rewardNum)
                .toBody();
        return mApiService.noKManUserVoteCommit(requestBody);
    }

    /**
     * 分享投票页面数据
     * @param isInto
     * @param tag
     * @return
     */
    public Observable<Response> getKManMatchShare(int isInto, String tag) {
        // Like getMatchShare, isInto goes out as type and tag can redirect accountId. Here the int
        // parameter comes first.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", isInto)
                .toBody(tag);
        return mApiService.getKManMatchShare(requestBody);
    }

    /**
     * 获取视频分类列表
     * @return
     */
    public Observable<Response<List<VideoCategoryEntity>>> getVideoCategoryList() {
        // Empty body returning the video categories. Their ids feed getVideoList's categoryId.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getVideoCategoryList(requestBody);
    }

    /**
     * 获取视频列表
     * @param pageSize
     * @param pageNum
     * @param categoryId
     * @return
     */
    public Observable<Response<List<VideoListEntity>>> getVideoList(int pageSize, int pageNum, int categoryId) {
        // The parameter order is pageSize then pageNum, the reverse of most methods here, so
        // swapping them at a call site sends the wrong paging.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .put("categoryId", categoryId)
                .toBody();
        return mApiService.getVideoList(requestBody);
    }

    /**
     * 获取视频信息
     * @param videoId
     * @return
     */
    public Observable<Response<List<VideoListEntity>>> getVideoInfo(String videoId) {
        // The result is a list type even though only one video id is sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .toBody();
        return mApiService.getVideoInfo(requestBody);
    }

    /**
     * 获取视频评论
     * @param videoId
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<VideoCommentEntity>>> getVideoCommentList(String videoId, int pageNum, int pageSize) {
        // Video id plus paging, returning top-level comments.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getVideoCommentList(requestBody);
    }

    /**
     * 获取回复列表
     * @param commentId
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<VideoCommentEntity>>> getReplyCommentList(String commentId, int pageNum, int pageSize) {
        // Pages through the replies under one comment, keyed by commentId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("commentId", commentId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getReplyCommentList(requestBody);
    }

    /**
     * @param videoId
     * @param toUserId 发布者id
     * @param toCommentId -- 被回复评论Id （ 回复评论需要传该参数，否则不需要传）
     * @param toReplyId -- 被回复评论的回复Id（回复评论的回复时才需要传，否则不需要传）
     * @param content -- 回复内容
     * @param type -- 评论回复类型(0 评论，1 回复)
     * @return
     */
    public Observable<Response> videoComment(String videoId, String toUserId, String toCommentId, String toReplyId, String content, int type) {
        // videoId, content and type are always sent. The three reply-related ids are added only
        // when non-empty.
        BodyBuilder bodyBuilder = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("content", content)
                .put("type", type);
        // StringUtils.isEmpty treats null and "" as empty. For a plain comment, passing empty ids
        // leaves all three keys out; replying to a reply fills toCommentId and toReplyId.
        if(!StringUtils.isEmpty(toCommentId)) bodyBuilder.put("toCommentId", toCommentId);
        if(!StringUtils.isEmpty(toReplyId)) bodyBuilder.put("toReplyId", toReplyId);
        if(!StringUtils.isEmpty(toUserId)) bodyBuilder.put("toUserId", toUserId);
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.videoComment(requestBody);
    }

    /**
     * 视频点赞
     * @param videoId
     * @param status -- 0：取消点赞，1：点赞
     * @return
     */
    public Observable<Response> videoCall(String videoId, int status) {
        // status is sent as given, and the direction follows the javadoc mapping.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("status", status)
                .toBody();
        return mApiService.videoCall(requestBody);
    }

    /**
     * 打开动画
     * @return
     */
    public Observable<Response> getOpenAnimation() {
        // Empty body returning the opening animation info untyped.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getOpenAnimation(requestBody);
    }

    /**
     * 收藏视频
     * @param videoId
     * @param status
     * @return
     */
    public Observable<Response> videoCollect(String videoId, int status) {
        // videoId and status are always sent. videoCollection further down uses collectionType
        // with 1 and 2 instead.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("status", status)
                .toBody();
        return mApiService.videoCollect(requestBody);
    }

    /**
     * 获取个人中心信息
     * @param extra
     * @return
     */
    public Observable<Response> getPersonalCenter(String extra) {
        // The body is empty apart from the accountId that toBody adds when extra is non-empty and
        // the user is logged in.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody(extra);
        return mApiService.getPersonalCenter(requestBody);
    }

    /**
     * 获取个人视频列表
     * @param extra
     * @param pageSize
     * @param pageNum
     * @return
     */
    public Observable<Response<List<VideoListEntity>>> getUserVideoList(String extra, int pageSize, int pageNum) {
        // Delegates with an empty keyWord, which is still sent as a key.
        return getUserVideoList(extra, pageSize, pageNum, "");
    }
    public Observable<Response<List<VideoListEntity>>> getUserVideoList(String extra, int pageSize, int pageNum, String keyWord) {
        // keyWord is sent as its own key, and extra, passed as the tag, can redirect accountId to
        // another user.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .put("keyWord", keyWord)
                .toBody(extra);
        return mApiService.getUserVideoList(requestBody);
    }

    /**
     * 获取用户视频播放列表
     * @param extra
     * @param pageSize
     * @param pageNum
     * @return
     */
    public Observable<Response<List<VideoListEntity>>> getUserVideoPlayList(String extra, int pageSize, int pageNum) {
        // Paging plus the optional accountId override through extra. Note the pageSize-first
        // parameter order.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody(extra);
        return mApiService.getUserVideoPlayList(requestBody);
    }

    /**
     * 获取收藏视频列表
     * @param extra
     * @param pageSize
     * @param pageNum
     * @return
     */
    public Observable<Response<List<VideoListEntity>>> getUserVideoCollectList(String extra, int pageSize, int pageNum) {
        // The same shape as getUserVideoPlayList, sent to the video collection endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody(extra);
        return mApiService.getUserVideoCollectList(requestBody);
    }

    /**
     * 删除视频评论(只删除评论和回复提供其中一个ID即可)
     * @param commentId
     * @param replyId
     * @return
     */
    public Observable<Response> deleteVideoComment(String commentId, String replyId) {

        // Each id is added only when non-empty. If both are empty the body is {}, and if both are
        // given both are sent.
        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        if(!StringUtils.isEmpty(commentId)) bodyBuilder.put("commentId", commentId);
        if(!StringUtils.isEmpty(replyId)) bodyBuilder.put("replyId", replyId);

        RequestBody requestBody = bodyBuilder.toBody();

        return mApiService.deleteVideoComment(requestBody);
    }

    /**
     * 获取每日推荐列表
     * @param type -- 1.最新(默认每日推荐所有) 2.最热 3 推荐给你
     * @param songListId 歌单ID
     * @return
     */
    public Observable<Response<List<SongListInfo>>> everydayRecommend(int type, String songListId) {
        // type is always sent. songListId is added only when non-empty, so an empty value asks for
        // the unscoped list.
        BodyBuilder bodyBuilder = BodyBuilder.Builder()
                .put("type", type);
        if(!StringUtils.isEmpty(songListId)) {
            bodyBuilder.put("songListId", songListId);
        }
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.everydayRecommend(requestBody);
    }

    /**
     * 出售beats展示列表
     * @param copyrightType -- 版权类型（0-出售 1-一级以上授权 2-独家 3-6MOS）
     * @param styleId -- 风格ID
     * @param costType -- 消耗类型（0-免费 1-付费）
     * @param priceSort -- 价格排序（1-低到高 2-高到低）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<List<PayBeatListInfo>>> sellingBeatsList(int copyrightType, int styleId, int costType, int priceSort, int pageNum, int pageSize) {
        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        if(copyrightType > 0){
            bodyBuilder.put("copyrightType", copyrightType);
        }
        if(styleId != -1){
            bodyBuilder.put("styleId", styleId);
        }
        // A costType of 0 passes the test and is sent, while any negative value leaves the key
        // out.
        if(costType >= 0){
            bodyBuilder.put("costType", costType);
        }
        if(priceSort > 0){
            // The sort is sent under the key priceSrot, the same key getBeatList uses.
            bodyBuilder.put("priceSrot", priceSort);
        }
        bodyBuilder.put("pageNum", pageNum);
        bodyBuilder.put("pageSize", pageSize);

        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.sellingBeatsList(requestBody);
    }

    /**
     * 根据城市查询歌单（所有）
     * @param type -- 排行榜类型（0：周榜，1：月榜，2：季度榜）
     * @return
     */
    public Observable<Response<List<CitySongListInfo>>> getMatchCityList(int type) {
        // type is sent as given, using the ranking periods listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder().put("type", type).toBody();
        return mApiService.getMatchCityList(requestBody);
    }

    /**
     * 上周/月季度人气排行
     * @return
     */
    public Observable<Response<ArrayList<RankInfo>>> getRankingPerson() {
        // Empty body. The result is a typed ArrayList of RankInfo.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getRankingPerson(requestBody);
    }

    /**
     * 票选开始/结束人气排行
     * @return
     */
    public Observable<Response> getRankingProduction() {
        // Empty body. The overload below scopes the same endpoint to one song list.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getRankingProduction(requestBody);
    }

    /**
     * 歌单人气排行
     * @return
     */
    public Observable<Response> getRankingProduction(String songListId) {
        // Same endpoint as the no-argument overload, with songListId added.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("songListId", songListId)
                .toBody();
        return mApiService.getRankingProduction(requestBody);
    }

    /**
     * 添加购物车
     * @param productionId
     * @param type
     * @return
     */
    public Observable<Response> addShoppingTrolley(String productionId, int type) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("type", type)
                .toBody();
        return mApiService.addShoppingTrolley(requestBody);
    }

    /**
     * 获取购物车数量
     * @return
     */
    public Observable<Response> getShoppingTrolleyNum() {
        // Empty body returning the cart count untyped.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getShoppingTrolleyNum(requestBody);
    }

    /**
     * The optional ids and imgUrl are included only when non-empty, while complaintType, here an
     * int, and content are always sent.
     */
    public Observable<Response> newComplaint(String toUserId, String productionId, String imgUrl, int complaintType, String content) {

        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        // For example, a complaint against a user only, with an empty productionId and imgUrl,
        // sends toUserId, complaintType and content.
        if(!StringUtils.isEmpty(toUserId)) bodyBuilder.put("toUserId", toUserId);
        if(!StringUtils.isEmpty(productionId)) bodyBuilder.put("productionId", productionId);
        if(!StringUtils.isEmpty(imgUrl)) bodyBuilder.put("imgUrl", imgUrl);
        bodyBuilder.put("complaintType", complaintType);
        bodyBuilder.put("content", content);

        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.newComplaint(requestBody);
    }

    /**
     * 消息通知
     * @return
     */
    public Observable<Response> newMessage() {
        // Empty body. The result shows whether there are new messages.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.newMessage(requestBody);
    }

    /**
     * 设置所有消息都已经读了
     * @return
     */
    public Observable<Response> setAllIsRead() {
        // Empty body. It marks every message as read in one call.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.setAllIsRead(requestBody);
    }

    /**
     * 设置已读关注人制作
     * @return
     */
    public Observable<Response> setAttentionProIsRead() {
        // Empty body. It affects only the followed-author production notices.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.setAttentionProIsRead(requestBody);
    }

    /**
     * body构建
     */
    public static class BodyBuilder {
        /**
         * A new HashMap for each builder. A later put with the same key replaces the earlier
         * value, which is what lets toBody(tag) override an accountId put earlier.
         */
        private Map<String, Object> map = new HashMap<>();

        /**
         * Static factory. Each call returns an independent builder, so builders are never shared
         * between requests.
         */
        public static BodyBuilder Builder() {
            return new BodyBuilder();
        }

        /**
         * Returns this so calls can be chained. Values stay as Objects until Gson serializes them,
         * so a boxed int becomes a JSON number and an ArrayList a JSON array.
         */
        public BodyBuilder put(String key, Object object) {
            this.map.put(key, object);
            return this;
        }

        /**
         * Shortcut with an empty tag, so the accountId override in toBody(tag) never happens.
         */
        public RequestBody toBody() {
            return toBody("");
        }
        /**
         * Needs both a login and a non-empty tag. If either is missing, the map is serialized
         * unchanged. The override writes into the builder's own map, so it also stays if toBody is
         * called again on the same builder.
         */
        public RequestBody toBody(String tag) {
            // the tag callers pass is the user the request is about (their profile, lists, fans)
            if (JApplication.getInstance().isLogined() && !StringUtils.isEmpty(tag)) this.map.put("accountId", tag);
            return mapToRequestBody(this.map);
        }
    }

    /**
     * 将Map转成Json请求体
     * @param map
     * @return
     */
    public static RequestBody mapToRequestBody(Map<String, Object> map) {
        // Uses the shared Gson from GsonAdapter, so any adapters registered there apply to these
        // bodies. The media type is JSON with UTF-8.
        String json = GsonAdapter.getGson().toJson(map);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }

    /**
     * 将Json字符串加密后转成RequestBody
     * @param json
     * @return
     */
    public static RequestBody jsonToRequestBody(String json) {
        // The whole JSON text is encrypted into one string and wrapped as a one-key object. For
        // example, the text {"a":1} becomes {"parm":"<encrypted text>"} before it is sent.
        String encryptionJson = AesUtils.encrypt(json);
        Map<String, Object> map = new HashMap<>();
        map.put("parm", encryptionJson);
        // Logs only the encrypted form, at info level. The JSON before encryption is never logged
        // here.
        LogUtils.i("encrypt data >> " + encryptionJson);
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), GsonAdapter.getGson().toJson(map));
    }

    /**
     * 对象转成RequestBody
     * @param obj
     * @return
     */
    public static RequestBody objToRequestBody(Object obj) {
        // Serializes obj with the shared Gson and then applies the same encryption and parm
        // wrapping as jsonToRequestBody.
        String json = GsonAdapter.getGson().toJson(obj);
        return jsonToRequestBody(json);
    }


    /**
     * 文件数据转成发给服务器的文件
     * @param file
     * @return
     */
    public static MultipartBody.Part file2Part(File file) {
        // Labels the part with the generic multipart/form-data type rather than the file's real
        // media type. The part name is always file.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), fileBody);
    }


    /**
     * 查看制作详情
     * @param productionId
     * @return
     */
    public Observable<Response<ProductionInfoBean>> getSongDetail(String productionId) {
        // The result wraps a single ProductionInfoBean, not a list.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.getSongDetail(requestBody);
    }

    /**
     *  点赞
     * @param productionId 制作ID
     * @param callType   -- 0 取消点赞 1.点赞
     * @return
     */
    public Observable<Response> favour(String productionId, int callType) {
        // callType is sent as given, following the javadoc mapping.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("callType", callType)
                .toBody();
        return mApiService.favour(requestBody);
    }

    /**
     * 收藏
     * @param productionId 制作ID
     * @param collectionType
     * @return
     */
    public Observable<Response> collect(String productionId, int collectionType) {
        // collectionType is sent as given, and one call covers both collecting and un-collecting.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("collectionType", collectionType)
                .toBody();
        return mApiService.collect(requestBody);
    }

    /**
     * 查看歌手相关推荐数据
     * @param productionId
     * @return
     */
    public Observable<SpecialResponse<ArrayList<RecommendSingerBean>>> queryRecommend(String productionId) {
        // The result uses the SpecialResponse wrapper instead of Response, so callers unwrap it
        // differently from the other methods in this class.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.queryRecommend(requestBody);
    }

    /**
     * 查询所属专辑
     * @param productionId
     * @return
     */
    public Observable<Response<ArrayList<UseBeatBean>>> queryBelongAlbum(String productionId) {
        // Only the production id is sent. The result lists UseBeatBean entries.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.queryBelongAlbum(requestBody);
    }

    /**
     * 举报或者反馈
     * @param userId
     * @param beCallPersonId -- 被举报人ID（举报或者反馈内容的：参数请使用空字符串）
     * @param type -- 是否举报（0-否，1-是）
     * @param productionId -- 制作ID（举报或者反馈制作的：参数请使用空字符串）
     * @param content
     * @param complaintType -- 举报类型（直接传String）
     * @return
     */
    public Observable<Response> report(String userId, String beCallPersonId, int type, String productionId, String content, String complaintType) {
        // All six keys are always sent. The javadoc asks callers to pass empty strings for the
        // fields that don't apply, instead of leaving them out.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("beCallPersonId", beCallPersonId)
                .put("type", type)
                .put("productionId", productionId)
                .put("content", content)
                .put("complaintType", complaintType)
                .toBody();
        return mApiService.report(requestBody);
    }

    /**
     * 获取评论信息(多种类型的评论)
     * @param productionId -- 制作，社区帖子，视频ID
     * @param commentId -- 评论最后一条ID（获取第一页时参数请使用空字符串）
     * @param commentType -- 评论类型（1--社区帖子评论2--制作帖子评论，3--视频评论）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<CommentInfoBean>>> getCommentListNew(String productionId, String commentId, String commentType, int pageNum, int pageSize) {
        // commentId carries the last comment already seen, so paging works from that comment as
        // well as from pageNum. An empty id asks for the first page.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return mApiService.getCommentListNew(requestBody);
    }

    /**
     * 提交评论信息（多种类型的评论，回复评论）
     * @param productionId -- 制作，社区帖子，视频ID
     * @param commentId -- 点击回复按钮 当前评论ID（用于回复指定评论时）
     * @param commentType -- 评论，回复评论类型（1--社区帖子评论2--制作帖子评论，3--视频评论）
     * @param content
     * @return
     */
    public Observable<Response<CommentSuccessBean>> submitComment(String productionId, String commentId, int commentType, String content) {
        // commentId and commentType are always sent, so one method covers both new comments and
        // replies.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("content", content)
                .toBody();
        return mApiService.submitComment(requestBody);
    }

    /**
     * 新获取用户列表接口（歌单+视频+专辑）
     * @param userId --为空不传，获取自己的
     * @param type --（1 歌单，2 视频，3 专辑）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<SongListInfoBean>>> getUserSongListNew(String userId, int type, int pageNum, int pageSize) {
        // userId is always sent, even when empty, which the javadoc treats as asking for the
        // caller's own lists.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserSongListNew(requestBody);
    }

    /**
     * 获取歌单里的音乐列表数据
     * @param listId -- 歌单ID
     * @return
     */
    public Observable<Response<ArrayList<SongInfoBean>>> getSongListInfoNew(String listId) {
        // Only the list id is sent, with no paging, so the whole list comes back at once.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .toBody();
        return mApiService.getSongListInfoNew(requestBody);
    }

    /**添加歌曲到歌单
     * @param listId -- 歌单ID（如果传空，表示收藏到默认歌单）
     * @param productionId -- 制作ID（多个制作ID使用逗号进行拼接不能出现逗号这就结尾，参数例如：1234,5678,8888）
     * @param type -- 收藏类型（1-歌单音乐 2-播放列表 4-自建播放列表）
     */
    public Observable<Response<ArrayList<SongInfoBean>>> updateSongToListNew(String listId, String productionId, int type) {
        // StringUtil.isEmpty chooses the endpoint. An empty listId sends productionId and
        // collectionType to the default-list endpoint, while a real listId sends listId,
        // productionId and type to the list endpoint.
        if(StringUtil.isEmpty(listId)) {
            RequestBody requestBody = BodyBuilder.Builder()
                    .put("productionId", productionId)
                    .put("collectionType", type)
                    .toBody();
            // The type argument goes out as collectionType in this branch, so the key name depends
            // on the branch.
            return mApiService.updateSongToDefaultList(requestBody);
        } else {
            // Here the same int goes out as type, along with listId. For example, listId "9" with
            // type 1 sends listId 9, the ids and type 1.
            RequestBody requestBody = BodyBuilder.Builder()
                    .put("listId", listId)
                    .put("productionId", productionId)
                    .put("type", type)
                    .toBody();
            return mApiService.updateSongToListNew(requestBody);
        }
    }

    /**
     * 删除歌单
     * @param listId -- 歌单ID
     * @return
     */
    public Observable<Response> deleteSongListNew(String listId) {
        // The same body as deleteSongList, sent to a separate endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .toBody();
        return mApiService.deleteSongListNew(requestBody);
    }

    /**
     * 添加歌单
     * @param listName -- 歌单名称
     * @return
     */
    public Observable<Response> insertSongList(String listName) {
        // Without a listId the shared insert-or-update endpoint receives only a name.
        // insertSongList, updateSongListName and updateSongListCover all use this endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listName", listName)
                .toBody();
        return mApiService.insertOrUpdateSongList(requestBody);
    }

    /**
     * 修改歌单名称
     * @param listId
     * @param listName
     * @return
     */
    public Observable<Response> updateSongListName(String listId,String listName) {
        // Sends listId and the new name only, leaving the cover out of the body.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("listName", listName)
                .toBody();
        return mApiService.insertOrUpdateSongList(requestBody);
    }

    /**
     * 修改歌单封面
     * @param listId
     * @param listCoverUrl
     * @return
     */
    public Observable<Response> updateSongListCover(String listId,String listCoverUrl) {
        // Sends listId and the new cover URL only, leaving the name out of the body.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("listCoverUrl", listCoverUrl)
                .toBody();
        return mApiService.insertOrUpdateSongList(requestBody);
    }

    /**
     * 礼物列表数据
     * @return
     */
    public Observable<Response<ArrayList<GiftInfoBean>>> getGiftList() {
        // Empty body returning the general gift list.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getGiftList(requestBody);
    }

    /**
     * 直播间礼物列表
     * @param liveRoomId
     * @return
     */
    public Observable<Response<ArrayList<GiftInfoBean>>> getLiveRoomGiftList(String liveRoomId) {
        // The live room version of getGiftList, scoped by liveRoomId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("liveRoomId", liveRoomId)
                .toBody();
        return mApiService.getLiveRoomGiftList(requestBody);
    }

    /**
     * 新的首页配置
     * @return
     */
    public Observable<Response<ArrayList<NewHomeBean>>> getHomePageConfig() {
        // Empty body. The result is the list of home page modules.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getHomePageConfig(requestBody);
    }

    /**
     * 获取猜你喜欢数据（首页）
     * @param pageSize
     * @param pageNum
     * @return
     */
    public Observable<Response<ArrayList<GuessLikeBean>>> getGuessLikeList(int pageSize, int pageNum) {
        // The parameters are pageSize first, then pageNum.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return mApiService.getGuessLikeList(requestBody);
    }

    /**
     * 营销专题接口
     * @return
     */
    public Observable<Response<ArrayList<ShoppingListInfo>>> getMarketingSpecialNew() {
        // Empty body returning a typed ArrayList of specials.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getMarketingSpecialNew(requestBody);
    }

    /**
     * 商城前后台数据（GoodsSpuList数据结构）
     * @param type
     * @param brandId
     * @param categoryId
     * @param page
     * @param ticketGoods
     * @return
     */
    public Observable<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>> getShoppingInfoNew(int type, String brandId, String categoryId, int page, int ticketGoods) {
        // The same five keys as the fullest getShoppingInfo overload, with a typed list of goods
        // as the result.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("brandId", brandId)
                .put("page", page)
                .put("categoryId", categoryId)
                .put("ticketGoods", ticketGoods)
                .toBody();
        return mApiService.getShoppingInfoNew(requestBody);
    }

    /**
     * 收藏歌单
     * @param listId -- 歌单ID
     * @param collectionType -- 收藏类型（1-收藏 2--取消收藏）
     * @return
     */
    public Observable<Response> collectSongListNew(String listId, int collectionType) {
        // collectionType 1 collects and 2 un-collects, as listed in the javadoc. Both keys are
        // always sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("collectionType", collectionType)
                .put("listId", listId)
                .toBody();
        return mApiService.collectSongListNew(requestBody);
    }

    /**
     * 获取歌单评论信息
     * @param listId -- 歌单ID
     * @param commentId --评论最后一条ID（获取第一页时参数请使用空字符串）
     * @param commentType -- 评论类型（1--歌单评论2--歌单回复）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<CommentInfoBean>>> getSongListComment(String listId, String commentId, String commentType, int pageNum, int pageSize) {
        // Pages like getCommentListNew, from the last commentId and pageNum, scoped to a song
        // list.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return mApiService.getSongListComment(requestBody);
    }

    /**
     * 提交歌单评论信息
     * @param listId -- 歌单ID
     * @param commentId -- 点击回复按钮 当前评论ID（用于回复指定评论时）
     * @param commentType -- 评论，回复评论类型（1--歌单评论2--歌单回复）
     * @param content
     * @return
     */
    public Observable<Response<CommentSuccessBean>> submitSongListComment(String listId, String commentId, int commentType, String content) {
        // commentId and commentType are always sent, and the result is the posted comment.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("content", content)
                .toBody();
        return mApiService.submitSongListComment(requestBody);
    }

    /**
     * 下载歌单
     * @param listId
     * @return
     */
    public Observable<Response> submitDownloadSongList(String listId) {
        // Only the list id is sent to the download endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .toBody();
        return mApiService.submitDownloadSongList(requestBody);
    }

    /**
     * 下载单首音乐
     * @param productionId
     * @return
     */
    public Observable<Response> submitDownSingleSong(String productionId) {
        // Only the production id is sent for a single track.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.submitDownSingleSong(requestBody);
    }

    /**
     * 批量添加音乐到歌单
     * @param listId -- 歌单ID
     * @param productionIdList -- 音乐ID
     * @param type
     * @return
     */
    public Observable<Response<ArrayList<SongInfoBean>>> updateSongArrayToList(String listId, ArrayList<String> productionIdList, int type) {
        // The list is serialized as a JSON array under productionIdList and sent to the same
        // endpoint as updateSongToListNew, so several tracks are added in one request.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("productionIdList", productionIdList)
                .put("type", type)
                .toBody();
        return mApiService.updateSongToListNew(requestBody);
    }

    /**
     * 获取消息汇总
     * @return
     */
    public Observable<Response> getMessageHome() {
        // Empty body returning the message summary.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getMessageHome(requestBody);
    }

    /**
     * 设置消息为已读
     * @return
     */
    public Observable<Response> setAllRead() {
        // Empty body. setAllIsRead sends the same empty body to another endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.setAllRead(requestBody);
    }

    /**
     * 设置关注的用户消息为已读
     * @return
     */
    public Observable<Response> setAttentionRead() {
        // Empty body. It marks only the messages from followed users.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.setAttentionRead(requestBody);
    }

    /**
     * 新的系统消息
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<NewSystemMessageBean>>> getSystemMessageNew(int pageNum, int pageSize) {
        // Paging only, returning typed system messages.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getSystemMessageNew(requestBody);
    }

    /**
     * 礼物消息列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<GiftMessageBean>>> getGiftMessage(int pageNum, int pageSize) {
        // Paging only, returning the gift messages.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getGiftMessage(requestBody);
    }

    /**
     * 获取关注消息列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<AttentionMessageListBean>>> getAttentionMessageList(int pageNum, int pageSize) {
        // Paging only, returning one entry per followed user.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getAttentionMessageList(requestBody);
    }

    /**
     * 获取关注的消息列表（用户详情）
     * @param authorId --关注用户ID
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<AttentionMessageBean>>> getAttentionDetailMessageList(String authorId, int pageNum, int pageSize) {
        // Scopes the follow messages to one author through authorId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("authorId", authorId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getAttentionDetailMessageList(requestBody);
    }

    /**
     * 获取评论消息列表（聚合接口）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<CommentMessageBean>>> getCommentMessageList(int pageNum, int pageSize) {
        // Paging only. The comment messages come back as one list.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getCommentMessageList(requestBody);
    }

    /**
     * 每日推荐和音乐排行接口（聚合接口）
     * @param type
     * @return
     */
    public Observable<Response<RecommendAndRankBean>> getEveryDayRecommendAndRankList(int type) {
        // A single type key. The result holds both the daily list and the ranking.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .toBody();
        return mApiService.getEveryDayRecommendAndRankList(requestBody);
    }

    /**
     * 独家音乐人列表模块
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<HomeArticleModuleBean>>> getExclusiveMusicianModuleList(int pageNum, int pageSize) {
        // Paging only, returning the musician modules.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getExclusiveMusicianModuleList(requestBody);
    }

    /**
     * 歌单广场列表
     * @param type -- 0：推荐 1：最新 2：最热
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<SongListInfoBean>>> getSongListSquareData(int type, int pageNum, int pageSize) {
        // type is sent as given, using the ordering values listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getSongListSquareData(requestBody);
    }

    /**
     * 查看更多（beat）
     * @return
     */
    public Observable<Response<ArrayList<BeatsMallRecommendBean>>> getExcellentBeatsMore() {
        // Empty body. The result is the full list of excellent beats.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getExcellentBeatsMore(requestBody);
    }

    /**
     * 获取商城beat购物车数据
     * @return
     */
    public Observable<Response<ShoppingCartNumberBean>> getBeatMallShoppingTrolleyNum() {
        // Empty body. The result is the beat cart count as a typed bean.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getBeatMallShoppingTrolleyNum(requestBody);
    }

    /**
     * 获取风格ID信息列表
     * @return
     */
    public Observable<Response<ArrayList<StyleClass>>> getBeatStyleIdList() {
        // Empty body. The style ids returned here are what getBeatList and sellingBeatsList
        // accept.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getBeatStyleIdList(requestBody);
    }

    /**
     * 获取beat商品列表
     * @param copyrightType -- 版权类型（0-出售 1-一级以上授权 2-独家 3-6MOS）
     * @param styleId -- 风格ID
     * @param costType -- 消耗类型（0-免费 1-付费）
     * @param priceSort -- 价格排序（1-低到高 2-高到低）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<BeatMerchandiseBean>>> getBeatList(String copyrightType, String styleId, String costType, String priceSort, int pageNum, int pageSize) {
        // Unlike sellingBeatsList, every filter is a String and always sent, so an empty filter
        // goes out as an empty string rather than being left out.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("copyrightType", copyrightType)
                .put("styleId", styleId)
                .put("costType", costType)
                .put("priceSrot", priceSort)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getBeatList(requestBody);
    }

    /**
     * 获取用户信息（用户详情页面）
     * @param userId --被用户ID（为空不传，获取自己的）
     * @return
     */
    public Observable<Response<ProfileBean>> getUserInfoNew(String userId) {
        // userId is always sent. An empty value asks for the caller's own profile.
        RequestBody requestBody = BodyBuilder.Builder().put("userId", userId).toBody();
        return mApiService.getUserInfoNew(requestBody);
    }

    /**
     * 获取我的个人中心的文件夹数据
     * @param type -- 资料类型（1：上传音乐,2预约Beat,3：收藏音乐,4:收藏Beat,5.历史Beat,6.创作本,7.视频）
     * @return
     */
    public Observable<Response<ArrayList<FolderItemBean>>> getUserFolderDataList(int type) {
        // type selects the folder kind as listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder().put("type", type).toBody();
        return mApiService.getUserFolderDataList(requestBody);
    }

    /**
     * 文件上传获取图片信息
     * @param file
     * @return
     */
    public Observable<Response<UploadFileResultBean>> uploadFileNew(File file) {
        // Sends only the file part, with no type field, unlike uploadFile, and returns a typed
        // result bean.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        return mApiService.uploadFileNew(multipartBody);
    }

    /**
     * 修改用户信息
     * @param editProfileBean
     * @return
     */
    public Observable<Response> updateProfile(EditProfileBean editProfileBean) {
        // Every profile field is put on every call, so fields left unset on the bean are sent too,
        // not kept from the server's copy.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("nickname", editProfileBean.nickname)
                .put("account", editProfileBean.account)
                .put("sign", editProfileBean.sign)
                .put("sex", editProfileBean.sex)
                .put("birthday", editProfileBean.birthday)
                .put("region", editProfileBean.region)
                .put("backgroundImg", editProfileBean.backgroundImg)
                .put("iconImg", editProfileBean.iconImg)
                .put("schoolName", editProfileBean.schoolName)
                .put("schoolTime", editProfileBean.schoolTime)
                .put("schoolDepartment", editProfileBean.schoolDepartment)
                .toBody();
        return mApiService.updateProfile(requestBody);
    }
    /**
     * Passes a body the caller built unchanged, so neither BodyBuilder's accountId rule nor the
     * encryption applies.
     */
    public Observable<Response> updateProfile(RequestBody requestBody) {
        return mApiService.updateProfile(requestBody);
    }

    /**
     * 修改头像和封面图
     * @param image
     * @param type
     * @return
     */
    public Observable<Response> updateProfileImage(String image, int type) {
        // type 1 updates only iconImg and type 2 only backgroundImg. Each sends a one-key body to
        // updateProfile.
        if(type == 1) {
            RequestBody requestBody = BodyBuilder.Builder()
                    .put("iconImg", image)
                    .toBody();
            return mApiService.updateProfile(requestBody);
        } else if(type == 2){
            RequestBody requestBody = BodyBuilder.Builder()
                    .put("backgroundImg", image)
                    .toBody();
            return mApiService.updateProfile(requestBody);
        }
        // Any type other than 1 or 2 builds no request and returns null, so callers must pass 1 or
        // 2 before subscribing.
        return null;
    }

    /**
     * 登录
     * @param phone
     * @param password
     * @param clientId
     * @return
     */
    public Observable<Response<UserInfo>> loginNew(String phone, String password, String clientId) {
        // platform is fixed at 2 for every login. clientId is sent along with the phone and
        // password.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("phone", phone)
                .put("password", password)
                .put("clientId", clientId)
                .put("platform", 2)
                .toBody();
        return mApiService.loginNew(requestBody);
    }

    /**
     * 注册账号
     * @param phone
     * @param password
     * @param verificationCode
     * @param clientId
     * @return
     */
    public Observable<Response> registerNew(String phone, String verificationCode, String password, String clientId) {
        // Uses the same fixed platform 2 as loginNew. The parameter order is phone, code,
        // password, clientId.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("phone", phone)
                .put("verificationCode", verificationCode)
                .put("password", password)
                .put("clientId", clientId)
                .put("platform", 2)
                .toBody();
        return mApiService.registerNew(requestBody);
    }

    /**
     * 发送手机验证码
     * @param phone
     * @return
     */
    public Observable<Response> sendCaptcha(String phone, int type) {
        // type is sent as given and tells the server which flow the code is for.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("phone", phone)
                .put("type", type)
                .toBody();
        return mApiService.sendCaptcha(requestBody);
    }

    /**
     * 重置密码接口
     * @param phone
     * @param verificationCode
     * @param password
     * @return
     */
    public Observable<Response> resetPasswordNew(String phone, String verificationCode, String password) {
        // Sends phone, code and new password, with no confirmation field.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("phone", phone)
                .put("verificationCode", verificationCode)
                .put("password", password)
                .toBody();
        return mApiService.resetPasswordNew(requestBody);
    }

    /**
     * 获取用户文章列表（type：1-草稿箱 2-我的文章）
     * @param userId -- 用户ID(为空不传，默认获取自己的)
     * @param type 状态 1-草稿箱 2-我的文章
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<ArticleBean>>> getUserArticleList(String userId, int type, int pageNum, int pageSize) {
        // userId is always sent, even when empty. type picks drafts or published articles.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserArticleList(requestBody);
    }

    /**
     * 获取用户生产列表（音乐，KBEAT）
     * @param userId --用户ID(为空不传，默认获取自己的)
     * @param isAccompany --是否是伴奏
     * @param type --排列类型 0：推荐 1：最新 2：最热
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<FolderSongBean>>> getUserProductionList(String userId, int isAccompany, int type, int pageNum, int pageSize) {
        // All five keys are always sent. Ordering is set by type, as listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("isAccompany", isAccompany)
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserProductionList(requestBody);
    }

    /**
     * 获取收藏商品列表
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>> getCollectGoodsList(int pageNum, int pageSize) {
        // Paging only, returning typed goods.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getCollectGoodsList(requestBody);
    }

    /**
     * 获取用户收听历史列表
     * @param userId --用户ID(为空不传，默认获取自己的)
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<SongInfoBean>>> getUserHistoryListenProductionList(String userId, int pageNum, int pageSize) {
        // userId is always sent, so an empty value asks for the caller's own history.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserHistoryListenProductionList(requestBody);
    }

    /**
     * 获取用户主页信息（类型：1-歌手 2-说唱歌手 3-制作人 4-自由人）
     * @param userId
     * @return
     */
    public Observable<Response<ArrayList<UserProfileHomePageBean>>> getUserProfileHomePage(String userId) {
        // The result is a list even though only one user is asked for.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .toBody();
        return mApiService.getUserProfileHomePage(requestBody);
    }

    /**
     * 关注/取消关注用户（1关注,2取消）
     * @param userId
     * @param type
     * @return
     */
    public Observable<Response> attentionNew(String userId, int type) {
        // type 1 follows and 2 unfollows. attention further up uses attentionId and status
        // instead.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("type", type)
                .toBody();
        return mApiService.attentionNew(requestBody);
    }

    /**
     * 退出登录
     * @return
     */
    public Observable<Response> logout() {
        // Empty body. loginOut sends no body at all to another endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.logout(requestBody);
    }

    /**
     * 用户反馈
     * @param content
     * @return
     */
    public Observable<Response> userFeedback(String content) {
        // A single content key, the same body as submitFeedBack, sent to another endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("content", content)
                .toBody();
        return mApiService.userFeedback(requestBody);
    }

    /**
     * 手机号修改
     * @param type --1绑定新手机2修改原手机
     * @param oldPhone --原手机号
     * @param phone --新手机号
     * @param verificationCode --原手机号验证码
     * @return
     */
    public Observable<Response> replacePhone(int type, String oldPhone, String phone, String verificationCode) {
        // All four keys are always sent, whatever type is. For the first-time binding type,
        // oldPhone goes out as given, even if empty.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("oldPhone", oldPhone)
                .put("phone", phone)
                .put("verificationCode", verificationCode)
                .toBody();
        return mApiService.replacePhone(requestBody);
    }

    /**
     * 修改密码
     * @param oldPassword --老密码
     * @param password --新密码
     * @param confirmedPassword --确认新密码
     * @return
     */
    public Observable<Response> replacePassword(String oldPassword, String password, String confirmedPassword) {
        // All three passwords are sent. Matching the new password and its confirmation is left to
        // the server.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("oldPassword", oldPassword)
                .put("password", password)
                .put("confirmedPassword", confirmedPassword)
                .toBody();
        return mApiService.replacePassword(requestBody);
    }

    /**
     * 提交审核实名认证接口
     * @param realName
     * @param idCard
     * @return
     */
    public Observable<Response> auditRealName(String realName, String idCard) {
        // Sends only the name and the ID number as flat fields.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("realName", realName)
                .put("idCard", idCard)
                .toBody();
        return mApiService.auditRealName(requestBody);
    }

    /**
     * 修改邮箱
     * @param type --1绑定新邮箱2修改原邮箱
     * @param oldMail --原邮箱
     * @param mail --新邮箱
     * @return
     */
    public Observable<Response> replaceMail(int type, String oldMail, String mail) {
        // Every key is always sent, so oldMail is included even for type 1.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("oldMail", oldMail)
                .put("mail", mail)
                .toBody();
        return mApiService.replaceMail(requestBody);
    }

    /**
     * 获取用户账户余额和积分
     * @return
     */
    public Observable<Response<UserAccountBean>> getUserAccountDetail() {
        // Empty body returning balance and points together.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getUserAccountDetail(requestBody);
    }

    /**
     * 获取用户金币使用详情
     * @param type
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<GoldUseDetailBean>>> getUserGoldUseDetail(int type, int pageNum, int pageSize) {
        // type and paging go to the gold-detail endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserGoldUseDetail(requestBody);
    }

    /**
     * 获取用户积分使用详情
     * @param type
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<GoldUseDetailBean>>> getUserIntegralUseDetail(int type, int pageNum, int pageSize) {
        // The same body shape as getUserGoldUseDetail, sent to the points endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserIntegralUseDetail(requestBody);
    }

    /**
     * 获取用户银行卡列表
     * @return
     */
    public Observable<Response<ArrayList<BankCardInfoBean>>> getUserBankList() {
        // Empty body returning typed bank cards. The card ids feed submitWithdraw and
        // deleteUserBankNew.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getUserBankList(requestBody);
    }

    /**
     * 提交提现申请
     * @param id
     * @param originalMoney
     * @return
     */
    public Observable<Response> submitWithdraw(String id, int originalMoney) {
        // originalMoney is an int, serialized as a JSON number, unlike the String money used by
        // userWithdraw.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .put("originalMoney", originalMoney)
                .toBody();
        return mApiService.submitWithdraw(requestBody);
    }

    /**
     * 添加银行卡
     * @param userName
     * @param bankId
     * @param idCard
     * @param phone
     * @return
     */
    public Observable<Response> addUserBankNew(String userName, String bankId, String idCard, String phone) {
        // Uses userName, where addUserBank uses name. All four fields are always sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userName", userName)
                .put("bankId", bankId)
                .put("idCard", idCard)
                .put("phone", phone)
                .toBody();
        return mApiService.addUserBankNew(requestBody);
    }

    /**
     * 删除银行卡
     * @param id
     * @return
     */
    public Observable<Response> deleteUserBankNew(String id) {
        // Only the card id is sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .toBody();
        return mApiService.deleteUserBankNew(requestBody);
    }

    /**
     * 获取充值列表
     * @param userId
     * @return
     */
    public Observable<Response<ArrayList<RechargeListBean>>> getRechargeListNew(String userId) {
        // userId is sent explicitly instead of being read from JApplication.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .toBody();
        return mApiService.getRechargeListNew(requestBody);
    }

    /**
     * 获取充值订单详情
     * @param userId
     * @param rechargeCodeId
     * @param rechargeAmount
     * @param payType 1.微信 2.支付宝
     * @return
     */
    public Observable<Response<ArrayList<PayInfo>>> getRechargeOrderDetail(String userId, String rechargeCodeId, String rechargeAmount, String payType) {
        // payType is a String here, unlike the int used in userRecharge.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("rechargeCodeId", rechargeCodeId)
                .put("rechargeAmount", rechargeAmount)
                .put("payType", payType)
                .toBody();
        return mApiService.getRechargeOrderDetail(requestBody);
    }

    /**
     * 获取搜索匹配列表
     * @param keyword
     * @return
     */
    public Observable<Response<ArrayList<SearchMatchBean>>> getSearchList(String keyword) {
        // A single keyword key, used for the match list as the user types.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("keyword", keyword)
                .toBody();
        return mApiService.getSearchList(requestBody);
    }

    /**
     * 获取热门搜索列表
     * @return
     */
    public Observable<Response<ArrayList<HotSearchListBean>>> getHotSearchList() {
        // Empty body returning the hot search terms.
        RequestBody requestBody = BodyBuilder.Builder()
                .toBody();
        return mApiService.getHotSearchList(requestBody);
    }

    /**
     * 新的搜索
     * @param keyword
     * @param searchId --搜索分类标识ID(具体类型搜索必填)
     * @param searchIdType -- 搜索分类类型1直播2视频3歌单4用户5音乐制作6社区7商城商品
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<SearchResultBean>>> newSearch(String keyword, String searchId, int searchIdType, int pageNum, int pageSize) {
        // type is pinned to 0. categorySearch below takes type as a parameter and hits its own
        // endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("keyword", keyword)
                .put("type", 0)
                .put("searchId", searchId)
                .put("searchIdType", searchIdType)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.newSearch(requestBody);
    }

    /**
     * 分类搜索
     * @param keyword
     * @param type
     * @param searchId
     * @param searchIdType
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<JsonArray>> categorySearch(String keyword, int type, String searchId, int searchIdType, int pageNum, int pageSize) {
        // The result is a raw JsonArray, because the item shape depends on searchIdType. Callers
        // parse it themselves.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("keyword", keyword)
                .put("type", type)
                .put("searchId", searchId)
                .put("searchIdType", searchIdType)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.categorySearch(requestBody);
    }

    /**
     * 商城添加购物车接口
     * @param productionId
     * @param copyrightType
     * @return
     */
    public Observable<Response> addBeatsShoppingTrolley(String productionId, int copyrightType) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("copyrightType", copyrightType)
                .toBody();
        return mApiService.addBeatsShoppingTrolley(requestBody);
    }

    /**
     * 音乐上传文件
     * @return
     */
    public Observable<Response<UploadFileResultBean>> uploadMusic(File file) {
        // Sends only the audio file part, with no type field, and returns a typed upload result.
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("audio/mpeg"), file))
                .build();
        return mApiService.uploadMusic(multipartBody);
    }

    /**
     * 提交生产接口
     * @param production
     * @return
     */
    public Observable<Response> releaseProduction(PublishProduction production) {
        // Copies seven fields from the production into a plain JSON map. Unlike publishProduction,
        // no encryption is applied and any other fields of the object are not sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionName",production.productionName)
                .put("sourceMd5",production.sourceMd5)
                .put("battleId",production.battleId)
                .put("styleId",production.styleId)
                .put("recordingEquipment",production.recordingEquipment)
                .put("coverUrl",production.coverUrl)
                .put("lyricContent",production.lyricContent)
                .toBody();
        return mApiService.releaseProduction(requestBody);
    }

    /**
     * 新的获取用户歌词本列表接口
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<LyricsBookEntity>>> getUserLyricBookListNew(int pageNum, int pageSize) {
        // Paging only. The result is a typed ArrayList of lyric books.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserLyricBookListNew(requestBody);
    }

    /**
     * 新的删除用户歌词本列表接口
     * @param id --歌词本ID
     * @return
     */
    public Observable<Response> removeUserLyricBookNew(int id) {
        // Only the int id is sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("id", id)
                .toBody();
        return mApiService.removeUserLyricBookNew(requestBody);
    }

    /**
     * 新的保存用户歌词本接口
     * @param id --歌词本ID（新增歌词参数请使用0或者不传参）
     * @param bookName --歌词本名称
     * @param content --歌词内容
     * @return
     */
    public Observable<Response<LyricsBookEntity>> saveUserLyricBookNew(int id, String bookName, String content) {
        // Follows the same zero-or-below rule as saveUserLyricBook: id 0 leaves the key out. The
        // saved book comes back typed.
        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        if(id > 0) {
            bodyBuilder.put("id", id);
        }
        RequestBody requestBody = bodyBuilder
                .put("bookName", bookName)
                .put("content", content)
                .toBody();
        return mApiService.saveUserLyricBookNew(requestBody);
    }

    /**
     * 按关键字获取用户制作列表
     * @param userId --用户ID(为空不传，默认获取自己的)
     * @param isAccompany --是否是伴奏 1:是 0:否
     * @param type --排列类型 0：推荐 1：最新 2：最热(3:关键字搜索)
     * @param keyword --搜索关键字
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<ProductionSearchResultBean>>> getUserProductionListByKeyWord(String userId, int isAccompany, int type, String keyword, int pageNum, int pageSize) {
        // keyword is always sent, even when type is not the keyword search listed in the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("isAccompany", isAccompany)
                .put("type", type)
                .put("keyword", keyword)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserProductionListByKeyWord(requestBody);
    }

    /**
     * 获取用户的粉丝/关注列表（type：0--我的关注（用户关注的人）1--我的粉丝（关注用户的人））
     * @param userId
     * @param type
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<AttentionBean>>> getUserFanAttentionList(String userId, int type, int pageNum, int pageSize) {
        // type 0 lists followed users and 1 lists fans, as listed in the javadoc. userId is always
        // sent.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("type", type)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getUserFanAttentionList(requestBody);
    }

    /**
     * 下载制作
     * @param productionId
     * @return
     */
    public Observable<Response> downloadProduction(String productionId) {
        // Only the production id is sent to the download endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .toBody();
        return mApiService.downloadProduction(requestBody);
    }

    /**
     * 歌单下载数+1
     * @param listId
     * @return
     */
    public Observable<Response> downloadSongList(String listId) {
        // Only the list id is sent. The javadoc says the call adds one to the list's download
        // count.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .toBody();
        return mApiService.downloadSongList(requestBody);
    }

    /**
     * 歌单推荐--获取歌单评论信息
     * @param listId -- 歌单ID
     * @param commentId --评论最后一条ID（获取第一页时参数请使用空字符串）
     * @param commentType -- 评论类型（1--歌单评论2--歌单回复）
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<CommentInfoBean>>> getSongListCommentNew(String listId, String commentId, String commentType, int pageNum, int pageSize) {
        // Pages from the last commentId, sent to a separate song-list comment endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return mApiService.getSongListCommentNew(requestBody);
    }

    /**
     * 歌单推荐--提交歌单评论信息
     * @param listId -- 歌单ID
     * @param commentId -- 点击回复按钮 当前评论ID（用于回复指定评论时）
     * @param commentType -- 评论，回复评论类型（1--歌单评论2--歌单回复）
     * @param content
     * @return
     */
    public Observable<Response<CommentSuccessBean>> submitSongListCommentNew(String listId, String commentId, int commentType, String content) {
        // The same four keys as submitSongListComment, sent to a separate endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("content", content)
                .toBody();
        return mApiService.submitSongListCommentNew(requestBody);
    }

    /**
     * 获取视频评论信息
     * @param videoId -- 视频ID
     * @param commentId -- 当前评论ID（获取第一页时参数请使用空字符串）
     * @param commentType -- 评论类型
     * @param pageNum
     * @param pageSize
     * @return
     */
    public Observable<Response<ArrayList<CommentInfoBean>>> getVideoCommentListNew(String videoId, String commentId, int commentType, int pageNum, int pageSize) {
        // commentType is an int here. The other comment list methods send it as a String.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getVideoCommentListNew(requestBody);
    }

    /**
     * A single videoId key. The result is one typed detail bean.
     */
    public Observable<Response<VideoDetailBean>> getVideoDetail(String videoId) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .toBody();
        return mApiService.getVideoDetail(requestBody);
    }

    /**
     * 提交视频评论信息
     * @param videoId -- 视频ID
     * @param commentId -- 点击回复按钮，当前评论ID
     * @param commentType -- 评论类型
     * @param content
     * @return
     */
    public Observable<Response<CommentSuccessBean>> submitVideoComment(String videoId, String commentId, int commentType, String content) {
        // commentId and commentType are always sent, so the same call covers both comments and
        // replies.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("content", content)
                .toBody();
        return mApiService.submitVideoComment(requestBody);
    }

    /**
     * 视频收藏/取消收藏（1收藏2取消）
     * @param videoId 视频ID
     * @param collectionType -- 收藏类型（1--收藏 2--取消收藏）
     * @return
     */
    public Observable<Response> videoCollection(String videoId, int collectionType) {
        // 1 collects and 2 un-collects, as listed in the javadoc, sent as collectionType.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("collectionType", collectionType)
                .toBody();
        return mApiService.videoCollection(requestBody);
    }

    /**
     * 视频点赞/取消点赞
     * @param videoId 视频ID
     * @param callType -- 点赞类型
     * @return
     */
    public Observable<Response> videoLike(String videoId, int callType) {
        // callType is sent as given to the video like endpoint.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("videoId", videoId)
                .put("callType", callType)
                .toBody();
        return mApiService.videoLike(requestBody);
    }

    /**
     * 新打赏接口（除直播）
     * @param productionId --制作，社区帖子，视频ID
     * @param giftId --打赏礼物ID
     * @param rewardUserId --打赏用户ID
     * @param beRewardUserId --被打赏用户ID
     * @param rewardType --打赏礼物类型（1 自建礼物 2 平台礼物)
     * @param rewardNum --打赏礼物数量
     * @return
     */
    public Observable<Response> rewardNew(String productionId, String giftId, String rewardUserId, String beRewardUserId, int rewardType, int rewardNum) {
        // Both user ids come from the caller. rewardType follows the javadoc's codes for custom
        // and platform gifts.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("giftId", giftId)
                .put("rewardUserId", rewardUserId)
                .put("beRewardUserId", beRewardUserId)
                .put("rewardType", rewardType)
                .put("rewardNum", rewardNum)
                .toBody();
        return mApiService.rewardNew(requestBody);
    }

    /**
     * 直播间打赏接口
     * @param liveRoomId --直播间ID
     * @param giftId --打赏礼物ID
     * @param rewardType --打赏礼物类型（1 自建礼物 2 平台礼物)
     * @param rewardNum --打赏礼物数量
     * @return
     */
    public Observable<Response> liveRoomReward(String liveRoomId, String giftId, int rewardType, int rewardNum) {
        // No user ids are sent. The room, gift and count are the whole body.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("liveRoomId", liveRoomId)
                .put("giftId", giftId)
                .put("rewardType", rewardType)
                .put("rewardNum", rewardNum)
                .toBody();
        return mApiService.liveRoomReward(requestBody);
    }

    /**
     * 搜索商品接口
     * @param keyword --搜索商品信息
     * @param page
     * @return
     */
    public Observable<Response<ArrayList<ShoppingInfo.GoodsSpuListEntity>>> searchGoodsList(String keyword, int page) {
        // keyword and page only. The server sets the page size.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("keyword", keyword)
                .put("page", page)
                .toBody();
        return mApiService.searchGoodsList(requestBody);
    }

    /**
     * 获取服务器配置信息
     * @return
     */
    public Observable<Response<GlobalConfigBean>> getSystemConfig() {
        // Empty body returning the global config bean.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getSystemConfig(requestBody);
    }

    /**
     * profile页面的消息未读信息
     * @return
     */
    public Observable<Response<ProfileUnreadCountBean>> getProfileUnread() {
        // Empty body returning the unread counts for the profile page.
        RequestBody requestBody = BodyBuilder.Builder().toBody();
        return mApiService.getProfileUnread(requestBody);
    }

    /**
     * 品牌商品列表
     * @param brandId
     * @param page
     * @return
     */
    public Observable<Response<BrandGoodsBean>> getBrandShoppingInfoNew(String brandId, int page) {
        // type is fixed at 2 and ticketGoods at 0. Only the brand and the page vary.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("type", 2)
                .put("brandId", brandId)
                .put("page", page)
                .put("ticketGoods", 0)
                .toBody();
        return mApiService.getBrandGoodsList(requestBody);
    }

    /**
     * 从歌单中移除一首音乐
     * @param listId
     * @param productionId
     * @return
     */
    public Observable<Response<ArrayList<SongInfoBean>>> deleteSongFromList(String listId, String productionId) {
        // Reuses the updateSongToListNew endpoint with type fixed at 2 to remove one production
        // from the list.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("listId", listId)
                .put("productionId", productionId)
                .put("type", 2)
                .toBody();
        return mApiService.updateSongToListNew(requestBody);
    }

    /**
     * 获取视频列表（类型 1-推荐 2-最新 3-最热）
     * @param userId -- 请求者用户ID（未登录不传，已登录传用户ID）
     * @param type --类型（1 推荐，2 最新，3 最热）
     * @param pageSize
     * @param pageNum
     * @return
     */
    public Observable<Response<ArrayList<VideoBean>>> getVideoListNew(String userId, int type, int pageNum, int pageSize) {
        // userId is always sent, even when empty. The server reads type for the ordering listed in
        // the javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("type", type)
                .put("pageSize", pageSize)
                .put("pageNum", pageNum)
                .toBody();
        return mApiService.getVideoListNew(requestBody);
    }
    /**
     * Paging only, sent to a separate endpoint for loading more videos.
     */
    public Observable<Response<ArrayList<VideoBean>>> getVideoListMore(int pageNum, int pageSize) {
        RequestBody requestBody = BodyBuilder.Builder()
                .put("pageNum", pageNum)
                .put("pageSize", pageSize)
                .toBody();
        return mApiService.getVideoListMore(requestBody);
    }

    /**
     * 回复上的回复
     * @param productionId -- 制作，社区帖子，视频ID
     * @param commentId -- 点击回复按钮 当前评论ID（用于回复指定评论时）
     * @param commentType -- 评论，回复评论类型（1--社区帖子评论2--制作帖子评论，3--视频评论）
     * @param content
     * @param commentWhat --评论类型（0-制作 1-歌单 2-视频 3-社区）
     * @return
     */
    public Observable<Response<CommentSuccessBean>> submitCommentReply(String productionId, String commentId, int commentType, String content, int commentWhat) {
        // The same endpoint as submitComment, with commentWhat added to say which kind of item the
        // reply belongs to.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("productionId", productionId)
                .put("commentId", commentId)
                .put("commentType", commentType)
                .put("content", content)
                .put("commentWhat", commentWhat)
                .toBody();
        return mApiService.submitComment(requestBody);
    }

    /**
     * 修改音乐制作信息（is_private：重新设置状态 0-公开 1-私密 is_delete：设置删除 0-不删除 1-删除）
     * @param productionId
     * @param status (0,1,2)
     * @return
     */
    public Observable<Response> updateProductionPrivateInfo(String productionId,int status) {
        // status 0 or 1 sends isPrivate with that value, and 2 sends isDelete 1. Any other status
        // sends only productionId.
        BodyBuilder bodyBuilder = BodyBuilder.Builder();
        bodyBuilder.put("productionId", productionId);
        if(status == 0 || status == 1) {
            bodyBuilder.put("isPrivate", status);
        } else if(status == 2) {
            bodyBuilder.put("isDelete", 1);
        }
        RequestBody requestBody = bodyBuilder.toBody();
        return mApiService.updateProductionPrivateInfo(requestBody);
    }

    /**
     * 直播间信息
     * @param liveRoomId
     * @return
     */
    public Observable<Response<LiveRoomInfoBean>> getLiveRoomInfo(String liveRoomId) {
        // Fetches one room by id into a typed bean.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("liveRoomId", liveRoomId)
                .toBody();
        return mApiService.getLiveRoomInfo(requestBody);
    }

    /**
     * 购买直播间门票
     * @param liveRoomId
     * @param payType
     * @param ticketPrice
     * @return
     */
    public Observable<Response<ArrayList<PayInfo>>> buyLiveTicket(String liveRoomId, String payType, double ticketPrice) {
        // ticketPrice is a double, so it is serialized as a JSON number with a fractional part,
        // while payType is a String.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("liveRoomId", liveRoomId)
                .put("ticketPrice", ticketPrice)
                .put("payType", payType)
                .toBody();
        return mApiService.buyLiveTicket(requestBody);
    }

    /**
     * 加入直播间
     * @param liveRoomId
     * @return
     */
    public Observable<Response<JoinLiveBean>> joinLiveRoom(String liveRoomId) {
        // Only the room id is sent. The join result is a typed bean.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("liveRoomId", liveRoomId)
                .toBody();
        return mApiService.joinLiveRoom(requestBody);
    }

    /**
     * 获取直播间商品
     * @param liveRoomId
     * @return
     */
    public Observable<Response<ArrayList<LiveProductsFeaturedListBean>>> getLiveGoodsList(String liveRoomId) {
        // Returns the featured goods for one room.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("liveRoomId", liveRoomId)
                .toBody();
        return mApiService.getLiveGoodsList(requestBody);
    }

    /**
     * 获取直播间商品详情
     * @param spuId
     * @return
     */
    public Observable<Response<LiveProductsFeaturedDetailBean>> getLiveGoodsDetail(String spuId) {
        // spuId is a String here, unlike the int spuId in cancelCollect.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("spuId", spuId)
                .toBody();
        return mApiService.getLiveGoodsDetail(requestBody);
    }

    /**
     * 添加商品到购物车
     * @param userId
     * @param goodsId
     * @param num
     * @param deduction
     * @return
     */
    public Observable<Response> addGoodsToShoppingCart(String userId, String goodsId, int num, int deduction) {
        // userId, num and deduction are all sent as given. deduction is an int flag.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("userId", userId)
                .put("goodsId", goodsId)
                .put("num", num)
                .put("deduction", deduction)
                .toBody();
        return mApiService.addGoodsToShoppingCart(requestBody);
    }

    /**
     * 删除评论
     * @param commentId -- 当前评论ID
     * @param commentWhat -- 评论类型（0-制作 1-歌单 2-视频 3-社区）
     * @return
     */
    public Observable<Response> deleteCommentNew(String commentId, int commentWhat) {
        // commentWhat tells the server which kind of item owns the comment, as listed in the
        // javadoc.
        RequestBody requestBody = BodyBuilder.Builder()
                .put("commentId", commentId)
                .put("commentWhat", commentWhat)
                .toBody();
        return mApiService.deleteCommentNew(requestBody);
    }
}
