/*
 * Mixes wav files by summing their 16-bit samples. Every public mixAudioWithSame overload builds
 * lists of tracks, volumes and byte offsets and hands them to mix. mix reads the base recording
 * into a float buffer and lets read add each scaled track at its offset, growing the buffer when a
 * track runs longer. It then clamps the sums, packs them as little-endian bytes, and writes them
 * after a header from AudioEncodeUtil. Samples are taken frame for frame with no rate conversion,
 * so all inputs need the base's sample rate.
 */
package com.lorlenia.mile.audio;

import com.lorlenia.mile.entity.CompoundInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 音频编辑：字节位置计算与同采样率 wav 的混音
 */
public class AudioEditUtil {

    /**
     * 时间（秒）对应的PCM字节位置，按帧（声道数*每样本字节数）对齐。
     * 如 0.1s、44100Hz、单声道、16bit -> 8820
     */
    public static int getPositionFromWave(float time, int sampleRate, int channels, int bitNum) {
        int frameSize = channels * bitNum / 8;
        int position = (int) (time * sampleRate * frameSize);
        // Integer division drops a partial frame: with 4-byte stereo frames, a raw 10 bytes
        // becomes 8.
        return position / frameSize * frameSize;
    }

    public static void mixAudioWithSame(Audio record, Audio music, Audio result, int offset, float vol1, float vol2) {
        mix(record, vol1, Collections.singletonList(music), Collections.singletonList(vol2),
                Collections.singletonList(offset), result);
    }

    public static void mixAudioWithSame(Audio record, Audio music, Audio result, int offset) {
        mixAudioWithSame(record, music, result, offset, 1f, 1f);
    }

    public static void mixAudioWithSame(Audio record, List<Audio> musics, Audio result, int offset) {
        // Each per-track offset is zero, so every track starts at the shared offset.
        mixAudioWithSame(record, musics, result, offset, Collections.nCopies(musics.size(), 0));
    }

    /**
     * @param offsets 每个伴奏相对录音的起始字节偏移（正数延后），再整体加上 offset
     */
    public static void mixAudioWithSame(Audio record, List<Audio> musics, Audio result, int offset, List<Integer> offsets) {
        List<Integer> all = new ArrayList<>();
        for (Integer o : offsets) {
            // Offsets are in bytes; mix halves them into 16-bit sample positions.
            all.add(o + offset);
        }
        mix(record, 1f, musics, Collections.nCopies(musics.size(), 1f), all, result);
    }

    /**
     * data[0] 为录音，其余为伴奏；音量为百分比，movePosition 以10为不移动、每差1移动0.1秒
     */
    public static void mixAudioWithSame(Audio record, Audio result, ArrayList<CompoundInfo> data) {
        List<Audio> musics = new ArrayList<>();
        List<Float> vols = new ArrayList<>();
        List<Integer> offsets = new ArrayList<>();
        // data.get(0) supplies only the recording's volume, while its audio comes from record, so
        // data needs at least one entry.
        for (CompoundInfo info : data.subList(1, data.size())) {
            Audio audio = new Audio();
            audio.setPath(info.wavFile.getAbsolutePath());
            musics.add(audio);
            // Converts percent to a factor: a volume of 80 becomes 0.8.
            vols.add(info.volume / 100f);
            int step = getPositionFromWave(0.1f, Constant.ExportSampleRate, result.getChannel(), 16);
            // At 44100 Hz mono one step is 8820 bytes. A movePosition of 12 delays the track by
            // 17640 bytes (0.2 s), and 8 shifts it 0.2 s earlier, which cuts off its first 0.2 s.
            offsets.add((info.movePosition - 10) * step);
        }
        mix(record, data.get(0).volume / 100f, musics, vols, offsets, result);
    }

    private static void mix(Audio base, float baseVol, List<Audio> tracks, List<Float> vols, List<Integer> offsets, Audio result) {
        try {
            int channels = result.getChannel();
            float[] mixed = read(base, baseVol, 0, channels, null);
            for (int i = 0; i < tracks.size(); i++) {
                // Halving turns the byte offset into an index within the interleaved sample
                // buffer.
                mixed = read(tracks.get(i), vols.get(i), offsets.get(i) / 2, channels, mixed);
            }
            byte[] pcm = new byte[mixed.length * 2];
            for (int i = 0; i < mixed.length; i++) {
                // Sums can exceed 16 bits: 30000 + 30000 = 60000 is clamped to 32767 instead of
                // wrapping to a negative value.
                int v = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(mixed[i])));
                pcm[i * 2] = (byte) v;
                pcm[i * 2 + 1] = (byte) (v >> 8);
            }
            File out = new File(result.getPath());
            try (FileOutputStream fos = new FileOutputStream(out)) {
                // The header takes its rate from the base recording and always declares 16 bits,
                // matching the packed samples.
                fos.write(AudioEncodeUtil.wavHeader(pcm.length, base.getSampleRate(), channels, 16));
                fos.write(pcm);
            }
        } catch (IOException e) {
            // The exception is only printed, so callers get no sign that the result file is
            // missing or incomplete.
            e.printStackTrace();
        }
    }

    /**
     * 读入一个 wav 的样本（转为 channels 个声道、乘以音量），从 start 个样本处叠加到 into 上；into 为 null 时新建
     */
    private static float[] read(Audio audio, float vol, int start, int channels, float[] into) throws IOException {
        WaveReader reader = new WaveReader(audio.getPath());
        reader.openWave();
        int srcChannels = reader.getChannels();
        // The declared data size in bytes divided by 2 gives the number of 16-bit samples.
        short[] buf = new short[reader.getDataSize() / 2];
        // read returns -1 when no sample is left, so max turns an empty data chunk into zero
        // samples.
        int n = Math.max(0, reader.read(buf, buf.length));
        reader.closeWaveFile();
        int frames = n / srcChannels;
        float[] out = into;
        int need = Math.max(0, start) + frames * channels;
        // The buffer grows only when this track extends past it. Earlier sums are copied into the
        // new array so they are kept.
        if (out == null || out.length < need) {
            out = new float[need];
            if (into != null) {
                System.arraycopy(into, 0, out, 0, into.length);
            }
        }
        for (int f = 0; f < frames; f++) {
            float l = buf[f * srcChannels];
            float r = srcChannels > 1 ? buf[f * srcChannels + 1] : l;
            for (int c = 0; c < channels; c++) {
                int pos = start + f * channels + c;
                // Positions made negative by a negative start are skipped, which cuts off the head
                // of the track.
                if (pos >= 0) {
                    // Mono output averages left and right. Stereo output takes left for channel 0
                    // and right otherwise, and a mono source feeds the same sample to both.
                    out[pos] += vol * (channels == 1 ? (l + r) / 2 : (c == 0 ? l : r));
                }
            }
        }
        return out;
    }
}
