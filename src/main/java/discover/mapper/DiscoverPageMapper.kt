/*
 * Turns discover-page content models into DiscoverPageSection values for display, and drops any
 * section it cannot build by returning null. buildContent switches on the model's declared type
 * and checks that the runtime subclass matches. Items lists and unfolded courses recurse back into
 * buildContent. Private extension helpers convert links, images, buttons, themes and card
 * documents. A card or button whose link cannot be converted is left out. For course videos with
 * no cover, the thumbnail resolver is called during mapping inside this suspend function.
 */
package discover.mapper

import android.graphics.PointF
import app.android.isNotBlank
import app.android.orFalse
import app.challenge.dialogs.PremiumAccessHelper
import cards.CardData
import channels.mapping.toChannel
import discover.model.DiscoverPageLink
import discover.model.DiscoverPageSection
import discover.model.DiscoverPageThemeData
import no.ixbevan.renvoria.android.common.VideoThumbnailResolver
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import no.ixbevan.renvoria.android.data.RenvoriaGameRepository
import no.ixbevan.renvoria.android.data.entities.ImageMetadata
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.model.campaign.mapModelToData
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonColor
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageButtonType
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentChannelModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentCourseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentCourseUnfoldedModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentHeroModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentImageCardsModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentItemsListModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageContentType
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageHeaderPosition
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageImageModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkBaseModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkBuilderPageModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkChannelModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkDiscoverPageModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkPlayRenvoriaModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkProfileModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkSoloPuzzlesGameModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageLinkType
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageThemeButtonModel
import no.ixbevan.renvoria.android.data.model.discover.DiscoverPageThemeModel
import no.ixbevan.renvoria.android.feature.torsario.data.TorsaRioGame
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardDocumentModel

/**
 * Returns null in these cases: the type is null, the model's class does not match its declared
 * type, or a required field is missing. Callers therefore get either a complete section or
 * nothing.
 */
