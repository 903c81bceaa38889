/*
 * Reads basic properties of an audio file by opening it with MediaExtractor and inspecting the
 * format of track 0, then packs them with the formatted file size into an AudioInfo.
 */
package com.lorlenia.mile.audio;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;

import java.io.IOException;

public class AudioUtil {

    public static AudioInfo getAudioFileInfo(String path) {
        LogUtils.i("getAudioFileInfo >>> " + path);
        MediaExtractor mex = new MediaExtractor();
        try {
            mex.setDataSource(path);
        } catch (IOException e) {
            e.printStackTrace();
        }

        MediaFormat mf = mex.getTrackFormat(0);

        // The bit rate falls back to 128000 when the format has no bit-rate key or reading it
        // throws.
        int bitRate = 128 * 1000;
        int frameRate = 44100;
        long duration = 0;
        String fileSize = "";
        try {
            bitRate = mf.containsKey(MediaFormat.KEY_BIT_RATE) ? mf
                    .getInteger(MediaFormat.KEY_BIT_RATE) : bitRate;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sample rate and duration have no fallback, so a format missing either key makes this
        // method throw.
        frameRate = mf.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        duration = mf.getLong(MediaFormat.KEY_DURATION); //us
        fileSize = FileUtils.getSize(path);
        return new AudioInfo(bitRate, frameRate, duration, path, fileSize);
    }
}
