/*
 * Dagger factory for a long taken from the module's provideMaxUploadSizeBytes; get autoboxes it to
 * Long, and no null check is needed because the value is primitive.
 */
package no.ixbevan.renvoria.android.di;

public final class ModuleLongFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  public ModuleLongFactory(ApplicationModule module) {
    this.module = module;
  }

  public static ModuleLongFactory create(ApplicationModule module) {
    return new ModuleLongFactory(module);
  }

  public static long provideLong(ApplicationModule instance) {
    return instance.provideMaxUploadSizeBytes();
  }

  @Override
  public Long get() {
    return provideLong(module);
  }
}
