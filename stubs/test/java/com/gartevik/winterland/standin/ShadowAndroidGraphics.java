// Stand-in for the phone's GL device under Robolectric: a shadow of libGDX's AndroidGraphics whose
// OpenGL ES 2.0 check answers true, so AndroidApplication.initializeForView builds its view.
// Registered in robolectric.properties (shadows=, instrumentedPackages=com.badlogic.gdx.backends.android).
// No GL surface is ever made, so the GL thread stays idle; GlThread plays its part in tests.
package com.gartevik.winterland.standin;

import com.badlogic.gdx.backends.android.AndroidGraphics;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public final class ShadowAndroidGraphics {

	@Implementation
	protected boolean checkGL20() {
		return true;
	}
}
