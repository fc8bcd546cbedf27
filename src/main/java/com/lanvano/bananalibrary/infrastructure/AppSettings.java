package com.lanvano.bananalibrary.infrastructure;

import android.app.Application;
import android.content.Context;

public class AppSettings {
	public boolean debugMode;
	public Context appContext;
	public boolean loggedIn;
	/**
	 * Boxed fields start at false and 0, so unboxing fails only if a caller assigns null.
	 */
	public Boolean inBackground = false;
	public Long backgroundTime = 0L;
	public UrlConfig urlConfig;

	public String token;
	public String userId;
	// The recharge ways of the config reply, which the middle version's RechargeActivity shows as tabs.
	public java.util.List<com.lanvano.yqg.yqg.models.response.RechargeCategoryResponse> rechargeWayRankVOs;

	public AppSettings(Application application) {
		// Only the application context is kept, not the given object.
		appContext = application.
				getApplicationContext();
	}
}
