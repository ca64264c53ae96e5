package no.ixbevan.renvoria.android.di;

import com.google.gson.d_2;
import app.hints.OnboardingHintManager;
import app.network2.RenvoriaApi;
import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

/**
 * Supplies OnboardingHintManager from seven providers. NotificationCenterFactory depends on this
 * type, so this one must resolve first.
 */
public final class ApiRepositoryFactory implements ci.e_2 {
  private final ApplicationModule module;

  private final ni.a_2 apiProvider;

  private final ni.a_2 accountManagerProvider;

  private final ni.a_2 analyticsProvider;

  private final ni.a_2 collectionProvider;

  private final ni.a_2 gsonProvider;

  private final ni.a_2 workspaceManagerProvider;

  private final ni.a_2 skinsRepositoryProvider;

  public ApiRepositoryFactory(ApplicationModule module, ni.a_2 apiProvider,
      ni.a_2 accountManagerProvider, ni.a_2 analyticsProvider,
      ni.a_2 collectionProvider, ni.a_2 gsonProvider,
      ni.a_2 workspaceManagerProvider,
      ni.a_2 skinsRepositoryProvider) {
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
      ni.a_2 apiProvider, ni.a_2 accountManagerProvider,
      ni.a_2 analyticsProvider, ni.a_2 collectionProvider,
      ni.a_2 gsonProvider, ni.a_2 workspaceManagerProvider,
      ni.a_2 skinsRepositoryProvider) {
    return new ApiRepositoryFactory(module, apiProvider, accountManagerProvider, analyticsProvider, collectionProvider, gsonProvider, workspaceManagerProvider, skinsRepositoryProvider);
  }

  /**
   * Argument order must match the module's provideOnboardingManager signature exactly. Several of
   * these arguments are bound by their distinct types.
   */
  public static OnboardingHintManager provideOnboardingManager(ApplicationModule instance,
      RenvoriaApi api, AccountManager accountManager, Analytics analytics,
      RenvoriaCollection renvoriaCollection, d_2 gson, RenvoriaWorkspaceManager renvoriaWorkspaceManager,
      SkinsRepository skinsRepository) {
    return (OnboardingHintManager) ci.g_2.d(instance.provideOnboardingManager(api, accountManager, analytics, renvoriaCollection, gson, renvoriaWorkspaceManager, skinsRepository));
  }

  @Override
  public OnboardingHintManager get() {
    // All seven providers are resolved on each call. A provider that builds new objects yields
    // fresh dependencies every time.
    return provideOnboardingManager(module, (RenvoriaApi) apiProvider.get(), (AccountManager) accountManagerProvider.get(), (Analytics) analyticsProvider.get(), (RenvoriaCollection) collectionProvider.get(), (d_2) gsonProvider.get(), (RenvoriaWorkspaceManager) workspaceManagerProvider.get(), (SkinsRepository) skinsRepositoryProvider.get());
  }
}