suspend fun buildContent(
    model: DiscoverPageContentBaseModel,
    thumbnailResolver: VideoThumbnailResolver,
): DiscoverPageSection? {
    return when (model.type) {
        DiscoverPageContentType.HERO -> {
            // A mismatch between the type tag and the runtime class drops the section quietly
            // instead of throwing.
            if (model !is DiscoverPageContentHeroModel) return null
            // Missing text becomes an empty string and a missing image becomes an empty
            // ImageMetadata(). Without a hotspot, the focus point defaults to the image centre
            // (0.5, 0.5).
            DiscoverPageSection.HeroSection(
                title = model.title ?: "",
                description = model.description ?: "",
                image = model.heroImage?.toImageMetadata() ?: ImageMetadata(),
                imageFocusPoint =
                    PointF(
                        model.heroImage?.hotspot?.x ?: 0.5f,
                        model.heroImage?.hotspot?.y ?: 0.5f,
                    ),
            )
        }

        DiscoverPageContentType.IMAGE_CARDS -> {
            if (model !is DiscoverPageContentImageCardsModel) return null
            if (model.cardType == null) return null
            if (model.items == null) return null
            // Each card needs both a convertible link and an image. A null item, a bad link or a
            // missing image skips only that card.
            val cards =
                model.items.mapNotNull {
                    val link = it?.link?.toLinkTarget() ?: return@mapNotNull null
                    val image =
                        it.image?.toImageMetadata() ?: return@mapNotNull null
                    DiscoverPageSection.ImageCardSection(
                        cardData =
                            CardData(
                                image = image,
                                title = it.title ?: "",
                            ),
                        loadActionData = link,
                    )
                }
            // If every card was skipped, the whole section is dropped rather than shown empty.
            if (cards.isEmpty()) return null
            DiscoverPageSection.ImageCardsSection(
                title = model.title ?: "",
                cardType = model.cardType,
                items = cards,
            )
        }

        DiscoverPageContentType.ITEMS_LIST -> {
            if (model !is DiscoverPageContentItemsListModel) return null
            if (model.items == null) return null
            // Children go back through buildContent, so lists can nest and invalid children are
            // skipped. Order is kept for the children that remain.
            val items = model.items.mapNotNull { it?.let { item -> buildContent(item, thumbnailResolver) } }
            // A list with no valid children is dropped.
            if (items.isEmpty()) return null
            // Only the first two buttons are used: index 0 is styled by the theme's primaryButton
            // and index 1 by its secondaryButton. Any further buttons are ignored. A button
            // without a valid link becomes null, and the header position defaults to TOP.
            DiscoverPageSection.ItemsListSection(
                logo = model.logo?.toImageMetadata(),
                title = model.title ?: "",
                description = model.description ?: "",
                headerPosition = model.headerPosition ?: DiscoverPageHeaderPosition.TOP,
                themeData = model.theme?.toThemeData(),
                primaryButton =
                    model.buttons?.getOrNull(0)?.toButtonData(model.theme?.primaryButton),
                secondaryButton =
                    model.buttons?.getOrNull(1)?.toButtonData(model.theme?.secondaryButton),
                items = items,
            )
        }

        DiscoverPageContentType.CHANNEL -> {
            if (model !is DiscoverPageContentChannelModel) return null
            // A missing data payload drops the channel section.
            val channel = model.data?.let { it.toChannel() } ?: return null
            DiscoverPageSection.ChannelSection(channel)
        }

        DiscoverPageContentType.COURSE -> {
            if (model !is DiscoverPageContentCourseModel) return null
            if (model.data == null) return null
            // If mapModelToData yields null, the section is dropped by the return null below.
            // Otherwise content is rebuilt with map, so order and count stay the same.
            val course =
                model.data.mapModelToData()?.let {
                    // Videos without a cover image get a thumbnail fetched for their first media option.
                    it.copy(content =
                        it.content.map { content ->
                            if (content.type == CourseContentType.VIDEO &&
                                content.cover?.image.isNullOrEmpty()
                            ) {
                                // If there is no media option, or the resolver returns nothing,
                                // the content item is kept unchanged without a cover.
                                content.media?.firstOrNull()?.let { media ->
                                    thumbnailResolver.fetchThumbnail(
                                        media.videoData,
                                    )
                                }?.let { image ->
                                    content.copy(cover = ImageMetadata(imageUrl = image))
                                } ?: content
                            } else {
                                content
                            }
                        })
                }
                    ?: return null
            // Access is worked out from the course's inventory item ids after the thumbnails are
            // filled in.
            DiscoverPageSection.CourseSection(
                course = course,
                hasAccessToContents = PremiumAccessHelper.canAccessItems(course.inventoryItemIds),
            )
        }

        DiscoverPageContentType.COURSE_UNFOLDED -> {
            if (model !is DiscoverPageContentCourseUnfoldedModel) return null
            if (model.course == null) return null
            // Unwraps the inner course model and maps it recursively. The result is whatever
            // section that inner model's own type produces, or null.
            buildContent(model.course, thumbnailResolver)
        }

        DiscoverPageContentType.RENVORIA -> {
            if (model !is DiscoverPageContentRenvoriaModel) return null
            // Returns null when createRenvoriaFromCard cannot build a Renvoria from the card.
            val renvoriaGameModel = model.data?.toRenvoriaGameModel() ?: return null
            // A null inventory id list is passed as an empty list to the access check.
            DiscoverPageSection.RenvoriaSection(
                renvoriaDocument = renvoriaGameModel,
                hasAccessToContents = PremiumAccessHelper.canAccessItems(renvoriaGameModel.inventoryItemIdsList.orEmpty()),
            )
        }

        // A model with no type produces no section.
        null -> {
            null
        }
    }
}

/**
 * Colour falls back to GOLD and variant to RAISED when the theme has no entry for this button. The
 * early return in the link argument makes the whole button null instead of a button with no
 * action.
 */
private fun DiscoverPageButtonModel.toButtonData(
    themeButton: DiscoverPageThemeButtonModel?,
): DiscoverPageSection.DiscoverPageButton? {
    return DiscoverPageSection.DiscoverPageButton(
        color = themeButton?.color ?: DiscoverPageButtonColor.GOLD,
        variant = themeButton?.variant ?: DiscoverPageButtonType.RAISED,
        title = buttonText ?: "",
        loadActionData = link?.toLinkTarget() ?: return null,
    )
}

/**
 * Builds a Renvoria from the card's cardModel through the repository, tagged with the SEARCH game
 * source.
 */
private fun RenvoriaCardDocumentModel.toRenvoriaGameModel(): Renvoria? =
    RenvoriaGameRepository.createRenvoriaFromCard(
        cardModel,
        RenvoriaGame.GameSource.SEARCH,
    )

/**
 * For each link type, the model must be the matching subclass and carry its required fields. Blank
 * ids count as missing, so a link never carries an empty id.
 */
