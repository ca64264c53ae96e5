/*
 * Factory that builds an AppIconManager from three providers, keeping them until get() is called.
 * Each get() takes a current value from every provider and hands them to newInstance, which
 * constructs a new AppIconManager each time, so nothing is cached here. The providers are raw, and
 * their values are cast only inside get().
 */
package no.ixbevan.renvoria.android.feature.skins.icons;

import dagger.internal.Factory;

import kotlinx.coroutines.CoroutineScope;

import no.ixbevan.renvoria.android.account.AccountManager;
import no.ixbevan.renvoria.android.feature.elvenix.UnlockedElveNixRepository;

public final class SkinIconsFactory implements Factory<AppIconManager> {
    private final javax.inject.Provider accountManagerProvider;
    /**
     * Despite its name, this second provider supplies the CoroutineScope argument.
     */
    private final javax.inject.Provider settingsProvider;
    private final javax.inject.Provider repositoryProvider;

    public SkinIconsFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        this.accountManagerProvider = provider;
        this.settingsProvider = provider2;
        this.repositoryProvider = provider3;
    }

    public static SkinIconsFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3) {
        return new SkinIconsFactory(provider, provider2, provider3);
    }

    public static AppIconManager newInstance(AccountManager accountManager, CoroutineScope coroutineScope, UnlockedElveNixRepository unlockedElveNixRepository) {
        return new AppIconManager(accountManager, coroutineScope, unlockedElveNixRepository);
    }

    @Override
    public AppIconManager get() {
        // A provider that returns a value of the wrong type fails with ClassCastException here,
        // not at construction.
        return newInstance((AccountManager) this.accountManagerProvider.get(), (CoroutineScope) this.settingsProvider.get(), (UnlockedElveNixRepository) this.repositoryProvider.get());
    }
}
