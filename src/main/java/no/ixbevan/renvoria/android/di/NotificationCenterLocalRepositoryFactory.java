package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;
import app.hints.OnboardingHintManager;
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository;

/**
 * Supplies the notification center's local repository, built by the module from a hint manager and
 * a Gson.
 */
public final class NotificationCenterLocalRepositoryFactory implements ci.e_2 {
  private final ApplicationModule module;

  private final ni.a_2 hintManagerProvider;

  private final ni.a_2 gsonProvider;

  public NotificationCenterLocalRepositoryFactory(ApplicationModule module,
      ni.a_2 hintManagerProvider, ni.a_2 gsonProvider) {
    this.module = module;
    this.hintManagerProvider = hintManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static NotificationCenterLocalRepositoryFactory create(ApplicationModule module,
      ni.a_2 hintManagerProvider, ni.a_2 gsonProvider) {
    return new NotificationCenterLocalRepositoryFactory(module, hintManagerProvider, gsonProvider);
  }

  /**
   * Usable directly with resolved dependencies; it passes them to the module unchanged.
   */
  public static NotificationCenterLocalRepository provideNotificationCenterLocalRepository(
      ApplicationModule instance, OnboardingHintManager hintManager, Gson gson) {
    // Rejects a null result from the module
    return ci.g_2.d(instance.provideNotificationCenterLocalRepository(hintManager, gson));
  }

  @Override
  public NotificationCenterLocalRepository get() {
    return provideNotificationCenterLocalRepository(module, (OnboardingHintManager) hintManagerProvider.get(), (Gson) gsonProvider.get());
  }
}
