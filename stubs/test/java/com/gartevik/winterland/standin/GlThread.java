// Stand-in for the GL thread of a libGDX activity under Robolectric, which stays idle because no GL
// surface is ever made: the calling (test) thread does what the GL thread does on a phone, with
// NoGL as the driver. surfaceChanged creates and sizes the game (ApplicationListener.create and
// resize), with SilentMediaPlayer for its music; drawFrame first lets one frame time (1/60 s) pass on Robolectric's clock, running what
// the UI thread has due meanwhile, then runs the posted runnables and renders one frame.
package com.gartevik.winterland.standin;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Shadows;

public final class GlThread {
	private static final Duration FRAME = Duration.ofNanos(1000000000L / 60);
	private static final GL10 gl10 = NoGL.of(GL10.class);

	private GlThread() {
	}

	public static void surfaceChanged(AndroidApplication application, int width, int height) {
		AndroidGraphics graphics = (AndroidGraphics) application.getGraphics();
		graphics.setGL20(NoGL.gl20());
		SilentMediaPlayer.install();
		graphics.onSurfaceChanged(gl10, width, height);
	}

	public static void drawFrame(AndroidApplication application) {
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(FRAME);
		((AndroidGraphics) application.getGraphics()).onDrawFrame(gl10);
	}
}
