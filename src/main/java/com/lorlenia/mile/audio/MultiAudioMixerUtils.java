/*
 * Static helpers that load WAV files into Audio objects, mix a voice track with one or more other
 * tracks into a one-channel result in the record-music directory, copy a WAV for effect
 * processing, and start MP3-to-WAV decoding. Each mixAudio overload derives the output name from
 * the first file's base name and loads its inputs through getAudioFromPath. It sets every Audio
 * object to one channel and hands them to an AudioEditUtil.mixAudioWithSame overload. The output
 * File is returned even when the voice or music failed to load and no mixing ran, so the returned
 * path may never have been written.
 */
package com.lorlenia.mile.audio;

import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.PreEffect;
import com.lorlenia.mile.utils.FileUtil;
import com.lorlenia.mile.utils.ListUtil;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class MultiAudioMixerUtils {
    /**
     * 缓冲区大小
     */
    public static final int BUFFER_SIZE = 1024 * 4;

    /**
     * 从文件获取音频对象
     */
    public static Audio getAudioFromPath(String filepath) {
        // Stays null if Audio.createAudioFromFile throws; the exception is only printed, so null
        // is the sole failure signal to callers.
        Audio audio = null;
        try {
            audio = Audio.createAudioFromFile(new File(filepath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return audio;
    }

    /**
     * 混合音频
     */
    public static File mixAudio(String humanVoiceFileName, String musicFileName, float vol1, float vol2) {

        String humanVoicePcmWavAbsoluteName_d = new File(humanVoiceFileName).getName();
        // A name with no dot makes lastIndexOf return -1, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException before any file is read.
        String humanVoicePcmWavTempName_d = humanVoicePcmWavAbsoluteName_d.substring(0, humanVoicePcmWavAbsoluteName_d.lastIndexOf('.')) + "_d" + Constant.SUFFIX_WAV;

        String musicPcmWavAbsoluteName_d = new File(musicFileName).getName();
        String musicPcmWavTempName_d = musicPcmWavAbsoluteName_d.substring(0, musicPcmWavAbsoluteName_d.lastIndexOf('.')) + "_d" + Constant.SUFFIX_WAV;


        Audio recordAudio = getAudioFromPath(humanVoiceFileName);
        Audio musicAudio = getAudioFromPath(musicFileName);
        Audio resultAudio = new Audio();
        // The result name is the _d name cut at its last dot plus "_mix.wav", placed in
        // FileUtil.getRecordMusicDir().
        File outputFile = new File(FileUtil.getRecordMusicDir(), humanVoicePcmWavTempName_d.substring(0, humanVoicePcmWavTempName_d.lastIndexOf('.')) + "_mix.wav");
        resultAudio.setPath(outputFile.getAbsolutePath());
        if (recordAudio != null && musicAudio != null) {
            // Both inputs and the result are set to one channel before mixing, whatever channel
            // count loading produced.
            recordAudio.setChannel(1);
            musicAudio.setChannel(1);
            resultAudio.setChannel(1);
            // Start offset 0; vol1 and vol2 are passed on in the same order as recordAudio and
            // musicAudio.
            AudioEditUtil.mixAudioWithSame(recordAudio, musicAudio, resultAudio, 0, vol1, vol2);

        }
        return outputFile;
    }

    /**
     * 混合音频
     */
    public static File mixAudio(String humanVoiceFileName, String musicFileName) {
        String humanVoicePcmWavAbsoluteName_d = new File(humanVoiceFileName).getName();
        String humanVoicePcmWavTempName_d = humanVoicePcmWavAbsoluteName_d.substring(0, humanVoicePcmWavAbsoluteName_d.lastIndexOf('.')) + "_d" + Constant.SUFFIX_WAV;

        String musicPcmWavAbsoluteName_d = new File(musicFileName).getName();
        String musicPcmWavTempName_d = musicPcmWavAbsoluteName_d.substring(0, musicPcmWavAbsoluteName_d.lastIndexOf('.')) + "_d" + Constant.SUFFIX_WAV;

        Audio recordAudio = getAudioFromPath(humanVoiceFileName);
        Audio musicAudio = getAudioFromPath(musicFileName);
        Audio resultAudio = new Audio();
        File outputFile = new File(FileUtil.getRecordMusicDir(), humanVoicePcmWavTempName_d.substring(0, humanVoicePcmWavTempName_d.lastIndexOf('.')) + "_mix.wav");
        resultAudio.setPath(outputFile.getAbsolutePath());
        if (recordAudio != null && musicAudio != null) {
            recordAudio.setChannel(1);
            musicAudio.setChannel(1);
            resultAudio.setChannel(1);
            // Same flow as the overload above, but calls the mixAudioWithSame variant that takes
            // no volumes.
            AudioEditUtil.mixAudioWithSame(recordAudio, musicAudio, resultAudio, 0);

        }
        return outputFile;
    }

    /**
     * 混合音频
     */
    public static File mixAudio(String humanVoiceFileName, List<String> musicFileNames) {
        String humanVoicePcmWavAbsoluteName_d = new File(humanVoiceFileName).getName();
        Audio recordAudio = getAudioFromPath(humanVoiceFileName);
        List<Audio> musicAudio = new ArrayList<>();
        for (String fileName : musicFileNames) {
            Audio audio = getAudioFromPath(fileName);
            // getAudioFromPath returns null on a load failure, so setChannel here throws
            // NullPointerException, which this method does not catch.
            audio.setChannel(1);
            musicAudio.add(audio);
        }
        Audio resultAudio = new Audio();
        // Unlike the two-file overloads there is no _d suffix here: "voice.wav" gives
        // "voice_mix.wav".
        File outputFile = new File(FileUtil.getRecordMusicDir(), humanVoicePcmWavAbsoluteName_d.substring(0, humanVoicePcmWavAbsoluteName_d.lastIndexOf('.')) + "_mix.wav");
        resultAudio.setPath(outputFile.getAbsolutePath());
        if (recordAudio != null) {
            recordAudio.setChannel(1);
            resultAudio.setChannel(1);
            AudioEditUtil.mixAudioWithSame(recordAudio, musicAudio, resultAudio, 0);

        }
        return outputFile;
    }

    /**
     * 混合音频
     */
    public static File mixAudio(String humanVoiceFileName, List<String> musicFileNames, List<Integer> offsets) {
        String humanVoicePcmWavAbsoluteName_d = new File(humanVoiceFileName).getName();
        Audio recordAudio = getAudioFromPath(humanVoiceFileName);
        List<Audio> musicAudio = new ArrayList<>();
        for (String fileName : musicFileNames) {
            Audio audio = getAudioFromPath(fileName);
            audio.setChannel(1);
            musicAudio.add(audio);
        }
        Audio resultAudio = new Audio();
        File outputFile = new File(FileUtil.getRecordMusicDir(), humanVoicePcmWavAbsoluteName_d.substring(0, humanVoicePcmWavAbsoluteName_d.lastIndexOf('.')) + "_mix.wav");
        resultAudio.setPath(outputFile.getAbsolutePath());
        if (recordAudio != null) {
            recordAudio.setChannel(1);
            resultAudio.setChannel(1);
            // offsets goes straight through with musicAudio; how each offset is matched to a track
            // is decided inside AudioEditUtil.
            AudioEditUtil.mixAudioWithSame(recordAudio, musicAudio, resultAudio, 0, offsets);

        }
        return outputFile;
    }

    /**
     * 多个音频合并
     */
    public static File mixAudio(ArrayList<CompoundInfo> data) {
        // data.get(0) is the base track, so an empty list throws IndexOutOfBoundsException here.
        String humanVoiceFileName = data.get(0).wavFile.getName();
        Audio recordAudio = getAudioFromPath(data.get(0).wavFile.getAbsolutePath());
        List<CompoundInfo> subList = data.subList(1, data.size());
        List<Audio> musicAudio = new ArrayList<>();
        for (CompoundInfo info : subList) {
            Audio audio = getAudioFromPath(info.wavFile.getAbsolutePath());
            audio.setChannel(1);
            musicAudio.add(audio);
        }
        Audio resultAudio = new Audio();
        File outputFile = new File(FileUtil.getRecordMusicDir(), humanVoiceFileName.substring(0, humanVoiceFileName.lastIndexOf('.')) + "_mix.wav");
        resultAudio.setPath(outputFile.getAbsolutePath());
        if (recordAudio != null) {
            recordAudio.setChannel(1);
            resultAudio.setChannel(1);
            // This overload hands the whole CompoundInfo list to AudioEditUtil rather than the
            // loaded Audio objects.
            AudioEditUtil.mixAudioWithSame(recordAudio, resultAudio, data);

        }
        return outputFile;
    }

    /**
     * 音效处理
     */
    public static File effectAudio(File wavPathFile, PreEffect preEffect) {
        RandomAccessFile randomAccessFile = null, raf2 = null;
        File outputFile = null;
        try {
            // When the effect carries EQ entries, initSox converts them before any file is opened.
            initSox(preEffect.eqs);
            outputFile = new File(FileUtil.getRecordMusicDir(), FileUtil.getFileName(wavPathFile) + "_effect.wav");
            randomAccessFile = new RandomAccessFile(wavPathFile, "rw");
            raf2 = new RandomAccessFile(outputFile, "rw");
            // 复制wav头部
            byte[] header = new byte[44];
            // The first 44 bytes, the size of a canonical RIFF/WAV header, are copied unchanged,
            // so the output keeps the input's format fields.
            randomAccessFile.read(header);
            raf2.write(header);


            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // Only len bytes are written, so a short final read does not carry leftover bytes from
            // the previous chunk.
            while ((len = randomAccessFile.read(buffer)) != -1) {
                ByteUtil.bytesToShort(buffer);
                raf2.write(buffer, 0, len);
            }
            // "rw" mode does not truncate, so cutting the file at the write position removes
            // trailing bytes left by an older, longer file of the same name.
            raf2.setLength(raf2.getFilePointer());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
                if (raf2 != null) {
                    raf2.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Null if the failure happened before outputFile was assigned; otherwise the path, even
        // when copying stopped partway.
        return outputFile;
    }

    /**
     * Returns without action when ListUtil.isEmpty reports the list empty; otherwise passes it to
     * PreEffectList.eqs2Arrays.
     */
    private static void initSox(ArrayList<Eq> eqs) {
        if (ListUtil.isEmpty(eqs)) {
            return;
        }

        PreEffectList.eqs2Arrays(eqs);
    }

    /**
     * Deletes any WAV already at the target, makes sure its parent folder exists, then calls
     * DecodeEngine with interf passed through unchanged.
     */
    public static void decodeAudio(String mp3FragmentFile, String wavFragmentFile, DecodeOperateInterface interf) {
        if (FileUtils.checkFileExist(wavFragmentFile)) {
            FileUtils.deleteFile(new File(wavFragmentFile));
        }
        //确保文件夹存在
        FileUtils.confirmFolderExist(new File(wavFragmentFile).getParent());
        // 转换
        DecodeEngine.getInstance().convertMusicFileToWaveFile(mp3FragmentFile, wavFragmentFile, interf);

    }
}
