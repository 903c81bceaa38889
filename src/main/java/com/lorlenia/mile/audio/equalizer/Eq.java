/*
 * Bundles a frequency, width and gain into one serializable, cloneable value.
 */
package com.lorlenia.mile.audio.equalizer;

import java.io.Serializable;

public class Eq implements Cloneable, Serializable {

  /** 频率 */
  public int frequency;
  /** 宽度 */
  public float width;
  /** 增益 */
  public int gain;

  public Eq(int frequency, float width, int gain) {
    this.frequency = frequency;
    this.width = width;
    this.gain = gain;
  }

  public Eq() {
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
    // All fields are primitives, so this shallow copy shares nothing with the original.
    return super.clone();
  }
}
