/*
 * Static setters that inject six dependencies into a ProfilePictureController by direct field
 * writes. No method reads a field or keeps state, and each writes a different field, so call order
 * does not matter. Go by the assignments: several setter names differ from the fields they fill.
 */
package app.api;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.AccountStatusUpdater;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.solterex.SolterexManager;

import app.network2.RenvoriaApi;
import app.network2.MediaApi;

import dagger.MembersInjector;

public abstract class AccountDependencyInjector implements MembersInjector {
    public static void setAccountManager(ProfilePictureController profilePictureController, AccountManager accountManager) {
        profilePictureController.accountManager = accountManager;
    }

    public static void setStatusUpdater(ProfilePictureController profilePictureController, AccountStatusUpdater accountStatusUpdater) {
        profilePictureController.accountStatusUpdater = accountStatusUpdater;
    }

    public static void setAnalytics(ProfilePictureController profilePictureController, Analytics analytics) {
        profilePictureController.analytics = analytics;
    }

    public static void setSolterexManager(ProfilePictureController profilePictureController, SolterexManager solterexManager) {
        // The SolterexManager is stored in the solterexRepository field.
        profilePictureController.solterexRepository = solterexManager;
    }

    /**
     * Stores a RenvoriaApi into mediaRepository despite the setter name.
     */
    public static void setDataSource(ProfilePictureController profilePictureController, RenvoriaApi renvoriaApi) {
        profilePictureController.mediaRepository = renvoriaApi;
    }

    /**
     * The MediaApi lands in mediaService; no auth state is kept here.
     */
    public static void setAuthState(ProfilePictureController profilePictureController, MediaApi mediaApi) {
        profilePictureController.mediaService = mediaApi;
    }
}
