/*
 * Plays one short sound from a shared single-stream SoundPool once loadSound has loaded it.
 */
package com.purplebrain.giftiz.sdk.internal;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;

public final class SoundPlayer {

  private static SoundPool soundPool;

  private static Integer soundId;

  static {
    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
  }

  private SoundPlayer() {
  }

  @SuppressWarnings({"SoundPoolMethod"})
  public static void playSound() {
    // Silent until loading has succeeded.
    if (soundId != null) {
      soundPool.play(soundId, 1, 1, 1, 0, 1);
    }
  }

  public static void loadSound(Context context) {
    try {
      // Loads at most once; a missing resource leaves soundId null, so playing stays silent.
      if (soundId == null) {
        soundId = soundPool.load(context, ResourceIds.rawId("gdk_plip", context), 1);
      }
    } catch (Resources.NotFoundException e) {
      //ignore, no sound support!
    }
  }
}
