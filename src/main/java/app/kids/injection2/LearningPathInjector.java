/*
 * Provides static setters that assign each dependency of a LearningPathViewModel directly to the
 * matching field on the given instance, in the shape of a Dagger MembersInjector. Each method
 * writes exactly one distinct field and nothing else, so the calls can happen in any order. The
 * target fields must be reachable from this package for these assignments to compile.
 */
package app.kids.injection2;

import app.collection.UserFamilyManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.kids.feature.learningpath.LearningPathViewModel;

import dagger.MembersInjector;

public abstract class LearningPathInjector implements MembersInjector {
    /**
     * Each setter stores the passed reference as it is, so a null argument leaves the field null.
     */
    public static void injectAccountManager(LearningPathViewModel learningPathViewModel, AccountManager accountManager) {
        learningPathViewModel.accountManager = accountManager;
    }

    public static void injectAnalytics(LearningPathViewModel learningPathViewModel, Analytics analytics) {
        learningPathViewModel.analytics = analytics;
    }

    public static void injectSubscriptionRepository(LearningPathViewModel learningPathViewModel, SubscriptionRepository subscriptionRepository) {
        learningPathViewModel.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Despite its generic name, this method sets the userFamilyManager field.
     */
    public static void injectDependency(LearningPathViewModel learningPathViewModel, UserFamilyManager userFamilyManager) {
        learningPathViewModel.userFamilyManager = userFamilyManager;
    }

    public static void injectUserFamilyProfileStorageRepository(LearningPathViewModel learningPathViewModel, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
        learningPathViewModel.userFamilyProfileStorageRepository = userFamilyProfileStorageRepository;
    }
}
