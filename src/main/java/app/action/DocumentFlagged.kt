/*
 * Publicly exposes a document together with a read-only boolean flag.
 */
package app.action

import no.ixbevan.renvoria.android.data.entities.Renvoria

class DocumentFlagged(val document: Renvoria, val isFlag: Boolean)
