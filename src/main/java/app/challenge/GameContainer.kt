/*
 * Holds a single game privately and offers nothing else outside.
 */
package app.challenge

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class GameContainer(private val game: RenvoriaGame)
