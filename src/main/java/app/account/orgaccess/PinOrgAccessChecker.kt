/*
 * Resolves a pin to an organization access state. A blank pin fails at once, without a network
 * call. Otherwise the pin API is called through the repository's callApi, and the returned
 * verification model decides whether the organization evaluator is consulted at all. Access is
 * granted outright unless both the login and participant flags are true. Only in that case does
 * the evaluator's result map onto the matching state. A call that yields no value becomes an Error
 * state.
 */
package app.account.orgaccess

import app.api.error.ApiError
import javax.inject.Inject
import app.api.error.toRetrofitError
import app.network.PinApi
import app.network.result.errorOrNull
import app.network.result.valueOrNull
import no.ixbevan.renvoria.android.data.repository.core.ApiRepository
import app.account.orgaccess.OrgAccessChecker.OrgAccessState

class PinOrgAccessChecker @Inject constructor(
    private val service: PinApi,
    private val accountOrgAccessEvaluator: no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator
) : ApiRepository(), OrgAccessChecker {

    override suspend fun checkPinAccess(pin: String?): OrgAccessState {
        if (pin.isNullOrBlank()) {
            return OrgAccessState.Error(
                error = ApiError.ValidationError.toRetrofitError(description = "Pin code is null or blank")
            )
        }

        val result = callApi { service.getNativePin(pin) }
        result.valueOrNull()?.let { verifyPinCodeModel ->
            val loginRequired = verifyPinCodeModel.loginRequired ?: false
            val isParticipantId = verifyPinCodeModel.participantId ?: false
            // Each flag counts as false when null. For example, loginRequired=true with
            // participantId=null grants access without evaluating the organization.
            if (!loginRequired || !isParticipantId) {
                return OrgAccessState.Granted
            }

            // A null orgId is passed to the evaluator as an empty string.
            return when (
                val access = accountOrgAccessEvaluator.evaluateOrgAccess(
                    verifyPinCodeModel.orgId ?: ""
                )
            ) {
                is no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator.OrgAccessResult.AccessDeniedNoAccess -> {
                    OrgAccessState.OrgNoAccess(access.orgId)
                }

                is no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator.OrgAccessResult.AccessDeniedNoConsents -> {
                    OrgAccessState.OrgNoConsents(
                        orgId = access.orgId,
                        invitationToken = access.invitationToken
                    )
                }

                is no.ixbevan.renvoria.android.account.AccountOrgAccessEvaluator.OrgAccessResult.AccessGranted -> {
                    OrgAccessState.Granted
                }
            }
        }

        // Reached only when the call produced no value. The state carries whatever errorOrNull
        // returns, and the Error type allows that to be null.
        return OrgAccessState.Error(
            error = result.errorOrNull()
        )
    }
}
