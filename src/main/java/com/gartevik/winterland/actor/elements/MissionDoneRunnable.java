/*
 * Posted to the UI thread to report the completed mission through the external SDK, using the
 * owner stage's activity.
 */
package com.gartevik.winterland.actor.elements;

final class MissionDoneRunnable implements Runnable {
	final ElementImage owner;
	
	MissionDoneRunnable(ElementImage image) {
		owner = image;
	}

	@Override
	public final void run() {
		com.purplebrain.giftiz.sdk.GiftizSDK.missionComplete(owner.stage.game.activity);
	}
	
}
