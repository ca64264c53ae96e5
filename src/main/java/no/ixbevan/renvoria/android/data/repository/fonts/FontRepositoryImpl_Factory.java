/*
 * Dagger factory that builds a FontRepositoryImpl from a FontApi, a DynamicUrlApi and a Gson. The
 * instance only keeps the three providers. Each get() asks every provider for a value and passes
 * the values to newInstance. Whether repositories share these dependencies depends on how the
 * providers are bound.
 */
package no.ixbevan.renvoria.android.data.repository.fonts;

import dagger.internal.Factory;

import com.google.gson.Gson;

import app.network.DynamicUrlApi;
import app.network.FontApi;

import javax.inject.Provider;

public final class FontRepositoryImpl_Factory implements Factory<FontRepositoryImpl> {
  private final Provider<FontApi> remoteProvider;

  private final Provider<DynamicUrlApi> localProvider;

  private final Provider<Gson> gsonProvider;

  public FontRepositoryImpl_Factory(Provider<FontApi> remoteProvider,
      Provider<DynamicUrlApi> localProvider, Provider<Gson> gsonProvider) {
    this.remoteProvider = remoteProvider;
    this.localProvider = localProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public FontRepositoryImpl get() {
    // Arguments go in constructor order: FontApi, then DynamicUrlApi, then Gson.
    return newInstance(remoteProvider.get(), localProvider.get(), gsonProvider.get());
  }

  public static FontRepositoryImpl_Factory create(Provider<FontApi> remoteProvider,
      Provider<DynamicUrlApi> localProvider, Provider<Gson> gsonProvider) {
    return new FontRepositoryImpl_Factory(remoteProvider, localProvider, gsonProvider);
  }

  public static FontRepositoryImpl newInstance(FontApi remote, DynamicUrlApi local, Gson gson) {
    return new FontRepositoryImpl(remote, local, gson);
  }
}
