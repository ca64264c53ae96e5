/*
 * Exchanges a subject token and an actor token for a new token through the exchange service. The
 * audience is picked from the stored environment, and the result goes to a callback from a
 * coroutine on the main dispatcher.
 */
package no.ixbevan.renvoria.android.account.profiledata.repository

import app.network.result.ApiResult
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenModel
import no.ixbevan.renvoria.android.account.profiledata.data.ExchangeTokenService
import no.ixbevan.renvoria.android.common.RenvoriaEnvironment
import no.ixbevan.renvoria.android.common.UserPreferences
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import kotlin.coroutines.CoroutineContext

class ExchangeTokensRepositoryImpl @Inject constructor(private val exchangeTokenService: ExchangeTokenService) : ApiRepository(),
    ExchangeTokensRepository {

    /**
     * One Job shared as the parent of every request this instance launches.
     */
    private var job = Job()

    /**
     * Built again on each read, but always with the same job, so all launches share one parent.
     */
    private val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    override fun exchangeTokens(clientId: String, subjectToken: String, actorToken: String, callback: (ApiResult<ExchangeTokenModel>) -> Unit) {

        val environment = UserPreferences.getEnvironment()

        // The audience is the REST root of the current environment, or empty when none is set
        val collectionDomainAsForAudience = when (environment) {
            RenvoriaEnvironment.EXPERIMENTAL,
            RenvoriaEnvironment.STAGE,
            RenvoriaEnvironment.QA,
            RenvoriaEnvironment.PRODUCTION -> "https://${environment.rootDomain}/rest"
            else -> ""
        }

        // Returns at once; the request runs in a new coroutine on the main dispatcher, and its
        // outcome arrives only through the callback.
        CoroutineScope(coroutineContext).launch {
            val exchangeTokenResult = callApi {
                exchangeTokenService.exchangeTokens(
                    clientId = clientId,
                    subjectToken = subjectToken,
                    actorToken = actorToken,
                    audience = collectionDomainAsForAudience
                )
            }
            // Runs on the main dispatcher with whatever result callApi produced.
            callback(exchangeTokenResult)
        }
    }
}
