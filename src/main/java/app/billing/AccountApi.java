/*
 * Declares one coroutine-style call that loads an account's campaign page data, wrapped in an
 * ApiResult.
 */
package app.billing;

import app.badges.CampaignPageData;
import app.network.result.ApiResult;
import kotlin.coroutines.Continuation;

public interface AccountApi {
    Object fetchAccount(String accountId, Continuation<? super ApiResult<CampaignPageData>> continuation);
}
