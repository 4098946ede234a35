/*
 * A lazily created singleton that holds the installed and latest version numbers and the activity
 * used to show update dialogs. getInstance is synchronized. StatReportTask fills latestVersion and
 * forceUpdate.
 */
package com.gartevik.winterland.manager;

import com.gartevik.winterland.WinterlandActivity;

public final class UpdateChecker {
	private static UpdateChecker instance;
	
	public int latestVersion;
	public int currentVersion;
	public WinterlandActivity activity;
	public Boolean forceUpdate = false;
	private UpdateChecker()
	{
	}

	public static synchronized UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}
}
