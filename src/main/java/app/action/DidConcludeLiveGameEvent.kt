/*
 * Data class whose only required field is gameContext; game, owner and quizId default to null, and
 * questionCount defaults to 0.
 */
package app.action

import no.ixbevan.renvoria.android.controller.LiveGameData
import no.ixbevan.renvoria.android.data.entities.Player
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

data class DidConcludeLiveGameEvent(val game: RenvoriaGame? = null,
                                    val owner: Player? = null,
                                    val quizId: String? = null,
                                    val questionCount: Int = 0,
                                    val gameContext: LiveGameData.GameContext)
