/*
 * Describes a wav file by its path, sample rate, channel count and bits per sample. The fields
 * default to the export format in Constant, and createAudioFromFile replaces them with values
 * parsed from the file's header.
 */
package com.lorlenia.mile.audio;

import java.io.File;
import java.io.IOException;

/**
 * 一个 16bit PCM wav 音频：路径与格式
 */
public class Audio {

    private String path;
    private int sampleRate = Constant.ExportSampleRate;
    private int channel = Constant.ExportChannelNumber;
    /**
     * Constant gives bytes per sample, so it is multiplied by 8 to match the bits-per-sample value
     * read from headers.
     */
    private int bitNum = Constant.ExportByteNumber * 8;

    public static Audio createAudioFromFile(File file) throws IOException {
        WaveReader reader = new WaveReader(file);
        // Only the header is parsed. The stream is closed again before any sample data is read.
        reader.openWave();
        reader.closeWaveFile();
        Audio audio = new Audio();
        audio.setPath(file.getAbsolutePath());
        audio.sampleRate = reader.getSampleRate();
        audio.channel = reader.getChannels();
        // getPcmFormat holds the header's bits-per-sample field, e.g. 16.
        audio.bitNum = reader.getPcmFormat();
        return audio;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getBitNum() {
        return bitNum;
    }
}
