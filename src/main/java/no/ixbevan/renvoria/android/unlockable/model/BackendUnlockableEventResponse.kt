/*
 * Holds an unlockable event's type and id as two non-null mutable strings.
 */
package no.ixbevan.renvoria.android.unlockable.model

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
class BackendUnlockableEventResponse (
    var type: String,
    var id: String,
)
