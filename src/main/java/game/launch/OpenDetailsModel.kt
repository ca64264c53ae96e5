/*
 * Holds what a document details screen needs: the document and feed section, plus optional course,
 * game, referrer, study and marketplace data.
 */
package game.launch

import no.ixbevan.renvoria.android.courses.model.CourseInstance
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.lobby.gamemode.GameMode

/**
 * Several fields are var, so callers may adjust the model after building it; GameLauncher sets
 * only document, reason and game, leaving the rest at defaults.
 */
data class OpenDetailsModel(
    val document: Renvoria,
    val reason: FeedSection,
    val course: CourseInstance? = null,
    val game: RenvoriaGame? = null,
    var referrerSearchTerm: String? = null,
    var referrerListId: String? = null,
    var referrer: String? = null,
    var createChallenge: Boolean = false,
    var startLiveGame: Boolean = false,
    val startPreview: Boolean = false,
    val showButtonHint: Boolean = false,
    val hint: String? = null,
    var isStudyDeeplink: Boolean? = false,
    var studyGroupId: String? = null,
    var openWithAnimation: Boolean = true,
    var inventoryItemIdList: List<String>? = null,
    var courseId: String? = null,
    var isMarketplace: Boolean? = null,
    val selectedGameItemType: GameMode? = null
)
