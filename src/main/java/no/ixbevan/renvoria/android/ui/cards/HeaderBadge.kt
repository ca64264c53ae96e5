/*
 * Describes the badge shown in a card header. Each variant supplies a background colour resource,
 * a text colour resource, an optional icon and a label resolved against a Context. The companion
 * object picks the variant from domain data: forRenvoria and forCourse weigh item lists and
 * purchase state, while forTraining weighs the remaining time. Most variants share translucent
 * white colours. None and Purchased use transparent colours and an empty label, so Purchased shows
 * only its check icon.
 */
package no.ixbevan.renvoria.android.ui.cards

import android.content.Context
import androidx.annotation.DrawableRes
import com.renvoria.kids.R
import app.badges.CampaignPageCourseData
import app.android.DimensionUtils
import no.ixbevan.renvoria.android.common.PremiumProductType
import no.ixbevan.renvoria.android.data.entities.Renvoria
import no.ixbevan.renvoria.android.data.model.InventoryItemData
import app.challenge.dialogs.PremiumAccessHelper
import app.api.isAppleExclusive
import training2.TrainingData
import java.util.concurrent.TimeUnit

sealed class HeaderBadge {

    abstract val backgroundColorResId: Int

    abstract val textColorResId: Int

    abstract val icon: Icon?

    abstract fun getLabel(context: Context): String

