package app.collection

import kotlinx.coroutines.flow.StateFlow
import no.ixbevan.renvoria.android.welvenia.util.LearningApp

/**
 * The puzzle levels of each learning app (AlviTiaManager), as PuzzleLevelViewModel reads and updates them.
 */
interface TaskRepository {
    val source: StateFlow<Map<LearningApp, List<KidsAlviTiaLevelsInfo>>>

    /** Marks the level's tutorial as seen. */
    fun save(levelInfo: KidsAlviTiaLevelsInfo)

    /** The address that opens the level. */
    fun getLabel(levelInfo: KidsAlviTiaLevelsInfo): String

    /** Marks the level completed. */
    fun delete(data: KidsAlviTiaLevelsInfo)
}
