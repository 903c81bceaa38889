/*
 * Shared key names, status codes, numeric settings and file locations used across the app; Config
 * reads and writes V_ICON, VIDEO_NUM_SWITCH and IM_LOGIN_SUCCESS through these names. Interface
 * fields are implicitly public static final. The string and primitive fields are compile-time
 * constants copied into callers, so only reading one of the File fields initialises this
 * interface. That initialisation calls JApplication.getInstance().getExternalCacheDir() at that
 * moment.
 */
package com.lorlenia.mile.config;

import android.os.Environment;

import java.io.File;

public interface Constants {

    String RECORDING_HINT = "recording_hint";
    String SHOPPING_HINT = "shopping_hint";

    /**
     * SharedPreferences的名字
     */
    String SP_NAME = "j_sp";
    /**
     * 启动页文件名
     */
    String SPLASH_FILE = "splash_file";
    /**
     * 是否有启动页
     */
    String SPLASH_IS_SELF = "splash_is_self";
    /**
     * 启动页文件保存路径
     */
    String SPLASH_URL = "splash_url";
    /**
     * 活动类型
     */
    String START_TYPE = "start_type";

    int EXIT_TIME = 2000;

    long SHOW_VIEW_OFFSET = 100;

    /**
     * 歌曲或者歌单的id
     */
    String KEY_WORD = "key_word";
    /**
     * beat背景的id
     */
    String STYLE_ID = "style_id";
    /**
     * 歌曲的分类类型
     */
    String STYLE_CLASS = "style_class";
    /**
     * 封面链接
     */
    String COVER_URL = "cover_url";
    /**
     * 在线歌单--songList
     */
    String SONG_LIST = "song_list";

    /**
     * 在线歌单--song_list_type
     */
    String SONG_LIST_TYPE = "song_list_type";
    /**
     * 用户在线歌单--user_song_list
     */
    String USER_SONG_LIST = "user_song_list";


    String VIDEO_URL = "video_url";
    /**
     * 文件路径
     */
    String FILE_PATH = "file_path";

    /**
     * 版本号
     */
    String VERSION = "1";

    /**
     * tcp 播放类型
     */
    String SONG_OR_BEAT = "song_or_beat";

    /**
     * 通用的网络状态码
     */

    int SUCCESS = 0;        //成功
    /**
     * With SUCCESS these form four distinct codes from 0 to 3, so callers can tell the states
     * apart with a single switch.
     */
    int ERROR = 1;          //错误
    int EMPTY = 2;          //空
    int LOADING = 3;        //加载中

    int QUALITY = 70;       //压缩质量

    String ACCOUNT = "account";
    /**
     * 图片路径
     */
    String FILE = "file";
    /**
     * 用户id
     */
    String USER_ID = "user_id";
    /**
     * 登录用户信息
     */
    String USER_INFO = "user_info";
    /**
     * user映射数据
     */
    String INFO = "info";
    /**
     * 图标
     */
    String V_ICON = "v_icon";
    /**
     * 创作者name
     */
    String AUTHOR_NAME = "author_name";
    /**
     * 切歌类型
     */
    String COMPOUND_INFOS = "compoundInfos";
    /**
     * 根据type存放不同type值
     */
    String TYPE = "type";
    /**
     * 根据date存放不同数值
     */
    String DATE = "date";
    /**
     * 作者信息
     */
    String AUTHOR_INFO = "author_info";
    /**
     * 创作标题
     */
    String TITLE = "title";

    /**
     * 创作类型
     */
    String MSG_TYPE = "msg_type";

    /**
     * 创作列表
     */
    String LIST_ID = "list_id";

    /**
     * 创作id
     */
    String PRODUCTION_ID = "production_id";
    /**
     * 创作信息
     */
    String MSG_PRODUCTION = "msg_production";

    /**
     * 创作信息
     */
    String MY_PRODUCTION = "my_production";

    /**
     * 用户信息
     */
    String MY_INFO = "my_info";

    /**
     * 播放类型
     */
    String PLAY_TYPE = "play_type";

    /**
     * 歌词
     */
    String DESC = "desc";

    /**
     * 录制歌曲并上传成功，跳转列表
     */
    int RECORD_VIDEO_AND_UPLOAD_SUCCESS = 989;

    /**
     * 服务热线号码
     */
    String SERVICE_PHONE_NUMBER = "13800000000";

    /**
     * 是否显示视频数量
     */
    String VIDEO_NUM_SWITCH = "video_num_switch";

    /**
     * 延迟加载时间
     */
    long NET_DELAY = 500;

    /**
     * 最低支持版本(作为人家的判断)
     */
    int CURRENT_VERSION = 1;

    /**
     * 是否是im环信登录成功
     */
    String IM_LOGIN_SUCCESS = "im_login_success";

    String IM_SESSION_ID = "im_session_id";

    /**
     * 传递消息的参数
     */
    String TRANSMIT_MESSAGE_ARGS = "TransmitMessageArgs";

    /**
     * 下载目录
     */
    File DOWNLOAD_DIR = new File(JApplication.getInstance().getExternalCacheDir(), "mile_music");

    /**
     * 视频缓存文件
     */
    File VIDEO_CACHE_DIR = new File(JApplication.getInstance().getExternalCacheDir(), "video_cache");

    /**
     * Depends on DOWNLOAD_DIR, which is set first because interface fields are initialised in
     * textual order. If getExternalCacheDir returns null, the File(File, String) constructor
     * ignores the parent and these paths become relative. These File objects only name locations;
     * nothing here creates the directories.
     */
    File RECORD_DIR = new File(DOWNLOAD_DIR, "record_music");

    File TEMP_DIR = new File(DOWNLOAD_DIR, "temp");

    /**
     * These three sit directly under the shared external storage root, not under the app's own
     * cache directory like the fields above.
     */
    File MILE_P = new File(Environment.getExternalStorageDirectory(), "mile_p");

    File MILE_PICTURE = new File(Environment.getExternalStorageDirectory(), "milePicture");

    File IM_CACHE = new File(Environment.getExternalStorageDirectory(), "imCache");

    /**
     * Nested interface whose fields are likewise implicit constants, grouping the keys used for
     * cached data.
     */
    interface CACHE {
        String SONG_STYLE = "song_style";
    }

}
