package com.lanvano.bananalibrary.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

import okhttp3.v;

/**
 * Provides a new HttpClientHolder on every call, filled from the five providers.
 */
public final class HttpClientFactory2 implements a.a.b_2<HttpClientHolder> {
  private final javax.a.a_2<v[]> interceptorsProvider;

  private final javax.a.a_2<AppSettings> settingsProvider;

  private final javax.a.a_2<v[]> networkInterceptorsProvider;

  private final javax.a.a_2<String[]> certificateNamesProvider;

  private final javax.a.a_2<okhttp3.m> cookieJarProvider;

  public HttpClientFactory2(javax.a.a_2<v[]> interceptorsProvider, javax.a.a_2<AppSettings> settingsProvider, javax.a.a_2<v[]> networkInterceptorsProvider, javax.a.a_2<String[]> certificateNamesProvider, javax.a.a_2<okhttp3.m> cookieJarProvider) {
    this.interceptorsProvider = interceptorsProvider;
    this.settingsProvider = settingsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.certificateNamesProvider = certificateNamesProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  /**
   * c() only forwards to provide().
   */
  @Override
  public HttpClientHolder c() {
    return provide();
  }

  /**
   * Each call yields a separate holder, so clients cached in one holder are not reused by another.
   */
  public HttpClientHolder provide() {
    return newInstance(interceptorsProvider, settingsProvider, networkInterceptorsProvider, certificateNamesProvider, cookieJarProvider);
  }

  public static HttpClientFactory2 create(javax.a.a_2<v[]> interceptorsProvider, javax.a.a_2<AppSettings> settingsProvider, javax.a.a_2<v[]> networkInterceptorsProvider, javax.a.a_2<String[]> certificateNamesProvider, javax.a.a_2<okhttp3.m> cookieJarProvider) {
    return new HttpClientFactory2(interceptorsProvider, settingsProvider, networkInterceptorsProvider, certificateNamesProvider, cookieJarProvider);
  }

  /**
   * Each provider is queried once per instance, in this fixed order. Values are stored as
   * returned, including null, because the setters only assign.
   */
  public static HttpClientHolder newInstance(javax.a.a_2<v[]> interceptorsProvider, javax.a.a_2<AppSettings> settingsProvider, javax.a.a_2<v[]> networkInterceptorsProvider, javax.a.a_2<String[]> certificateNamesProvider, javax.a.a_2<okhttp3.m> cookieJarProvider) {
    HttpClientHolder instance = new HttpClientHolder();
    ClientFieldInjector.setInterceptors(instance, interceptorsProvider.c());
    ClientFieldInjector.setSettings(instance, settingsProvider.c());
    ClientFieldInjector.setNetworkInterceptors(instance, networkInterceptorsProvider.c());
    ClientFieldInjector.setCertificateNames(instance, certificateNamesProvider.c());
    ClientFieldInjector.setCookieJar(instance, cookieJarProvider.c());
    return instance;
  }
}
