/*
 * Request data for an account-or-subscription prompt; every field has a default, with feature set
 * to null.
 */
package app.course.viewmodel

import no.ixbevan.renvoria.android.account.Feature

data class ShowCreateAccountOrSubscription(
    val shouldBeConsumed: Boolean = false,
    val position: String = "",
    val feature: Feature? = null
)
