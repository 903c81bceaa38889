/*
 * Resolves the app's storage directories held in Constants, creating any that are missing with
 * mkdirs before returning them. It also builds recording output file names, reads base names and
 * extensions from files and paths, and deletes a single file or a whole directory tree depth
 * first, stopping at the first child that cannot be removed.
 */
package com.lorlenia.mile.utils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.config.Constants;

import java.io.File;

public class FileUtil {
    /**
     * 录制临时输出目录
     */
    public static File getRecordMusicDir() {
        // Creates the download directory as a side effect before the record directory is checked.
        getDownloadMusicDir();
        if (!Constants.RECORD_DIR.exists()) {
            Constants.RECORD_DIR.mkdirs();
        }
        return Constants.RECORD_DIR;
    }

    /**
     * 音乐下载存储目录
     */
    public static File getDownloadMusicDir() {
        if (!Constants.DOWNLOAD_DIR.exists()) {
            Constants.DOWNLOAD_DIR.mkdirs();
        }
        return Constants.DOWNLOAD_DIR;
    }

    public static File getVideoCacheDir() {
        if (!Constants.VIDEO_CACHE_DIR.exists()) {
            Constants.VIDEO_CACHE_DIR.mkdirs();
        }
        return Constants.VIDEO_CACHE_DIR;
    }

    /**
     * 临时目录
     */
    public static File getTempDir() {
        // Same side effect as the record getter: the download directory is created first.
        getDownloadMusicDir();
        if (!Constants.TEMP_DIR.exists()) {
            Constants.TEMP_DIR.mkdirs();
        }
        return Constants.TEMP_DIR;
    }

    /**
     * 根目录
     */
    public static File getMilePDir() {
        if (!Constants.MILE_P.exists()) {
            Constants.MILE_P.mkdirs();
        }
        return Constants.MILE_P;
    }

    /**
     * 图片存储目录
     */
    public static File getMilePictureDir() {
        if (!Constants.MILE_PICTURE.exists()) {
            Constants.MILE_PICTURE.mkdirs();
        }
        return Constants.MILE_PICTURE;
    }

    /**
     * IM 缓存目录
     */
    public static File getImCache() {
        if (!Constants.IM_CACHE.exists()) {
            Constants.IM_CACHE.mkdirs();
        }
        return Constants.IM_CACHE;
    }

    /**
     * 录制输出wav文件
     */
    public static File getRecWavFile(int mediaCodecIndex, File srcFile) {
        // Name is the source base name plus the codec index, e.g. song.mp3 with index 2 gives
        // song_rec_2.wav in the record directory; a null source yields _rec_2.wav.
        return new File(getRecordMusicDir(), String.format("%s_rec_%s.wav", getFileName(srcFile), mediaCodecIndex));
    }

    /**
     * 录制输出pcm文件
     */
    public static File getRecPCMFile(int mediaCodecIndex, File srcFile) {
        return new File(getRecordMusicDir(), String.format("%s_rec_%s.pcm", getFileName(srcFile), mediaCodecIndex));
    }

    /**
     * 获取文件名字（不含扩展名）
     */
    public static String getFileName(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        // Splits at the last dot, so archive.tar.gz gives archive.tar, a name with no dot is
        // returned whole, and .hidden gives an empty string.
        int dotIndex = name.lastIndexOf('.');
        return dotIndex < 0 ? name : name.substring(0, dotIndex);
    }

    public static String getExtention(File file) {
        String fp = file.getName();
        // The result keeps the dot, e.g. song.mp3 gives .mp3; a name without a dot gives an empty
        // string.
        if (fp != null && fp.length() > 0 && fp.lastIndexOf(".") > -1)
            return fp.substring(fp.lastIndexOf("."));
        return "";
    }

    public static String getFileName(String path) {
        if (StringUtils.isEmpty(path))
            return "";
        // Unlike the File overload this keeps the extension: /a/b/song.mp3 gives song.mp3.
        File file = new File(path);
        return file.getName();
    }

    /**
     * 删除目录或文件
     * <p>文件可以是单个文件，也可以是文件夹</p>
     * <p>文件夹中有文件删除失败时立即返回{@code false}</p>
     *
     * @param filePath 文件路径
     * @return 如果成功，返回{@code true}; 失败或不存在，返回{@code false}
     */
    public static boolean delete(String filePath) {
        final File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return file.delete();
        }
        final File[] files = file.listFiles();
        // listFiles returns null when the path cannot be listed as a directory; the method then
        // returns true and the directory itself is left in place.
        if (files == null) {
            return true;
        }
        // Children go first because File.delete only removes empty directories; the first failure
        // returns false at once, and files already removed stay removed.
        for (File child : files) {
            // 删除文件
            if (child.isFile()) {
                if (!child.delete()) {
                    LogUtils.e(child.getAbsolutePath() + " delete error!");
                    return false;
                }
                continue;
            }
            // 递归删除文件夹
            if (!delete(child.getAbsolutePath())) {
                return false;
            }
        }
        return file.delete();
    }
}
