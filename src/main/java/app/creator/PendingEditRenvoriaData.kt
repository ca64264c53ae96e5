/*
 * Pairs a document with the Runnable to run for its pending edit.
 */
package app.creator

import no.ixbevan.renvoria.android.data.entities.DocumentEntity

internal data class PendingEditRenvoriaData(val document: DocumentEntity, val callback: Runnable)
