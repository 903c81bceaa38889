package com.lorlenia.mile.ui.contract;

import android.media.MediaPlayer;

import com.lorlenia.mile.audio.AudioRecorder;
import com.lorlenia.mile.base.IBaseView;
import com.lorlenia.mile.base.IPresenter;
import com.lorlenia.mile.entity.CompoundInfo;
import com.lorlenia.mile.entity.RecordEntity;
import com.lorlenia.mile.entity.SongListInfo;
import com.lorlenia.mile.ui.wedget.AudioWaveView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description 录音页-契约
 */
public interface RecordingContract {

    /**
     * description 录音页-显示层
     */
    public interface IRecordingView extends IBaseView {
        /**
         * description 返回当前歌词对应的音量
         */
        AudioWaveView.VolumeData getVolumeData();

        /**
         * description 录取音量回调
         */
        void recordData(List<Integer> volumeList);

        /**
         * description 解码失败
         */
        void decodeError(Throwable e);

        /**
         * description 解码成功
         */
        void decodeSuccess(File file);

        /**
         * description 混音发布出错
         */
        void mixAndEncoderError(Throwable e);

        /**
         * description 混音发布完成
         */
        void mixAndEncoderFinish(File audioFile);

        /**
         * description 混音发布
         */
        void mixAndEncoderPublish(String progress);
    }

    /**
     * description 录音页-逻辑层
     */
    public interface IRecordingPresenter extends IPresenter {
        /**
         * description 使用节奏播放
         */
        void useBeat(SongListInfo beat);

        /**
         * description 开始录取声音
         */
        void startRecorder(File beatFile, File recordFile, MediaPlayer mediaPlayer, AudioRecorder audioRecorder);

        /**
         * description 对录取的音频进行解码
         */
        void decodeFile(ArrayList<CompoundInfo> beatSectionList, List<RecordEntity> recordSectionList, SongListInfo beat);

        /**
         * description 释放资源
         */
        void destroy();

    }
}
