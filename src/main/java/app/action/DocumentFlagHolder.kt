/*
 * Holds a document and a flag, both private and unreadable outside.
 */
package app.action

import no.ixbevan.renvoria.android.data.entities.Renvoria

class DocumentFlagHolder(private val document: Renvoria, private val flag: Boolean)
