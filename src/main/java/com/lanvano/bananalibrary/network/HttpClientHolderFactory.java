/*
 * Dagger factory that makes a fresh HttpClientHolder on every get, filling its fields from five
 * providers through ClientFieldInjector. No holder is cached here, so each call yields a holder
 * with its own lazily built clients. Sharing one holder depends on whoever calls get.
 */
package com.lanvano.bananalibrary.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class HttpClientHolderFactory implements dagger.internal.Factory<HttpClientHolder> {
  private final Provider<Interceptor[]> interceptorsProvider;

  private final Provider<AppSettings> settingsProvider;

  private final Provider<Interceptor[]> networkInterceptorsProvider;

  private final Provider<String[]> certificateNamesProvider;

  private final Provider<CookieJar> cookieJarProvider;

  public HttpClientHolderFactory(Provider<Interceptor[]> interceptorsProvider, Provider<AppSettings> settingsProvider, Provider<Interceptor[]> networkInterceptorsProvider, Provider<String[]> certificateNamesProvider, Provider<CookieJar> cookieJarProvider) {
    this.interceptorsProvider = interceptorsProvider;
    this.settingsProvider = settingsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
    this.certificateNamesProvider = certificateNamesProvider;
    this.cookieJarProvider = cookieJarProvider;
  }

  /**
   * get() only forwards to provide().
   */
  @Override
  public HttpClientHolder get() {
    return provide();
  }

  public HttpClientHolder provide() {
    // Passes the providers themselves, not values, so each dependency is fetched anew for every
    // holder.
    return newInstance(interceptorsProvider, settingsProvider, networkInterceptorsProvider, certificateNamesProvider, cookieJarProvider);
  }

  /**
   * Static counterpart of the constructor, taking the same five providers in the same order.
   */
  public static HttpClientHolderFactory create(Provider<Interceptor[]> interceptorsProvider, Provider<AppSettings> settingsProvider, Provider<Interceptor[]> networkInterceptorsProvider, Provider<String[]> certificateNamesProvider, Provider<CookieJar> cookieJarProvider) {
    return new HttpClientHolderFactory(interceptorsProvider, settingsProvider, networkInterceptorsProvider, certificateNamesProvider, cookieJarProvider);
  }

  /**
   * Calls each provider's get exactly once, in the order interceptors, settings, network
   * interceptors, certificate names, cookie jar. A null from any provider is stored as it is;
   * HttpClientHolder later skips null interceptor arrays and a null cookie jar.
   */
  public static HttpClientHolder newInstance(Provider<Interceptor[]> interceptorsProvider, Provider<AppSettings> settingsProvider, Provider<Interceptor[]> networkInterceptorsProvider, Provider<String[]> certificateNamesProvider, Provider<CookieJar> cookieJarProvider) {
    HttpClientHolder instance = new HttpClientHolder();
    ClientFieldInjector.setInterceptors(instance, interceptorsProvider.get());
    ClientFieldInjector.setSettings(instance, settingsProvider.get());
    ClientFieldInjector.setNetworkInterceptors(instance, networkInterceptorsProvider.get());
    ClientFieldInjector.setCertificateNames(instance, certificateNamesProvider.get());
    ClientFieldInjector.setCookieJar(instance, cookieJarProvider.get());
    return instance;
  }
}
