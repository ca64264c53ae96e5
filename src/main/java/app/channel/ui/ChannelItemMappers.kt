/*
 * Maps channel section entities and channel entities into home card items and channel header view
 * data for the UI. Course sections expand into one card per renvoria content item. A section can
 * also collapse into a single course card, or fall back to a renvoria card. The header mappers
 * copy the channel fields and derive visibility and price from the caller's account, billing and
 * feature-flag inputs. Click callbacks are supplied by the caller and captured in the produced
 * items.
 */
package app.channel.ui

import app.android.isNotBlank
import app.android.orFalse
import app.api.toRenvoriaCardItem
import channel.RenvoriaChannelSectionItemEntityData
import channel.RenvoriaChannelEntity
import app.challenge.dialogs.PremiumAccessHelper
import app.studygroups.mapper.toImageMetadataModel
import app.home.HomeCardItem
import channel.CreatorChannelThemeColorUiData
import channel.FollowState
import channel.ViewHolderChannelHeaderData
import channel.ViewHolderChannelCardData
import no.ixbevan.renvoria.android.account.billing.SkuData
import no.ixbevan.renvoria.android.restapi.models.OneTimePurchaseModel
import no.ixbevan.renvoria.android.account.billing.SubscriptionUtil
import no.ixbevan.renvoria.android.data.entities.RenvoriaGame
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelIdModel
import no.ixbevan.renvoria.android.data.model.channels.RenvoriaChannelSectionItemType
import no.ixbevan.renvoria.android.restapi.models.RenvoriaCardModel
import no.ixbevan.renvoria.android.ui.cards.CardItem
import no.ixbevan.renvoria.android.ui.cards.HeaderBadge
import upsell.RenvoriaAndCourseCardViewUiData
import no.ixbevan.renvoria.android.courses.model.CourseContentType
import app.layout.Insets
import layout.DimenInfo
import app.android.BooleanUtils.orFalse

/**
 * Expands a COURSE section into renvoria cards, returning an empty list for any other type,
 * missing data or a blank course id. Each card gets every non-null channel id of the course.
 * Clicking a card reports its uuid.
 */
fun RenvoriaChannelSectionItemEntityData.toRenvoriaCardItems(
    onRenvoriaClicked: (String) -> Unit
): List<HomeCardItem> {
    val data = this.data
    if (data == null || type != RenvoriaChannelSectionItemType.COURSE || data.courseData == null) return emptyList()
    val course = data.courseData
    if (course.id.isNullOrBlank()) return emptyList()

    // Only RENVORIA contents with a non-blank id become cards, so the result may be shorter than
    // contents or empty.
    return course.content
        .filter { it.type == CourseContentType.RENVORIA && it.renvoriaId.isNotBlank() }
        .map {
            val renvoriaCard = RenvoriaCardModel(
                uuid = it.renvoriaId,
                title = it.renvoriaTitle,
                channels = course.channels.filterNotNull().map { RenvoriaChannelIdModel(it) },
                numberOfQuestions = it.renvoriaQuestionsCount,
                lastEdit = it.renvoriaLastEdit,
                coverMetadata = it.cover?.toImageMetadataModel()
            )
            // The card is tagged with the RENVORIA_CHANNEL game source. Its click passes the built
            // renvoria's uuid, which comes from the content's renvoriaId.
            Renvoria(renvoriaCard, RenvoriaGame.GameSource.RENVORIA_CHANNEL).toRenvoriaCardItem { onRenvoriaClicked(it.getUuid()) }
        }
}

/**
 * A course card takes precedence. If the course id is blank, the item falls through to the renvoria
 * branch. Returns null when neither yields a card.
 */
fun RenvoriaChannelSectionItemEntityData.toCourseCardItem(
    onClicked: (RenvoriaAndCourseCardViewUiData) -> Unit
): HomeCardItem? {
    val data = this.data
    if (data == null) return null
    if (type == RenvoriaChannelSectionItemType.COURSE && data.courseData != null) {
        // The course id becomes the card id.
        data.courseData.id.let {
            // return@let leaves only the let block, so a blank course id continues to the renvoria
            // check below.
            if (it.isNullOrBlank()) return@let
            // Access depends on whether PremiumAccessHelper accepts the course's inventory item
            // ids. That result, together with the course summary, sets the header badge.
            val hasAccess = PremiumAccessHelper.canAccessItems(data.courseData.inventoryItemIds)
            val campaign = data.courseData.toSummary()
            // The card is declared lateinit so its own click lambda can pass the card to
            // onClicked. The lambda reads it only when invoked, after the assignment below.
            lateinit var card: RenvoriaAndCourseCardViewUiData
            card = RenvoriaAndCourseCardViewUiData(
                contentCardViewData = CardItem.Course(
                    course = campaign,
                    headerBadgeData = HeaderBadge.forCourse(
                        campaign,
                        hasAccess
                    )
                ),
                onItemClicked = { onClicked(card) },
                id = it
            )
            return card
        }
    }
    // Reached for non-COURSE items, for a COURSE item without course data, or when the course id
    // is blank.
    data.cardModel?.let {
        if (it.uuid.isNullOrBlank()) return@let
        // A renvoria with a blank uuid yields no card.
        lateinit var card: RenvoriaAndCourseCardViewUiData
        // The same lateinit pattern lets the click callback receive the renvoria card that
        // toRenvoriaCardItem builds from the model.
        card = Renvoria().apply { applyCard(it) }.toRenvoriaCardItem { onClicked(card) }
        return card
    }
    return null
}

