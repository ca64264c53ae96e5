/*
 * Static helpers for dagger's MembersInjector that fill KidsScreen's dependency fields one by one:
 * account manager and status updater, analytics, a private collection presenter, the regular and
 * kids collections, skins and the BellaLorManager. Each writes its argument straight into a field,
 * so a null argument leaves that field null and nothing here checks for it. No helper reads
 * another's field, so they may run in any order.
 */
package no.ixbevan.renvoria.android.profile;

import data.folders.PrivateCollectionPresenter;

import bellalor.BellaLorManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.KidsRenvoriaCollection;
import no.ixbevan.renvoria.android.feature.skins.SkinsRepository;

import dagger.MembersInjector;

public abstract class KidsScreenMembersInjector implements MembersInjector<KidsScreen> {
  public static void injectAccountManager(KidsScreen kidsScreen, AccountManager accountManager) {
    kidsScreen.accountManager = accountManager;
  }

  public static void injectAccountStatusUpdater(KidsScreen kidsScreen, AccountStatusUpdater accountStatusUpdater) {
    kidsScreen.accountStatusUpdater = accountStatusUpdater;
  }

  public static void injectAnalytics(KidsScreen kidsScreen, Analytics analytics) {
    kidsScreen.analytics = analytics;
  }

  /**
   * Takes a PrivateCollectionPresenter, not a Gson, and stores it in collectionPresenter.
   */
  public static void injectGson(KidsScreen kidsScreen, PrivateCollectionPresenter privateCollectionPresenter) {
    kidsScreen.collectionPresenter = privateCollectionPresenter;
  }

  /**
   * RenvoriaCollection and KidsRenvoriaCollection go to separate fields.
   */
  public static void injectRenvoriaCollection(KidsScreen kidsScreen, RenvoriaCollection renvoriaCollection) {
    kidsScreen.renvoriaCollection = renvoriaCollection;
  }

  /**
   * Stores the KidsRenvoriaCollection in kidsRenvoriaCollection.
   */
  public static void injectKidsCollection(KidsScreen kidsScreen, KidsRenvoriaCollection kidsRenvoriaCollection) {
    kidsScreen.kidsRenvoriaCollection = kidsRenvoriaCollection;
  }

  /**
   * Overwrites any skinsRepository already set, so a second call replaces the earlier instance.
   */
  public static void injectSkinsRepository(KidsScreen kidsScreen, SkinsRepository skinsRepository) {
    kidsScreen.skinsRepository = skinsRepository;
  }

  /**
   * Stores the BellaLorManager in bellaLorManager.
   */
  public static void injectExperiments(KidsScreen kidsScreen, BellaLorManager bellaLorManager) {
    kidsScreen.bellaLorManager = bellaLorManager;
  }
}