private fun DiscoverPageLinkBaseModel.toLinkTarget(): DiscoverPageLink? {
    return when (linkType) {
        DiscoverPageLinkType.RENVORIA -> {
            if (this !is DiscoverPageLinkRenvoriaModel) return null
            if (id.isNullOrBlank()) return null
            DiscoverPageLink.RenvoriaLink(id)
        }

        DiscoverPageLinkType.CHANNEL -> {
            if (this !is DiscoverPageLinkChannelModel) return null
            if (id.isNullOrBlank()) return null
            DiscoverPageLink.ChannelLink(id)
        }

        DiscoverPageLinkType.PROFILE -> {
            if (this !is DiscoverPageLinkProfileModel) return null
            if (id.isNullOrBlank()) return null
            DiscoverPageLink.ProfileLink(id)
        }

        DiscoverPageLinkType.DISCOVER_PAGE -> {
            if (this !is DiscoverPageLinkDiscoverPageModel) return null
            if (id.isNullOrBlank()) return null
            DiscoverPageLink.PageLink(id)
        }

        DiscoverPageLinkType.BUILDER_PAGE -> {
            if (this !is DiscoverPageLinkBuilderPageModel) return null
            // The link is rejected only when both appLink and pathname are blank; otherwise a
            // missing field is passed as an empty string.
            if (appLink.isNullOrBlank() && pathname.isNullOrBlank()) return null
            // Example: appLink null with pathname "/a" gives BuilderPageLink("", "/a").
            DiscoverPageLink.BuilderPageLink(appLink ?: "", pathname ?: "")
        }

        // A game name that TorsaRioGame.fromName cannot resolve drops the link.
        DiscoverPageLinkType.SOLO_PUZZLES_GAME -> {
            if (this !is DiscoverPageLinkSoloPuzzlesGameModel) return null
            DiscoverPageLink.SoloPuzzlesGameLink(
                TorsaRioGame.fromName(gameName) ?: return null,
            )
        }

        // Both a non-blank id and a non-null gameMode are required.
        DiscoverPageLinkType.PLAY_RENVORIA -> {
            if (this !is DiscoverPageLinkPlayRenvoriaModel) return null
            if (id.isNullOrBlank()) return null
            DiscoverPageLink.PlayRenvoriaLink(
                id,
                gameMode ?: return null,
            )
        }

        null -> {
            null
        }
    }
}

/**
 * Converts fractional crop insets into pixel values. When dimensions are missing, width and height
 * are 0, so every crop value comes out as 0.
 */
private fun DiscoverPageImageModel.toImageMetadata(): ImageMetadata {
    val originalWidth = asset?.metadata?.dimensions?.width ?: 0
    val originalHeight = asset?.metadata?.dimensions?.height ?: 0
    // The left and top fractions, multiplied by the original size, give the crop origin. This is
    // truncated to Int and clamped to the image bounds.
    val offsetX =
        (originalWidth * (crop?.left ?: 0f)).toInt().coerceIn(
            0,
            originalWidth,
        )
    val offsetY =
        (originalHeight * (crop?.top ?: 0f)).toInt().coerceIn(
            0,
            originalHeight,
        )
    // Right and bottom crop values are fractions cut off from the far edges.
    val cropWidth =
        (originalWidth - (originalWidth * (crop?.right ?: 0f)).toInt()).coerceIn(
            0,
            originalWidth,
        )
    // cropWidth and cropHeight hold the right and bottom edge positions, not sizes. Example: width
    // 1000 with left 0.1 and right 0.2 gives offsetX 100 and cropWidth 1000 - 200 = 800.
    val cropHeight =
        (originalHeight - (originalHeight * (crop?.bottom ?: 0f)).toInt()).coerceIn(
            0,
            originalHeight,
        )
    // The crop target is the edge minus the origin, which gives the visible size. In the example
    // that is 800 - 100 = 700. If the insets overlap, for example left 0.6 and right 0.6 on 1000
    // (600 and 400), the result is -200 and is clamped to 0.
    return ImageMetadata(
        imageId = asset?.renvoriaImage?.id,
        imageContentType = asset?.mimeType,
        imageWidth = originalWidth,
        imageHeight = originalHeight,
        cropOriginX = offsetX,
        cropOriginY = offsetY,
        cropTargetX = (cropWidth - offsetX).coerceIn(0, originalWidth),
        cropTargetY = (cropHeight - offsetY).coerceIn(0, originalHeight),
    )
}

/**
 * A null isDarkTheme is treated as false, and backgroundColor is passed through unchanged.
 */
private fun DiscoverPageThemeModel.toThemeData(): DiscoverPageThemeData =
    DiscoverPageThemeData(
        backgroundColor = backgroundColor,
        isDarkTheme = isDarkTheme.orFalse(),
    )
