/*
 * Dagger factory that turns a provider of RenvoriaEnrichApi into EnrichRemoteDataSourceImpl
 * objects; create and the constructor are interchangeable.
 */
package enrich;

import app.network.RenvoriaEnrichApi;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for EnrichRemoteDataSourceImpl; each get() wraps the current RenvoriaEnrichApi in a
 * new instance.
 */
public final class TokenProviderFactory implements Factory {
    private final Provider apiProvider;

    public TokenProviderFactory(Provider apiProvider) {
        this.apiProvider = apiProvider;
    }

    public static TokenProviderFactory create(Provider apiProvider) {
        return new TokenProviderFactory(apiProvider);
    }

    /**
     * Builds the data source from an API the caller already holds, skipping the provider; get()
     * goes through this same method.
     */
    public static EnrichRemoteDataSourceImpl newSession(RenvoriaEnrichApi api) {
        return new EnrichRemoteDataSourceImpl(api);
    }

    @Override
    public EnrichRemoteDataSourceImpl get() {
        // The cast throws ClassCastException if apiProvider yields another type.
        return newSession((RenvoriaEnrichApi) apiProvider.get());
    }
}
