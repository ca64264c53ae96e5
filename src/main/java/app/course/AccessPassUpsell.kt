/*
 * Builds the access pass upsell card data: createBanner picks a card theme, title and button text
 * from whether the content is in the access pass, where it came from and whether the card floats.
 * It then hands the theme to buildCardColors for the colors. The result is always an ACCESS_PASS
 * card that holds those colors, the access pass texts and the caller's click listener.
 */
package app.course

import callbacks.VoidCallback
import com.renvoria.kids.R
import upsell.AccessPassContentUpsellFloatingCardUiData
import upsell.ContentType
import upsell.ContentUpsellFloatingCardPropertyData
import upsell.ContentUpsellFloatingCardUiData
import upsell.UpsellType

object AccessPassUpsell {

    /**
     * True for the three access pass themes that createBanner can choose.
     */
    private fun isAccessPassStyle(style: ContentUpsellController.UpsellCardTheme): Boolean {
        return style == ContentUpsellController.UpsellCardTheme.AP_PURPLE ||
                style == ContentUpsellController.UpsellCardTheme.AP_NORMAL ||
                style == ContentUpsellController.UpsellCardTheme.AP_NORMAL_BLUR
    }

    fun createBanner(
        origin: ContentType,
        isInAccessPass: Boolean,
        isFloating: Boolean,
        onActionClickListener: VoidCallback
    ): ContentUpsellFloatingCardUiData {
        // Content outside the pass gets AP_PURPLE whatever its origin, and so does course content
        // inside it; only other in-pass content gets the normal theme, blurred when floating.
        // Example: isInAccessPass true, origin RENVORIA and isFloating true give AP_NORMAL_BLUR.
        val style = when {
            isInAccessPass && origin == ContentType.COURSE -> ContentUpsellController.UpsellCardTheme.AP_PURPLE
            isInAccessPass -> if (isFloating) ContentUpsellController.UpsellCardTheme.AP_NORMAL_BLUR else ContentUpsellController.UpsellCardTheme.AP_NORMAL
            else -> ContentUpsellController.UpsellCardTheme.AP_PURPLE
        }
        // Being in the access pass wins over origin. The origin-specific titles apply only to
        // content outside the pass; any origin other than course or renvoria falls back to the
        // campaign text.
        val titleResId = when {
            isInAccessPass -> R.string.content_upsell_available_in_access_pass_banner_text
            origin == ContentType.COURSE -> R.string.access_pass_upsell_banner_for_course_title
            origin == ContentType.RENVORIA -> R.string.access_pass_upsell_banner_for_renvoria_title
            else -> R.string.campaign_course_hidden_banner_text
        }
        // Only content already in the pass gets the in-pass button text; everything else gets the
        // premium subscribe text.
        val buttonTextResId = when {
            isInAccessPass -> R.string.content_upsell_available_in_access_pass_banner_btn_text
            else -> R.string.campaign_page_subscribe_premium
        }

        val propertyData = buildCardColors(
            isInAccessPass = isInAccessPass,
            isFloating = isFloating,
            style = style,
        )

        val accessPassCardUiData = AccessPassContentUpsellFloatingCardUiData(
            title = titleResId,
            buttonText = buttonTextResId,
            onAccessPassButtonClickedListener = onActionClickListener
        )
        return ContentUpsellFloatingCardUiData(
            type = UpsellType.ACCESS_PASS,
            cardProperty = propertyData,
            accessPassData = accessPassCardUiData
        )
    }

    /**
     * AP_PURPLE gives the brand purple background and dark purple border; the other access pass
     * themes use the floating card colors.
     */
    private fun buildCardColors(
        isInAccessPass: Boolean,
        isFloating: Boolean,
        style: ContentUpsellController.UpsellCardTheme,
    ): ContentUpsellFloatingCardPropertyData {
        val isDefaultAccessPassStyle = isAccessPassStyle(style)
        // isBlur is true only for AP_NORMAL_BLUR, which createBanner picks only for floating
        // in-pass content that is not a course.
        val isBlur = style == ContentUpsellController.UpsellCardTheme.AP_NORMAL_BLUR

        if (!isDefaultAccessPassStyle) {
            return ContentUpsellFloatingCardPropertyData(
                backgroundColor = R.color.colorBrandPurple9,
                borderColor = R.color.accessPassPurpleDark,
                buttonColor = R.color.gold1,
                isFloating = isFloating
            )
        }

        val backgroundColor = when (style) {
            ContentUpsellController.UpsellCardTheme.AP_PURPLE -> R.color.colorBrandPurple9
            else -> R.color.access_pass_floating_card_background_color
        }
        val borderColor = when (style) {
            ContentUpsellController.UpsellCardTheme.AP_PURPLE -> R.color.accessPassPurpleDark
            else -> R.color.access_pass_floating_card_border_color
        }
        // The button color follows pass membership, not the theme: gold outside the pass and white
        // inside, so an in-pass course card is purple with a white button.
        val buttonColor = if (!isInAccessPass) R.color.gold1 else R.color.white

        return ContentUpsellFloatingCardPropertyData(
            backgroundColor = backgroundColor,
            borderColor = borderColor,
            buttonColor = buttonColor,
            isFloating = isFloating,
            isBlur = isBlur
        )
    }

}
