/*
 * Decides which upsell card to show for a piece of content and fades the content floating card in
 * and out as the page scrolls. attachCards must run first, because updateExpandedCards and
 * updateContentCards read the lateinit contentUpsellFloatingCard and origin, and would throw if
 * they were unset. updateExpandedCards fills an expanded section made of expandedCard and
 * secondaryFloatingCard. updateContentCards fills contentUpsellFloatingCard, records its height in
 * expandedHeight and, after a delayed measurement of baseline views, updates the thresholdY that
 * animateFloatingCardAlpha compares scroll offsets with. Card clicks go back through the caller's
 * onActionRequested callback, to the campaign page, to a channel screen, or to a channel selection
 * dialog kept in channelDialog.
 */
package app.course

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import channel.ChannelId
import app.channel2.ChannelSelectDialog
import channel.RenvoriaChannelEntity
import app.channel.subscription.ChannelActivity
import app.channel.subscription.ChannelSubscriptionSheet
import app.crashreporting.CrashReporter
import app.device.ScreenUtils
import app.android.hide
import app.android.makeVisible
import no.ixbevan.renvoria.android.account.billing.ContentSubscriptionUtil
import no.ixbevan.renvoria.android.analytics.channel.CreatorChannelsAnalyticPositions
import no.ixbevan.renvoria.android.application.RenvoriaApplication
import no.ixbevan.renvoria.android.common.RenvoriaDialog
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import no.ixbevan.renvoria.android.ui.cards.ContentUpsellExpandedCard
import no.ixbevan.renvoria.android.ui.cards.ContentUpsellFloatingCard
import app.badges.CourseTheme
import upsell.ContentType
import upsell.ContentUpsellExpandedCardUiData
import upsell.UpsellType

class ContentUpsellController {

    /**
     * Holds the floating card's height plus its bottom margin, as read by updateContentCards, plus
     * anything added through addExpandedHeight; callers can read it but not assign it.
     */
    var expandedHeight = 0
        private set

    enum class UpsellCardTheme {
        AP_PURPLE,
        AP_NORMAL,
        AP_NORMAL_BLUR,
        CHANNEL_THEME,
        CHANNEL_LIGHT,
        CHANNEL_LIGHT_BLUR,
        CHANNEL_DARK,
        CHANNEL_DARK_BLUR,
        CHANNEL_MULTIPLE,
        COURSE_PURCHASE,
        COURSE_VIEW_PURCHASE,
        COURSE_VIEW_PURCHASE_BLUR,
        COURSE_VIEW_PURCHASED,
        COURSE_VIEW_PURCHASED_BLUR,
        NONE,
    }

    private var lastScrollY = 0
    /**
     * Starts at 20% of the screen height, for example 400 px on a 2000 px screen, and is replaced
     * by measureBaselineViews once a visible baseline view reports a top above 0.
     */
    private var thresholdY =
        (ScreenUtils.getScreenHeightPx(RenvoriaApplication.getAppResources()) * 0.2f).toInt()
    /**
     * These flags keep a running fade from being restarted on every scroll event; each is cleared
     * by its animation's end action or by a scroll in the opposite direction.
     */
    private var hideAnimating = false
    private var showAnimating = false
    private var activity: AppCompatActivity? = null
    private var expandedCard: ContentUpsellExpandedCard? = null
    private var secondaryFloatingCard: ContentUpsellFloatingCard? = null
    /**
     * Assigned only in attachCards; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentUpsellFloatingCard: ContentUpsellFloatingCard
    private lateinit var origin: ContentType
    /**
     * The channel selection dialog currently shown, if any; showChannelPicker closes it before
     * making a new one, and dismissChannelDialog or ChannelUnsubscribeListener set it to null.
     */
    private var channelDialog: ChannelSelectDialog? = null

    enum class UpsellAction {
        SUBSCRIBE_TO_ACCESS_PASS,
        PURCHASE_COURSE,
        VIEW_COURSE
    }

