/*
 * Carries a stub user's state and sign-up time, both optional.
 */
package no.ixbevan.renvoria.android.restapi.models

data class StubUserMetaDataModel(
    val state: StubUserState? = null,
    val signUpTime: Long? = null
)
