/*
 * Wraps one game and exposes it as a read-only property.
 */
package app.challenge

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class GameHolder(val game: RenvoriaGame)
