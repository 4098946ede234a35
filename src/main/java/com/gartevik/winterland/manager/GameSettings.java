/*
 * Holds the player's options, bonus counts, purchases and progress flags in memory and mirrors
 * them to the private "WINTERLAND" SharedPreferences store. The constructor reads every persisted
 * key once, and save writes the same twelve keys back. A change made through a public field or a
 * plain increment or decrement is not stored until save runs. The collect and use methods pair a
 * change with an immediate save, and the use methods also play the boost sound when sound is on.
 */
package com.gartevik.winterland.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.badlogic.gdx.Gdx;
import com.gartevik.winterland.WinterlandActivity;
import com.gartevik.winterland.WinterlandGame;

public final class GameSettings {
	
	/**
	 * A null activity disables both loading and saving, so the field initializers stay in effect.
	 */
	public WinterlandActivity activity  = null;
	
	
	public boolean soundOn = true;
	
	/**
	 * spareCounter and hasPlayed are not among the persisted keys, so they reset with each new
	 * instance.
	 */
	public int spareCounter = 0;
	public int reviewShowCount = 0;
	public long reviewLastShowDate = 0 ;
	
	public boolean hasPlayed = false;
	public boolean isVeryFirstTime = true;
	
	private int magnetBonusCount = 3;
	private int invisibleBonusCount = 3;
	/**
	 * These true initializers apply only without an activity. With one, a missing key loads as
	 * false, so a fresh install starts with neither sleigh.
	 */
	public boolean hasBlueSleigh = true;
	public boolean hasRedSleigh = true;
	public boolean noAds = false;
	public String curSleighPrefix = "";	
	public int maxCandies = 0;
	
	public boolean isMissionDone = false; 
	
	public GameSettings(WinterlandActivity ac) {
		activity = ac;
		if(activity != null)
		{
			SharedPreferences preferences = activity.getSharedPreferences("WINTERLAND",Activity.MODE_PRIVATE);
			soundOn 				= preferences.getBoolean("sounIsOn", true);
			reviewShowCount         = preferences.getInt("reviewShowCount", 0);
			// A missing key defaults to the current time, so on first run the stored last-show
			// time is the moment of loading rather than 0.
			reviewLastShowDate      = preferences.getLong("reviewLastShowDate", System.currentTimeMillis());
			isVeryFirstTime         = preferences.getBoolean("isVeryFirstTime", true);
			magnetBonusCount 		= preferences.getInt("magnetBonusCount", 3);
			invisibleBonusCount 	= preferences.getInt("invisibleBonusCount", 3);
			maxCandies 				= preferences.getInt("maxCandies", 0);
			
			hasBlueSleigh           = preferences.getBoolean("hasBlueSleigh", false);
			hasRedSleigh            = preferences.getBoolean("hasRedSleigh", false);
			noAds                   = preferences.getBoolean("noAds", false);
			isMissionDone           = preferences.getBoolean("isMissionDone", false);
			curSleighPrefix         = preferences.getString("curSleighPrefix", "");
			
		}
	}
	
	public final void save() {
			if(activity != null)
			{
			  Editor edit = activity.getSharedPreferences("WINTERLAND",Activity.MODE_PRIVATE).edit();
			  edit.putBoolean("sounIsOn", soundOn);
			  edit.putInt("reviewShowCount", reviewShowCount);
			  edit.putLong("reviewLastShowDate", reviewLastShowDate);
			  edit.putInt("magnetBonusCount", magnetBonusCount);
			  edit.putInt("invisibleBonusCount", invisibleBonusCount);
			  edit.putInt("maxCandies", maxCandies);
			  edit.putBoolean("hasBlueSleigh", hasBlueSleigh);
			  edit.putBoolean("hasRedSleigh", hasRedSleigh);
			  edit.putBoolean("noAds", noAds);
			  edit.putBoolean("isVeryFirstTime", isVeryFirstTime);
			  edit.putBoolean("isMissionDone", isMissionDone);
			  edit.putString("curSleighPrefix", curSleighPrefix);
			  // commit writes synchronously on the calling thread, and its boolean result is
			  // ignored.
			  edit.commit();
			}
	}
	
	public final int getInvisibleBonusCount()
	{
		return invisibleBonusCount;
	}
	
	public final int getMagnetBonusCount()
	{
		return magnetBonusCount;
	}
	
	/**
	 * There is no lower bound, so a count of 0 becomes -1; a caller must check the getter first to
	 * keep it non-negative.
	 */
	public final void decrementInvisibleBonus() {
		invisibleBonusCount --;
	}
	
	public final void decrementMagnetBonus() {
		magnetBonusCount --;
	}
	
	public final void addInvisibleBonus(int count) {
		invisibleBonusCount +=count;
	}
	
	public final void addMagnetBonus(int count) {
		magnetBonusCount +=count;
	}
	
	public final void incrementInvisibleBonus() {
		invisibleBonusCount ++;
	}
	
	public final void incrementMagnetBonus() {
		magnetBonusCount ++;
	}
	
	public final void collectInvisibleBonus() {
		incrementInvisibleBonus();
		save();
	}
	
	public final void collectMagnetBonus() {
		incrementMagnetBonus();
		save();
	}
	
	/**
	 * Persists the decremented count before playing the sound, so the spent bonus is stored even
	 * if the sound call throws.
	 */
	public final void useInvisibleBonus() {
		decrementInvisibleBonus();
		save();
		playBoostSound();
	}
	
	public final void useMagnetBonus() {
		decrementMagnetBonus();
		save();
		playBoostSound();
	}
	
	/**
	 * Reaches the sound manager through the running libGDX application listener, which must be a
	 * WinterlandGame or the cast throws ClassCastException.
	 */
	private void playBoostSound() {
		if(soundOn)
		{
			((WinterlandGame) Gdx.app.getApplicationListener()).gameData.soundManager.playSound("boostap");
		}
	}


}
