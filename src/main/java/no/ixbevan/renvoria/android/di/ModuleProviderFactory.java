/*
 * Dagger factory that builds a MeetLiveSharingHost: get pulls a Gson and a CoroutineScope from its
 * two providers and hands them, with the stored module, to the static provideGsonProvider, which
 * calls the module.
 */
package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;
import meet.livesharing.MeetLiveSharingHost;
import kotlinx.coroutines.CoroutineScope;

/**
 * Supplies a MeetLiveSharingHost from the module's provideMeetLiveSharingManager, using a Gson and
 * an CoroutineScope resolved on demand.
 */
public final class ModuleProviderFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  /**
   * Consulted on every get call, never at construction.
   */
  private final javax.inject.Provider gsonProvider;

  private final javax.inject.Provider coroutineScopeProvider;

  public ModuleProviderFactory(ApplicationModule module, javax.inject.Provider gsonProvider,
      javax.inject.Provider coroutineScopeProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
  }

  public static ModuleProviderFactory create(ApplicationModule module,
      javax.inject.Provider gsonProvider, javax.inject.Provider coroutineScopeProvider) {
    return new ModuleProviderFactory(module, gsonProvider, coroutineScopeProvider);
  }

  public static MeetLiveSharingHost provideGsonProvider(ApplicationModule instance, Gson gson,
      CoroutineScope coroutineScope) {
    // Rejects a null result from the module
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideMeetLiveSharingManager(gson, coroutineScope));
  }

  @Override
  public MeetLiveSharingHost get() {
    // The providers are raw, so one yielding the wrong type fails here with a ClassCastException,
    // not at construction; Java evaluates the Gson argument before the scope.
    return provideGsonProvider(module, (Gson) gsonProvider.get(), (CoroutineScope) coroutineScopeProvider.get());
  }
}
