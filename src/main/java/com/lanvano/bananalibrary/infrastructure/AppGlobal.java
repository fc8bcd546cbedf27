package com.lanvano.bananalibrary.infrastructure;

import android.app.Application;

/**
 * The app-wide settings with the state that the screens share: the build flavor (channel),
 * whether any screen of the app is started, and the lock and resume marks.
 */
public class AppGlobal extends AppSettings {
	public String flavor;
	public boolean isAppActive;
	public long lastActiveTime;
	public boolean assetHidden;
	public boolean pendingResume;
	public boolean needUnlock;
	public long lastUnlockTime;

	public AppGlobal(Application application) {
		super(application);
	}
}
