/*
 * Supplies a FollowingService from NetworkModule.createFollowService, passing an AuthInterceptor,
 * TokenAuthenticator, HeaderInterceptor and Gson taken from four providers in that order. The
 * constructor and create only store references; get() reads every provider and calls the static
 * provideFollowingService. That method rejects a null result, so an injection site never receives
 * null from here.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FollowingServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    public FollowingServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static FollowingServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new FollowingServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when createFollowService returns
     * null.
     */
    public static FollowingService provideFollowingService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createFollowService(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public FollowingService get() {
        // Arguments are evaluated left to right, so the providers run in order 1 to 4; a provider
        // of the wrong type fails its cast with ClassCastException.
        return provideFollowingService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
