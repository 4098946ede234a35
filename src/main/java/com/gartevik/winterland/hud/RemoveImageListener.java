/*
 * Runnable queued to run after a balloon's move action. Running it detaches the image from its
 * group so finished balloons do not pile up.
 */
package com.gartevik.winterland.hud;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class RemoveImageListener implements Runnable {

	final BalloonSpawner spawner;
	private final Image image;
	
	RemoveImageListener(BalloonSpawner spawner, Image image) {
		this.spawner = spawner;
		this.image = image;
	}

	@Override
	public final void run() {
		image.remove();
	}
}
