/*
 * Builds the UI data for a floating course upsell card from a course's purchase state, blur flag
 * and origin. createCard packs the course fields and listeners into a course card object. It then
 * maps the three flags to a card theme through resolvePurchaseType, and buildCardStyle turns that
 * theme into colors and blur flags. The object keeps no state, so each call depends only on its
 * arguments.
 */
package app.course

import com.renvoria.kids.R
import callbacks.VoidCallback
import upsell.ContentType
import upsell.ContentUpsellCourseCardUiData
import upsell.ContentUpsellFloatingCardPropertyData
import upsell.ContentUpsellFloatingCardUiData
import upsell.UpsellType

object CourseCardFactory {
    /**
     * price, name and coverImage pass through unchanged and may be null; both listeners default to
     * null. isBlur is used twice: once to pick the theme, and once, unchanged, as the card's
     * isFloating flag.
     */
    fun createCard(
        inventoryItemId: String,
        origin: ContentType,
        isPurchased: Boolean,
        isBlur: Boolean,
        price: String?,
        name: String?,
        coverImage: String?,
        onCoursePurchaseButtonClickedListener: VoidCallback? = null,
        onViewCourseButtonClickedListener: VoidCallback? = null
    ): ContentUpsellFloatingCardUiData {
        val course = ContentUpsellCourseCardUiData(
            inventoryItemId = inventoryItemId,
            coursePrice = price,
            courseName = name,
            courseImageUrl = coverImage,
            onCoursePurchaseButtonClickedListener = onCoursePurchaseButtonClickedListener,
            onViewCourseButtonClickedListener = onViewCourseButtonClickedListener
        )

        // For example, a bought course with isBlur true gives COURSE_VIEW_PURCHASED_BLUR.
        // buildCardStyle turns that into the blurred background, the purchase border, isBlur true
        // and isFloating true.
        val purchaseType = resolvePurchaseType(isPurchased, isBlur, origin)
        val cardStyle = buildCardStyle(purchaseType, isBlur)

        // The card type is always COURSE here, whatever the origin.
        return ContentUpsellFloatingCardUiData(
            type = UpsellType.COURSE,
            cardProperty = cardStyle, courseCardData = course
        )
    }

    /**
     * The button color is the same in every branch, and isFloating always copies the isBlur
     * argument rather than following the theme.
     */
    private fun buildCardStyle(
        style: ContentUpsellController.UpsellCardTheme,
        isBlur: Boolean
    ): ContentUpsellFloatingCardPropertyData {
        // isPurchasable is true only for the five themes it lists.
        val isPurchasable = isPurchasable(style)

        if (!isPurchasable) {
            // Any theme outside that list gets this fixed blurred style.
            return ContentUpsellFloatingCardPropertyData(
                backgroundColor = R.color.course_floating_card_blur_background_color,
                borderColor = R.color.course_floating_card_purchase_border_color,
                buttonColor = R.color.course_floating_card_button_color,
                isFloating = isBlur,
                isBlur = true
            )
        }

        // A theme without its own background and border here gets the blurred card's.
        val cardBackground = when (style) {
            // Only the two unblurred view themes get their own background colors.
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE -> R.color.course_floating_card_view_not_purchased_background_color
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED -> R.color.course_floating_card_view_purchased_background_color
            ContentUpsellController.UpsellCardTheme.COURSE_PURCHASE,
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED_BLUR,
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE_BLUR -> R.color.course_floating_card_blur_background_color
            else -> R.color.course_floating_card_blur_background_color
        }

        // COURSE_PURCHASE and both BLUR themes share the purchase border, while the two unblurred
        // view themes each have their own.
        val cardBorder = when (style) {
            ContentUpsellController.UpsellCardTheme.COURSE_PURCHASE -> R.color.course_floating_card_purchase_border_color
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE -> R.color.course_floating_card_view_not_purchased_border_color
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED -> R.color.course_floating_card_view_purchased_border_color
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED_BLUR,
            ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE_BLUR -> R.color.course_floating_card_purchase_border_color
            else -> R.color.course_floating_card_purchase_border_color
        }

        // The card is blurred for COURSE_PURCHASE and both BLUR themes; useBackgroundGradientColor
        // still follows the isBlur argument. For example, a non-RENVORIA origin with isBlur false
        // gives a blurred card with no gradient.
        val isBlurredCard =
            style == ContentUpsellController.UpsellCardTheme.COURSE_PURCHASE
                    || style == ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE_BLUR
                    || style == ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED_BLUR

        // For example, a bought course with isBlur false gets the purchased background and border,
        // isBlur false and isFloating false.
        return ContentUpsellFloatingCardPropertyData(
            backgroundColor = cardBackground,
            borderColor = cardBorder,
            buttonColor = R.color.course_floating_card_button_color,
            isFloating = isBlur,
            isBlur = isBlurredCard
        )
    }

    /**
     * Purchase state is checked first. For a course that is not bought, only a RENVORIA origin
     * depends on isBlur; any other origin always gives COURSE_PURCHASE. For a bought course,
     * isBlur alone picks between the two purchased themes.
     */
    private fun resolvePurchaseType(
        isPurchased: Boolean,
        isBlur: Boolean,
        upsellType: ContentType
    ): ContentUpsellController.UpsellCardTheme = when {
        // For example, not bought from RENVORIA with blur gives COURSE_VIEW_PURCHASE_BLUR, while not
        // bought from another origin with blur still gives COURSE_PURCHASE.
        !isPurchased -> when (upsellType) {
            // With a RENVORIA origin, isBlur only swaps in the BLUR variant of the view theme, and
            // the course is still treated as not bought.
            ContentType.RENVORIA -> if (isBlur) ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE_BLUR
            else ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE
            else -> ContentUpsellController.UpsellCardTheme.COURSE_PURCHASE
        }
        // Only bought courses reach this branch, because the first branch takes every course that
        // is not bought.
        isBlur -> ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED_BLUR
        else -> ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED
    }

    /**
     * Checks membership against a new list built on each call, and returns false for any theme
     * outside it.
     */
    private fun isPurchasable(style: ContentUpsellController.UpsellCardTheme): Boolean {
        val nonPurchaseStyles =
            listOf(ContentUpsellController.UpsellCardTheme.COURSE_PURCHASE,
                ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE,
                ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED,
                ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASED_BLUR,
                ContentUpsellController.UpsellCardTheme.COURSE_VIEW_PURCHASE_BLUR)
        return nonPurchaseStyles.contains(style)
    }
}
