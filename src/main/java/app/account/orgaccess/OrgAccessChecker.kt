/*
 * Declares a pin-based organization access check whose suspend result is granted, no access,
 * missing consents with an optional invitation token, or an error.
 */
package app.account.orgaccess

import app.api.error.RetrofitError

interface OrgAccessChecker {
    sealed class OrgAccessState {
        object Granted : OrgAccessState()
        data class OrgNoAccess(val orgId: String) : OrgAccessState()
        data class OrgNoConsents(val orgId: String, val invitationToken: String?) : OrgAccessState()
        data class Error(val error: RetrofitError?) : OrgAccessState()
    }

    suspend fun checkPinAccess(pin: String?): OrgAccessState
}
