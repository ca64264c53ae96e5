/*
 * This is a plain class, not a data class, so two instances compare by identity.
 */
package app.activityfeed3

import no.ixbevan.renvoria.android.restapi.models.RenvoriaImageMetadataModel

class ActivityFeedUser(val id: String, val username: String, val name: String, val avatar: RenvoriaImageMetadataModel?)
