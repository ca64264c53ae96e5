/*
 * Groups play items into titled sections, and separately reorders a flat list. buildSections puts
 * each item in one bucket, then addSection appends a title and game rows for each non-empty bucket
 * in a fixed order: ready to play, coming soon, finished, archived.
 */
package norvevia

import no.ixbevan.renvoria.android.sectionlist.model.PlayItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionItem
import no.ixbevan.renvoria.android.sectionlist.model.SectionStatus
import no.ixbevan.renvoria.android.sectionlist.model.SectionStatus.ARCHIVED
import no.ixbevan.renvoria.android.sectionlist.model.SectionStatus.COMING_SOON
import no.ixbevan.renvoria.android.sectionlist.model.SectionStatus.FINISHED
import no.ixbevan.renvoria.android.sectionlist.model.SectionStatus.READY_TO_PLAY

fun List<PlayItem>.buildSections(): List<SectionItem> {
    val readyToPlayList = mutableListOf<PlayItem>()
    val comingSoonList = mutableListOf<PlayItem>()
    val finishedList = mutableListOf<PlayItem>()
    val archivedList = mutableListOf<PlayItem>()

    forEach {
        when {
            // The checks run in order, so an item that is both expired and completed goes only to
            // archived. A null flag counts as unset, so an item with all flags null is ready to
            // play.
            it.isExpired2 == true -> {
                archivedList.add(it)
            }
            it.isCompleted2 == true -> {
                finishedList.add(it)
            }
            it.isNotStarted2 == true -> {
                comingSoonList.add(it)
            }
            else -> {
                readyToPlayList.add(it)
            }
        }
    }
    // addSection mutates and returns the same list, so these reassignments keep a single list;
    // empty input gives an empty result.
    var newList = mutableListOf<SectionItem>()
    newList = addSection(newList, READY_TO_PLAY, readyToPlayList)
    newList = addSection(newList, COMING_SOON, comingSoonList)
    newList = addSection(newList, FINISHED, finishedList)
    newList = addSection(newList, ARCHIVED, archivedList)

    return newList
}

private fun addSection(
    newList: MutableList<SectionItem>,
    status: SectionStatus,
    games: List<PlayItem>
): MutableList<SectionItem> {
    newList.apply {
        // An empty bucket adds nothing, so a title never appears without a game after it.
        if (games.isNotEmpty()) {
            add(SectionItem.TitleItem(status))
            addAll(
                games.map {
                    SectionItem.GameItem(it)
                }
            )
        }
    }
    return newList
}

// Unfinished items come first; within each group the newest timestamp comes first.
fun List<PlayItem>.sortSections(): List<PlayItem> = sortedWith { playItem1, playItem2 ->
    when {
        // Completion decides only when both flags are non-null and differ; otherwise the timestamp
        // compare runs, where a null timestamp counts as 0.
        playItem1.isCompleted2 == true && playItem2.isCompleted2 == false -> 1
        playItem1.isCompleted2 == false && playItem2.isCompleted2 == true -> -1
        else -> -(playItem1.timestamp ?: 0L).compareTo(playItem2.timestamp ?: 0L)
    }
}