    data object Purchase : HeaderBadge() {
        override val backgroundColorResId: Int = R.color.transparentWhite10
        override val textColorResId: Int = R.color.transparentWhite30
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return context.getString(R.string.premium_content_purchase_tag)
        }
    }

    /**
     * Both colours are gold2, and the label is the product's shortProductName string resource
     * rather than fixed text.
     */
    data class ContentSubscription(
        val contentSubscription: PremiumProductType,
    ) : HeaderBadge() {
        override val backgroundColorResId: Int = R.color.gold2
        override val textColorResId: Int = R.color.gold2
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return context.getString(contentSubscription.shortProductName)
        }
    }

    data class Price(
        val text: String,
    ) : HeaderBadge() {
        override val backgroundColorResId: Int = R.color.transparentWhite10
        override val textColorResId: Int = R.color.transparentWhite30
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return text
        }
    }

    /**
     * The background is passed in rather than fixed, because forTraining picks red2 or
     * transparentWhite10 from the seconds left.
     */
    data class TimeLeft(
        val timeLeftText: String,
        override val backgroundColorResId: Int,
    ) : HeaderBadge() {
        override val textColorResId: Int = R.color.transparentWhite30

        /**
         * The icon is built in an instance initializer, so its 10dp size is converted through
         * DimensionUtils.dpToPxRounded each time a TimeLeft is created.
         */
        override val icon: Icon = Icon(
            drawableResId = R.drawable.clock_white,
            width = DimensionUtils.dpToPxRounded(10),
            height = DimensionUtils.dpToPxRounded(10)
        )

        override fun getLabel(context: Context): String {
            return timeLeftText
        }
    }

    data object AppleOnly : HeaderBadge() {
        override val backgroundColorResId: Int = R.color.transparentWhite10
        override val textColorResId: Int = R.color.transparentWhite30
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return context.getString(R.string.apple_only_label)
        }
    }
    
    data object Free : HeaderBadge() {
        override val backgroundColorResId: Int = R.color.transparentWhite10
        override val textColorResId: Int = R.color.transparentWhite30
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return context.getString(R.string.free)
        }
    }
    
    /**
     * forRenvoria returns this badge for a renvoria that has no inventory items and has its
     * sponsored flag set.
     */
    data object Sponsored : HeaderBadge() {
        override val backgroundColorResId: Int = R.color.transparentWhite10
        override val textColorResId: Int = R.color.transparentWhite30
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return context.getString(R.string.sponsored_renvoria)
        }
    }
    
    /**
     * forTraining returns this badge when the training has no time-left text, so the header shows
     * nothing.
     */
    data object None : HeaderBadge() {
        override val backgroundColorResId: Int = android.R.color.transparent
        override val textColorResId: Int = android.R.color.transparent
        override val icon: Icon? = null

        override fun getLabel(context: Context): String {
            return ""
        }
    }
    
    /**
     * Pairs a drawable resource with a width and height already converted to pixels, so the view
     * can apply the size as given.
     */
    data class Icon(
        @DrawableRes val drawableResId: Int,
        val width: Int,
        val height: Int
    )

    /**
     * As an object, this badge converts its 24 by 16 dp check icon to pixels once, when the object
     * is first initialized.
     */
    data object Purchased : HeaderBadge() {
        override val backgroundColorResId: Int = android.R.color.transparent
        override val textColorResId: Int = android.R.color.transparent
        override val icon: Icon = Icon(
            drawableResId = R.drawable.ic_check_purchased_white_background,
            width = DimensionUtils.dpToPxRounded(24),
            height = DimensionUtils.dpToPxRounded(16)
        )

        override fun getLabel(context: Context): String {
            return ""
        }
    }

    companion object {

        /**
         * The Apple-exclusive check comes first, so such a renvoria gets AppleOnly even if it has
         * inventory items or has been purchased.
         */
        fun forRenvoria(renvoriaDocument: Renvoria, purchased: Boolean): HeaderBadge {
            return when {
                renvoriaDocument.isAppleExclusive() -> AppleOnly
                else -> {
                    val renvoriaItemIds = renvoriaDocument.inventoryItemIdsList
                    // A null or empty item list means the renvoria is not sold, so purchase state is
                    // ignored and only the sponsored flag matters.
                    if (renvoriaItemIds.isNullOrEmpty()) {
                        if (renvoriaDocument.isSponsored) Sponsored else Free
                    } else {
                        if (purchased) Purchased else Purchase
                    }
                }
            }
        }

        /**
         * A null item id list counts as empty and gives Free. Otherwise the checks run in order:
         * purchased, subscription match, single-type item, then Purchase. For example, with ids
         * ["a"] and purchased false, the result is ContentSubscription if some PremiumProductType
         * has id "a". Failing that, it is a Price badge if the course has a single-type inventory
         * item, and Purchase if not.
         */
        fun forCourse(course: CampaignPageCourseData, purchased: Boolean): HeaderBadge {
            val courseItemIds = course.inventoryItemIds ?: emptyList()
            // Lookups are only evaluated when the earlier branches don't match
            val contentSubscriptionItem = lazy { findSubscriptionByIds(courseItemIds) }
            val priceBadgeItem = lazy { findSingleTypeItem(course) }
            return when {
                courseItemIds.isEmpty() -> Free
                purchased -> Purchased
                // A lazy value is computed once and cached, so reading value in the check and
                // again in the constructor runs each lookup only once.
                contentSubscriptionItem.value != null ->
                    ContentSubscription(contentSubscriptionItem.value!!)
                priceBadgeItem.value != null ->
                    Price(PremiumAccessHelper.getPriceLabelForItem(priceBadgeItem.value!!))
                else -> Purchase
            }
        }
        
        /**
         * A null timeLeftText gives None. Any other value gives a TimeLeft badge that carries the
         * text unchanged.
         */
        fun forTraining(training: TrainingData): HeaderBadge {
            val timeLeftText = training.timeLeftText
            return when (timeLeftText) {
                null -> None
                else -> {
                    // One day is 86400 seconds. For example, 3600 seconds left gives red2, while
                    // 90000 seconds left gives transparentWhite10.
                    val backgroundColorResId = if (training.secondsLeft < TimeUnit.DAYS.toSeconds(1))
                        R.color.red2
                    else
                        R.color.transparentWhite10
                     TimeLeft(timeLeftText, backgroundColorResId)
                }
            }
        }
        
        private fun findSubscriptionByIds(inventoryItemIds: List<String>): PremiumProductType? {
            // Entries are scanned in declaration order, so when several product ids appear in the
            // list, the earliest declared entry wins. The result is null when none match.
            return PremiumProductType.entries.find { inventoryItemIds.contains(it.id) }
        }

        private fun findSingleTypeItem(course: CampaignPageCourseData): InventoryItemData? {
            // This returns the first item whose isSingleType is true. It returns null when
            // inventoryItems is null or no item matches, which makes forCourse fall through to
            // Purchase.
            return course.inventoryItems?.find { it.isSingleType() }
        }
    }
}
