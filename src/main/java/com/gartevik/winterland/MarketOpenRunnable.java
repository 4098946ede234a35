/*
 * Opens the store page through the game controller. UpdateYesListener posts it to the game loop
 * instead of calling openStore directly.
 */
package com.gartevik.winterland;

final class MarketOpenRunnable implements Runnable {
    final UpdateYesListener yesListener;

    MarketOpenRunnable(UpdateYesListener yesListener) {
        this.yesListener = yesListener;
    }

    @Override
    public final void run() {
        this.yesListener.prompt.host.activity.gameController.openStore();
    }
}
