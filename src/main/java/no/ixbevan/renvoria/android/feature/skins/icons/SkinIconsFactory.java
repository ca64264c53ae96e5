package no.ixbevan.renvoria.android.feature.skins.icons;

import dagger.internal.Factory;

import lj.l0_2;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository;

/**
 * Dagger factory producing a new AppIconManager on every get(); it does not cache.
 */
public final class SkinIconsFactory implements Factory<AppIconManager> {
    private final ni.a_2 accountManagerProvider;
    private final ni.a_2 settingsProvider;
    private final ni.a_2 repositoryProvider;

    public SkinIconsFactory(ni.a_2 provider, ni.a_2 provider2, ni.a_2 provider3) {
        this.accountManagerProvider = provider;
        this.settingsProvider = provider2;
        this.repositoryProvider = provider3;
    }

    public static SkinIconsFactory create(ni.a_2 provider, ni.a_2 provider2, ni.a_2 provider3) {
        return new SkinIconsFactory(provider, provider2, provider3);
    }

    /**
     * The argument order must match the AppIconManager constructor: account manager, coroutine
     * scope, then repository.
     */
    public static AppIconManager newInstance(AccountManager accountManager, l0_2 coroutineScope, UnlockedElveNixRepository unlockedElveNixRepository) {
        return new AppIconManager(accountManager, coroutineScope, unlockedElveNixRepository);
    }

    @Override
    public AppIconManager get() {
        // The provider named settingsProvider supplies the coroutine scope; the cast fails at
        // runtime if it yields anything else.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (l0_2) this.settingsProvider.get(), (UnlockedElveNixRepository) this.repositoryProvider.get());
    }
}
