/*
 * Supplies a ChannelFollowService from NetworkModule.createFollowServiceV2, passing an
 * AuthInterceptor, TokenAuthenticator, HeaderInterceptor and Gson from four providers in that
 * order. The constructor and create store references only; get() reads all four providers and
 * calls the static provideProfileService. A null result becomes an exception instead of being
 * injected.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProfileServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final Provider arg4Provider;
    private final NetworkModule module;

    public ProfileServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
        this.arg4Provider = arg4Provider;
    }

    public static ProfileServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider, Provider arg4Provider) {
        return new ProfileServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider, arg4Provider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException when createFollowServiceV2 returns
     * null.
     */
    public static ChannelFollowService provideProfileService(NetworkModule networkModule, AuthInterceptor authInterceptor, TokenAuthenticator tokenAuthenticator, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createFollowServiceV2(authInterceptor, tokenAuthenticator, headerInterceptor, gson));
    }

    @Override
    public ChannelFollowService get() {
        // The providers run in argument order on each call; a provider of the wrong type throws
        // ClassCastException at its cast.
        return provideProfileService(this.module, (AuthInterceptor) this.arg1Provider.get(), (TokenAuthenticator) this.arg2Provider.get(), (HeaderInterceptor) this.arg3Provider.get(), (Gson) this.arg4Provider.get());
    }
}
