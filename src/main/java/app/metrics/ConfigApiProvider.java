/*
 * Dagger factory that builds a new config client from the injected client factory, using a fixed
 * base URL, on every get(); Preconditions.checkNotNull throws NullPointerException if the client
 * factory returns null.
 */
package app.metrics;

import config.ConfigApi;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.ClientFactory;

public final class ConfigApiProvider implements Factory<ConfigApi> {
  private final Provider<ClientFactory> retrofitProvider;

  private ConfigApiProvider(
          Provider<ClientFactory> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<ConfigApi> create(
          Provider<ClientFactory> retrofitProvider) {
    return new ConfigApiProvider(retrofitProvider);
  }

  @Override
  public final ConfigApi get() {
    ConfigApi configApi =
        retrofitProvider.get().createConfigClient("https://api.norsavel.com", ConfigApi.class);
    return Preconditions.checkNotNull(
        configApi, "Cannot return null from a non-@Nullable @Provides method");
  }
}
