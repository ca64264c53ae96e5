/*
 * Builds SharingAfterGameViewModel instances from nine dependency providers. create or the
 * constructor stores the providers without reading them. Each get() then resolves every provider,
 * casts the results and passes them to newInstance, which calls the view model constructor. The
 * only state is the nine final provider references, so one factory can serve any number of get()
 * calls.
 */
package no.ixbevan.renvoria.android.controller.sharingaftergame;

import dagger.internal.Factory;

import bellalor.BellaLorManager;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.analytics.Analytics;
import no.ixbevan.renvoria.android.controller.WebViewControllerHelper;
import no.ixbevan.renvoria.android.data.ThemeRepository;

import game.launch.RenvoriaDetailsPresenter;

import app.playerid.PlayerIdRepository;

import app.character.factories.GameCharacterManager;
import app.character.factories.ElveNixViewModel;

public final class SharingAfterGameViewModel_Factory implements Factory {
    /**
     * Each field holds an unresolved provider; no dependency is fetched until get() runs.
     */
    private final Provider accountManagerProvider;
    private final Provider analyticsProvider;
    private final Provider gameCharacterManagerProvider;
    private final Provider elveNixManagerProvider;
    private final Provider renvoriaDetailsLauncherProvider;
    private final Provider playerIdRepositoryProvider;
    private final Provider themeRepositoryProvider;
    private final Provider webViewControllerHelperProvider;
    private final Provider bellaLorManagerProvider;

    /**
     * The parameter order (renvoriaDetailsLauncher first, elveNix last) differs from the field
     * declaration order. Callers must pass providers in this parameter order: every argument is a
     * raw Provider, so a swap compiles and only fails at the casts in get().
     */
    public SharingAfterGameViewModel_Factory(Provider renvoriaDetailsLauncherProvider, Provider accountManagerProvider, Provider analyticsProvider, Provider playerIdRepositoryProvider, Provider gameCharacterManagerProvider, Provider webViewControllerHelperProvider, Provider themeRepositoryProvider, Provider bellaLorManagerProvider, Provider elveNixManagerProvider) {
        this.renvoriaDetailsLauncherProvider = renvoriaDetailsLauncherProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.analyticsProvider = analyticsProvider;
        this.playerIdRepositoryProvider = playerIdRepositoryProvider;
        this.gameCharacterManagerProvider = gameCharacterManagerProvider;
        this.webViewControllerHelperProvider = webViewControllerHelperProvider;
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.bellaLorManagerProvider = bellaLorManagerProvider;
        this.elveNixManagerProvider = elveNixManagerProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static SharingAfterGameViewModel_Factory create(Provider renvoriaDetailsLauncherProvider, Provider accountManagerProvider, Provider analyticsProvider, Provider playerIdRepositoryProvider, Provider gameCharacterManagerProvider, Provider webViewControllerHelperProvider, Provider themeRepositoryProvider, Provider bellaLorManagerProvider, Provider elveNixManagerProvider) {
        return new SharingAfterGameViewModel_Factory(renvoriaDetailsLauncherProvider, accountManagerProvider, analyticsProvider, playerIdRepositoryProvider, gameCharacterManagerProvider, webViewControllerHelperProvider, themeRepositoryProvider, bellaLorManagerProvider, elveNixManagerProvider);
    }

    /**
     * Builds the view model straight from resolved values and forwards them unchanged in the view
     * model constructor's order; get() goes through here, and code that already holds the
     * dependencies can call it without providers.
     */
    public static SharingAfterGameViewModel newInstance(RenvoriaDetailsPresenter renvoriaDetailsLauncher, AccountManager accountManager, Analytics analytics, PlayerIdRepository playerIdRepository, GameCharacterManager gameCharacterManager, WebViewControllerHelper webViewControllerHelper, ThemeRepository themeRepository, BellaLorManager bellaLorManager, ElveNixViewModel elveNixManager) {
        return new SharingAfterGameViewModel(renvoriaDetailsLauncher, accountManager, analytics, playerIdRepository, gameCharacterManager, webViewControllerHelper, themeRepository, bellaLorManager, elveNixManager);
    }

    @Override
    public SharingAfterGameViewModel get() {
        // Every call asks all nine providers afresh and returns a new view model, with no caching
        // here. Each raw Object is cast to its expected type, so a provider supplying the wrong
        // type throws ClassCastException on this line.
        return newInstance((RenvoriaDetailsPresenter) this.renvoriaDetailsLauncherProvider.get(), (AccountManager) this.accountManagerProvider.get(), (Analytics) this.analyticsProvider.get(), (PlayerIdRepository) this.playerIdRepositoryProvider.get(), (GameCharacterManager) this.gameCharacterManagerProvider.get(), (WebViewControllerHelper) this.webViewControllerHelperProvider.get(), (ThemeRepository) this.themeRepositoryProvider.get(), (BellaLorManager) this.bellaLorManagerProvider.get(), (ElveNixViewModel) this.elveNixManagerProvider.get());
    }
}
