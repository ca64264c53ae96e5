package discover.model

import android.graphics.PointF
import app.badges.CampaignCourseData
import cards.CardData
import no.ixbevan.renvoria.android.data.entities.DocumentEntity
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonColor
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonType
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageHeaderPosition
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageImageCardType
import channel.RenvoriaChannelEntity

sealed interface DiscoverPageSection {

    /**
     * The hotspot point marks where the hero image should stay visible when cropped.
     */
    data class Hero(
        val title: String,
        val description: String,
        val heroImage: ImageMetadata,
        val heroImageHotspot: PointF,
    ) : DiscoverPageSection

    /**
     * Items are untyped, so renderers must check each element's type before use.
     */
    data class ItemsList(
        val logo: ImageMetadata?,
        val title: String,
        val description: String,
        val headerPosition: DiscoverPageHeaderPosition,
        val theme: DiscoverPageThemeData?,
        val primaryButton: Button?,
        val secondaryButton: Button?,
        val items: List<*>
    ) : DiscoverPageSection

    data class ImageCards(
        val title: String,
        val cardType: DiscoverPageImageCardType,
        val items: List<*>,
    ) : DiscoverPageSection

    data class ImageCard(
        val card: CardData,
        val link: DiscoverPageLink
    ) : DiscoverPageSection

    /**
     * Access flags let the same content render locked or open without a separate type.
     */
    data class Course(
        val course: CampaignCourseData,
        val hasAccessToContents: Boolean
    ) : DiscoverPageSection

    data class Renvoria(
        val renvoriaDocument: DocumentEntity,
        val hasAccessToContents: Boolean
    ) : DiscoverPageSection

    data class Channel(
        val channel: RenvoriaChannelEntity
    ) : DiscoverPageSection

    /**
     * Button is itself a section, so it can appear both inside ItemsList and as a standalone
     * entry.
     */
    data class Button(
        val color: DiscoverPageButtonColor,
        val type: DiscoverPageButtonType,
        val text: String,
        val link: DiscoverPageLink
    ) : DiscoverPageSection
}
