/*
 * Builds the equalizer presets. Ten bands with fixed centre frequencies and widths serve as a
 * template. Each of the six presets gets its own copy of the template and sets gains from its own
 * table. "R&B" and "嘻哈" both take the RAP gains, and the custom preset starts flat with preType
 * -1. eqs2Arrays turns a band list into rows of frequency, width and gain.
 */
package com.lorlenia.mile.audio;

import com.lorlenia.mile.R;
import com.lorlenia.mile.audio.equalizer.Eq;
import com.lorlenia.mile.entity.PreEffect;

import java.util.ArrayList;

public class PreEffectList {
    public static final float WIDTH = 1.0f;
    /**
     * Each table holds one gain per band, in EQS order. A table must have at least as many entries
     * as there are bands, or giveData throws.
     */
    public static int[] ELEC = {5, 6, 5, 0, -1, 1, 0, 1, 4, 3};//电音
    public static int[] PREVALENT = {-1, -1, 0, 1, 4, 3, 1, 0, -1, 1};//流行
    public static int[] RAP = {5, 5, 4, 0, -2, 1, 3, 0, 3, 4};//RAP
    public static int[] JAZZ = {3, 3, 1, 2, -1, -1, 0, 1, 2, 4};//JAZZ
    public static int[] CUSTOM = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};//自定义

    private ArrayList<PreEffect> pre_effects = new ArrayList<>();
    /**
     * Template bands. Presets receive copies made by Eq.clone, so setting a preset's gains does
     * not write into these.
     */
    private ArrayList<Eq> EQS = new ArrayList<>();

    public PreEffectList() {
        // The width rises with frequency, from 0.5 at 31 Hz to 2.0 at 16000 Hz; every gain starts
        // at 0.
        EQS.add(new Eq(31, 0.5f, 0));
        EQS.add(new Eq(62, 0.6f, 0));
        EQS.add(new Eq(125, 0.7f, 0));
        EQS.add(new Eq(250, 0.8f, 0));
        EQS.add(new Eq(500, 0.9f, 0));
        EQS.add(new Eq(1000, 1.0f, 0));
        EQS.add(new Eq(2000, 1.2f, 0));
        EQS.add(new Eq(4000, 1.4f, 0));
        EQS.add(new Eq(8000, 1.6f, 0));
        EQS.add(new Eq(16000, 2.0f, 0));

        PreEffect elec = new PreEffect("电音", R.drawable.effect_elec, R.drawable.effect_elec_select);
        elec.eqs = cloneEqs();
        giveData(elec.eqs, ELEC);
        pre_effects.add(elec);

        PreEffect prevalent = new PreEffect("流行", R.drawable.effect_prevalent, R.drawable.effect_prevalent_select);
        prevalent.eqs = cloneEqs();
        giveData(prevalent.eqs, PREVALENT);
        pre_effects.add(prevalent);

        PreEffect rap = new PreEffect("R&B", R.drawable.effect_rb, R.drawable.effect_rb_select);
        rap.eqs = cloneEqs();
        giveData(rap.eqs, RAP);
        pre_effects.add(rap);

        PreEffect hop = new PreEffect("嘻哈", R.drawable.effect_hop, R.drawable.effect_hop_select);
        hop.eqs = cloneEqs();
        giveData(hop.eqs, RAP);
        pre_effects.add(hop);

        PreEffect jazz = new PreEffect("JAZZ", R.drawable.effect_jazz, R.drawable.effect_jazz_select);
        jazz.eqs = cloneEqs();
        giveData(jazz.eqs, JAZZ);
        pre_effects.add(jazz);

        PreEffect custom = new PreEffect("自定义", R.drawable.effect_custom, R.drawable.effect_custom_select);
        custom.eqs = cloneEqs();
        giveData(custom.eqs, CUSTOM);
        custom.preType = -1;
        pre_effects.add(custom);
    }

    /**
     * If clone throws CloneNotSupportedException, that band is left out and the returned list is
     * shorter.
     */
    private ArrayList<Eq> cloneEqs() {
        ArrayList<Eq> eqs = new ArrayList<>();
        for (Eq eq : EQS) {
            try {
                eqs.add((Eq) eq.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return eqs;
    }

    /**
     * Gains are assigned by index, for example ELEC[0] = 5 goes to the 31 Hz band.
     */
    private static void giveData(ArrayList<Eq> eqs, int[] data) {
        for (int i = 0; i < eqs.size(); i++) {
            eqs.get(i).gain = data[i];
        }
    }

    /**
     * Returns the list itself, so callers that change it change this instance's presets.
     */
    public ArrayList<PreEffect> getPreEffects() {
        return pre_effects;
    }

    /**
     * Example: a 31 Hz band with width 0.5 and gain 5 becomes the row {31, 0.5, 5}. An empty list
     * gives an array with no rows.
     */
    public static float[][] eqs2Arrays(ArrayList<Eq> eqs) {
        float[][] eqArray = new float[eqs.size()][3];
        for (int i = 0; i < eqs.size(); i++) {
            Eq eq = eqs.get(i);
            eqArray[i][0] = eq.frequency;
            eqArray[i][1] = eq.width;
            eqArray[i][2] = eq.gain;
        }
        return eqArray;
    }
}
