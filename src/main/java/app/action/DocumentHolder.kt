package app.action

import no.ixbevan.renvoria.android.data.entities.Renvoria

/**
 * Wraps a single non-null Renvoria document.
 */
class DocumentHolder(val document: Renvoria)
