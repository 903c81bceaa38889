/*
 * Builds ffmpeg command strings that convert between mp3, wav and raw PCM, and that mix several
 * tracks into one mp3. Every command uses -y, so an existing output file is overwritten. The
 * mixing methods share inputs, which opens the command with one -i per file in list order; that
 * order fixes the input indexes the filter graph refers to.
 */
package com.lorlenia.mile.utils;

import java.io.File;
import java.util.List;

/**
 * 拼接 ffmpeg 命令，调用方按单个空格拆分后交给 RxFFmpegInvoke，所以路径中不能有空格
 */
public class FFmpegcommendUtil {

    /**
     * mp3（或其他音频）解码为 44100Hz、单声道、16bit 小端的裸 PCM（与 AudioEncodeUtil.convertPcm2Wav 的参数一致）
     */
    public static String mp32PCM44100(File src, File pcm) {
        return "ffmpeg -y -i " + src.getAbsolutePath() + " -vn -acodec pcm_s16le -f s16le -ac 1 -ar 44100 "
                + pcm.getAbsolutePath();
    }

    /**
     * 解码为 44100Hz、16bit 的高质量 wav（保留原声道数）
     */
    public static String mp32Wav(File src, File wav) {
        return "ffmpeg -y -i " + src.getAbsolutePath() + " -vn -acodec pcm_s16le -ar 44100 -f wav "
                + wav.getAbsolutePath();
    }

    public static String wavToMp3(File wav, File mp3) {
        return "ffmpeg -y -i " + wav.getAbsolutePath() + " -acodec libmp3lame -b:a 128k " + mp3.getAbsolutePath();
    }

    /**
     * 多个音频等量混合后编码为 mp3，时长取最长的一个
     */
    public static String mix2Mp3(List<File> files, File mp3) {
        StringBuilder sb = inputs(files);
        // With 3 files this adds amix=inputs=3:...,volume=3, and the trailing volume multiplies
        // the mixed signal by the input count.
        sb.append("-filter_complex amix=inputs=").append(files.size())
                .append(":duration=longest:dropout_transition=9999,volume=").append(files.size())
                .append(" -acodec libmp3lame -b:a 128k ").append(mp3.getAbsolutePath());
        return sb.toString();
    }

    /**
     * 按各自音量（百分比，100 为原音量）混合后编码为 mp3，时长取第一个（伴奏）
     */
    public static String mix2Mp3_volume(List<File> files, File mp3, List<Integer> volumes) {
        StringBuilder sb = inputs(files);
        sb.append("-filter_complex ");
        for (int i = 0; i < files.size(); i++) {
            // Labels each input with a letter and its own gain. For example, volumes [100, 50]
            // give [0:0]volume=1.0[a];[1:0]volume=0.5[b];, and then [a][b] feeds amix. volumes
            // needs at least as many entries as files.
            sb.append(String.format("[%s:0]volume=%s[%s];", i, volumes.get(i) / 100.0f, (char) ('a' + i)));
        }
        for (int i = 0; i < files.size(); i++) {
            sb.append(String.format("[%s]", (char) ('a' + i)));
        }
        sb.append(String.format("amix=inputs=%s:duration=first:dropout_transition=9999,volume=%s", files.size(), files.size()))
                .append(" -acodec libmp3lame -b:a 128k ").append(mp3.getAbsolutePath());
        return sb.toString();
    }

    private static StringBuilder inputs(List<File> files) {
        StringBuilder sb = new StringBuilder("ffmpeg -y ");
        for (File file : files) {
            sb.append("-i ").append(file.getAbsolutePath()).append(' ');
        }
        return sb;
    }
}
