/*
 * Wraps an Android Equalizer bound to one audio session, created and enabled in the constructor.
 * Callers read every band's range, level and centre frequency through getBands, pick from the
 * fixed list returned by getPresets, and apply a choice with usePreset, or set single bands with
 * setBandLevel. Preset index -1 applies five band levels written here; indexes other than -1 and
 * -2 go to the platform's own presets.
 */
package com.lorlenia.mile.audio;

import android.media.audiofx.Equalizer;

import java.util.ArrayList;
import java.util.List;

//自定义均衡器，用于实现均衡器
public class CustomEqualizer {
    /**
     * 均衡器绑定的音频会话
     */
    private int audioSessionId = 0;
    private Equalizer mEqualizer;

    public static CustomEqualizer newInstance(int audioSessionId) {
        return new CustomEqualizer(audioSessionId);
    }

    public CustomEqualizer(int audioSessionId) {
        this.audioSessionId = audioSessionId;
        init();
    }

    private void init() {

        // Priority 0; enabled straight away so band and preset changes take effect without a
        // further call.
        mEqualizer = new Equalizer(0, audioSessionId);

        mEqualizer.setEnabled(true);
    }

    /**
     * getBandLevelRange returns {min, max} in millibels, so index 0 is the lowest level a band
     * accepts.
     */
    public short getMinEQLevel() {
        return  mEqualizer.getBandLevelRange()[0];
    }

    public short getMaxEQLevel(){
        return mEqualizer.getBandLevelRange()[1];
    }

    public void setBandLevel(final CustomEqualizer.Bands bands){
        mEqualizer.setBandLevel(bands.band,bands.currentLevel);
    }

    public void usePreset(Preset preset) {

        if(preset.presetIndex == -1){ //电音
            // Levels are millibels, so 1500 is a 15 dB boost on band 0; bands 0 to 4 are written
            // in turn.
            this.setBandLevel(new Bands((short) 0, (short) 1500));
            this.setBandLevel(new Bands((short) 1, (short) 2300));
            this.setBandLevel(new Bands((short) 2, (short) 1900));
            this.setBandLevel(new Bands((short) 3, (short) 1600));
            this.setBandLevel(new Bands((short) 4, (short) 2500));

        }else if(preset.presetIndex == -2){ //R&B

        }else{
            // Any index other than -1 and -2 is handed straight to the platform preset table.
            mEqualizer.usePreset(preset.presetIndex);
        }

    }

    public List<Bands> getBands(){
        List<Bands> bands = new ArrayList<>();
        for(short i = 0;i< mEqualizer.getNumberOfBands(); i++){
            Bands band = new Bands( i,getMinEQLevel(),getMaxEQLevel());
            // Shifts the level up by the range maximum, so with range [-1500, 1500] a band at -300
            // reads as 1200 and the lowest level reads as 0.
            band.currentLevel = (short)(mEqualizer.getBandLevel(i)+getMaxEQLevel());
            // getCenterFreq returns milliHertz; dividing by 1000 gives Hz, e.g. 60000 becomes 60.
            band.centerFreq = mEqualizer.getCenterFreq(i) / 1000;
            bands.add(band);
        }
        return  bands;
    }

    /**
     * Indexes -1 and -2 are handled inside usePreset; 6, 7 and 8 are passed on as platform preset
     * indexes.
     */
    public List<Preset> getPresets(){
        List<Preset> presets = new ArrayList<>();
        presets.add(new Preset((short)(-1) ,"电音"));
        presets.add(new Preset((short)8 ,"流行"));
        presets.add(new Preset((short)(-2), "R&B"));
        presets.add(new Preset((short)6 ,"嘻哈"));
        presets.add(new Preset((short)7 ,"JAZZ"));

        return presets;
    }
    
    public static class Preset{
        public Preset(short presetIndex, String presetName){
            this.presetIndex =presetIndex;
            this.presetName =presetName;
        }
        public short presetIndex;
        public String presetName;
        public boolean isSelect;
    }


    /**
     * The two-argument constructor carries a level to apply, while the three-argument one carries
     * a band's allowed range for display.
     */
    public  static class Bands{
        /**
         * 波段
         */
        public  Bands( short band,short currentLevel){
            this.band =band;
            this.currentLevel =currentLevel;
        }

        public  Bands( short band,short minEqLevel,short maxEqLevel){
            this.band =band;
            this.minEqLevel =minEqLevel;
            this.maxEqLevel =maxEqLevel;
        }

        public  int centerFreq;
        public  short band;
        public  short currentLevel;
        public  short minEqLevel;
        public  short maxEqLevel;
    }
}
