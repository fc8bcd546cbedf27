/*
 * Writes each injected dependency directly into the matching protected field of an
 * HttpClientHolder; HttpClientHolderFactory.newInstance calls these right after construction.
 * Values must be in place before the holder's first getClient call, because clients are built once
 * and then cached.
 */
package com.lanvano.bananalibrary.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class ClientFieldInjector {
  public static void setInterceptors(HttpClientHolder instance, Interceptor[] interceptors) {
    instance.interceptors = interceptors;
  }

  public static void setSettings(HttpClientHolder instance, AppSettings settings) {
    instance.settings = settings;
  }

  public static void setNetworkInterceptors(HttpClientHolder instance,
      Interceptor[] networkInterceptors) {
    instance.networkInterceptors = networkInterceptors;
  }

  public static void setCertificateNames(HttpClientHolder instance, String[] certificateNames) {
    instance.certificateNames = certificateNames;
  }

  public static void setCookieJar(HttpClientHolder instance, CookieJar cookieJar) {
    instance.cookieJar = cookieJar;
  }
}
