/*
 * Wraps raw PCM in a WAV container. wavHeader builds the 44-byte header, and convertPcm2Wav writes
 * it before streaming the PCM file through unchanged.
 */
package com.lorlenia.mile.audio;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * PCM转WAV：录音和解码得到的PCM为 44100Hz、单声道、16bit（见 Constant）
 */
public class AudioEncodeUtil {

    public static void convertPcm2Wav(String pcmPath, String wavPath) {
        convertPcm2Wav(pcmPath, wavPath, Constant.ExportSampleRate, Constant.ExportChannelNumber,
                Constant.ExportByteNumber * 8);
    }

    public static void convertPcm2Wav(String pcmPath, String wavPath, int sampleRate, int channels, int bitNum) {
        try (FileInputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
            // The header needs the byte count up front, so it is taken from the file size before
            // any copying.
            long dataLen = in.getChannel().size();
            out.write(wavHeader(dataLen, sampleRate, channels, bitNum));
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // Failures are only printed, and a partly written wav file may remain.
            e.printStackTrace();
        }
    }

    /**
     * 44字节的标准WAV头
     */
    public static byte[] wavHeader(long dataLen, int sampleRate, int channels, int bitNum) {
        int blockAlign = channels * bitNum / 8;
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8-byte preamble, which is the 36 remaining
        // header bytes plus the data: 88200 data bytes give 88236.
        b.put("RIFF".getBytes()).putInt((int) (dataLen + 36)).put("WAVE".getBytes());
        // A fmt chunk length of 16 and format code 1 mark uncompressed PCM.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels);
        // Byte rate is rate times block align: 44100 Hz mono 16-bit gives 44100 * 2 = 88200 bytes
        // per second.
        b.putInt(sampleRate).putInt(sampleRate * blockAlign).putShort((short) blockAlign).putShort((short) bitNum);
        b.put("data".getBytes()).putInt((int) dataLen);
        return b.array();
    }
}
