// Stand-in for the phone's media player under Robolectric, through which libGDX loads and plays
// music (android.media.MediaPlayer): every data source is a playable one-second track that makes
// no sound. GlThread.surfaceChanged installs it before the game is created.
package com.gartevik.winterland.standin;

import org.robolectric.shadows.ShadowMediaPlayer;

public final class SilentMediaPlayer {

	private SilentMediaPlayer() {
	}

	public static void install() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}
}
