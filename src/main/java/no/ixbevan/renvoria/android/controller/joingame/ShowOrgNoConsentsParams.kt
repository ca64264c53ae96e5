/*
 * Data class that pairs an organisation id with an invitation token, which may be null.
 */
package no.ixbevan.renvoria.android.controller.joingame

data class ShowOrgNoConsentsParams(
    val orgId: String,
    val invitationToken: String?
)