    /**
     * Picks at most one card for the expanded section, after hiding both cards first. If there is
     * no campaign and the channel list is not empty, a free channel banner wins and the method
     * returns. Otherwise an access pass user with a campaign gets a floating card, and other users
     * are checked for an access pass card, then a channel card, then a course card. If either card
     * was never attached, nothing is shown and a message is reported.
     */
    fun updateExpandedCards(
        isAcessPassUser: Boolean,
        campaign: InventoryItemData?,
        isCourse: Boolean,
        channelList: List<RenvoriaChannelEntity>,
        courseTheme: CourseTheme? = null,
        onActionRequested: ((Any?, UpsellAction) -> Unit)? = null
    ) {
        // True only for a course campaign that has at least one channel.
        val hasSubscribedToChannel = campaign != null && isCourse && channelList.isNotEmpty()
        // The access pass card needs a content-type campaign that is not a course and has a
        // non-blank id.
        val isApUpsellCtaCard =
            campaign != null && !isCourse && campaign.isContentType() && campaign.id.isNotBlank()
        val hasSubscribedToCreator =
            campaign == null && channelList.isNotEmpty()
        // Only access pass users take the branch that shows their already-subscribed campaign.
        val isCampaignVisible = isAcessPassUser && campaign != null

        // Copied into locals because the mutable properties cannot be smart-cast to non-null.
        val expandedCard = expandedCard
        val floatingCard = secondaryFloatingCard
        if (expandedCard != null && floatingCard != null) {
            // reset state (force hide cards before setting them again)
            expandedCard.hide()
            floatingCard.hide()

            // This case requires a null campaign, so none of the campaign branches below could
            // apply; returning keeps the expanded card hidden.
            if (hasSubscribedToCreator) {
                // subscribed-to channel floating card
                floatingCard.makeVisible<ContentUpsellFloatingCard>().setData(
                    ChannelUpsell.createChannelBanner(
                        isFree = true,
                        isFloating = false,
                        channelList = channelList,
                        courseTheme = courseTheme,
                        viewChannelClickedListener = this::onChannelsSelectedForExpanded
                    )
                )
                // Returning here skips the campaign branches, which all need a non-null campaign.
                return
            }
            if (isCampaignVisible) {
                // subscribed-to campaign floating card
                val floatingCardData =
                    when {
                        // The first matching branch wins. For example, an access pass user with a
                        // content-type campaign that is not a course gets the access pass banner
                        // with isInAccessPass set to true, even if channels were passed.
                        isApUpsellCtaCard -> AccessPassUpsell.createBanner(
                            origin = origin,
                            isInAccessPass = true,
                            isFloating = false,
                            onActionClickListener = { onOpenCampaignClicked(campaign) }
                        )

                        // Here channels are shown as free (isFree = true). The non-subscriber
                        // branch further down uses isFree = false.
                        hasSubscribedToChannel ->
                            ChannelUpsell.createChannelBanner(
                                isFree = true,
                                isFloating = false,
                                channelList = channelList,
                                courseTheme = courseTheme,
                                viewChannelClickedListener = this::onChannelsSelectedForFloating
                            )

                        // The explicit null check lets the compiler treat campaign as non-null
                        // inside the factory call.
                        origin == ContentType.RENVORIA && campaign != null ->
                            CourseCardFactory.createCard(
                                campaign.id,
                                origin,
                                true,
                                false,
                                null,
                                campaign.title,
                                campaign.getCoverImageUrl(),
                                onViewCourseButtonClickedListener = { onViewCourseWithData(onActionRequested, campaign) }
                            )

                        else -> null
                    }

                // set only if needed
                if (floatingCardData != null) {
                    // When no branch matched, the floating card stays hidden from the reset above.
                    floatingCard.makeVisible<ContentUpsellFloatingCard>().setData(floatingCardData)
                }
            } else if (isApUpsellCtaCard) {
                // isApUpsellCtaCard already implies a non-null campaign; this check lets the
                // lambdas below use campaign as non-null.
                if (campaign == null) {
                    expandedCard.hide()
                    return
                }
                expandedCard.makeVisible<ContentUpsellExpandedCard>().setData(
                    ContentUpsellExpandedCardUiData(
                        UpsellType.ACCESS_PASS,
                        origin,
                        onExploreButtonClickedListener = { onBrowseCampaignClicked(campaign) },
                        onSubscribeButtonClickedListener = { onSubscribeAccessPass(onActionRequested, campaign) }
                    )
                )
            } else if (hasSubscribedToChannel) {
                if (channelList.isEmpty()) return
                // With several channels, a banner opens the picker dialog. With exactly one, the
                // expanded card offers that channel and its subscribe sheet directly.
                if (channelList.size > 1) {
                    floatingCard.makeVisible<ContentUpsellFloatingCard>().setData(
                        ChannelUpsell.createChannelBanner(
                            isFree = false,
                            isFloating = false,
                            channelList = channelList,
                            courseTheme = courseTheme,
                            viewChannelClickedListener = this::onChannelsSelectedForSection
                        )
                    )
                } else {
                    expandedCard.makeVisible<ContentUpsellExpandedCard>().setData(
                        ContentUpsellExpandedCardUiData(
                            UpsellType.CHANNEL,
                            origin,
                            channelList,
                            onViewChannelClickedListener = { showChannelPicker(channelList) },
                            onChannelSubscribeButtonClickedListener = { channelId: ChannelId ->
                                showChannelInfoSheet(channelId.id)
                            }
                        )
                    )
                }
            } else if (isCourse) {
                // A course campaign with no channels reaches this branch; it gets a course card,
                // not marked purchased, only when the stored origin is RENVORIA.
                if (origin == ContentType.RENVORIA && campaign != null) {
                    floatingCard.makeVisible<ContentUpsellFloatingCard>().setData(
                        CourseCardFactory.createCard(
                            campaign.id,
                            origin,
                            false,
                            false,
                            null,
                            campaign.title,
                            campaign.getCoverImageUrl(),
                            onViewCourseButtonClickedListener = { onViewCourseAction(onActionRequested, campaign) }
                        )
                    )
                } else {
                    floatingCard.hide()
                }
            } else {
                expandedCard.hide()
                floatingCard.hide()
            }
        } else {
            // Both cards must have been passed to attachCards; with either missing, nothing is
            // hidden or shown.
            CrashReporter.captureMessageLowSample(
                "Either of the card for expanded section is null. Could not proceed without card instance."
            )
        }
    }

