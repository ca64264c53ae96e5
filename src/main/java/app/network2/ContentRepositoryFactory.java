/*
 * Supplies a MediaApi from NetworkModule.createMediaService, using an AuthInterceptor,
 * HeaderInterceptor and Gson from three providers; no TokenAuthenticator is passed here. Each
 * get() reads all three providers and calls the module again, and a null result is rejected.
 */
package app.network2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContentRepositoryFactory implements Factory {
    private final Provider arg1Provider;
    private final Provider arg2Provider;
    private final Provider arg3Provider;
    private final NetworkModule module;

    public ContentRepositoryFactory(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider) {
        this.module = networkModule;
        this.arg1Provider = arg1Provider;
        this.arg2Provider = arg2Provider;
        this.arg3Provider = arg3Provider;
    }

    public static ContentRepositoryFactory create(NetworkModule networkModule, Provider arg1Provider, Provider arg2Provider, Provider arg3Provider) {
        return new ContentRepositoryFactory(networkModule, arg1Provider, arg2Provider, arg3Provider);
    }

    /**
     * Static form for callers that already hold the three values; its parameter order matches
     * createMediaService.
     */
    public static MediaApi provideContentRepository(NetworkModule networkModule, AuthInterceptor authInterceptor, HeaderInterceptor headerInterceptor, Gson gson) {
        return Preconditions.checkNotNullFromProvides(networkModule.createMediaService(authInterceptor, headerInterceptor, gson));
    }

    @Override
    public MediaApi get() {
        // Results are cast in the order arg1, arg2, arg3, so a provider that yields another type
        // throws ClassCastException before the module is reached.
        return provideContentRepository(this.module, (AuthInterceptor) this.arg1Provider.get(), (HeaderInterceptor) this.arg2Provider.get(), (Gson) this.arg3Provider.get());
    }
}
