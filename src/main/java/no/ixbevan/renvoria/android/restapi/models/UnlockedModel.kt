/*
 * Holds unlocked reaction sets and counts their emotes.
 */
package no.ixbevan.renvoria.android.restapi.models

import no.ixbevan.renvoria.android.avatars.repository.model.BackendReactionSet

class UnlockedModel(
        val emotes: List<BackendReactionSet>? = null
) {
    /**
     * Sets of 3 and 5 give 8; null gives 0.
     */
    fun getTotalEmotes() = emotes?.sumBy { it.emotes.size } ?: 0
}
