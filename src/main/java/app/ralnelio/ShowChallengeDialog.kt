/*
 * A UiEffect carrying an optional document, an optional game, the ghost-mode flag and the
 * autoCreate flag. Equality and hashing cover all four fields, and the two nullable ones hash to 0
 * when null.
 */
package app.ralnelio

import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame

class ShowChallengeDialog(
    val renvoriaDocument: Renvoria?,
    val isGhostModeOn: Boolean,
    val renvoriaGame: RenvoriaGame?,
    private val autoCreate: Boolean = false
) : UiEffect() {
        /**
         * autoCreate is private and defaults to false, so an effect built without it reports false
         * here.
         */
        fun isAutoCreate(): Boolean {
            return autoCreate
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ShowChallengeDialog) return false

            if (renvoriaDocument != other.renvoriaDocument) return false
            if (isGhostModeOn != other.isGhostModeOn) return false
            if (renvoriaGame != other.renvoriaGame) return false
            return autoCreate == other.autoCreate
        }

        override fun hashCode(): Int {
            var result = renvoriaDocument.hashCode()
            result = 31 * result + isGhostModeOn.hashCode()
            result = 31 * result + renvoriaGame.hashCode()
            result = 31 * result + autoCreate.hashCode()
            return result
        }

        override fun toString(): String {
            return "ShowChallengeDialog(renvoriaDocument=$renvoriaDocument, isGhostModeOn=$isGhostModeOn, renvoriaGame=$renvoriaGame, autoCreate=$autoCreate)"
        }
    }
