/*
 * Dagger factory that creates an ElveNixRepository2 from a Gson, an ElveNixApi, an
 * AccountAuthenticator and an AccountManager, pulling each from its Provider whenever get() runs.
 */
package app.elvenix;

import com.google.gson.Gson;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.ElveNixApi;

import auth.AccountAuthenticator;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a ElveNixRepository2 from four providers.
 */
public final class GsonAccountFactory implements Factory {
    private final Provider elveNixApiProvider;
    private final Provider accountManagerProvider;
    private final Provider accountAuthenticatorProvider;
    private final Provider gsonProvider;

    /**
     * Providers are stored by position as Gson, ElveNixApi, AccountAuthenticator, AccountManager,
     * which is not the order the fields are declared in; callers of create must pass them in this
     * order.
     */
    public GsonAccountFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        this.gsonProvider = provider;
        this.elveNixApiProvider = provider2;
        this.accountAuthenticatorProvider = provider3;
        this.accountManagerProvider = provider4;
    }

    public static GsonAccountFactory create(Provider provider, Provider provider2, Provider provider3, Provider provider4) {
        return new GsonAccountFactory(provider, provider2, provider3, provider4);
    }

    /**
     * The argument order matches the ElveNixRepository2 constructor.
     */
    public static ElveNixRepository2 newInstance(Gson gson, ElveNixApi elveNixApi, AccountAuthenticator accountAuthenticator, AccountManager accountManager) {
        return new ElveNixRepository2(gson, elveNixApi, accountAuthenticator, accountManager);
    }

    @Override
    public ElveNixRepository2 get() {
        // Java evaluates arguments left to right, so the providers are queried in constructor
        // order; a provider yielding the wrong type throws a ClassCastException at its cast.
        return newInstance((Gson) this.gsonProvider.get(), (ElveNixApi) this.elveNixApiProvider.get(), (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
