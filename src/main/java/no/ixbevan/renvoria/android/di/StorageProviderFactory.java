/*
 * Supplies a FolderDataCache by calling the module's provideFolderMemoryDataCollection and needs
 * no other dependencies. get delegates to the static provideStorage, which throws a
 * NullPointerException if the module returns null and otherwise returns its value. Each get calls
 * the module again.
 */
package no.ixbevan.renvoria.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import data.folders.FolderDataCache;

public final class StorageProviderFactory implements Factory<FolderDataCache> {
  private final ApplicationModule module;

  public StorageProviderFactory(ApplicationModule module) {
    this.module = module;
  }

  public static StorageProviderFactory create(ApplicationModule module) {
    return new StorageProviderFactory(module);
  }

  public static FolderDataCache provideStorage(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFolderMemoryDataCollection());
  }

  @Override
  public FolderDataCache get() {
    return provideStorage(module);
  }
}
