/*
 * Sets five dependency fields on a ParentAreaViewModel2, one static method per field, each a
 * direct assignment with no null check. The methods do not depend on each other, so their call
 * order does not change the result.
 */
package app.kids.ui;

import app.collection.UserFamilyManager;

import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.kids.parentarea.ParentAreaViewModel2;

import dagger.MembersInjector;

/**
 * Abstract and static-only, so no instance is needed; calling the same method twice leaves the
 * last value in the field.
 */
public abstract class ParentAreaDependencyInjector implements MembersInjector {
    public static void injectAnalytics(ParentAreaViewModel2 parentAreaViewModel2, Analytics analytics) {
        parentAreaViewModel2.analytics = analytics;
    }

    /**
     * Of the parent-area injectors in this package, only this one sets a ReactionAssetsRepository.
     */
    public static void injectReactionAssetsRepository(ParentAreaViewModel2 parentAreaViewModel2, ReactionAssetsRepository reactionAssetsRepository) {
        parentAreaViewModel2.reactionAssetsRepository = reactionAssetsRepository;
    }

    public static void injectSubscriptionRepository(ParentAreaViewModel2 parentAreaViewModel2, SubscriptionRepository subscriptionRepository) {
        parentAreaViewModel2.subscriptionRepository = subscriptionRepository;
    }

    public static void injectUserFamilyManager(ParentAreaViewModel2 parentAreaViewModel2, UserFamilyManager userFamilyManager) {
        // Stores into userFamilyManager alone; the other setters leave this field untouched.
        parentAreaViewModel2.userFamilyManager = userFamilyManager;
    }

    public static void injectUserFamilyProfileStorageRepository(ParentAreaViewModel2 parentAreaViewModel2, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
        parentAreaViewModel2.userFamilyProfileStorageRepository = userFamilyProfileStorageRepository;
    }
}
