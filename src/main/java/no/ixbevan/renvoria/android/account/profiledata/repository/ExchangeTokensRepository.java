package no.ixbevan.renvoria.android.account.profiledata.repository;

import kotlin.jvm.functions.Function1;

public interface ExchangeTokensRepository {
    /**
     * The callback receives the outcome once the token exchange has finished.
     */
    void exchangeTokens(String token, String source, String target, Function1 callback);
}
