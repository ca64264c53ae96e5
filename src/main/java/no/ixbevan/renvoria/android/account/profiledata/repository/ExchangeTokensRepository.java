/*
 * Contract for exchanging a subject token and an actor token under a client id, with the outcome
 * delivered later to the callback as an ApiResult wrapping an ExchangeTokenModel.
 */
package no.ixbevan.renvoria.android.account.profiledata.repository;

import app.network.result.ApiResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenModel;

public interface ExchangeTokensRepository {
    void exchangeTokens(String clientId, String subjectToken, String actorToken, Function1<? super ApiResult<ExchangeTokenModel>, Unit> callback);
}
