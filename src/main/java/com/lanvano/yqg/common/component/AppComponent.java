/*
 * Assembles the app's shared objects from modules and injects them into the application,
 * activities and fragments. Builder checks the modules, the constructor runs initialize once, and
 * initialize wires providers in dependency order, wrapping most in DoubleCheck so each yields one
 * shared instance. The inject methods then read those providers: Gson, settings and the user
 * session are shared, while every activity or fragment injection builds a new LazyApiService
 * holding a fresh LazyService over the shared HttpClientHolder.
 */
package com.lanvano.yqg.common.component;

import com.lanvano.bananalibrary.infrastructure.ActivityFieldInjector;
import com.lanvano.bananalibrary.infrastructure.AppSettings;
import com.lanvano.bananalibrary.network.HttpClientHolderFactory;
import com.lanvano.bananalibrary.network.HttpClientHolder;
import com.lanvano.bananalibrary.network.LazyService;
import com.lanvano.bananalibrary.network.LazyServiceProvider;
import com.lanvano.bananalibrary.network.ServiceHolder;
import com.lanvano.bananalibrary.network.ServiceInjector;
import com.lanvano.yqg.base.ActivityFieldSetters;
import com.lanvano.yqg.base.FragmentFieldSetters;
import com.lanvano.yqg.base.YqgBaseActivity;
import com.lanvano.yqg.base.YqgBaseFragment;
import com.lanvano.yqg.common.AppInfrastructureBinder;
import com.lanvano.yqg.common.YqgApplication;
import com.lanvano.yqg.common.di.module.AppModule;
import com.lanvano.yqg.common.di.module.CacheModule;
import com.lanvano.yqg.common.di.module.ClientModule;
import com.lanvano.yqg.common.di.module.CommonModule;
import com.lanvano.yqg.common.di.module.GsonModule;
import com.lanvano.yqg.common.di.module.InfrastructureModule;
import com.lanvano.yqg.common.di.module.InterceptorsModule;
import com.lanvano.yqg.common.di.module.ListenerModule;
import com.lanvano.yqg.common.di.module.LoggingModule;
import com.lanvano.yqg.common.di.module.NetworkInterceptorsModule;
import com.lanvano.yqg.common.di.module.NetworkModule;
import com.lanvano.yqg.common.di.module.ServiceClassModule;
import com.lanvano.yqg.common.di.module.SessionModule;
import com.lanvano.yqg.common.di.module.UserSessionModule;
import com.lanvano.yqg.models.UserSession;
import com.lanvano.yqg.network.HeaderInterceptorFactory;
import com.lanvano.yqg.network.LazyApiService;
import com.lanvano.yqg.network.LazyApiServiceInjector;
import com.lanvano.yqg.network.SecurityInterceptorFactory;
import com.lanvano.yqg.network.ServiceFactory;
import com.lanvano.yqg.network.WealthService;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.CookieJar;
import okhttp3.Interceptor;

public final class AppComponent implements AppInjector {
    /**
     * Cached in initialize, so every activity and fragment receives the same UserSession.
     */
    private javax.inject.Provider<UserSession> userSessionProvider;

    private AppModule appModule;

    /**
     * Built over the settings and Gson providers and used only as an input to the network
     * interceptor provider; cookieModule below is made the same way.
     */
    private SecurityInterceptorFactory cacheInterceptorModule;

    private HeaderInterceptorFactory cookieModule;

    private LoggingModule loggingModule;

    private javax.inject.Provider<AppSettings> infrastructureProvider;

    private javax.inject.Provider<Interceptor[]> interceptorsProvider;

    private javax.inject.Provider<Interceptor[]> networkInterceptorsProvider;

    private javax.inject.Provider<CookieJar> clientProvider;

    /**
     * One shared HttpClientHolder assembled from both interceptor arrays, logging, settings and
     * the cookie jar; every LazyService gets this instance.
     */
    private javax.inject.Provider<HttpClientHolder> retrofitProvider;

    /**
     * Makes a new empty LazyService on every call and fills it through injectListeners; no result
     * is cached.
     */
    private LazyService<WealthService> buildListenerProvider() {
        return injectListeners(LazyServiceProvider.createEmpty());
    }

    private javax.inject.Provider<ServiceHolder<WealthService>> listenerProvider;

    /**
     * Makes a new LazyApiService per call, so each injected activity or fragment gets its own,
     * wired to the shared settings and listener holder.
     */
    private LazyApiService buildSessionProvider() {
        return injectSessionListeners(ServiceFactory.create());
    }

