/*
 * Dagger factory that builds a RenvoriaEnrichDataRepositoryImpl from four dependencies: an
 * EnrichDataSource, a TextSource, a Gson and a RenvoriaCollection. create() only stores the
 * providers, so nothing is resolved until get() runs. Each get() then pulls one value from every
 * provider and passes them to newInstance, which calls the constructor directly.
 */
package no.ixbevan.renvoria.android.data.repository.renvoria;

import dagger.internal.Factory;

import com.google.gson.Gson;

import enrich.EnrichDataSource;
import enrich.TextSource;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.data.RenvoriaCollection;

public final class RenvoriaEnrichDataRepositoryImpl_Factory implements Factory<RenvoriaEnrichDataRepositoryImpl> {
  /**
   * Supplies the EnrichDataSource, which newInstance receives as its first argument.
   */
  private final Provider<EnrichDataSource> apiProvider;

  private final Provider<TextSource> dataSourceProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RenvoriaCollection> collectionProvider;

  public RenvoriaEnrichDataRepositoryImpl_Factory(Provider<EnrichDataSource> apiProvider,
      Provider<TextSource> dataSourceProvider, Provider<Gson> gsonProvider,
      Provider<RenvoriaCollection> collectionProvider) {
    this.apiProvider = apiProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.gsonProvider = gsonProvider;
    this.collectionProvider = collectionProvider;
  }

  @Override
  public RenvoriaEnrichDataRepositoryImpl get() {
    // Order must stay EnrichDataSource, TextSource, Gson, RenvoriaCollection to match the
    // constructor.
    return newInstance(apiProvider.get(), dataSourceProvider.get(), gsonProvider.get(), collectionProvider.get());
  }

  public static RenvoriaEnrichDataRepositoryImpl_Factory create(
      Provider<EnrichDataSource> apiProvider, Provider<TextSource> dataSourceProvider,
      Provider<Gson> gsonProvider, Provider<RenvoriaCollection> collectionProvider) {
    return new RenvoriaEnrichDataRepositoryImpl_Factory(apiProvider, dataSourceProvider, gsonProvider, collectionProvider);
  }

  /**
   * Takes values that are already resolved and calls the constructor directly. This lets a caller
   * outside the Dagger graph build the repository from its own instances.
   */
  public static RenvoriaEnrichDataRepositoryImpl newInstance(EnrichDataSource localDataSource,
      TextSource remoteDataSource, Gson gson, RenvoriaCollection collection) {
    return new RenvoriaEnrichDataRepositoryImpl(localDataSource, remoteDataSource, gson, collection);
  }
}
