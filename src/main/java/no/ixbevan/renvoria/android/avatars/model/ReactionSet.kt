/*
 * Models a reaction set with localized names and an optional unlock window.
 */
package no.ixbevan.renvoria.android.avatars.model

import androidx.annotation.Keep
import app.api.getLocalizedValue

@Keep
class ReactionSet(
    var setId: String?,
    var name: String?,
    var names: HashMap<String, String>?,
    var mainReaction: Reaction,
    var reactions: List<Reaction>?,
    var timeLimited: Boolean,
    var startTime: Long?,
    var endTime: Long?
) {
    /**
     * Tries the localized value first, then the "en" entry, then name.
     */
    val reactionName: String?
        get() = names?.let { it.getLocalizedValue() ?: it["en"] ?: name } ?: name

    fun isSpecialSet(): Boolean {
        return timeLimited
    }

    fun isCurrentlyUnlockable(): Boolean {
        // Time-limited sets need both bounds present and the current time inside them, inclusive;
        // with start 100, end 200 and now 150 it returns true.
        return !isSpecialSet() || isSpecialSet() && (startTime != null && startTime!! <= System.currentTimeMillis() && endTime != null && endTime!! >= System.currentTimeMillis())
    }
}
