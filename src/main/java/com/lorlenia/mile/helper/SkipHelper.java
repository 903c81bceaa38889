/*
 * Routes a URL to a screen. skipFromUrl reads the URL's query parameters through UrlParse. If
 * there is no "apptype" value it opens the whole URL in WebActivity; otherwise gotoNative maps the
 * numeric code to an activity, or to an observer broadcast. Numeric codes with no case fall back
 * to WebActivity.
 */
package com.lorlenia.mile.helper;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.entity.VideoListEntity;
import com.lorlenia.mile.observer.ChangeToDiscoverShoppingObserver;
import com.lorlenia.mile.ui.activity.WebActivity;
import com.lorlenia.mile.ui.activity.keyboardman.KManProductionsActivity;
import com.lorlenia.mile.ui.activity.match.MatchIndexActivity;
import com.lorlenia.mile.ui.activity.match.MatchProductionsActivity;
import com.lorlenia.mile.ui.activity.video.VideoPlayActivity;
import com.lorlenia.mile.utils.StringUtil;
import com.lorlenia.mile.utils.UrlParse;

import java.util.Map;

/**
 * 跳转
 */

public class SkipHelper {

    /**
     * 解析跳转
     *
     * @param url
     */
    public static void skipFromUrl(String url, Context context) {
        // Returns early unless StringUtil.isFillUrl accepts the URL, or when there is no context
        // for the activity branches.
        if (!StringUtil.isFillUrl(url) || context == null) return;
        Map<String, String> params = UrlParse.getUrlParams(url);

        String appType = params.get("apptype");
        // id is used only by code 108 and is null when the parameter is absent.
        String id = params.get("id");
        if (StringUtils.isEmpty(appType)) {
            // 不存在指定类型，跳转到WEB
            WebActivity.startToUrl(context, url, "");
        } else {
            gotoNative(appType, url, context, id);
        }
    }

    private static void gotoNative(String appType, String url, Context context, String id) {
        try {
            // A value like "100" parses; "abc" or " 100" throws NumberFormatException, which is
            // caught below, so nothing opens. By contrast, a missing apptype opens the web page.
            switch (Integer.parseInt(appType)) {
                case 100:
                    context.startActivity(new Intent(context, MatchIndexActivity.class));
                    break;
                case 101:
                    context.startActivity(new Intent(context, MatchProductionsActivity.class));
                    break;
                case 102:
                    MatchProductionsActivity.startInRapper(context);
                    break;
                case 107://键盘侠的作品列表
                    context.startActivity(new Intent(context, KManProductionsActivity.class));
                    break;
                case 108:
                    // For example, "...?apptype=108&id=42" plays the video for
                    // VideoListEntity("42").
                    VideoPlayActivity.start(context, new VideoListEntity(id));
                    break;
                case 1:// 通知切换发现页的商城展示
                    // Codes 1 and 2 open no screen; the code is passed on to the observer's
                    // subscribers, and neither the context nor the URL is used.
                    ChangeToDiscoverShoppingObserver.getInstance().notifyAllSubject(1);
                    break;
                case 2:// 通知切换发现页的商城展示
                    ChangeToDiscoverShoppingObserver.getInstance().notifyAllSubject(2);
                    break;
                default:
                    // Any other number, such as 105, opens the full URL in WebActivity with the
                    // same empty third argument as skipFromUrl.
                    WebActivity.startToUrl(context, url, "");
                    break;
            }
        } catch (NumberFormatException e) {
            // A non-numeric code is only printed, and the user sees no navigation.
            e.printStackTrace();
        }
    }
}
