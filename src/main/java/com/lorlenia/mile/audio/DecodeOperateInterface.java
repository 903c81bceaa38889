/*
 * Receives progress, success or failure from DecodeEngine's decoding.
 */
package com.lorlenia.mile.audio;

/**
 * 音频解码回调
 */
public interface DecodeOperateInterface {

    void updateDecodeProgress(int decodeProgress);

    void decodeSuccess();

    void decodeFail();
}
