/*
 * Holds the nullable following flag of a channel.
 */
package no.ixbevan.renvoria.android.restapi.models

data class ChannelFollowModel(
    val following: Boolean?
)
