/*
 * Dagger factory that builds a new MetricsApi client on every get() through the client factory's
 * metrics method, with the same fixed base URL as the other API providers. A null result throws
 * NullPointerException.
 */
package app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.ClientFactory;

public final class MetricsApiProvider implements Factory<MetricsApi> {
  private final Provider<ClientFactory> retrofitProvider;

  private MetricsApiProvider(Provider<ClientFactory> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<MetricsApi> create(Provider<ClientFactory> retrofitProvider) {
    return new MetricsApiProvider(retrofitProvider);
  }

  @Override
  public final MetricsApi get() {
    MetricsApi metricsApi = retrofitProvider.get().createMetricsClient(
        "https://api.norsavel.com",
        MetricsApi.class);
    return Preconditions.checkNotNull(
        metricsApi, "Cannot return null from a non-@Nullable @Provides method");
  }
}
