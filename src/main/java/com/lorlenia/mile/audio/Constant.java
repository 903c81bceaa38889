/*
 * Shared settings for audio export and progress: exported PCM is 44.1 kHz, mono, 16-bit, so one
 * second of exported audio is 44100 × 1 × 2 = 88200 bytes.
 */
package com.lorlenia.mile.audio;

public class Constant {

    public static final int NormalMaxProgress = 100;
    public static final int BehaviorBitRate = 128; // 128kps

    public static final int LameMp3Quality = 0;
    public static String SUFFIX_PCM = ".pcm";
    public static String SUFFIX_WAV = ".wav";
    public static final int OneSecond = 1000; //一秒多少豪秒
    public static boolean isBigEnding;  //判断是不是大端
    public static final String NAME = "AudioEdit";

    public static final int ExportSampleRate = 44100; //采样率（44.1KHZ）
    public static final int ExportChannelNumber = 1; //通道数量
    public static final int ExportByteNumber = 2; //每个采样的byte数（16Bit=2Byte）
}
