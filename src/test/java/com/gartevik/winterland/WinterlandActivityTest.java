/*
 * Builds the activity through Robolectric's full setup, with BackendServer up for the class. It
 * then checks the view tree: the activity's root layout is the content view's first child, and
 * that layout holds the GLSurfaceView that AndroidGraphics reports as its view.
 */
package com.gartevik.winterland;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.gartevik.winterland.standin.BackendServer;
import com.gartevik.winterland.standin.PhoneTestRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(PhoneTestRunner.class)
public class WinterlandActivityTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		BackendServer.start();
	}

	@AfterClass
	public static void stopBackend() {
		BackendServer.stop();
	}

	@Test
	public void activityStartsWithTheGameViewInItsRootLayout() {
		WinterlandActivity activity = Robolectric.buildActivity(WinterlandActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Compared by identity, so any layout placed between the content view and rootLayout would
		// fail this check.
		assertSame(activity.rootLayout, content.getChildAt(0));
		View gameView = activity.rootLayout.getChildAt(0);
		assertTrue(gameView instanceof GLSurfaceView);
		assertSame(((AndroidGraphics) activity.getGraphics()).getView(), gameView);
	}
}
