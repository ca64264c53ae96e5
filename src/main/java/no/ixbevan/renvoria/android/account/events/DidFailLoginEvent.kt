/*
 * Describes a failed login: message, optional position, method and error code.
 */
package no.ixbevan.renvoria.android.account.events

import auth.AuthMethod

class DidFailLoginEvent(
    val errorMessage: String,
    val position: String?,
    val authenticationMethod: AuthMethod?,
    val errorCode: String? = null
)
