/*
 * Dagger factory that yields a NavigationGlobalStorage by delegating to the module's
 * provideTimeProvider, either through get on the stored module or through the static
 * provideLoader, which needs no factory instance.
 */
package no.ixbevan.renvoria.android.di;

import app.media.NavigationGlobalStorage;

public final class ModuleLoaderFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  public ModuleLoaderFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ModuleLoaderFactory create(ApplicationModule module) {
    return new ModuleLoaderFactory(module);
  }

  public static NavigationGlobalStorage provideLoader(ApplicationModule instance) {
    // Rejects a null result from the module
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideTimeProvider());
  }

  @Override
  public NavigationGlobalStorage get() {
    return provideLoader(module);
  }
}
