/*
 * Static helpers for dagger's MembersInjector that fill ProfileFeature's analytics, gson,
 * skinsRepository and workspaceManager fields by direct assignment, with no null checks and no
 * required order.
 */
package no.ixbevan.renvoria.android.profile;

import com.google.gson.Gson;

import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import dagger.MembersInjector;

public abstract class ProfileFragmentMembersInjector implements MembersInjector<ProfileFeature> {
  public static void injectAnalytics(ProfileFeature profileFeature, Analytics analytics) {
    profileFeature.analytics = analytics;
  }

  /**
   * Takes the Gson from the caller instead of creating one, so its settings are whatever the
   * injector supplies.
   */
  public static void injectGson(ProfileFeature profileFeature, Gson gson) {
    profileFeature.gson = gson;
  }

  public static void injectSkinsRepository(ProfileFeature profileFeature, SkinsRepository skinsRepository) {
    profileFeature.skinsRepository = skinsRepository;
  }

  /**
   * Stores the RenvoriaWorkspaceManager in workspaceManager.
   */
  public static void injectWorkspaceManager(ProfileFeature profileFeature, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
    profileFeature.workspaceManager = renvoriaWorkspaceManager;
  }
}
