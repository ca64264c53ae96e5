/*
 * Lists the navigation events the level view model can emit; the web view fragment acts only on
 * finish and post-game and ignores the others.
 */
package no.ixbevan.renvoria.android.kids.feature.alvitia

import app.collection.KidsAlviTiaLevelsInfo
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

sealed class AlviTiaEvent {
    object PostGameEvent : AlviTiaEvent()
    object FinishEvent : AlviTiaEvent()
    data class OpenApp(val app: LearningApp) : AlviTiaEvent()
    data class AnotherAlviTiaLevel(val levelInfo: KidsAlviTiaLevelsInfo) :
        AlviTiaEvent()

    data class Launchpad(val app: LearningApp) : AlviTiaEvent()
}
