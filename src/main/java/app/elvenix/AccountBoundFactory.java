/*
 * Dagger factory that builds a new GameRewardClaimer from an ElveNixApi and an AccountManager,
 * each taken from its own Provider on every get() call.
 */
package app.elvenix;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.ElveNixApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountBoundFactory implements Factory {
    private final Provider elveNixApiProvider;
    private final Provider accountManagerProvider;

    /**
     * The first provider must yield the ElveNixApi and the second the AccountManager, since get()
     * casts them in that order.
     */
    public AccountBoundFactory(Provider provider, Provider provider2) {
        this.elveNixApiProvider = provider;
        this.accountManagerProvider = provider2;
    }

    public static AccountBoundFactory create(Provider provider, Provider provider2) {
        return new AccountBoundFactory(provider, provider2);
    }

    public static GameRewardClaimer newInstance(ElveNixApi elveNixApi, AccountManager accountManager) {
        return new GameRewardClaimer(elveNixApi, accountManager);
    }

    @Override
    public GameRewardClaimer get() {
        // A provider that yields the wrong type fails here with a ClassCastException.
        return newInstance((ElveNixApi) this.elveNixApiProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
