/*
 * Starts the gallery picker, the camera and the system crop screen for an activity. Camera and
 * crop outputs go to timestamped jpg files in the directory from FileUtil.getMilePDir(). They are
 * shared with the other app through a FileProvider content URI with read and write grants. Results
 * arrive in the activity's onActivityResult, so callers must keep the returned Uri or File to find
 * the output.
 */
package com.lorlenia.mile.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 选图、拍照、裁剪。请求码：相册 0，相机 1，裁剪 2（调用方在 onActivityResult 中按此处理）
 */
public class PhotoUtils {

    public static final int REQUEST_ALBUM = 0;
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_CROP = 2;

    /**
     * Must match the authority of a FileProvider declared for the app whose paths cover the output
     * directory; otherwise getUriForFile throws IllegalArgumentException.
     */
    private static final String AUTHORITY = "com.lorlenia.mile.buglyfileprovider";

    public static void selectPhoto(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * 拍照，照片写入返回的Uri
     */
    public static Uri startCamera(Activity activity) {
        return takePhoto(activity, newFile("camera_"));
    }

    /**
     * 拍照，照片写入返回的文件
     */
    public static File startCamera2File(Activity activity) {
        File file = newFile("camera_");
        takePhoto(activity, file);
        return file;
    }

    public static File startPhotoZoom(Activity activity, Uri uri) {
        return startPhotoZoom(activity, uri, 512, 512);
    }

    /**
     * 按 outputX:outputY 裁剪，结果写入返回的文件
     */
    public static File startPhotoZoom(Activity activity, Uri uri, int outputX, int outputY) {
        File file = newFile("crop_");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // The aspect ratio is taken from the output size itself; for example, 800×600 crops at
        // 4:3.
        intent.putExtra("aspectX", outputX);
        intent.putExtra("aspectY", outputY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        // The crop result is written to the file passed in EXTRA_OUTPUT rather than returned in
        // the intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, AUTHORITY, file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CROP);
        return file;
    }

    private static Uri takePhoto(Activity activity, File file) {
        Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
        return uri;
    }

    private static File newFile(String prefix) {
        return new File(FileUtil.getMilePDir(), prefix + System.currentTimeMillis() + ".jpg");
    }
}
