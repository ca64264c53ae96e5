/*
 * Supplies a CourseApi from NetworkModule.createCreatorCoreService, passing an AuthInterceptor,
 * TokenAuthenticator, HeaderInterceptor and Gson from four providers in that order. The
 * constructor and create only store references; get() reads every provider and calls the static
 * provideTrackingService, which rejects a null result. No instance is cached, so each get() calls
 * the module once.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.CourseApi;
import javax.inject.Provider;

public final class TrackingServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    /**
     * Construction reads no provider, so dependency lookup is deferred to get().
     */
    public TrackingServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static TrackingServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new TrackingServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    public static CourseApi provideTrackingService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        // A null from createCreatorCoreService makes checkNotNullFromProvides throw a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(networkModule.createCreatorCoreService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public CourseApi get() {
        // Providers are read left to right; a provider of the wrong type throws ClassCastException
        // at its cast before the module is called.
        return provideTrackingService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
