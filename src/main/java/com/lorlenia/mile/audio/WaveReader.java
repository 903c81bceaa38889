/*
 * Reads 16-bit PCM wav files in sequence. openWave parses the RIFF header and chunk list, fills
 * the format fields, and leaves the stream at the first sample, so the read methods work only
 * after it. closeWaveFile ends the session. Multi-byte values are little-endian on disk and are
 * swapped by readInt and readShort.
 */
package com.lorlenia.mile.audio;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 读取16bit PCM的WAV文件：openWave 解析头部，read 按样本读取
 */
public class WaveReader {

    private final File mFile;
    private DataInputStream mIn;
    private int mSampleRate;
    private int mChannels;
    private int mPcmFormat;
    private int mDataSize;

    public WaveReader(File file) {
        mFile = file;
    }

    public WaveReader(String path) {
        this(new File(path));
    }

    public void openWave() throws IOException {
        mIn = new DataInputStream(new BufferedInputStream(new FileInputStream(mFile)));
        if (!"RIFF".equals(readTag())) {
            throw new IOException("not a RIFF file: " + mFile);
        }
        // The RIFF size is skipped; the chunk walk below does not rely on it.
        readInt();
        if (!"WAVE".equals(readTag())) {
            throw new IOException("not a WAVE file: " + mFile);
        }
        // Loops until the data chunk. If none appears, readTag reaches the end of the file and
        // throws EOFException.
        while (true) {
            String tag = readTag();
            int size = readInt();
            if ("fmt ".equals(tag)) {
                // The format code is read but not checked.
                readShort();
                mChannels = readShort();
                mSampleRate = readInt();
                // Byte rate and block align can be derived from the other fields, so they are read
                // and dropped.
                readInt();
                readShort();
                mPcmFormat = readShort();
                // A longer fmt chunk, e.g. 18 bytes, leaves 2 extra bytes to skip.
                skip(size - 16);
            } else if ("data".equals(tag)) {
                mDataSize = size;
                return;
            } else {
                // Other chunks, such as LIST, are passed over by their declared size.
                skip(size);
            }
        }
    }

    public int getSampleRate() {
        return mSampleRate;
    }

    public int getChannels() {
        return mChannels;
    }

    public int getPcmFormat() {
        return mPcmFormat;
    }

    public int getDataSize() {
        return mDataSize;
    }

    /**
     * 单声道读取
     *
     * @return 读到的样本数，文件结束返回 -1
     */
    public int read(short[] buffer, int count) throws IOException {
        int i = 0;
        try {
            // Reads raw samples regardless of channel count, so a stereo file yields interleaved
            // left and right values.
            for (; i < count; i++) {
                buffer[i] = readShort();
            }
        } catch (EOFException e) {
            // A partial read before the end of the file returns its count. -1 is returned only
            // when nothing was read.
            return i == 0 ? -1 : i;
        }
        return i;
    }

    /**
     * 双声道读取，左右声道分别放入 left、right
     *
     * @return 读到的帧数，文件结束返回 -1
     */
    public int read(short[] left, short[] right, int count) throws IOException {
        int i = 0;
        try {
            for (; i < count; i++) {
                left[i] = readShort();
                right[i] = readShort();
            }
        } catch (EOFException e) {
            return i == 0 ? -1 : i;
        }
        return i;
    }

    public void closeWaveFile() throws IOException {
        if (mIn != null) {
            mIn.close();
        }
    }

    private String readTag() throws IOException {
        byte[] b = new byte[4];
        mIn.readFully(b);
        return new String(b, "US-ASCII");
    }

    private int readInt() throws IOException {
        // DataInputStream reads big-endian, so the bytes are reversed to get the wav's
        // little-endian value.
        return Integer.reverseBytes(mIn.readInt());
    }

    private short readShort() throws IOException {
        return Short.reverseBytes(mIn.readShort());
    }

    private void skip(int n) throws IOException {
        if (n > 0) {
            mIn.skipBytes(n);
        }
    }
}
