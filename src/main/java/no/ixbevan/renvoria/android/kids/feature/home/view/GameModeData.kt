package no.ixbevan.renvoria.android.kids.feature.home.view

import android.view.View
import jw.RecyclerViewKidsCardData

/**
 * What the game mode dialog opens from: a renvoria card on screen, which the dialog copies and
 * animates back to, or a deep link, which it shows as a card of its own.
 */
sealed class GameModeData {
    data class RenvoriaCard(val view: View) : GameModeData()

    data class Deeplink(val card: RecyclerViewKidsCardData) : GameModeData()
}
