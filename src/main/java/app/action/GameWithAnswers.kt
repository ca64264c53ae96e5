/*
 * Pairs a game with a hash map whose key and value types are unchecked.
 */
package app.action

import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class GameWithAnswers(val game: RenvoriaGame, val addedAnswers: HashMap<*, *>)
