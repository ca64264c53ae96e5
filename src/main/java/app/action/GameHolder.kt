/*
 * Wraps a single non-null RenvoriaGame so it can travel as one value.
 */
package app.action

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class GameHolder(val game: RenvoriaGame)
