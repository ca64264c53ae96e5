/*
 * Groups a reaction set's emotes with a main emote, an optional names map, and an optional time
 * window given by startTime and endTime.
 */
package no.ixbevan.renvoria.android.avatars.repository.model

import androidx.annotation.Keep
import java.util.HashMap

@Keep
class BackendReactionSet constructor(
    var id: String,
    var name: String,
    var names: HashMap<String, String>?,
    var emotes: List<BackendReactionAsset>,
    var mainEmote: BackendReactionAsset,
    var timeLimited: Boolean?,
    var startTime: Long?,
    var endTime: Long?
)