    /**
     * Fills contentUpsellFloatingCard using the first matching case, in this order: channels
     * without a campaign, an access pass content campaign, any channels, then a single-type
     * campaign; anything else hides the card. When the card ends up visible, its height is
     * recorded once layout has happened, and the fade threshold is then re-measured from
     * baseLineView.
     */
    fun updateContentCards(
        baseLineView: List<View>,
        origin: ContentType,
        isSubscribed: Boolean,
        campaign: InventoryItemData?,
        channelList: List<RenvoriaChannelEntity>,
        title: String? = null,
        coverImageUrl: String? = null,
        description: String? = null,
        useDefaultTintPlacement: Boolean = false,
        onFloatingCardLaidOut: () -> Unit = {},
        onActionRequested: ((Any?, UpsellAction) -> Unit)? = null
    ) {
        // Checked before isCreatorUser, so channels with no campaign always get the free banner,
        // whatever isSubscribed says.
        val isCreatorLinked = campaign == null && channelList.isNotEmpty()
        val isAcessPassContent = campaign != null && campaign.isContentType()
        val isCreatorUser = channelList.isNotEmpty()
        val isCreatorContent = campaign != null && campaign.isSingleType()
        when {
            isCreatorLinked -> {
                contentUpsellFloatingCard.makeVisible<ContentUpsellFloatingCard>()
                    .setData(
                        ChannelUpsell.createChannelBanner(
                            isFree = true,
                            isFloating = true,
                            channelList = channelList,
                            courseTheme = null,
                            viewChannelClickedListener = this::onChannelsSelectedForBanner
                        )
                    )
            }

            // The banner's one action depends on isSubscribed: subscribers open the campaign page,
            // and others send the campaign id with SUBSCRIBE_TO_ACCESS_PASS to the caller.
            isAcessPassContent && campaign != null -> {
                contentUpsellFloatingCard.makeVisible<ContentUpsellFloatingCard>()
                    .setData(
                        AccessPassUpsell.createBanner(
                            origin = origin,
                            isInAccessPass = isSubscribed,
                            isFloating = true,
                            onActionClickListener = {
                                if (isSubscribed) {
                                    openCampaignPage(campaign.id)
                                } else {
                                    onActionRequested?.invoke(
                                        campaign.id,
                                        UpsellAction.SUBSCRIBE_TO_ACCESS_PASS
                                    )
                                }
                            }
                        )
                    )
            }

            // Reached only when there is a campaign that is not a content-type campaign and at
            // least one channel; here isSubscribed decides whether the banner shows channels as
            // free.
            isCreatorUser -> {
                contentUpsellFloatingCard.makeVisible<ContentUpsellFloatingCard>()
                    .setData(
                        ChannelUpsell.createChannelBanner(
                            isFree = isSubscribed,
                            isFloating = true,
                            channelList = channelList,
                            courseTheme = null,
                            viewChannelClickedListener = this::onChannelsSelectedForCard
                        )
                    )
            }

            isCreatorContent && campaign != null -> {
                // A course the user already has gets no floating card; other single-type campaigns
                // get a blurred course card.
                if (origin == ContentType.COURSE && isSubscribed) {
                    contentUpsellFloatingCard.hide()
                } else {
                    contentUpsellFloatingCard.makeVisible<ContentUpsellFloatingCard>().setData(
                        CourseCardFactory.createCard(
                            inventoryItemId = campaign.id,
                            origin = origin,
                            isPurchased = isSubscribed,
                            isBlur = true,
                            price = title,
                            name = description,
                            coverImage = coverImageUrl,
                            onCoursePurchaseButtonClickedListener = {
                                onPurchaseCourseClicked(
                                    onActionRequested,
                                    campaign
                                )
                            },
                            onViewCourseButtonClickedListener = {
                                onViewCourseClicked(
                                    onActionRequested,
                                    campaign
                                )
                            }
                        )
                    )
                }
            }

            else -> contentUpsellFloatingCard.hide()
        }
        // This runs only when a branch above showed the card. Its alpha starts at 0 unless
        // useDefaultTintPlacement is set, so it appears only once animateFloatingCardAlpha or
        // measureBaselineViews fades it in.
        if (contentUpsellFloatingCard.isVisible) {
            var alpha = if (useDefaultTintPlacement) 1f else 0f
            contentUpsellFloatingCard.alpha = alpha
            val floatingCard = contentUpsellFloatingCard
            // The height is read right away only when a finished layout exists and none is
            // pending; a card that has just become visible may still report a stale height.
            if (ViewCompat.isLaidOut(floatingCard) && !floatingCard.isLayoutRequested) {
                val measuredHeight = floatingCard.height
                // For example, a 180 px card with a 24 px bottom margin gives expandedHeight =
                // 204.
                expandedHeight = measuredHeight +
                    ((floatingCard.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                onFloatingCardLaidOut()
                if (!useDefaultTintPlacement) scheduleBaselineMeasure(baseLineView)
            } else {
                // Otherwise the height is read on the next layout pass.
                floatingCard.addOnLayoutChangeListener(
                    object : View.OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int
                        ) {
                            // Removed first so the listener runs only once, even though later
                            // layouts would call it again.
                            v.removeOnLayoutChangeListener(this)
                            expandedHeight = contentUpsellFloatingCard.height +
                                ((contentUpsellFloatingCard.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                    ?: 0)
                            onFloatingCardLaidOut()
                            if (!useDefaultTintPlacement) scheduleBaselineMeasure(baseLineView)
                        }
                    }
                )
            }
        }
    }

    private fun scheduleBaselineMeasure(baseLineView: List<View>) {
        // Runs on the main thread 100 ms later, so the baseline views have been laid out before
        // their screen positions are read.
        Handler(Looper.getMainLooper()).postDelayed(
            { measureBaselineViews(baseLineView) },
            100
        )
    }

    // The fade threshold becomes the lowest on-screen top of the visible baseline views
    private fun measureBaselineViews(baseLineView: List<View>) {
        if (baseLineView.isNotEmpty()) {
            // Takes the largest top Y on screen. For example, visible views at 640 and 1210 with
            // one hidden view give 1210.
            val maxTop = baseLineView.asSequence().maxOf { view ->
                if (view.isVisible) {
                    val location = IntArray(2)
                    view.getLocationOnScreen(location)
                    location[1] // top Y
                } else {
                    0 // invisible items count as 0
                }
            }
            // When every view is hidden or at or above the top of the screen, the previous
            // threshold is kept.
            thresholdY = if (maxTop <= 0) thresholdY else maxTop
        }
        // If the last recorded scroll offset is already past the new threshold, the card is shown
        // at once, because no scroll event may arrive to fade it in.
        if (lastScrollY > thresholdY) {
            contentUpsellFloatingCard.alpha = 1f
        }
    }

    /**
     * Must be called before either update method. A null activity turns the navigation handlers
     * below into no-ops.
     */
    fun attachCards(
        activity: AppCompatActivity?,
        expandedCard: ContentUpsellExpandedCard?,
        secondaryFloatingCard: ContentUpsellFloatingCard?,
        contentUpsellFloatingCard: ContentUpsellFloatingCard,
        origin: ContentType
    ) {
        this.activity = activity
        this.expandedCard = expandedCard
        this.secondaryFloatingCard = secondaryFloatingCard
        this.contentUpsellFloatingCard = contentUpsellFloatingCard
        this.origin = origin
    }

    /**
     * Adds to the recorded height; a later updateContentCards run that measures the card replaces
     * the total.
     */
    fun addExpandedHeight(value: Int) {
        expandedHeight += value
    }

    // Fades the card in when scrolling down past the threshold and out when scrolling back above it
    fun animateFloatingCardAlpha(viewToAnimate: ContentUpsellFloatingCard, newScrollY: Int, oldScrollY: Int) {
        // Hidden cards and a zero threshold leave alpha untouched, and lastScrollY is not updated
        // for them.
        if (!viewToAnimate.isVisible) return
        var animDuration = 250L
        if (thresholdY == 0) return
        lastScrollY = newScrollY
        // Fades in only when scrolling down past the threshold and fades out only when scrolling
        // up below it. With a threshold of 400: 350 to 420 fades in, 420 to 390 fades out, and 500
        // to 450 changes nothing.
        if (newScrollY > 0 && newScrollY > oldScrollY && newScrollY > thresholdY) {
            hideAnimating = false
            if (!showAnimating && viewToAnimate.alpha != 1f) {
                showAnimating = true
                // Cancels any running fade, such as a fade-out, so the two animations do not fight
                // over alpha.
                viewToAnimate.animate().cancel()
                viewToAnimate.animate().alpha(1f).setDuration(250).withEndAction {
                    showAnimating = false
                }.start()
            }
        } else if (oldScrollY > newScrollY && newScrollY < thresholdY) {
            showAnimating = false
            if (!hideAnimating && viewToAnimate.alpha != 0f) {
                hideAnimating = true
                viewToAnimate.animate().cancel()
                viewToAnimate.animate().alpha(0f).withEndAction {
                    hideAnimating = false
                }.setDuration(animDuration).start()
            }
        }
    }

    // <editor-folder> Click-listener handlers
    private fun onChannelsSelectedForBanner(channels: List<RenvoriaChannelEntity>) =
        showChannelPicker(channels)

    private fun onChannelsSelectedForCard(channels: List<RenvoriaChannelEntity>) =
        showChannelPicker(channels)

    private fun onChannelsSelectedForExpanded(channels: List<RenvoriaChannelEntity>) =
        showChannelPicker(channels)

    private fun onChannelsSelectedForSection(channels: List<RenvoriaChannelEntity>) =
        showChannelPicker(channels)

    private fun onChannelsSelectedForFloating(channels: List<RenvoriaChannelEntity>) =
        showChannelPicker(channels)

    /**
     * Passes the item's id, or an empty string when the item is null.
     */
    private fun onOpenCampaignClicked(data: InventoryItemData?) {
        openCampaignPage(data?.id.orEmpty())
    }

    /**
     * This handler and onViewCourseWithData pass the whole item to the callback, while
     * onPurchaseCourseClicked and onViewCourseClicked pass only its id, so receivers must check
     * the type of the Any? argument.
     */
    private fun onViewCourseAction(
        onActionRequested: ((Any?, UpsellAction) -> Unit)?,
        data: InventoryItemData
    ) {
        onActionRequested?.invoke(data, UpsellAction.VIEW_COURSE)
    }

    private fun onSubscribeAccessPass(
        onActionRequested: ((Any?, UpsellAction) -> Unit)?,
        data: InventoryItemData
    ) {
        onActionRequested?.invoke(data, UpsellAction.SUBSCRIBE_TO_ACCESS_PASS)
    }

    private fun onViewCourseWithData(
        onActionRequested: ((Any?, UpsellAction) -> Unit)?,
        data: InventoryItemData
    ) {
        onActionRequested?.invoke(data, UpsellAction.VIEW_COURSE)
    }

    private fun onPurchaseCourseClicked(
        onActionRequested: ((Any?, UpsellAction) -> Unit)?,
        campaign: InventoryItemData
    ) {
        onActionRequested?.invoke(campaign.id, UpsellAction.PURCHASE_COURSE)
    }

    private fun onViewCourseClicked(
        onActionRequested: ((Any?, UpsellAction) -> Unit)?,
        campaign: InventoryItemData
    ) {
        onActionRequested?.invoke(campaign.id, UpsellAction.VIEW_COURSE)
    }

    /**
     * Nothing happens when no activity was attached.
     */
    private fun onBrowseCampaignClicked(data: InventoryItemData) {
        activity?.let {
            ContentSubscriptionUtil.openCampaignPageOrBrowsePage(it, data.id)
        }
    }
    // </editor-folder>

    // <editor-folder> Popup functions
    private fun openCampaignPage(id: String) {
        activity?.let {
            ContentSubscriptionUtil.openCampaignPageOrBrowsePage(it, id)
        }
    }

    /**
     * Hands the channel id and the activity's fragment manager to ChannelSubscriptionSheet;
     * nothing happens without an activity.
     */
    private fun showChannelInfoSheet(channelId: String) {
        activity?.let {
            ChannelSubscriptionSheet.Companion.newInstance(
                supportFragmentManager = it.supportFragmentManager,
                channelId = channelId
            )
        }
    }

    /**
     * A single channel opens its channel screen directly; several open a selection dialog.
     */
    private fun showChannelPicker(channels: List<RenvoriaChannelEntity>) {
        activity?.let { activity ->
            if (channels.size == 1) {
                ChannelActivity.Companion.start(
                    activity,
                    channels[0].id,
                    CreatorChannelsAnalyticPositions.CONTENT_UPSELL_BANNER
                )
            } else {
                // Any earlier dialog is closed, so only one dialog is tracked at a time. If create
                // returns null, channelDialog stays null.
                channelDialog?.close()
                channelDialog = null
                channelDialog = ChannelSelectDialog.create(
                    activity,
                    RenvoriaDialog.DialogType.RENVORIA_SELECT_CHANNEL,
                    ChannelUnsubscribeListener(activity, this)
                )?.also { it.showChannels(channels) }
            }
        }
    }

    /**
     * Closes and forgets any open selection dialog; does nothing when none is open.
     */
    fun dismissChannelDialog() {
        channelDialog?.close()
        channelDialog = null
    }

    /**
     * Passed to the dialog as a plain (ChannelId) -> Unit callback. It keeps the activity for
     * navigation and the controller so it can clear channelDialog.
     */
    private class ChannelUnsubscribeListener(
        private val activity: AppCompatActivity,
        private val controller: ContentUpsellController
    ) : Function1<ChannelId, Unit> {

        override fun invoke(channelId: ChannelId) {
            onChannelUnsubscribe(channelId.id)
        }

        private fun onChannelUnsubscribe(channel: String) {
            ChannelActivity.Companion.start(
                activity,
                channel,
                CreatorChannelsAnalyticPositions.CHANNEL_UNSUBSCRIBE_BANNER
            )
            // Only the reference is cleared; close is not called on the dialog here.
            controller.channelDialog = null
        }
    }

    // </editor-folder>
}
