/*
 * Converts between little-endian PCM bytes and 16-bit samples. shortToBytes delegates to
 * CommonFunction.GetByteBuffer with little-endian order.
 */
package com.lorlenia.mile.audio;

/**
 * PCM字节与16位样本互转（小端）
 */
public class ByteUtil {

    public static short[] bytesToShort(byte[] bytes) {
        short[] shorts = new short[bytes.length / 2];
        for (int i = 0; i < shorts.length; i++) {
            // The low byte is masked so its sign is not extended. An odd trailing byte is ignored.
            shorts[i] = (short) ((bytes[i * 2] & 0xff) | (bytes[i * 2 + 1] << 8));
        }
        return shorts;
    }

    public static byte[] shortToBytes(short[] shorts, int count) {
        return CommonFunction.GetByteBuffer(shorts, count, false);
    }
}
