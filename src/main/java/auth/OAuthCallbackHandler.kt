/*
 * Routes an OAuth redirect URI to the injected AccountAuthenticator according to which callback
 * check it matches, passing on the URI's code query parameter.
 */
package auth

import android.net.Uri
import javax.inject.Inject
import no.ixbevan.renvoria.android.account.AccountPresenter
import no.ixbevan.renvoria.android.account.EnterpriseSSOUtil
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.authentication.OAuthActivity

class OAuthCallbackHandler(view: OAuthActivity) {

    @Inject
    lateinit var authenticationManager: AccountAuthenticator

    init {
        // Injection runs during construction, so authenticationManager is set before
        // handleCallbackUri can be called.
        RenvoriaApplication.getComponentFor(view).inject(this)
    }

    /**
     * A null URI, an unmatched URI or a URI without a code parameter does nothing; if both checks
     * match, the external-redirect branch wins.
     */
    fun handleCallbackUri(uri: Uri?) {
        if (AccountPresenter.isExternalRedirectionUrlCallback(uri)) {
            uri?.getQueryParameter("code")?.let { authorizationToken ->
                authenticationManager.setRegion(authorizationToken)
            }
        } else if (EnterpriseSSOUtil.isEnterpriseSSOAuthenticateCallbackUri(uri)) {
            uri?.getQueryParameter("code")?.let { authorizationToken ->
                authenticationManager.resetPassword(authorizationToken) {
                }
            }
        }
    }

}
