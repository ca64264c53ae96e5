/*
 * Supplies a ParticipantBridge to Dagger by calling ApplicationModule.provideAppStorage, which
 * takes no arguments. get() forwards the stored module to the static method, which throws
 * NullPointerException when the module returns null.
 */
package no.ixbevan.renvoria.android.di;

import app.playerid.join.ParticipantBridge;

public final class ModuleProviderFactory2 implements dagger.internal.Factory {
  private final ApplicationModule module;

  public ModuleProviderFactory2(ApplicationModule module) {
    this.module = module;
  }

  public static ModuleProviderFactory2 create(ApplicationModule module) {
    return new ModuleProviderFactory2(module);
  }

  public static ParticipantBridge provideAppStorage(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideAppStorage());
  }

  @Override
  public ParticipantBridge get() {
    return provideAppStorage(module);
  }
}
