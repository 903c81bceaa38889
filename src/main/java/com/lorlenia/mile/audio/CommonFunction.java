/*
 * Packs 16-bit samples into bytes in either byte order; ByteUtil uses it for little-endian output.
 */
package com.lorlenia.mile.audio;

/**
 * PCM数据转换
 */
public class CommonFunction {

    /**
     * 取 data 前 size 个16位样本转为字节，isBigEndian 为 false 时低字节在前
     */
    public static byte[] GetByteBuffer(short[] data, int size, boolean isBigEndian) {
        // size is clamped to the range 0 to data.length, so a negative size yields an empty array.
        int n = Math.max(0, Math.min(size, data.length));
        byte[] bytes = new byte[n * 2];
        for (int i = 0; i < n; i++) {
            // The casts keep the low and high 8 bits: 0x1234 gives low 0x34 and high 0x12.
            byte low = (byte) data[i];
            byte high = (byte) (data[i] >> 8);
            bytes[i * 2] = isBigEndian ? high : low;
            bytes[i * 2 + 1] = isBigEndian ? low : high;
        }
        return bytes;
    }
}
