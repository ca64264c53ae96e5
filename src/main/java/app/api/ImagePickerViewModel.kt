package app.api

import app.badges.CampaignCourseData
import app.badges.CampaignPageCourseData
import app.challenge.dialogs.PremiumAccessHelper
import no.ixbevan.renvoria.android.ui.cards.CardItem
import no.ixbevan.renvoria.android.ui.cards.HeaderBadge
import upsell.RenvoriaAndCourseCardViewUiData

/**
 * Maps courses to the course cards of the content lists, as in CardMappersKt; a click hands the
 * card itself to the listener. The badge shows the course as purchased only where the account can
 * access its inventory items.
 */
class ImagePickerViewModel {
    companion object {
        /** A campaign page course as a card, or null without a course id. */
        fun toCampaignPageCardItem(
            course: CampaignPageCourseData,
            onClicked: (RenvoriaAndCourseCardViewUiData) -> Unit,
        ): RenvoriaAndCourseCardViewUiData? {
            val id = course.courseId
            if (id.isNullOrBlank()) return null
            lateinit var card: RenvoriaAndCourseCardViewUiData
            card = RenvoriaAndCourseCardViewUiData(
                id = id,
                contentCardViewData = CardItem.Course(
                    HeaderBadge.forCourse(course, PremiumAccessHelper.canAccessItems(course.inventoryItemIds.orEmpty())),
                    course,
                ),
                onItemClicked = { onClicked(card) },
            )
            return card
        }

        /** A purchased course as a card, from its summary. */
        fun toCourseCardItem(
            course: CampaignCourseData,
            onClicked: (RenvoriaAndCourseCardViewUiData) -> Unit,
        ): RenvoriaAndCourseCardViewUiData? = toCampaignPageCardItem(course.toSummary(), onClicked)
    }
}
