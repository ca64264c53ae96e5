/*
 * Static setters that Dagger member injection uses to fill eight fields of an IslandViewModel;
 * each assigns its single argument to one field, so the order of calls doesn't change the result.
 * The method names don't always match the field they set, as noted on each.
 */
package app.island;

import app.collection.UserFamilyManager;

import app.reaction.ReactionSetManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssetsRepository;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.kids.feature.island.IslandViewModel;

public abstract class IslandInjector implements dagger.MembersInjector {
    /**
     * Sets accountManager directly with no null check, so passing null leaves the field null.
     */
    public static void injectAccountManager(IslandViewModel instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * Sets the analytics field, not workspaceManager.
     */
    public static void injectWorkspaceManager(IslandViewModel instance, Analytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * Sets kidsAvatarManager from a ReactionSetManager, not the analytics field.
     */
    public static void injectAnalytics(IslandViewModel instance, ReactionSetManager kidsAvatarManager) {
        instance.kidsAvatarManager = kidsAvatarManager;
    }

    /**
     * Stores the ReactionAssetsRepository in reactionAssetsRepository.
     */
    public static void injectCollection(IslandViewModel instance, ReactionAssetsRepository reactionAssetsRepository) {
        instance.reactionAssetsRepository = reactionAssetsRepository;
    }

    public static void injectSubscriptionRepository(IslandViewModel instance, SubscriptionRepository subscriptionRepository) {
        instance.subscriptionRepository = subscriptionRepository;
    }

    /**
     * Sets userFamilyManager; the UserFamilyProfileStorageRepository is set separately by
     * injectUserFamilyProfile.
     */
    public static void injectCollectionRepository(IslandViewModel instance, UserFamilyManager userFamilyManager) {
        instance.userFamilyManager = userFamilyManager;
    }

    public static void injectUserFamilyProfile(IslandViewModel instance, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
        instance.userFamilyProfileStorageRepository = userFamilyProfileStorageRepository;
    }

    /**
     * The RenvoriaWorkspaceManager goes into the workspaceManager field, not the one set by
     * injectWorkspaceManager.
     */
    public static void injectRenvoriaWorkspace(IslandViewModel instance, RenvoriaWorkspaceManager workspaceManager) {
        instance.workspaceManager = workspaceManager;
    }
}
