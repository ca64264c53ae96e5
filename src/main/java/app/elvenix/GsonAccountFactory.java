package app.elvenix;

import com.google.gson.Gson;

import no.ixbevan.renvoria.android.account.AccountManager;

import app.network.ElveNixApi;

import auth.AccountAuthenticator;

import ci.e_2;

import ni.a_2;

/**
 * Builds a ElveNixRepository2 from four providers.
 */
public final class GsonAccountFactory implements e_2 {
    private final a_2 elveNixApiProvider;
    private final a_2 accountManagerProvider;
    private final a_2 accountAuthenticatorProvider;
    private final a_2 gsonProvider;

    /**
     * The constructor order is gson, api, authenticator, account manager, which differs from the
     * field declaration order. Callers must pass providers in constructor order.
     */
    public GsonAccountFactory(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
        this.gsonProvider = provider;
        this.elveNixApiProvider = provider2;
        this.accountAuthenticatorProvider = provider3;
        this.accountManagerProvider = provider4;
    }

    public static GsonAccountFactory create(a_2 provider, a_2 provider2, a_2 provider3, a_2 provider4) {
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
        // Each get call pulls new values from all four providers.
        return newInstance((Gson) this.gsonProvider.get(), (ElveNixApi) this.elveNixApiProvider.get(), (AccountAuthenticator) this.accountAuthenticatorProvider.get(), (AccountManager) this.accountManagerProvider.get());
    }
}