    /**
     * Order matters: gsonProvider and infrastructureProvider must be assigned before the two
     * interceptor factories take them, and those, interceptorsProvider, loggingModule and
     * clientProvider must exist before retrofitProvider is built, since each factory receives the
     * field's value at that moment and would otherwise hold null.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck.provider memoizes: the first get builds the Gson and later gets return that
        // same object.
        this.gsonProvider = DoubleCheck.provider(GsonModule.provide(builder.appModule));

        this.infrastructureProvider = DoubleCheck.provider(InfrastructureModule.provide(builder.commonModule));

        this.userSessionProvider = DoubleCheck
                .provider(UserSessionModule.provide(builder.networkModule));

        this.sessionModule = SessionModule.provide(builder.commonModule);

        this.cacheModule = CacheModule.provide(builder.commonModule);

        // Kept because injectListeners reads it at injection time to get the service class.
        this.appModule = builder.appModule;

        this.interceptorsProvider = DoubleCheck
                .provider(InterceptorsModule.provide(builder.appModule));

        this.cacheInterceptorModule = SecurityInterceptorFactory.create(infrastructureProvider, gsonProvider);

        this.cookieModule = HeaderInterceptorFactory.create(infrastructureProvider, gsonProvider);

        this.networkInterceptorsProvider =
                DoubleCheck.provider(NetworkInterceptorsModule.provide(builder.appModule,
                        cacheInterceptorModule, cookieModule, infrastructureProvider));

        this.loggingModule = LoggingModule.provide(builder.appModule);

        this.clientProvider = DoubleCheck
                .provider(ClientModule.provide(builder.appModule, infrastructureProvider));

        this.retrofitProvider = DoubleCheck
                .provider(HttpClientHolderFactory.create(interceptorsProvider,
                        infrastructureProvider,
                        networkInterceptorsProvider, loggingModule, clientProvider));

        this.listenerProvider = DoubleCheck
                .provider(ListenerModule.provide(builder.appModule));

    }

    /**
     * Callers must set a CommonModule before build, which throws otherwise.
     */
    public static Builder builder() {
        return new Builder();
    }

    private AppComponent(Builder builder) {
        initialize(builder);
    }

    @Override
    public void injectActivity(YqgBaseActivity activity) {
        injectActivityMembers2(activity);
    }

    @Override
    public void injectApplication(YqgApplication application) {
        injectApplicationMembers(application);
    }

    @Override
    public void injectFragment(YqgBaseFragment fragment) {
        injectFragmentMembers(fragment);
    }

    /**
     * Not memoized here; each activity injection wraps it and cacheModule in DoubleCheck.lazy
     * instead.
     */
    private SessionModule sessionModule;

    private CacheModule cacheModule;

    private javax.inject.Provider<com.google.gson.Gson> gsonProvider;

    /**
     * Fills the given LazyService in place; the retrofitProvider.get call builds the shared client
     * holder on first use and returns the cached one afterwards.
     */
    private LazyService<WealthService> injectListeners(
            LazyService<WealthService> instance) {
        ServiceInjector.setConfig(instance, infrastructureProvider.get());
        ServiceInjector.setServiceClass(instance, ServiceClassModule.provide(appModule));
        ServiceInjector.setOptions(instance, retrofitProvider.get());
        return instance;
    }

    /**
     * Sets settings, then a freshly built LazyService as callbacks, then the cached listener
     * holder, and returns the same instance.
     */
    private LazyApiService injectSessionListeners(LazyApiService instance) {
        LazyApiServiceInjector.injectInfrastructure(instance, infrastructureProvider.get());
        LazyApiServiceInjector.injectCallbacks(instance, buildListenerProvider());
        LazyApiServiceInjector.injectListeners(instance, listenerProvider.get());
        return instance;
    }

    /**
     * Permission and cache helpers are passed as lazies, so they are created only when first
     * requested rather than during injection.
     */
    private YqgBaseActivity injectActivityMembers2(YqgBaseActivity instance) {
        ActivityFieldInjector.setDisposables(instance, gsonProvider.get());
        ActivityFieldInjector.setAppSettings(instance, infrastructureProvider.get());
        ActivityFieldSetters.setUserSession(instance, userSessionProvider.get());
        ActivityFieldSetters.setPermissionHelper(instance, DoubleCheck.lazy(sessionModule));
        ActivityFieldSetters.setCacheHelper(instance, DoubleCheck.lazy(cacheModule));
        ActivityFieldSetters.setApiService(instance, buildSessionProvider());
        return instance;
    }

    /**
     * Only the settings reach the application, through AppInfrastructureBinder.
     */
    private YqgApplication injectApplicationMembers(YqgApplication instance) {
        AppInfrastructureBinder.setInfrastructure(instance, infrastructureProvider.get());
        return instance;
    }

    /**
     * Fragments get the same shared session, settings and Gson as activities but no lazy helpers;
     * each still gets its own LazyApiService.
     */
    private YqgBaseFragment injectFragmentMembers(YqgBaseFragment instance) {
        FragmentFieldSetters.setFragmentUserSession(instance, userSessionProvider.get());
        FragmentFieldSetters.setFragmentBananaHelper(instance, infrastructureProvider.get());
        FragmentFieldSetters.setFragmentGson(instance, gsonProvider.get());
        FragmentFieldSetters.setFragmentApiService(instance, buildSessionProvider());
        return instance;
    }

    public static final class Builder {
        private AppModule appModule;

        private CommonModule commonModule;

        private NetworkModule networkModule;

        private Builder() {
        }

        /**
         * Builder has no setters for appModule or networkModule, so both are always defaulted to
         * new instances here; commonModule has no default, and a missing one throws
         * IllegalStateException naming its class.
         */
        public AppInjector build() {
            if (appModule == null) {
                this.appModule = new AppModule();
            }
            if (commonModule == null) {
                throw new IllegalStateException(CommonModule.class.getCanonicalName() + " must be set");
            }
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            return new AppComponent(this);
        }

        public Builder setCommonModule(CommonModule commonModule) {
            // checkNotNull throws NullPointerException on null, so a null module is rejected here
            // rather than reaching build.
            this.commonModule = Preconditions.checkNotNull(commonModule);
            return this;
        }
    }
}
