/*
 * Sections that make up a discover page. ItemsListSection nests further sections, and its header
 * buttons are DiscoverPageButton, which is itself a section, so a page forms a tree. Card and
 * button sections hold a DiscoverPageLink to act on. Course and Renvoria sections also carry
 * whether the user can open their contents.
 */
package discover.model

import android.graphics.PointF
import app.badges.CampaignCourseData
import cards.CardData
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonColor
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonType
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageHeaderPosition
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageImageCardType
import channel.RenvoriaChannelEntity

sealed interface DiscoverPageSection {

    /**
     * imageFocusPoint is a PointF, which marks the point of the image to keep in view.
     */
    data class HeroSection(
        val title: String,
        val description: String,
        val image: ImageMetadata,
        val imageFocusPoint: PointF,
    ) : DiscoverPageSection

    /**
     * items may contain any section type, including other ItemsListSection values. Logo, theme and
     * both buttons are optional.
     */
    data class ItemsListSection(
        val logo: ImageMetadata?,
        val title: String,
        val description: String,
        val headerPosition: DiscoverPageHeaderPosition,
        val themeData: DiscoverPageThemeData?,
        val primaryButton: DiscoverPageButton?,
        val secondaryButton: DiscoverPageButton?,
        val items: List<DiscoverPageSection>
    ) : DiscoverPageSection

    /**
     * items is typed List<*>, so code that reads it has to check each element's type.
     */
    data class ImageCardsSection(
        val title: String,
        val cardType: DiscoverPageImageCardType,
        val items: List<*>,
    ) : DiscoverPageSection

    data class ImageCardSection(
        val cardData: CardData,
        val loadActionData: DiscoverPageLink
    ) : DiscoverPageSection

    /**
     * hasAccessToContents is stored next to the course.
     */
    data class CourseSection(
        val course: CampaignCourseData,
        val hasAccessToContents: Boolean
    ) : DiscoverPageSection

    data class RenvoriaSection(
        val renvoriaDocument: Renvoria,
        val hasAccessToContents: Boolean
    ) : DiscoverPageSection

    data class ChannelSection(
        val channel: RenvoriaChannelEntity
    ) : DiscoverPageSection

    /**
     * Also a section subtype, and it is used here as the primary or secondary button of an
     * ItemsListSection.
     */
    data class DiscoverPageButton(
        val color: DiscoverPageButtonColor,
        val variant: DiscoverPageButtonType,
        val title: String,
        val loadActionData: DiscoverPageLink
    ) : DiscoverPageSection
}
