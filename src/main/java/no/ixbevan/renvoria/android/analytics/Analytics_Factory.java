/*
 * Builds Analytics objects for dependency injection. The constructor or create stores nine
 * providers. Each get call pulls one value from every provider, casts it to the type Analytics
 * expects, and hands the results to newInstance, which calls the Analytics constructor. The
 * factory holds no other state and caches nothing, so every get call constructs a fresh Analytics
 * from whatever the providers return at that moment.
 */
package no.ixbevan.renvoria.android.analytics;

import dagger.internal.Factory;

import com.google.gson.Gson;

import auth.AccountAuthenticator;

import kotlinx.coroutines.CoroutineScope;

import javax.inject.Provider;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.avatars.repository.assets.ReactionAssets;
import no.ixbevan.renvoria.android.data.ThemeRepository;
import no.ixbevan.renvoria.android.readaloud.ReadAloudRepository;

import app.playerid.PlayerIdRepository;

import app.network2.RenvoriaApi;

public final class Analytics_Factory implements Factory {
    /**
     * The providers are raw types, so the compiler cannot check what each one yields; the casts in
     * get are the only type check, and a mismatch there throws ClassCastException.
     */
    private final Provider accountManagerProvider;
    private final Provider authenticationManagerProvider;
    private final Provider coroutineScopeProvider;
    private final Provider gsonProvider;
    private final Provider renvoriaServiceProvider;
    private final Provider playerIdRepositoryProvider;
    private final Provider readAloudRepositoryProvider;
    private final Provider renvoriaThemeRepositoryProvider;
    private final Provider selectedReactionSetRepositoryProvider;

    /**
     * Providers are read in argument order for newInstance, with coroutineScopeProvider read last
     * even though it is declared third. A provider that returns null passes null straight through
     * to Analytics.
     */
    @Override
    public Analytics get() {
        return newInstance(
                (AccountManager) this.accountManagerProvider.get(),
                (AccountAuthenticator) this.authenticationManagerProvider.get(),
                (Gson) this.gsonProvider.get(),
                (RenvoriaApi) this.renvoriaServiceProvider.get(),
                (PlayerIdRepository) this.playerIdRepositoryProvider.get(),
                (ReadAloudRepository) this.readAloudRepositoryProvider.get(),
                (ThemeRepository) this.renvoriaThemeRepositoryProvider.get(),
                (ReactionAssets) this.selectedReactionSetRepositoryProvider.get(),
                (CoroutineScope) this.coroutineScopeProvider.get()
        );
    }

    /**
     * All nine parameters share the raw type Provider, so passing them in a different order still
     * compiles but fails at the first get call with a cast error or a wrongly wired dependency;
     * the order must stay account manager, authenticator, Gson, API, player id, read-aloud, theme,
     * reaction assets, coroutine scope.
     */
    public Analytics_Factory(Provider accountManagerProvider,
                             Provider authenticationManagerProvider,
                             Provider gsonProvider,
                             Provider renvoriaServiceProvider,
                             Provider playerIdRepositoryProvider,
                             Provider readAloudRepositoryProvider,
                             Provider renvoriaThemeRepositoryProvider,
                             Provider selectedReactionSetRepositoryProvider,
                             Provider coroutineScopeProvider) {
        this.accountManagerProvider = accountManagerProvider;
        this.authenticationManagerProvider = authenticationManagerProvider;
        this.gsonProvider = gsonProvider;
        this.renvoriaServiceProvider = renvoriaServiceProvider;
        this.playerIdRepositoryProvider = playerIdRepositoryProvider;
        this.readAloudRepositoryProvider = readAloudRepositoryProvider;
        this.renvoriaThemeRepositoryProvider = renvoriaThemeRepositoryProvider;
        this.selectedReactionSetRepositoryProvider = selectedReactionSetRepositoryProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
    }

    /**
     * Static shortcut that forwards its arguments unchanged and in the same order to the
     * constructor.
     */
    public static Analytics_Factory create(Provider accountManagerProvider,
                                           Provider authenticationManagerProvider,
                                           Provider gsonProvider,
                                           Provider renvoriaServiceProvider,
                                           Provider playerIdRepositoryProvider,
                                           Provider readAloudRepositoryProvider,
                                           Provider renvoriaThemeRepositoryProvider,
                                           Provider selectedReactionSetRepositoryProvider,
                                           Provider coroutineScopeProvider) {
        return new Analytics_Factory(
                accountManagerProvider,
                authenticationManagerProvider,
                gsonProvider,
                renvoriaServiceProvider,
                playerIdRepositoryProvider,
                readAloudRepositoryProvider,
                renvoriaThemeRepositoryProvider,
                selectedReactionSetRepositoryProvider,
                coroutineScopeProvider
        );
    }

    /**
     * Lets callers build an Analytics directly from already resolved dependencies, skipping the
     * providers; get relies on it so both paths use the same constructor call and argument order.
     */
    public static Analytics newInstance(AccountManager accountManager,
                                        AccountAuthenticator authenticationManager,
                                        Gson gson,
                                        RenvoriaApi renvoriaService,
                                        PlayerIdRepository playerIdRepository,
                                        ReadAloudRepository readAloudRepository,
                                        ThemeRepository renvoriaThemeRepository,
                                        ReactionAssets selectedReactionSetRepository,
                                        CoroutineScope coroutineScope) {
        return new Analytics(
                accountManager,
                authenticationManager,
                gson,
                renvoriaService,
                playerIdRepository,
                readAloudRepository,
                renvoriaThemeRepository,
                selectedReactionSetRepository,
                coroutineScope
        );
    }
}
