/*
 * Dagger factory that wraps the injected SharedPreferences in a new StorageProxy and calls
 * initialize before handing it out, so a caller never receives a proxy that skipped that step.
 */
package app.metrics;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import storage.StorageProxy;

public final class StorageProvider implements Factory<StorageProxy> {
  private final Provider<SharedPreferences> preferencesProvider;

  private StorageProvider(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static Factory<StorageProxy> create(
      Provider<SharedPreferences> preferencesProvider) {
    return new StorageProvider(preferencesProvider);
  }

  @Override
  public final StorageProxy get() {
    SharedPreferences preferences = preferencesProvider.get();
    StorageProxy storageProxy = new StorageProxy(preferences);
    // Runs before the null check and the return, so if initialize throws, get() fails and no proxy
    // is returned.
    storageProxy.initialize();
    return Preconditions.checkNotNull(
        storageProxy, "Cannot return null from a non-@Nullable @Provides method");
  }
}
