/*
 * Dagger factory that builds a UserFamilyLocalRepositoryImpl from SecurePrefs and a Gson. create()
 * keeps both providers. get() resolves them on each call and passes them to newInstance in
 * constructor order, so every call returns a new repository.
 */
package no.ixbevan.renvoria.android.data.repository.userfamily;

import dagger.internal.Factory;

import com.google.gson.Gson;

import javax.inject.Provider;

import app.storage3.SecurePrefs;

public final class UserFamilyLocalRepositoryImpl_Factory implements Factory<UserFamilyLocalRepositoryImpl> {
  private final Provider<SecurePrefs> storageProvider;

  private final Provider<Gson> gsonProvider;

  public UserFamilyLocalRepositoryImpl_Factory(Provider<SecurePrefs> storageProvider,
      Provider<Gson> gsonProvider) {
    this.storageProvider = storageProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public UserFamilyLocalRepositoryImpl get() {
    return newInstance(storageProvider.get(), gsonProvider.get());
  }

  public static UserFamilyLocalRepositoryImpl_Factory create(
      Provider<SecurePrefs> storageProvider, Provider<Gson> gsonProvider) {
    return new UserFamilyLocalRepositoryImpl_Factory(storageProvider, gsonProvider);
  }

  /**
   * Calls the constructor directly with SecurePrefs and Gson that are already resolved, skipping
   * the providers.
   */
  public static UserFamilyLocalRepositoryImpl newInstance(SecurePrefs storage, Gson gson) {
    return new UserFamilyLocalRepositoryImpl(storage, gson);
  }
}
