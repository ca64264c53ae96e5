package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;
import meet.livesharing.MeetLiveSharingHost;
import lj.l0_2;

/**
 * Supplies a MeetLiveSharingHost from the module's provideMeetLiveSharingManager, using a Gson and
 * an l0_2 resolved on demand.
 */
public final class ModuleProviderFactory implements ci.e_2 {
  private final ApplicationModule module;

  private final ni.a_2 gsonProvider;

  private final ni.a_2 coroutineScopeProvider;

  public ModuleProviderFactory(ApplicationModule module, ni.a_2 gsonProvider,
      ni.a_2 coroutineScopeProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static ModuleProviderFactory create(ApplicationModule module,
      ni.a_2 gsonProvider, ni.a_2 coroutineScopeProvider) {
    return new ModuleProviderFactory(module, gsonProvider, coroutineScopeProvider);
  }

  /**
   * Despite its name this returns the live sharing host, not a Gson provider.
   */
  public static MeetLiveSharingHost provideGsonProvider(ApplicationModule instance, Gson gson,
      l0_2 coroutineScope) {
    // Rejects a null result from the module
    return ci.g_2.d(instance.provideMeetLiveSharingManager(gson, coroutineScope));
  }

  @Override
  public MeetLiveSharingHost get() {
    return provideGsonProvider(module, (Gson) gsonProvider.get(), (l0_2) coroutineScopeProvider.get());
  }
}
