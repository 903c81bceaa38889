package com.lorlenia.mile.simp;

import com.lzx.starrysky.notification.SimpOnPlayerEventListener;

/**
 * Empty player callbacks, so subclasses override only the events they need.
 */
public abstract class SimpPlayerEventListener extends SimpOnPlayerEventListener {
}
