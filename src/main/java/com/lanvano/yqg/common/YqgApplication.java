/*
 * Builds the app's injector in onCreate and injects the application itself. It also counts started
 * activities, so the app-wide settings are flagged active while at least one screen is visible.
 * getInstance reaches this object from any Context through its application context.
 */
package com.lanvano.yqg.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.lanvano.bananalibrary.common.BananaBaseApplication;
import com.lanvano.bananalibrary.infrastructure.AppGlobal;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.yqg.common.component.AppComponent;
import com.lanvano.yqg.common.component.AppInjector;
import com.lanvano.yqg.common.di.module.CommonModule;
import com.lanvano.yqg.models.UserSession;

/**
 * The application: builds the injector that every screen asks for, and keeps the app-wide
 * settings (appConfig) marked active while any of its screens is started.
 */
public class YqgApplication extends BananaBaseApplication {

    /**
     * setAppActive leaves the flag alone while this is null or not an AppGlobal.
     */
    public AppSettings appConfig;

    /** The app's session and web base URL, as the old version's screens read them (set as each of them starts). */
    public static UserSession userSession;
    public static String webUrl;

    private AppInjector appComponent;

    /**
     * Counts activities between onActivityStarted and onActivityStopped; only the stop callback
     * reads it, to tell whether the app went to the background.
     */
    private int startedActivities;

    public static YqgApplication getInstance(Context context) {
        // Throws ClassCastException if the application context is not a YqgApplication.
        return (YqgApplication) context.getApplicationContext();
    }

    public AppInjector getAppComponent() {
        return appComponent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = AppComponent.builder().setCommonModule(new CommonModule(this)).build();
        appComponent.injectApplication(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                setAppActive(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Switching screens keeps the count above zero. When A opens B, B starts (count 2)
                // before A stops (count 1), so the flag stays true; only stopping the last visible
                // screen drops it to 0 and false.
                startedActivities--;
                setAppActive(startedActivities > 0);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void setAppActive(boolean active) {
        // A null or non-AppGlobal appConfig leaves the flag untouched.
        if (appConfig instanceof AppGlobal) {
            ((AppGlobal) appConfig).isAppActive = active;
        }
    }
}
