/*
 * Maps a training content type to the text state shown when its list has no items.
 */
package no.ixbevan.renvoria.android.data.model.training

import android.content.res.Resources
import com.renvoria.kids.R
import no.ixbevan.renvoria.android.sectionlist.fragment.ListState

/**
 * Only CHALLENGE and COURSE are handled, and any other type throws IllegalStateException, so
 * callers must pass only these two.
 */
fun TrainingContentType.getEmptyState(resources: Resources): ListState.TextState = when (this) {
    TrainingContentType.CHALLENGE -> ListState.TextState(resources.getString(R.string.corp_area_simple_empty_assignments))
    TrainingContentType.COURSE -> ListState.TextState(resources.getString(R.string.corp_area_simple_empty_courses))
    else -> throw IllegalStateException("Unsupported training content type.")
}
