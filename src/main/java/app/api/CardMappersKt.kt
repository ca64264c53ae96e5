/*
 * Maps campaign course data to home card items. Each mapper takes an id and the data's own title,
 * and returns null when either is null or blank. Otherwise it wraps a course card, headed by a
 * course badge, in a card view item that passes clicks to the given handler. getDisplayTitle picks
 * the id for the first mapper.
 */
package app.api

import app.android.isNotBlank
import app.badges.CampaignCourseData
import app.badges.CampaignPageCourseData
import app.home.HomeCardItem
import no.ixbevan.renvoria.android.ui.cards.CardItem
import no.ixbevan.renvoria.android.ui.cards.HeaderBadge
import upsell.RenvoriaAndCourseCardViewUiData

/**
 * Returns the parent course's id when app.android's isNotBlank accepts it; otherwise returns this
 * course's own id.
 */
fun CampaignCourseData.getDisplayTitle(): String? {
    return if (parentCourse?.id.isNotBlank()) parentCourse?.id else id
}

fun CampaignCourseData.toCourseOrRenvoriaItem(onCourseOrRenvoriaClicked: (Any) -> Unit): HomeCardItem? {
    val title = getDisplayTitle()
    val subtitle = this.title

    // Both the card id and its title must be present, so a blank one drops the card.
    if (title.isNullOrBlank() || subtitle.isNullOrBlank()) return null

    val courseSummary = this.toSummary()

    return RenvoriaAndCourseCardViewUiData(
        id = title,
        contentCardViewData =
            CardItem.Course(
                HeaderBadge.forCourse(courseSummary, true),
                courseSummary,
            ),
        onItemClicked = onCourseOrRenvoriaClicked,
    )
}

fun CampaignPageCourseData.toRenvoriaItem(onCourseOrRenvoriaClicked: (Any) -> Unit): HomeCardItem? {
    val title = courseId
    val subtitle = this.title

    // Here the id is courseId, and the data itself serves as the course summary.
    if (title.isNullOrBlank() || subtitle.isNullOrBlank()) return null

    return RenvoriaAndCourseCardViewUiData(
        id = title,
        contentCardViewData =
            CardItem.Course(
                HeaderBadge.forCourse(this, true),
                this,
            ),
        onItemClicked = onCourseOrRenvoriaClicked,
    )
}
