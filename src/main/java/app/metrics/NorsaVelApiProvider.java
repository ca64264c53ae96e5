/*
 * Dagger factory that builds a new TokenApi client on every get() through the client factory's
 * token method, with the same fixed base URL as the metrics and config providers. A null result
 * throws NullPointerException.
 */
package app.metrics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import network.ClientFactory;
import token.TokenApi;

public final class NorsaVelApiProvider implements Factory<TokenApi> {
  private final Provider<ClientFactory> retrofitProvider;

  private NorsaVelApiProvider(Provider<ClientFactory> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<TokenApi> create(
      Provider<ClientFactory> retrofitProvider) {
    return new NorsaVelApiProvider(retrofitProvider);
  }

  @Override
  public final TokenApi get() {
    TokenApi tokenApi =
        retrofitProvider.get().createTokenClient("https://api.norsavel.com", TokenApi.class);
    return Preconditions.checkNotNull(
        tokenApi, "Cannot return null from a non-@Nullable @Provides method");
  }
}
