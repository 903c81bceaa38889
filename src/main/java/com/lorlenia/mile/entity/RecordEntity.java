/*
 * Tracks one recording track: its AudioRecorder, a list of sampled signal values, a write pointer,
 * mute and volume settings, its wav and pcm files, and its effect list. New samples enter through
 * appendData, which either appends at the end or overwrites from the pointer via replace.
 * setPointer can move the pointer beyond the data and pads the data up to it.
 */
package com.lorlenia.mile.entity;

import com.blankj.utilcode.util.StringUtils;
import com.lorlenia.mile.audio.AudioRecorder;
import com.lorlenia.mile.audio.PreEffectList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordEntity {
    public AudioRecorder audioRecorder;
    public List<Integer> data; // 采样信号
    public boolean isSelect;
    public boolean isMute;
    public boolean isSingle;
    public int volume; // 音量大小，默认200
    public File wavFile; // wav格式音频文件
    public File pcmFile; // pcm格式音频文件
    public int pointer; // 指针位置
    public int dbsSize;
    public ArrayList<PreEffect> preEffects; // 音效列表

    /**
     * A pointer of -1 puts the track in append mode for appendData.
     */
    public RecordEntity() {
        this.audioRecorder = new AudioRecorder();
        this.data = new ArrayList<>();
        this.volume = 200;
        this.pointer = -1;
        this.preEffects = new PreEffectList().getPreEffects();
    }

    public RecordEntity(boolean isSelect) {
        this.audioRecorder = new AudioRecorder();
        this.data = new ArrayList<>();
        this.volume = 200;
        this.pointer = -1;
        this.isSelect = isSelect;
        this.preEffects = new PreEffectList().getPreEffects();
    }

    /**
     * pcmFile must be set before this call when the recorder has no file name yet, because its
     * path is read in that case.
     */
    public void initAudioRecorder() {
        if (StringUtils.isEmpty(audioRecorder.getFileName())) {
            audioRecorder.createDefAudio(pcmFile.getAbsolutePath());
        }
    }

    /**
     * Pads the data with 1s up to the new pointer. For example, with 3 samples and pointer 5, two
     * 1s are added, so the size becomes 5.
     */
    public void setPointer(int pointer) {
        this.pointer = pointer;
        int size = data.size();
        if (pointer > size) {
            for (int i = 0; i < pointer - size; i++) {
                data.add(1);
            }
        }
    }

    /**
     * Overwrites from start and grows the list past its end. For example, with size 4, start 2 and
     * 3 values, indices 2 and 3 are set and one value is appended. The pointer then advances by
     * part.size() from its own value, not from start.
     */
    public void replace(List<Integer> part, int start) {
        for (int i = 0; i < part.size(); i++) {
            Integer data2 = part.get(i);
            if (start + i >= data.size()) data.add(data2);
            else data.set(start + i, data2);
        }
        pointer += part.size();
    }

    /**
     * When the pointer is -1 or at or past the end, the data is appended and the pointer is reset
     * to -1; otherwise the data overwrites from the pointer.
     */
    public void appendData(List<Integer> data) {
        if (data == null || data.size() == 0) return;
        if (this.pointer == -1 || this.pointer >= this.data.size()) {
            this.data.addAll(data);
            this.pointer = -1;
        } else {
            replace(data, this.pointer);
        }
    }

    /**
     * Returns the first effect marked as selected, or null when none is.
     */
    public PreEffect getCurrentPreEffect() {
        for (PreEffect preEffect : preEffects) {
            if (preEffect.isSelect) return preEffect;
        }
        return null;
    }
}
