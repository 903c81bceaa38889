/*
 * Serializable holder for one audio mixing job: volume settings, a start offset for the
 * accompaniment, and the PCM, WAV and MP3 files used along the way.
 */
package com.lorlenia.mile.entity;

import java.io.File;
import java.io.Serializable;

public class CompoundInfo implements Serializable {
    public static final int MAX_VOLUME = 130;
    public static final int MAX_REC_VOLUME = 200;
    /**
     * Starts at MAX_VOLUME, which is 130, below the 200 of MAX_REC_VOLUME.
     */
    public int volume = MAX_VOLUME;
    //伴奏开始播放的移动时间
    public int movePosition = 10;

    public File pcmFile;
    public File wavFile;

    public File mp3File;

    //转换导出
    public File space_wavFile;//用于重采样
    public File pri_pcmFile;//高质量的pcm
    public File high_wavFile;//导出的高质量的wav格式文件

    public CompoundInfo() {
    }

    public CompoundInfo(File pcmFile) {
        this.pcmFile = pcmFile;
    }
}
