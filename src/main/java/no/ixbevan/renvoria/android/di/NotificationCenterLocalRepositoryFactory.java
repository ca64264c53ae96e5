/*
 * Dagger factory producing a NotificationCenterLocalRepository: get resolves an
 * OnboardingHintManager and a Gson from its providers and passes them with the module to the
 * static method, which forwards them to the module and rejects a null result.
 */
package no.ixbevan.renvoria.android.di;

import com.google.gson.Gson;
import app.hints.OnboardingHintManager;
import no.ixbevan.renvoria.android.notifications.center.NotificationCenterLocalRepository;

public final class NotificationCenterLocalRepositoryFactory implements dagger.internal.Factory {
  private final ApplicationModule module;

  /**
   * Held unresolved; get asks it for a value on each call, so laziness or scoping is left to the
   * provider.
   */
  private final javax.inject.Provider hintManagerProvider;

  private final javax.inject.Provider gsonProvider;

  public NotificationCenterLocalRepositoryFactory(ApplicationModule module,
      javax.inject.Provider hintManagerProvider, javax.inject.Provider gsonProvider) {
    this.module = module;
    this.hintManagerProvider = hintManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  public static NotificationCenterLocalRepositoryFactory create(ApplicationModule module,
      javax.inject.Provider hintManagerProvider, javax.inject.Provider gsonProvider) {
    return new NotificationCenterLocalRepositoryFactory(module, hintManagerProvider, gsonProvider);
  }

  public static NotificationCenterLocalRepository provideNotificationCenterLocalRepository(
      ApplicationModule instance, OnboardingHintManager hintManager, Gson gson) {
    // Rejects a null result from the module
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideNotificationCenterLocalRepository(hintManager, gson));
  }

  @Override
  public NotificationCenterLocalRepository get() {
    // The casts are unchecked at compile time, so a provider bound to the wrong type throws a
    // ClassCastException here; the hint manager is resolved before the Gson.
    return provideNotificationCenterLocalRepository(module, (OnboardingHintManager) hintManagerProvider.get(), (Gson) gsonProvider.get());
  }
}
