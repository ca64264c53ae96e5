/*
 * Suspend-style call that takes an access token and a SKU. The continuation receives an ApiResult
 * that wraps a subscription receipt.
 */
package app.purchase;

import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;
import no.ixbevan.renvoria.android.account.model.SubscriptionReceiptModel;

public interface RemoteCallback {
   Object execute(String accessToken, String skuId, Continuation<? super ApiResult<SubscriptionReceiptModel>> cont);
}
