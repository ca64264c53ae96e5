/*
 * Bundles the editor's Renvoria document, a template flag and an optional visibility value.
 */
package app.creator

import no.ixbevan.renvoria.android.data.entities.Renvoria

data class EditorData(
    val renvoriaDocument: Renvoria?,
    val isTemplate: Boolean,
    val visibility: Int?
)
