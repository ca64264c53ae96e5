/*
 * Supplies an OnboardingHintManager to Dagger by calling
 * ApplicationModule.provideOnboardingManager with seven dependencies: the API, account manager,
 * analytics, collection, Gson, workspace manager and skins repository. The constructor, or the
 * static create shortcut, stores the module and one raw provider per dependency. On each get(),
 * every provider is asked for its value in that fixed order. The values are cast and handed to the
 * static provide method, and a null from the module is turned into a NullPointerException.
 */
package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;
import app.hints.OnboardingHintManager;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

public final class ApiRepositoryFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  private final javax.inject.Provider apiProvider;

  private final javax.inject.Provider accountManagerProvider;

  private final javax.inject.Provider analyticsProvider;

  private final javax.inject.Provider collectionProvider;

  private final javax.inject.Provider gsonProvider;

  private final javax.inject.Provider workspaceManagerProvider;

  private final javax.inject.Provider skinsRepositoryProvider;

  /**
   * The argument order must match the field assignments. All providers share the raw type, so
   * swapping two of them still compiles but fails at the casts in get().
   */
  public ApiRepositoryFactory(ApplicationModule module, javax.inject.Provider apiProvider,
      javax.inject.Provider accountManagerProvider, javax.inject.Provider analyticsProvider,
      javax.inject.Provider collectionProvider, javax.inject.Provider gsonProvider,
      javax.inject.Provider workspaceManagerProvider,
      javax.inject.Provider skinsRepositoryProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsProvider = analyticsProvider;
    this.collectionProvider = collectionProvider;
    this.gsonProvider = gsonProvider;
    this.workspaceManagerProvider = workspaceManagerProvider;
    this.skinsRepositoryProvider = skinsRepositoryProvider;
  }

  public static ApiRepositoryFactory create(ApplicationModule module,
      javax.inject.Provider apiProvider, javax.inject.Provider accountManagerProvider,
      javax.inject.Provider analyticsProvider, javax.inject.Provider collectionProvider,
      javax.inject.Provider gsonProvider, javax.inject.Provider workspaceManagerProvider,
      javax.inject.Provider skinsRepositoryProvider) {
    return new ApiRepositoryFactory(module, apiProvider, accountManagerProvider, analyticsProvider, collectionProvider, gsonProvider, workspaceManagerProvider, skinsRepositoryProvider);
  }

  public static OnboardingHintManager provideOnboardingManager(ApplicationModule instance,
      RenvoriaApi api, AccountManager accountManager, Analytics analytics,
      RenvoriaCollection renvoriaCollection, Gson gson, RenvoriaWorkspaceManager renvoriaWorkspaceManager,
      SkinsRepository skinsRepository) {
    // Static, so a caller that already holds the dependencies can build the manager without a
    // factory instance; the null check still applies.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideOnboardingManager(api, accountManager, analytics, renvoriaCollection, gson, renvoriaWorkspaceManager, skinsRepository));
  }

  @Override
  public OnboardingHintManager get() {
    // The casts follow constructor order. A provider that yields another type throws
    // ClassCastException here, before the module is called.
    return provideOnboardingManager(module, (RenvoriaApi) apiProvider.get(), (AccountManager) accountManagerProvider.get(), (Analytics) analyticsProvider.get(), (RenvoriaCollection) collectionProvider.get(), (Gson) gsonProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get(), (SkinsRepository) skinsRepositoryProvider.get());
  }
}
