/*
 * Keeps one game in a private field and exposes no members.
 */
package app.challenge

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class GameBundle(private val game: RenvoriaGame)
