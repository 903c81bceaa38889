package com.lorlenia.mile.audio;

/**
 * 混合的子音频信息
 */
public class ComposeInfo {
    public String audioPath;    //音频路径
    public String pcmPath;      //对应的pcm路径
    public float weight;        //权重（权重指该音频最终输出的振幅大小）
    /**
     * Measured in seconds, not samples: at 44100 Hz, 16-bit mono, 1.5 s starts 132300 bytes into
     * the PCM.
     */
    public float offsetSeconds; //在合成音频中，该音频插入的位置，秒为单位
}
