/*
 * Decodes a music file into a 16-bit PCM wav through an FFmpeg command run by RxFFmpegInvoke.
 * Progress and the outcome are forwarded to a DecodeOperateInterface, which must not be null. One
 * shared instance is exposed through getInstance.
 */
package com.lorlenia.mile.audio;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * 把音乐文件（mp3等）解码为 44100Hz、单声道、16bit 的 wav
 */
public class DecodeEngine {

    private static final DecodeEngine INSTANCE = new DecodeEngine();

    public static DecodeEngine getInstance() {
        return INSTANCE;
    }

    public void convertMusicFileToWaveFile(String musicFile, String waveFile, DecodeOperateInterface callback) {
        // -y overwrites an existing output, -vn drops any video stream, and -ac and -ar force the
        // channel count and rate from Constant.
        String[] cmd = {"ffmpeg", "-y", "-i", musicFile, "-vn", "-acodec", "pcm_s16le",
                "-ac", String.valueOf(Constant.ExportChannelNumber), "-ar", String.valueOf(Constant.ExportSampleRate), waveFile};
        RxFFmpegInvoke.getInstance().runCommand(cmd, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                callback.decodeSuccess();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Only the progress value is passed on; progressTime is dropped.
                callback.updateDecodeProgress(progress);
            }

            @Override
            public void onCancel() {
                // Cancel and error both end in decodeFail, so a callback cannot tell them apart.
                callback.decodeFail();
            }

            @Override
            public void onError(String message) {
                callback.decodeFail();
            }
        });
    }
}
