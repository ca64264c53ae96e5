/*
 * Static setters that fill the dependency fields of a DiscoverViewModel, one field per method.
 * Each is a bare assignment with no checks and no shared state, and the seven setters touch seven
 * different fields, so they can run in any order. As in the other injectors, the setter name does
 * not always describe the field it writes.
 */
package app.account.injection;

import app.network2.RenvoriaApi;
import jy.SearchManager;
import app.bellalor.BellaLorManager;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.account.workspace.RenvoriaWorkspaceManager;
import no.ixbevan.renvoria.android.data.RenvoriaCollection;
import no.ixbevan.renvoria.android.data.ThemeRepository;

public abstract class WorkspaceInjector implements dagger.MembersInjector {
    /**
     * Stores the AccountManager as given; null is not rejected.
     */
    public static void setAccountManager(DiscoverViewModel discoverViewModel, AccountManager accountManager) {
        discoverViewModel.accountManager = accountManager;
    }

    /**
     * The SearchManager goes to searchManager, not to any analytics tracker field.
     */
    public static void setAnalyticsTracker(DiscoverViewModel discoverViewModel, SearchManager searchManager) {
        discoverViewModel.searchManager = searchManager;
    }

    /**
     * Fills bellaLorManager, not a billing client.
     */
    public static void setBillingClient(DiscoverViewModel discoverViewModel, BellaLorManager bellaLorManager) {
        discoverViewModel.bellaLorManager = bellaLorManager;
    }

    public static void setCollection(DiscoverViewModel discoverViewModel, RenvoriaCollection renvoriaCollection) {
        discoverViewModel.renvoriaCollection = renvoriaCollection;
    }

    /**
     * Stores the RenvoriaApi as renvoriaService.
     */
    public static void setSessionSource(DiscoverViewModel discoverViewModel, RenvoriaApi renvoriaApi) {
        discoverViewModel.renvoriaService = renvoriaApi;
    }

    /**
     * Fills workspaceManager with the RenvoriaWorkspaceManager, replacing any value set before.
     */
    public static void setWorkspaceManager(DiscoverViewModel discoverViewModel, RenvoriaWorkspaceManager renvoriaWorkspaceManager) {
        discoverViewModel.workspaceManager = renvoriaWorkspaceManager;
    }

    /**
     * Stores a ThemeRepository as renvoriaThemeRepository.
     */
    public static void setWorkspaceSettings(DiscoverViewModel discoverViewModel, ThemeRepository themeRepository) {
        discoverViewModel.renvoriaThemeRepository = themeRepository;
    }
}