/**
 * Uses the channel id as both the list id and the channel id. The renvoria count comes from
 * counters.numberOfKahoots.
 */
fun RenvoriaChannelEntity.toChannelHeaderItem(
    onClick: ((String) -> Unit)?
): ViewHolderChannelCardData =
    ViewHolderChannelCardData(
        id = id,
        channelId = id,
        name = title,
        imageUrl = profileImageUrl,
        coverImageUrl = backgroundImageUrl,
        numberOfRenvoria = counters.numberOfKahoots,
        description = description,
        onItemClicked = onClick
    )

/**
 * Same mapping as toChannelHeaderItem, but the list id appends the index. For example, channel
 * "abc" at index 2 gets "abc_2", so one channel listed at several positions keeps distinct ids.
 * The item also gets a margin of 4 on every side, and a DimenInfo(-1) only when hasPadding is set.
 */
fun RenvoriaChannelEntity.toChannelHeaderItemWithPadding(
    index: Int,
    hasPadding: Boolean,
    onClick: ((String) -> Unit)?
): ViewHolderChannelCardData =
    ViewHolderChannelCardData(
        id = "${id}_$index",
        channelId = id,
        name = title,
        imageUrl = profileImageUrl,
        coverImageUrl = backgroundImageUrl,
        numberOfRenvoria = counters.numberOfKahoots,
        description = description,
        dimenInfo = if (hasPadding) DimenInfo(-1) else null,
        onItemClicked = onClick,
        marginInfo = Insets(4, 4, 4, 4)
    )

fun RenvoriaChannelEntity.toCreatorChannelHeaderItem(
    currentUserId: String?,
    subscriptionSkuList: List<OneTimePurchaseModel>?,
    subscriptionSkuDetailsList: List<SkuData>?,
    toCreatorChannelThemeColor: CreatorChannelThemeColorUiData,
    onClickDescriptionMoreButton: () -> Unit,
    onClickSubscribeButton: () -> Unit,
    onClickFollowButton: () -> Unit,
    channelFollowState: FollowState,
    isRedesignChannelMobileFollowCtaEnabled: Boolean,
    shouldShowFeatureHighlightForFollow: Boolean
): ViewHolderChannelHeaderData {
    // A null currentUserId never matches the id of a creator with a non-null id.
    val isChannelCreatedBySelf = creator.id == currentUserId
    // True when premium is null or false. In that case no sku is looked up, and neither the
    // subscribe button nor the progress bar is shown.
    val isPremiumChannel = !orFalse(premium)
    // Picks the first inventory item that is both a channel type and approved. The result is null
    // if the list is null or nothing matches.
    val userAccessibleBillingItem =
        inventoryItems?.firstOrNull { it.isChannelType() && it.isApproved() }
    val hasPlanAccess = PremiumAccessHelper.canAccessItem(userAccessibleBillingItem?.id)

    // No price lookup happens when the user has plan access, the flag above is true, or the user
    // created the channel. Otherwise the sku comes from the second element of the subscription
    // data pair, and a missing sku leaves price empty.
    val skuData =
        if (hasPlanAccess || isPremiumChannel || isChannelCreatedBySelf) {
            null
        } else {
            SubscriptionUtil.getChannelSubscriptionData(
                userAccessibleBillingItem?.getPricePointIdString(),
                subscriptionSkuList,
                subscriptionSkuDetailsList
            )?.second
        }

    // The subscribe button and the progress bar share all conditions except hasPlanAccess, so at
    // most one of them is visible. Both are hidden when the redesign follow flag is on. The follow
    // button is hidden when either the redesign flag or the follow feature highlight is on.
    return ViewHolderChannelHeaderData(
        id = "section_header",
        isPartnerChannel = badges?.contains("PREMIUM_PARTNER") ?: false,
        isVerifiedEducator = badges?.contains("VERIFIED_EDUCATOR") ?: false,
        channelImageUrl = profileImageUrl,
        creatorName = creator.name,
        channelName = title,
        channelDescription = description,
        primaryColor = toCreatorChannelThemeColor.primaryColor,
        primaryTextColor = toCreatorChannelThemeColor.primaryTextColor,
        onClickDescriptionMoreButton = onClickDescriptionMoreButton,
        onClickSubscribeButton = onClickSubscribeButton,
        isSubscribedButtonVisible =
            !isChannelCreatedBySelf &&
                !isPremiumChannel &&
                !hasPlanAccess &&
                !isRedesignChannelMobileFollowCtaEnabled,
        isChannelHeaderProgressBarVisible =
            !isChannelCreatedBySelf &&
                !isPremiumChannel &&
                hasPlanAccess &&
                !isRedesignChannelMobileFollowCtaEnabled,
        price = skuData?.price.orEmpty(),
        isFollowButtonVisible =
            !isRedesignChannelMobileFollowCtaEnabled && !shouldShowFeatureHighlightForFollow,
        onClickFollowButton = onClickFollowButton,
        followingState = channelFollowState
    )
}
