/*
 * Holds one pending launch request (a type code, a URI, a data string and a showreel type) and
 * turns it into a screen start when launch is called with an Activity. Callers fill the shared
 * instance from getInstance through the setters first, then call launch. launch dispatches on
 * type, reads most parameters straight from the URI, and resets type to 0 afterwards. Type 0 means
 * nothing is pending. The private goto helpers read the data and showreelType fields set earlier.
 */
package com.lorlenia.mile.manage;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.JApplication;
import com.lorlenia.mile.entity.ArticleBean;
import com.lorlenia.mile.entity.PlayInfo;
import com.lorlenia.mile.ui.activity.LivePosterActivity;
import com.lorlenia.mile.ui.activity.MainActivity;
import com.lorlenia.mile.ui.activity.MyProfileActivity;
import com.lorlenia.mile.ui.activity.NewEveryDayRecommendActivity;
import com.lorlenia.mile.ui.activity.NewSongListActivity;
import com.lorlenia.mile.ui.activity.NewVideoPlayActivity;
import com.lorlenia.mile.ui.activity.NewWebActivity;
import com.lorlenia.mile.ui.activity.UserProfileActivity;
import com.lorlenia.mile.ui.activity.external.ImportBeatActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManProductionsActivity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.match.MatchProductionsActivity;
import com.lorlenia.mile.ui.activity.play.YoboPlayActivity;
import com.lorlenia.mile.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class LaunchManage {

    /**
     * type
     * 1      播放页
     * 3      作者主页
     * 4      URL
     * 5      文章
     * 6	直播
     * 10	视频播放页
     * 14	每日音乐(管理员推荐)
     * 15	每日音乐(每日上新)
     * 17	创作中心列表
     * 19	songbook 详表
     * 10000	我的(推送)
     */

    private int type;
    /**
     * Extra argument for the request: type 17 and the song list helper read it directly, and type
     * 3 overwrites it with the URI's userId.
     */
    private String data;
    /**
     * 选择播放页样机跳转：
     */
    private int showreelType;

    private String h5Url;

    public String mSessionId;

    public void setIMMessage(String sessionId) {
        this.mSessionId = sessionId;
    }

    /**
     * Source of parameters for most types: launch either reads its query parameters or splits its
     * full string on '&'.
     */
    private Uri uri;

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public int getType() {
        return type;
    }

    public String getData() {
        return data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }


    public void setShowreelType(int showreelType) {
        this.showreelType = showreelType;
    }

    /**
     * String overload for values taken from text. Empty input keeps the current value, a
     * non-numeric value such as "abc" is caught and printed and also leaves the field unchanged,
     * and "2" sets it to 2.
     */
    public void setShowreelType(String showreelType) {
        if (StringUtils.isEmpty(showreelType)) {
            return;
        }
        try {
            this.showreelType = Integer.parseInt(showreelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single shared instance, created lazily by getInstance and kept for the life of the process,
     * together with its pending fields.
     */
    private static LaunchManage h5LaunchManage;

    /**
     * Private so that instances come only from getInstance.
     */
    private LaunchManage() {

    }

    /**
     * Creates the instance inside a synchronized block so concurrent first calls build only one;
     * later calls return the same object with whatever state earlier callers left in it.
     */
    public static LaunchManage getInstance() {
        synchronized (PayManage.class) {
            if (h5LaunchManage == null) {
                h5LaunchManage = new LaunchManage();
            }
        }
        return h5LaunchManage;
    }

    /**
     * Starts the screen for the current type, then clears type. With type 0 it returns at once; an
     * unknown type starts nothing but still clears type.
     */
    public void launch(Activity activity) {
        if (type == 0) return;

        switch (type) {
            case 3://作者主页
                if (null != uri) {
                    // Replaces the data field with the userId query parameter, so this value is
                    // still in data after launch returns.
                    data = uri.getQueryParameter("userId");
                    if (!StringUtil.isEmpty(data)) {
                        // Compares against the signed-in user's id so the user's own profile opens
                        // instead of the public profile screen.
                        if (JApplication.getInstance().getUserInfo().getUserId().equals(data)) {
                            MyProfileActivity.start(activity);
                        } else {
                            UserProfileActivity.start(activity, data);
                        }
                    }
                }
                break;
            case 4://h5
                String[] active = uri.toString().split("&");
                for (String s : active) {
                    if (s.contains("data=")) {
                        String[] str = s.split("data=");
                        if (str.length == 2) {
                            String data = str[1];
                            if (!StringUtil.isEmpty(data)) {
                                NewWebActivity.startToUrl(activity, data, "");
                            }
                        }
                    }
                }
                break;
            case 6://直播
                // A missing liveRoomId query parameter is passed on as null.
                LivePosterActivity.start(activity, uri.getQueryParameter("liveRoomId"));
                break;
            case 10://视频播放
                NewVideoPlayActivity.start(activity, uri.getQueryParameter("data"));
                break;
            // Types 14 and 15 open the same daily screen, told apart by the int argument 1 or 2.
            case 14://每日音乐(管理员推荐)   每天推荐
                NewEveryDayRecommendActivity.start(activity, 1);
                break;
            case 15://每日音乐(每日上新)
                NewEveryDayRecommendActivity.start(activity, 2);
                break;
            case 19:
                // Opens the song list for the data field with mode 0, whereas type 17 passes mode
                // 1.
                gotoSongList(activity);
                break;
            case 10000://我的
                MainActivity.start(activity, MainActivity.MY);
                break;
            case 1: //播放页
                // Keeps pieces containing "data" anywhere and splits them on '='. Only a piece
                // with exactly one '=' is used, so &data=42 plays 42 while data=a=b is ignored; a
                // key such as metadata=7 also matches and plays 7.
                String[] active1 = uri.toString().split("&");
                for (String s : active1) {
                    if (s.contains("data")) {
                        String[] str = s.split("=");
                        if (str.length == 2) {
                            String data = str[1];
                            if (!StringUtil.isEmpty(data)) {
                                YoboPlayActivity.start(activity, data);
                            }
                        }
                    }
                }
                break;
            case 17://创作中心歌单列表
                NewSongListActivity.start(activity, data, 1);
                break;
            case 5:
                if (uri != null) {
                    String[] params = uri.toString().split("&");
                    // Builds the article from the '&'-separated key=value pieces of the raw URI.
                    // Pieces without a value are skipped, and only nickname is URL-decoded.
                    ArticleBean articleBean = new ArticleBean();

                    for (String param : params) {

                        String[] kv = param.split("=");

                        if (kv.length < 2) {
                            continue;
                        }

                        if ("iconImg".equals(kv[0])) {
                            articleBean.iconImg = kv[1];
                        } else if ("nickname".equals(kv[0])) {
                            try {
                                articleBean.nickname = URLDecoder.decode(kv[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                LogUtils.e("Article URL parameter 'nickname' decode failed");
                                articleBean.nickname = kv[1];
                            }
                        } else if ("h5Url".equals(kv[0])) {
                            // The h5Url value may itself contain '=', which split broke apart, so
                            // the parts are rejoined with '='. For example, h5Url=a?b=c splits
                            // into h5Url, a?b and c, and rebuilds as a?b=c.
                            if (kv.length > 2) {
                                StringBuilder articleUrl = new StringBuilder();
                                articleUrl.append(kv[1]);
                                for (int i = 2; i < kv.length; i++) {
                                    articleUrl.append("=").append(kv[i]);
                                }
                                articleBean.articleUrl = articleUrl.toString();
                            } else {
                                articleBean.articleUrl = kv[1];
                            }
                        }
                    }

                    // Starts the article screen even when no key matched, leaving those bean
                    // fields untouched by the loop.
                    NewWebActivity.startToArticle(activity, articleBean);
                }
            default:
                break;
        }
        // Clearing type here makes a repeated launch call start nothing until a new type is set.
        type = 0;
    }

    private void gotoKManProductionList(Activity activity) {
        Intent intent = new Intent(activity, KManProductionsActivity.class);
        activity.startActivity(intent);
    }

    private void gotoImportDraft(Activity activity) {
        ImportBeatActivity.startFromDraft(activity, data);
    }

    private void gotoMatchIndexPage(Activity activity) {
        Intent intent = new Intent(activity, MatchIndexActivity.class);
        // NEW_TASK together with CLEAR_TOP brings an existing instance of the screen forward and
        // finishes the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private void gotoProductions(Activity activity) {
        Intent intent = new Intent(activity, MatchProductionsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Any showreelType other than 1, including the default 0, adds the extra type=1; a value
        // of 1 starts the screen without it.
        if (1 != showreelType) {
            intent.putExtra("type", 1);
        }
        activity.startActivity(intent);
    }

    private void gotoImportBeat(Activity activity) {
        ImportBeatActivity.start(activity, data);
    }


    private void gotoSongList(Activity activity) {
        NewSongListActivity.start(activity, data, 0);
    }

    private void gotoAuthorPage(Activity activity) {
        UserProfileActivity.start(activity, data);
    }

    private void gotoShopDetails(Activity activity) {
        NewWebActivity.startToUrl(activity, data, "");
    }

    private void gotoPlayPage(Activity activity) {
        PlayInfo playInfo = new PlayInfo();
        playInfo.productionId = data;
        YoboPlayActivity.start(activity, data);
    }

}
