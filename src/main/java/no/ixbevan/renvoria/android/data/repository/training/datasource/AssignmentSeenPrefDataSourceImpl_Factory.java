/*
 * Dagger factory for AssignmentSeenPrefDataSourceImpl, which takes SecurePrefs, a Gson and a
 * CoroutineDispatcher. create() merely stores the providers. Each get() resolves the three
 * providers and passes the values to newInstance in constructor order, so every call returns a new
 * data source.
 */
package no.ixbevan.renvoria.android.data.repository.training.datasource;

import dagger.internal.Factory;

import com.google.gson.Gson;

import kotlinx.coroutines.CoroutineDispatcher;

import app.storage3.SecurePrefs;

import javax.inject.Provider;

public final class AssignmentSeenPrefDataSourceImpl_Factory implements Factory<AssignmentSeenPrefDataSourceImpl> {
  private final Provider<SecurePrefs> prefsProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the CoroutineDispatcher that newInstance passes on as its third argument,
   * ioDispatcher.
   */
  private final Provider<CoroutineDispatcher> storageProvider;

  public AssignmentSeenPrefDataSourceImpl_Factory(Provider<SecurePrefs> prefsProvider,
      Provider<Gson> gsonProvider, Provider<CoroutineDispatcher> storageProvider) {
    this.prefsProvider = prefsProvider;
    this.gsonProvider = gsonProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public AssignmentSeenPrefDataSourceImpl get() {
    return newInstance(prefsProvider.get(), gsonProvider.get(), storageProvider.get());
  }

  public static AssignmentSeenPrefDataSourceImpl_Factory create(Provider<SecurePrefs> prefsProvider,
      Provider<Gson> gsonProvider, Provider<CoroutineDispatcher> storageProvider) {
    return new AssignmentSeenPrefDataSourceImpl_Factory(prefsProvider, gsonProvider, storageProvider);
  }

  /**
   * Calls the constructor directly, with arguments in the same order as in get(): SecurePrefs,
   * then Gson, then the dispatcher.
   */
  public static AssignmentSeenPrefDataSourceImpl newInstance(SecurePrefs prefs, Gson gson,
      CoroutineDispatcher ioDispatcher) {
    return new AssignmentSeenPrefDataSourceImpl(prefs, gson, ioDispatcher);
  }
}
