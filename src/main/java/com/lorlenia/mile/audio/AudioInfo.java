/*
 * Holds the values read from an audio file's first track, with duration in microseconds and size
 * as an already formatted string, as filled in by AudioUtil.getAudioFileInfo.
 */
package com.lorlenia.mile.audio;

public class AudioInfo {

    /**
     * 码率
     */
    public int bitRate;
    /**
     * 采样率
     */
    public int sampleRate;
    /**
     * 总时长
     */
    public long duration;
    /**
     * 路径
     */
    public String filePath;
    /**
     * 文件大小
     */
    public String fileSize;

    public AudioInfo(int bitRate, int sampleRate, long duration, String filePath, String fileSize) {
        this.bitRate = bitRate;
        this.sampleRate = sampleRate;
        this.duration = duration;
        this.filePath = filePath;
        this.fileSize = fileSize;
    }
}
