/*
 * Small file helpers for the audio code. checkFileExist returns false for a null path, and the
 * others delegate to the utilcode FileUtils.
 */
package com.lorlenia.mile.audio;

import java.io.File;

/**
 * 音频处理用到的文件操作
 */
public class FileUtils {

    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean deleteFile(File file) {
        return com.blankj.utilcode.util.FileUtils.delete(file);
    }

    public static boolean confirmFolderExist(String folder) {
        return com.blankj.utilcode.util.FileUtils.createOrExistsDir(folder);
    }
}
