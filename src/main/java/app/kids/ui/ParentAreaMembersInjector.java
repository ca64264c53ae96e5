/*
 * Sets seven dependency fields on a ParentAreaViewModel, each through a static method that assigns
 * its argument directly. It covers account, billing, subscription, analytics and user-family
 * objects. Unlike ParentAreaDependencyInjector, it targets ParentAreaViewModel rather than
 * ParentAreaViewModel2.
 */
package app.kids.ui;

import auth.AccountAuthenticator;

import app.collection.UserFamilyManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.account.billing.BillingManagerFactory;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.kids.parentarea.ParentAreaViewModel;

import dagger.MembersInjector;

/**
 * Abstract with only static methods; there is no ordering between them, and each call overwrites
 * one field.
 */
public abstract class ParentAreaMembersInjector implements MembersInjector {
    public static void injectAccountManager(ParentAreaViewModel parentAreaViewModel, AccountManager accountManager) {
        parentAreaViewModel.accountManager = accountManager;
    }

    public static void injectAccountStatusUpdater(ParentAreaViewModel parentAreaViewModel, AccountStatusUpdater accountStatusUpdater) {
        parentAreaViewModel.accountStatusUpdater = accountStatusUpdater;
    }

    public static void injectAnalytics(ParentAreaViewModel parentAreaViewModel, Analytics analytics) {
        parentAreaViewModel.analytics = analytics;
    }

    public static void injectAuthenticationManager(ParentAreaViewModel parentAreaViewModel, AccountAuthenticator accountAuthenticator) {
        // The field authenticationManager receives an AccountAuthenticator, matching the same
        // naming in KidsMembersInjector.
        parentAreaViewModel.authenticationManager = accountAuthenticator;
    }

    public static void injectBillingManagerFactory(ParentAreaViewModel parentAreaViewModel, BillingManagerFactory billingManagerFactory) {
        // Stores the factory itself, not a billing manager built from it.
        parentAreaViewModel.billingManagerFactory = billingManagerFactory;
    }

    public static void injectSubscriptionRepository(ParentAreaViewModel parentAreaViewModel, SubscriptionRepository subscriptionRepository) {
        parentAreaViewModel.subscriptionRepository = subscriptionRepository;
    }

    public static void injectUserFamilyManager(ParentAreaViewModel parentAreaViewModel, UserFamilyManager userFamilyManager) {
        parentAreaViewModel.userFamilyManager = userFamilyManager;
    }
}
