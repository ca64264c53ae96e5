/*
 * Read-only document details plus isSelected, the only mutable field, defaulting to false.
 */
package app.action

import no.ixbevan.renvoria.android.data.entities.Renvoria

class DocumentSelection(
    val document: Renvoria,
    val isEnabled: Boolean,
    val isHidden: Boolean,
    val count: Int,
    var isSelected: Boolean = false
)
