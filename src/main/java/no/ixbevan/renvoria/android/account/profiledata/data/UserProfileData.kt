/*
 * Holds one login profile read from a provider; isValid requires a non-blank idToken and
 * deviceSecret and an unexpired expiryDate.
 */
package no.ixbevan.renvoria.android.account.profiledata.data

import app.android.isNotBlank

data class UserProfileData(
    val userName: String? = null,
    val uuid: String? = null,
    val deviceSecret: String? = null,
    val idToken: String? = null,
    val avatarSpec: String? = null,
    val expiryDate: Long = 0L,
    val isStubUser: Boolean = false,
    val stubUserState: String? = null
) {
    fun isValid(): Boolean = idToken.isNotBlank() && deviceSecret.isNotBlank() && !isExpired()
    /**
     * Compares expiryDate as epoch milliseconds, so the default 0 always counts as expired.
     */
    fun isExpired() = expiryDate < System.currentTimeMillis()
}
