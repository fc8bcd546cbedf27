/*
 * Publishes the running Application through a static field, set in onCreate, for code that has no
 * Context.
 */
package com.lanvano.bananalibrary.common;

import android.app.Application;

public class BananaBaseApplication extends Application {

    public static BananaBaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
