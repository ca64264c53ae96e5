/*
 * Dagger factory whose get builds a new UserDataFetcher on each call from three providers, cast in
 * the order legacy API, GraphQL API, Metrics. The constructor is private, so instances come only
 * from create.
 */
package app.userdata;

import dagger.internal.Factory;
import javax.inject.Provider;
import metrics.Metrics;

public final class UserDataFetcherFactory implements Factory {
    private final Provider legacyApiProvider;
    private final Provider graphqlApiProvider;
    private final Provider metricsProvider;

    private UserDataFetcherFactory(Provider legacyApiProvider, Provider graphqlApiProvider, Provider metricsProvider) {
        this.legacyApiProvider = legacyApiProvider;
        this.graphqlApiProvider = graphqlApiProvider;
        this.metricsProvider = metricsProvider;
    }

    public static Factory create(Provider legacyApiProvider, Provider graphqlApiProvider, Provider metricsProvider) {
        return new UserDataFetcherFactory(legacyApiProvider, graphqlApiProvider, metricsProvider);
    }

    @Override
    public final Object get() {
        // This class is in the same package, so it can reach UserDataFetcher's package-private
        // @Inject constructor.
        return new UserDataFetcher((LegacyMeApi) this.legacyApiProvider.get(),
                (MeGraphqlApi) this.graphqlApiProvider.get(),
                (Metrics) this.metricsProvider.get());
    }
}
