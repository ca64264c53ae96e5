/*
 * Models the three kinds of card a list can show: a renvoria document, a course or a training.
 * Each kind carries the HeaderBadge drawn in its header, an optional footer model and an optional
 * background colour. Because the hierarchy is sealed, a `when` over a CardItem can cover every
 * card kind with no else branch.
 */
package no.ixbevan.renvoria.android.ui.cards

import app.badges.CampaignPageCourseData
import footer.CardHeaderModel
import training2.TrainingData

sealed class CardItem {
    
    abstract val headerBadgeData: HeaderBadge
    
    abstract val footerManager: CardHeaderModel?
    
    abstract val backgroundColor: Int?
    
    data class Renvoria(
        override val headerBadgeData: HeaderBadge,
        val renvoriaDocument: no.ixbevan.renvoria.android.data.entities.Renvoria,
        override val footerManager: CardHeaderModel? = null,
        override val backgroundColor: Int? = null
    ) : CardItem()

    data class Course(
        override val headerBadgeData: HeaderBadge,
        val course: CampaignPageCourseData,
        override val footerManager: CardHeaderModel? = null,
        override val backgroundColor: Int? = null
    ) : CardItem()

    /**
     * Unlike the other two kinds, the defaulted parameters here come before the required
     * trainingData and userId, so any caller that skips the defaults must pass those two by name.
     */
    data class Training(
        override val headerBadgeData: HeaderBadge,
        override val footerManager: CardHeaderModel? = null,
        override val backgroundColor: Int? = null,
        val trainingData: TrainingData,
        val userId: String
    ) : CardItem()
}
