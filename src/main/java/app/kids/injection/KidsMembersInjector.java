/*
 * Fills the dependency fields of a KidsNavigationViewModel, one static method per field. Each
 * method writes the given object straight into its field, with no null check and no ordering rule
 * between calls. Besides the renamed fields noted on individual methods, authenticationManager
 * receives an AccountAuthenticator and injectRenvoriaWorkspaceManager writes the field
 * workspaceManager.
 */
package app.kids.injection;

import com.google.gson.Gson;

import app.create.PushTokenStore;

import auth.AccountAuthenticator;

import app.collection.UserFamilyManager;

import quamerel.QuameRelViewModel;

import dagger.MembersInjector;

import app.creator.RenvoriaEditor;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.billing.SubscriptionRepository;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.data.repository.userfamily.UserFamilyProfileStorageRepository;
import no.ixbevan.renvoria.android.kids.KidsNavigationViewModel;

/**
 * Abstract with only static methods, so it is used by class name; calling a method again replaces
 * the earlier value in that field.
 */
public abstract class KidsMembersInjector implements MembersInjector {
    public static void injectAuthenticationManager(KidsNavigationViewModel kidsNavigationViewModel, AccountAuthenticator accountAuthenticator) {
        // The field is named authenticationManager but receives an AccountAuthenticator.
        kidsNavigationViewModel.authenticationManager = accountAuthenticator;
    }

    /**
     * The PushTokenStore is stored in the field named createRenvoriaMenuUtil. The field name and the
     * argument type differ, so keep the types, not the names, in step.
     */
    public static void injectCreateRenvoriaMenuUtil(KidsNavigationViewModel kidsNavigationViewModel, PushTokenStore pushTokenStore) {
        kidsNavigationViewModel.createRenvoriaMenuUtil = pushTokenStore;
    }

    public static void injectGson(KidsNavigationViewModel kidsNavigationViewModel, Gson gson) {
        kidsNavigationViewModel.gson = gson;
    }

    /**
     * The RenvoriaEditor is stored in the field named appUtil.
     */
    public static void injectAppUtil(KidsNavigationViewModel kidsNavigationViewModel, RenvoriaEditor renvoriaEditor) {
        kidsNavigationViewModel.appUtil = renvoriaEditor;
    }

    /**
     * The QuameRelViewModel is stored in the field named quameRelManager.
     */
    public static void injectQuameRelManager(KidsNavigationViewModel kidsNavigationViewModel, QuameRelViewModel quameRelViewModel) {
        kidsNavigationViewModel.quameRelManager = quameRelViewModel;
    }

    public static void injectSubscriptionRepository(KidsNavigationViewModel kidsNavigationViewModel, SubscriptionRepository subscriptionRepository) {
        // Each call sets only this view model's subscriptionRepository; the parent-area injectors
        // set their own view models' fields separately.
        kidsNavigationViewModel.subscriptionRepository = subscriptionRepository;
    }

    public static void injectUserFamilyManager(KidsNavigationViewModel kidsNavigationViewModel, UserFamilyManager userFamilyManager) {
        // Each method touches one field only, so a caller that skips this one leaves
        // userFamilyManager at whatever value it already had.
        kidsNavigationViewModel.userFamilyManager = userFamilyManager;
    }

    public static void injectUserFamilyProfileStorageRepository(KidsNavigationViewModel kidsNavigationViewModel, UserFamilyProfileStorageRepository userFamilyProfileStorageRepository) {
        // The profile storage repository is a separate field from userFamilyManager, set by its
        // own independent call.
        kidsNavigationViewModel.userFamilyProfileStorageRepository = userFamilyProfileStorageRepository;
    }

    public static void injectAccountManager(KidsNavigationViewModel kidsNavigationViewModel, AccountManager accountManager) {
        kidsNavigationViewModel.accountManager = accountManager;
    }

    public static void injectAnalytics(KidsNavigationViewModel kidsNavigationViewModel, Analytics analytics) {
        kidsNavigationViewModel.analytics = analytics;
    }

    public static void injectRenvoriaWorkspaceManager(KidsNavigationViewModel kidsNavigationViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        // Writes the field workspaceManager, whose name drops the Renvoria prefix used in the
        // method name.
        kidsNavigationViewModel.workspaceManager = renvoriaWorkspaceManager;
    }
}
