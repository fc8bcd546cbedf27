/*
 * Static setters that fill the three fields of a LazyApiService after construction;
 * ServiceFactory.newInstance calls all three in turn.
 */
package com.lanvano.yqg.network;

import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.bananalibrary.network.LazyService;
import com.lanvano.bananalibrary.network.ServiceHolder;

public final class LazyApiServiceInjector
{
  /**
   * The method names differ from the fields: injectInfrastructure sets networkComponent,
   * injectCallbacks sets serviceFactory and injectListeners sets serviceHolder.
   */
  public static void injectInfrastructure(LazyApiService instance, AppSettings infrastructure) {
    instance.networkComponent = infrastructure;
  }

  public static void injectCallbacks(LazyApiService instance, LazyService<WealthService> callback) {
    instance.serviceFactory = callback;
  }

  public static void injectListeners(LazyApiService instance, ServiceHolder<WealthService> listener) {
    instance.serviceHolder = listener;
  }
}
