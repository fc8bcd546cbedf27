/*
 * Builds LazyApiService instances for Dagger. Each get call creates a new service and fills its
 * settings, lazy service and holder from the three providers through LazyApiServiceInjector.
 */
package com.lanvano.yqg.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.bananalibrary.network.LazyService;
import com.lanvano.bananalibrary.network.ServiceHolder;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory
    implements Factory<LazyApiService> {
  private Provider<AppSettings> infrastructure;
  /**
   * callback provides the LazyService, which ends up in serviceFactory, and listener provides the
   * ServiceHolder, which ends up in serviceHolder.
   */
  private Provider<LazyService<WealthService>> callback;
  private Provider<ServiceHolder<WealthService>> listener;

  public ServiceFactory(Provider<AppSettings> infrastructure, Provider<LazyService<WealthService>> callback,
      Provider<ServiceHolder<WealthService>> listener) {
    this.infrastructure = infrastructure;
    this.callback = callback;
    this.listener = listener;
  }

  @Override public LazyApiService get() {
    return createInstance();
  }

  public LazyApiService createInstance() {
    return newInstance(infrastructure, callback, listener);
  }

  public static LazyApiService newInstance(
          Provider<AppSettings> infrastructure,
          Provider<LazyService<WealthService>> callback,
          Provider<ServiceHolder<WealthService>> listener) {
    // Each provider's get is called once per build, in the order infrastructure, callback,
    // listener.
    LazyApiService instance = create();
    LazyApiServiceInjector.injectInfrastructure(instance, infrastructure.get());
    LazyApiServiceInjector.injectCallbacks(instance, callback.get());
    LazyApiServiceInjector.injectListeners(instance, listener.get());
    return instance;
  }

  /**
   * Unlike the create methods of the interceptor factories, this returns a bare LazyApiService
   * with no fields set, not a factory; newInstance fills the fields right after.
   */
  public static LazyApiService create() {
    return new LazyApiService();
  }
}
