/*
 * Supplies a GroupPostApi from NetworkModule.createPostsService, passing an AuthInterceptor,
 * HeaderInterceptor and Gson read from three providers; no TokenAuthenticator is given. Each get()
 * resolves the providers and delegates to the static provideFeedService, which throws if the
 * module returns null. No instance is cached by this class.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.network.GroupPostApi;
import javax.inject.Provider;

public final class FeedServiceFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final NetworkModule module;

    public FeedServiceFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
    }

    public static FeedServiceFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider) {
        return new FeedServiceFactory(networkModule, arg1Provider, arg2Provider, arg3Provider);
    }

    /**
     * Static entry point for callers that already hold the three values; the not-null check turns
     * a null service into a NullPointerException.
     */
    public static GroupPostApi provideFeedService(NetworkModule networkModule, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createPostsService(authInterceptor, headerInterceptor, gson));
    }

    @Override
    public GroupPostApi get() {
        // arg1Provider must yield an AuthInterceptor, arg2Provider a HeaderInterceptor and
        // arg3Provider a Gson, or a cast fails here.
        return provideFeedService(this.module, (AuthInterceptor) this.arg1Provider.get(), (HeaderInterceptor) this.arg2Provider.get(), (Gson) this.arg3Provider.get());
    }
}
