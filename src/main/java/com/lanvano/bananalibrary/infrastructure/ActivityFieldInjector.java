/*
 * Writes injected values straight into a BaseActivity's public fields. setAppSettings also sets
 * appGlobal and appState to the same object when it is an AppGlobal.
 */
package com.lanvano.bananalibrary.infrastructure;

public final class ActivityFieldInjector {
  public static void setDisposables(BaseActivity instance, com.google.gson.Gson disposables) {
    instance.disposables = disposables;
  }

  public static void setAppSettings(BaseActivity instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
    // When the settings are not an AppGlobal, appGlobal and appState keep whatever they held
    // before.
    if (appSettings instanceof AppGlobal) {
      instance.appGlobal = (AppGlobal) appSettings;
      instance.appState = (AppGlobal) appSettings;
    }
  }
}
