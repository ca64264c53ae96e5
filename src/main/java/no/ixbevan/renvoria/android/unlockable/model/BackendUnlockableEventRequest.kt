package no.ixbevan.renvoria.android.unlockable.model

import androidx.annotation.Keep
import unlockable.UnlockableEventType
import no.ixbevan.renvoria.android.data.entities.RenvoriaDocument

@Keep
class BackendUnlockableEventRequest (
    var type: String,
    var renvoriaId: String? = null,
    var step: Int = 0,
    var gameMode: Int = 0,
    var startTime: Long? = null,
) {
    /**
     * Study events carry only the renvoria id; step and gameMode stay 0, startTime stays null.
     */
    constructor(document: RenvoriaDocument) : this(
        type = UnlockableEventType.STUDY.value,
        renvoriaId = document.uuid,
    )
}
