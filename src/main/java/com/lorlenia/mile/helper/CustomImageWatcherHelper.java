/*
 * Opens the full-screen image viewer through ImageWatcherHelper. getImageWatcher builds a helper
 * that loads with Glide, offsets for the status bar height and falls back to an error picture.
 * Overloads that take an Activity create and return a new helper on each call. Overloads that take
 * an existing helper reuse it and return nothing. Every list built here holds exactly one Uri, so
 * the viewer always opens at index 0. Where an ImageView is passed, a SparseArray maps key 0 to
 * that view, matching position 0 in the Uri list.
 */
package com.lorlenia.mile.helper;

import android.app.Activity;
import android.net.Uri;
import android.util.SparseArray;
import android.widget.ImageView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.UriUtils;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.lorlenia.mile.R;
import com.lorlenia.mile.simp.GlideSimpleLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 大图显示
 */

public class CustomImageWatcherHelper {

    /**
     * Each call builds a fresh helper with the same loader, status-bar offset and error image, so
     * all viewers opened here look alike.
     */
    public static ImageWatcherHelper getImageWatcher(Activity activity){
        return ImageWatcherHelper.with(activity, new GlideSimpleLoader())
                .setTranslucentStatus(BarUtils.getStatusBarHeight())
                .setErrorImageRes(R.mipmap.error_picture);
    }

    public static ImageWatcherHelper showSingleImage(Activity activity,String imgUrl){
        List<Uri> list = new ArrayList<>();
        list.add(Uri.parse(imgUrl));
        // The new helper is returned so the caller can keep a reference to the viewer it opened.
        ImageWatcherHelper imageWatcher = CustomImageWatcherHelper.getImageWatcher(activity);
        showImage(imageWatcher,list);
        return imageWatcher;
    }

    public static void showSingleImage(ImageWatcherHelper iwHelper,ImageView imgView,String imgUrl){
        SparseArray<ImageView> array = new SparseArray<>();
        // Key 0 must match the index of the single Uri added below, since the view map and the Uri
        // list are paired by position.
        array.put(0, imgView);
        List<Uri> list = new ArrayList<>();
        list.add(Uri.parse(imgUrl));
        showImage(iwHelper,imgView,array,list);
    }

    public static void showSingleImage(ImageWatcherHelper iwHelper,String imgUrl){
        List<Uri> list = new ArrayList<>();
        list.add(Uri.parse(imgUrl));
        showImage(iwHelper,list);
    }

    public static void showImage(ImageWatcherHelper iwHelper, List<Uri> list){
        // Starts at position 0, so with the single-item lists built in this class the one image is
        // shown.
        iwHelper.show(list,0);
    }

    public static void showImage(ImageWatcherHelper iwHelper,ImageView imgView, SparseArray<ImageView> rectLists, List<Uri> uris){
        // The i-th key in rectLists is paired with the i-th entry in uris, and imgView is the view
        // being opened.
        iwHelper.show(imgView,rectLists,uris);
    }

    public static ImageWatcherHelper showImage(Activity activity, ImageView imgView, String imgUrl){
        SparseArray<ImageView> array = new SparseArray<>();
        List<Uri> list = new ArrayList<>();
        list.add(Uri.parse(imgUrl));
        // append is used instead of put here; on an empty SparseArray with key 0 the result is the
        // same one-entry map.
        array.append(0,imgView);
        ImageWatcherHelper iwHelper = CustomImageWatcherHelper.getImageWatcher(activity);
        iwHelper.show(imgView,array,list);
        return iwHelper;
    }

    public static ImageWatcherHelper showFileImage(Activity activity, ImageView imgView, String path) {
        SparseArray<ImageView> array = new SparseArray<>();
        List<Uri> list = new ArrayList<>();
        // A local file path is turned into a Uri by UriUtils.file2Uri, instead of the Uri.parse
        // used for URL strings above.
        list.add(UriUtils.file2Uri(new File(path)));
        array.append(0, imgView);
        ImageWatcherHelper iwHelper = CustomImageWatcherHelper.getImageWatcher(activity);
        iwHelper.show(imgView, array, list);
        return iwHelper;
    }

}
