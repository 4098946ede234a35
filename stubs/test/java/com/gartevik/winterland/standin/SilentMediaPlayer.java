// Stand-in for the phone's media player under Robolectric, through which libGDX loads and plays
// music (android.media.MediaPlayer): every data source is a playable one-hour track that makes
// no sound. An hour, so a test never reaches its end: ShadowMediaPlayer schedules a looping track's
// next loop twice, doubling the main looper's messages at each loop. GlThread.surfaceChanged
// installs it before the game is created.
package com.gartevik.winterland.standin;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class SilentMediaPlayer {

	private SilentMediaPlayer() {
	}

	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
	}
}
