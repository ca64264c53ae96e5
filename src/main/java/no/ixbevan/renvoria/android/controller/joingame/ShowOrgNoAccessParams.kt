/*
 * Data class that pairs an organisation id string with an AccountOrgNoAccessContentType value.
 */
package no.ixbevan.renvoria.android.controller.joingame

import no.ixbevan.renvoria.android.account.AccountOrgNoAccessContentType

data class ShowOrgNoAccessParams(
    val orgId: String,
    val contentType: AccountOrgNoAccessContentType
)
