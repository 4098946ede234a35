/*
 * Implements the libGDX application lifecycle. create chooses a screen size, starts billing when
 * an activity is present, queues the level and particle atlases and shows the loading screen,
 * whose callback later installs the menu. render, pause, resume and dispose are forwarded to
 * whichever BaseScreen is current, and resize does nothing. atlasManager and gameData are read in
 * create but not assigned in this class, so they must be set before libGDX calls create. The
 * no-argument constructor leaves activity null, which skips analytics and billing setup.
 */
package com.gartevik.winterland;

import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.gartevik.winterland.screen.BaseScreen;
import com.gartevik.winterland.screen.LoadingScreen;
import com.gartevik.winterland.data.LevelDataLoader;
import com.gartevik.winterland.manager.AdManager;
import com.gartevik.winterland.manager.TextureManager;

import java.util.ArrayList;

public final class WinterlandGame implements ApplicationListener {
    public WinterlandActivity activity;
    public Tracker tracker;
    protected ArrayList<Runnable> pendingTasks;
    public LoadingScreen loadingScreen;
    public BaseScreen screen;
    public TextureManager atlasManager;
    public LevelDataLoader gameData;
    public AdManager adManager;

    public WinterlandGame() {
        this.pendingTasks = new ArrayList();
        this.activity = null;
        this.tracker = null;
    }

    public WinterlandGame(WinterlandActivity activity, Tracker tracker) {
        this.pendingTasks = new ArrayList();
        this.activity = activity;
        this.adManager = activity.adManager;
        this.tracker = tracker;
    }

    public final void trackView(String screenName) {
        if(this.activity != null) {
            // The default tracker is fetched from the activity on every call, replacing any
            // tracker passed to the constructor.
            this.tracker = GoogleAnalytics.getInstance(this.activity).getDefaultTracker();
            this.tracker.send(MapBuilder.createAppView().set("&cd", screenName).build());
        }

    }

    @Override
    public final void create() {
        // The graphics-based size selection always runs. The activity-based selection runs after
        // it only when an activity is present.
        ScreenSizeSelector.selectScreenSizeFromGraphics();
        if(this.activity != null) {
            ScreenSizeSelector.selectScreenSize(this.activity);
        }

        this.loadingScreen = new LoadingScreen(this);
        if(this.activity != null) {
            this.activity.initBilling();
        }

        this.atlasManager.loadLevelAtlases(this.gameData);
        this.atlasManager.assetManager.load("particle/atlas/particle", TextureAtlas.class);
        // Assets are only queued here. ScreenLoadHandler later posts LightLoadingRunnable, which
        // fetches these atlases with assetManager.get.
        this.loadingScreen.callback = new ScreenLoadHandler(this);
        this.screen = this.loadingScreen;
    }

    @Override
    public final void resize(int width, int height) {
    }

    @Override
    public final void render() {
        this.screen.render();
    }

    @Override
    public final void pause() {
        this.screen.pause();
    }

    @Override
    public final void resume() {
        this.screen.resume(true);
    }

    @Override
    public final void dispose() {
        this.screen.dispose();
    }

    public final void setScreen(BaseScreen newScreen) {
        // The old screen is paused and disposed before it is replaced. The new screen resumes with
        // false, unlike lifecycle resume, which passes true.
        this.screen.pause();
        this.screen.dispose();
        this.screen = newScreen;
        this.screen.resume(false);
    }

    public final void selectSleigh(String name) {
        // Strips the leading "sleigh" by its length; for example, "sleighRed" stores "Red". Names
        // shorter than six characters throw.
        this.gameData.settings.curSleighPrefix = name.substring("sleigh".length());
        this.gameData.settings.save();
    }

    public final void openStore() {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.gartevik.winterland"));
            this.activity.startActivity(intent);
        } catch (Exception ignored) {
        }

    }
}
